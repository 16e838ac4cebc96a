package model;

// An entry of the plan screen's type spinner: title and icon.
public class SpinnerItem {

    private String title;
    private int iconRes;

    public SpinnerItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
