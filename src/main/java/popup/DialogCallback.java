package popup;

// A button of a PopupDialog was pressed.
public interface DialogCallback {
    void onClick();
}
