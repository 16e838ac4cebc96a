/*
 * A DialogCallback whose onClick does nothing.
 */
package app.melnevia;

import popup.DialogCallback;

public class NoOpDialogCallback implements DialogCallback {
    @Override
    public void onClick() {

    }
}
