package popup;

// Whether a PopupDialog shows its icon.
public enum DialogVisibility {
    Visible, Gone
}
