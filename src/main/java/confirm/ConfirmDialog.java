package confirm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldelix.R;

// Asks the user to confirm a payment: operator icon, amount, operator and number, with cancel and continue buttons.
public class ConfirmDialog {

    public interface OnNegativeClickListener {
        void onClick(View view, Dialog dialog);
    }

    public interface OnPositiveClickListener {
        void onClick(View view, Dialog dialog);
    }

    public static class Builder {
        public Activity activity;
        public Drawable icon;
        public String title, subTitle, description, negativeText, positiveText;
        public int negativeColor, positiveColor;
        public OnNegativeClickListener negativeListener;
        public OnPositiveClickListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNegativeButtonColor(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setOnNegativeClickListener(OnNegativeClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveButtonColor(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        public Builder setOnPositiveClickListener(OnPositiveClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_confirm);
            ((ImageView) dialog.findViewById(R.id.confirm_icon)).setImageDrawable(icon);
            ((TextView) dialog.findViewById(R.id.confirm_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.confirm_subtitle)).setText(subTitle);
            ((TextView) dialog.findViewById(R.id.confirm_description)).setText(description);
            button(dialog, R.id.confirm_negative, negativeText, negativeColor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(v, dialog);
                }
            });
            button(dialog, R.id.confirm_positive, positiveText, positiveColor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(v, dialog);
                }
            });
            return dialog;
        }

        public Button button(Dialog dialog, int id, String text, int colorRes) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            button.setTextColor(ContextCompat.getColor(activity, colorRes));
            return button;
        }
    }
}
