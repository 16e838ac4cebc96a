package res;

import com.raldelix.R;

/** Layouts of the AEPS screens, under the names the SDK's code reads. */
public final class LayoutIds {
    public static final int actionActivityLayout = R.layout.activity_aeps_action;
    public static final int LAYOUT_SCAN_FINGER_PRINT = R.layout.activity_scan_finger_print;
}
