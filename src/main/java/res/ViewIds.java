package res;

import com.raldelix.R;

/** Views of the AEPS screens, under the names the SDK's code reads. */
public final class ViewIds {
    // ActionActivity
    public static final int amountTextField = R.id.amountTextField;
    public static final int mobileTextField = R.id.mobileTextField;
    public static final int aadharTextField = R.id.aadharTextField;
    public static final int titleTextView = R.id.titleTextView;
    public static final int bankNameTextView = R.id.bankNameTextView;
    public static final int deviceNameTextView = R.id.deviceNameTextView;
    public static final int selectBankLayout = R.id.selectBankLayout;
    public static final int selectDeviceLayout = R.id.selectDeviceLayout;
    public static final int backImageView = R.id.backImageView;
    public static final int submitButton = R.id.submitButton;

    // ScanFingerPrintActivity
    public static final int DEVICE_NAME_TEXT_VIEW = R.id.deviceNameTextView;
    public static final int CANCEL_BUTTON = R.id.cancelButton;
    public static final int CLOSE_IMAGE = R.id.closeImageView;
    public static final int DEVICE_STATUS_TEXT_VIEW = R.id.deviceStatusTextView;
}
