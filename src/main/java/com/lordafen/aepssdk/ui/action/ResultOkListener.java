package com.lordafen.aepssdk.ui.action;

import selection.MessageDialog;

/**
 * No-op callback for the result message dialog.
 */
public final class ResultOkListener implements MessageDialog.OnOkButtonClickListener {
    /**
     * Dismissing the result dialog keeps the activity open for another transaction.
     */
    @Override
    public void onOkButtonClicked() {

    }
}
