package popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

// The app's alert with a coloured title, an icon and two buttons, built by DialogBuilder.
public class PopupDialog {

    public static class DialogBuilder {

        public Context context;
        public String title, message, positiveText, negativeText;
        public int titleColor, positiveColor, negativeColor;
        public boolean cancelable = true;
        public Drawable icon;
        public DialogStyle style = DialogStyle.POP;
        public DialogCallback positiveCallback, negativeCallback;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogBuilder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public DialogBuilder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public DialogBuilder setStyle(DialogStyle style) {
            this.style = style;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setIcon(Drawable icon, DialogVisibility visibility) {
            this.icon = visibility == DialogVisibility.Visible ? icon : null;
            return this;
        }

        public DialogBuilder setPositiveCallback(DialogCallback positiveCallback) {
            this.positiveCallback = positiveCallback;
            return this;
        }

        public DialogBuilder setNegativeCallback(DialogCallback negativeCallback) {
            this.negativeCallback = negativeCallback;
            return this;
        }

        public AlertDialog show() {
            SpannableString coloredTitle = new SpannableString(title == null ? "" : title);
            if (titleColor != 0) {
                coloredTitle.setSpan(new ForegroundColorSpan(titleColor), 0, coloredTitle.length(), 0);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(coloredTitle)
                    .setMessage(message)
                    .setIcon(icon)
                    .setCancelable(cancelable);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (dialog, which) -> {
                    if (positiveCallback != null) positiveCallback.onClick();
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (dialog, which) -> {
                    if (negativeCallback != null) negativeCallback.onClick();
                });
            }
            AlertDialog dialog = builder.show();
            if (positiveColor != 0 && positiveText != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
            }
            if (negativeColor != 0 && negativeText != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeColor);
            }
            return dialog;
        }
    }
}
