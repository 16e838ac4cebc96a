package dialogs;

import android.app.Activity;

import com.raldelix.R;

import cn.pedant.SweetAlert.SweetAlertDialog;
import token.TokenCallback;
import token.TokenProvider;

// Asks the user to confirm the logout; on confirm it gets a request token and hands it to the callback.
public class LogoutDialog {

    public static void show(final Activity activity, final LogoutCallback callback) {
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.getString(R.string.logout_title))
                .setContentText(activity.getString(R.string.logout_message))
                .setCancelText(activity.getString(R.string.logout_cancel))
                .setConfirmText(activity.getString(R.string.logout_confirm))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        TokenProvider.fetch(activity, new TokenCallback() {
                            @Override
                            public void onResult(String loginText, String passText, String twoFaText) {
                                callback.onSubmit(loginText, passText, twoFaText);
                            }
                        });
                    }
                })
                .show();
    }
}
