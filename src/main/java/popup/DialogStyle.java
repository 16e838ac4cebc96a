package popup;

// How a PopupDialog appears.
public enum DialogStyle {
    POP
}
