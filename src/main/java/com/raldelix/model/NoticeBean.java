package com.raldelix.model;

// A notice of the login answer; type "0".."3" is the marquee colour.
public class NoticeBean extends BaseSerializable {

    private String message;
    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
