package com.raldelix.model;

// A dashboard tile: its action id, icon (a drawable, or a raw Lottie animation for the offers row), label and code.
public class HomeTabBean {

    private int id;
    private int icon;
    private String name;
    private String code;

    public HomeTabBean(int id, int icon, String name, String code) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
