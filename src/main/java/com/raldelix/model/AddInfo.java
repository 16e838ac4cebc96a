package com.raldelix.model;

// A name/value line of a fetched bill (BillRequest).
public class AddInfo extends BaseSerializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
