/*
 * Holds site-wide settings mapped to JSON: display text, support contact details and a set of
 * switches. Every field carries @SerializedName with its own name and @Expose, so Gson maps each
 * JSON key to the field of the same spelling, even under an expose-only configuration. The class
 * implements Serializable directly with a fixed serialVersionUID rather than extending
 * BaseSerializable.
 */
package com.raldelix.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization of stored instances compatible after edits
     * to the class, and changing it makes older serialized copies fail with InvalidClassException.
     */
    private final static long serialVersionUID = 8255673929034705493L;
       @SerializedName("backgroundimagepath")
    @Expose
    private String backgroundimagepath;
    /**
     * The switches are Boolean wrappers, so each one is null when its key is absent or never set.
     * Unboxing one directly, as in if (s.getCheckgst()), then throws NullPointerException, so
     * callers need a null check or Boolean.TRUE.equals(...) first.
     */
    @SerializedName("checkgst")
    @Expose
    private Boolean checkgst;
    @SerializedName("forcegst")
    @Expose
    private Boolean forcegst;
    @SerializedName("gstfieldsreadonly")
    @Expose
    private Boolean gstfieldsreadonly;
    @SerializedName("isusernamemobilenumber")
    @Expose
    private Boolean isusernamemobilenumber;
    @SerializedName("showbackground")
    @Expose
    private Boolean showbackground;
    @SerializedName("supportaddress")
    @Expose
    private String supportaddress;
    @SerializedName("supportcontact")
    @Expose
    private String supportcontact;
    @SerializedName("supportemail")
    @Expose
    private String supportemail;
    @SerializedName("supporthrs")
    @Expose
    private String supporthrs;
    @SerializedName("websitename")
    @Expose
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
