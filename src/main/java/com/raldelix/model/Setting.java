package com.raldelix.model;

import java.io.Serializable;

import jb.a_2;
import jb.c_2;

public class Setting implements Serializable {

    private final static long serialVersionUID = 8255673929034705493L;
       @c_2("backgroundimagepath")
    @a_2
    private String backgroundimagepath;
    @c_2("checkgst")
    @a_2
    private Boolean checkgst;
    @c_2("forcegst")
    @a_2
    private Boolean forcegst;
    @c_2("gstfieldsreadonly")
    @a_2
    private Boolean gstfieldsreadonly;
    @c_2("isusernamemobilenumber")
    @a_2
    private Boolean isusernamemobilenumber;
    @c_2("showbackground")
    @a_2
    private Boolean showbackground;
    @c_2("supportaddress")
    @a_2
    private String supportaddress;
    @c_2("supportcontact")
    @a_2
    private String supportcontact;
    @c_2("supportemail")
    @a_2
    private String supportemail;
    @c_2("supporthrs")
    @a_2
    private String supporthrs;
    @c_2("websitename")
    @a_2
    private String websitename;

    public String getBackgroundimagepath() {
        return backgroundimagepath;
    }

    public Boolean getCheckgst() {
        return checkgst;
    }

    public Boolean getForcegst() {
        return forcegst;
    }

    public Boolean getGstfieldsreadonly() {
        return gstfieldsreadonly;
    }

    public Boolean getIsusernamemobilenumber() {
        return isusernamemobilenumber;
    }

    public Boolean getShowbackground() {
        return showbackground;
    }

    public String getSupportaddress() {
        return supportaddress;
    }

    public String getSupportcontact() {
        return supportcontact;
    }

    public String getSupportemail() {
        return supportemail;
    }

    public String getSupporthrs() {
        return supporthrs;
    }

    public String getWebsitename() {
        return websitename;
    }

    public void setBackgroundimagepath(String backgroundimagepath) {
        this.backgroundimagepath = backgroundimagepath;
    }

    public void setCheckgst(Boolean checkgst) {
        this.checkgst = checkgst;
    }

    public void setForcegst(Boolean forcegst) {
        this.forcegst = forcegst;
    }

    public void setGstfieldsreadonly(Boolean gstfieldsreadonly) {
        this.gstfieldsreadonly = gstfieldsreadonly;
    }

    public void setIsusernamemobilenumber(Boolean isusernamemobilenumber) {
        this.isusernamemobilenumber = isusernamemobilenumber;
    }

    public void setShowbackground(Boolean showbackground) {
        this.showbackground = showbackground;
    }

    public void setSupportaddress(String supportaddress) {
        this.supportaddress = supportaddress;
    }

    public void setSupportcontact(String supportcontact) {
        this.supportcontact = supportcontact;
    }

    public void setSupportemail(String supportemail) {
        this.supportemail = supportemail;
    }

    public void setSupporthrs(String supporthrs) {
        this.supporthrs = supporthrs;
    }

    public void setWebsitename(String websitename) {
        this.websitename = websitename;
    }
}
