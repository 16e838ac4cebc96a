package com.raldelix.secure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raldelix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of checkboxes used as input dots, one per digit. The number of checked boxes always equals
 * code.length(), and the toggle calls rely on that.
 */
public class PinPFCodeView extends LinearLayout {

    // code listener for entered code callback
    public CodeListener listener;
    // checkboxes that serve as an input dots
    public List<CheckBox> checkBoxes = new ArrayList<>();
    // current input pin code
    public String code = "";
    // length of pin code
    public int codeLength = 4;

    public PinPFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    /**
     * Clears the entered pin code
     */
    public void clearCode() {
        code = "";
        if (listener != null) {
            listener.onCodeChanged(code);
        }
        for (CheckBox cb : checkBoxes) {
            cb.setChecked(false);
        }
    }


    /**
     * Deletes the last digit that was entered and reflects the change
     * in the UI elements - checkbox
     */
    public int deleteLastDigit() {
        // Deleting from an empty code still reports "" and leaves all boxes as they are.
        if (code.length() == 0) {
            if (listener != null) {
                listener.onCodeChanged(code);
            }
            return 0;
        }
        code = code.substring(0, code.length() - 1);
        // After the last character is trimmed, code.length() is the index of its box. For example,
        // "123" becomes "12", so box 2 is turned off.
        checkBoxes.get(code.length()).toggle();
        if (listener != null) {
            listener.onCodeChanged(code);
        }
        return code.length();
    }

    /**
     * Inflates the layout and prepare a view group for code dots
     */
    public final void inflateLayout() {
        inflate(getContext(), R.layout.view_code_pin_lockscreen, this);
        resetBoxes();
    }

    /**
     * Appends a new digit at the end of the current code string and
     * displays the change - check box toggle
     *
     * @param number that was entered
     * @return length of currently entered string length
     */
    public int appendDigit(String number) {
        // don't allow new check box toggles if we have reached our limit
        if (code.length() == codeLength) {
            return code.length();
        }
        // add one more circle and append the number to our code string
        checkBoxes.get(code.length()).toggle();
        code = code + number;

        // notify listener if we have reached required code length
        if (code.length() == codeLength && listener != null) {
            listener.onCodeComplete(code);
        }
        return code.length();
    }

    /**
     * Re set check boxes to initial state
     */
    public final void resetBoxes() {
        removeAllViews();
        checkBoxes.clear();
        code = "";
        // re add all child views
        for (int i = 0; i < codeLength; i++) {
            CheckBox cb = (CheckBox) ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.view_pin_code_checkbox, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // margin for each checkbox
            int margin = getResources().getDimensionPixelSize(R.dimen.code_fp_margin);
            lp.setMargins(margin, margin, margin, margin);
            cb.setLayoutParams(lp);
            cb.setChecked(false);
            addView(cb);
            checkBoxes.add(cb);
        }

        // notify the listener that code has been reset
        if (listener != null) {
            listener.onCodeChanged("");
        }
    }

    // ======= GETTERS / SETTERS ======= //


    public String getCode() {
        return code;
    }

    /**
     * Gets current entered code length
     *
     * @return current entered code length
     */
    public int getInputCodeLength() {
        return code.length();
    }

    /**
     * Sets the number of pin code digits and rebuilds the input dots
     *
     * @param length of input pin code
     */
    public void setCodeLength(int length) {
        // Entered digits are lost, since resetBoxes clears the code.
        this.codeLength = length;
        resetBoxes();
    }

    public void setListener(CodeListener listener) {
        this.listener = listener;
    }

    public interface CodeListener {
        void onCodeComplete(String code);

        void onCodeChanged(String code);
    }
}
