package res;

import com.raldelix.R;

/** Texts of the AEPS screens, under the names the SDK's code reads. */
public final class StringIds {
    // ActionActivity: the actions, its errors, the devices (device.json names them alike)
    public static final int cashWithdrawal = R.string.aeps_cash_withdrawal;
    public static final int dapAction = R.string.aeps_aadhaar_pay;
    public static final int balanceEnquiry = R.string.aeps_balance_enquiry;
    public static final int miniStatement = R.string.aeps_mini_statement;
    public static final int otherAction = R.string.aeps_other_action;
    public static final int selectBankError = R.string.aeps_select_bank_error;
    public static final int amountRequiredError = R.string.aeps_amount_required_error;
    public static final int selectDeviceError = R.string.aeps_select_device_error;
    public static final int mobileRequiredError = R.string.aeps_mobile_required_error;
    public static final int invalidAadharError = R.string.aeps_invalid_aadhaar_error;
    public static final int genericError = R.string.aeps_generic_error;
    public static final int mantraDevice = R.string.aeps_device_mantra;
    public static final int sclDevice = R.string.aeps_device_scl;
    public static final int evoluteDevice = R.string.aeps_device_evolute;
    public static final int precisionDevice = R.string.aeps_device_precision;
    public static final int secugenDevice = R.string.aeps_device_secugen;
    public static final int acplDevice = R.string.aeps_device_acpl;

    // ScanFingerPrintActivity; DEVICE_NAME_* pick each device's PID options
    public static final int TRANSACTION_CANCELLED = R.string.aeps_transaction_cancelled;
    public static final int DNC_MESSAGE = R.string.aeps_dnc_message;
    public static final int DNR_MESSAGE = R.string.aeps_dnr_message;
    public static final int RD_SERVICE_ERROR = R.string.aeps_rd_service_error;
    public static final int DEVICE_NAME_STANDARD = R.string.aeps_device_mantra;
    public static final int DEVICE_NAME_SHORT_TIMEOUT = R.string.aeps_device_scl;
    public static final int DEVICE_NAME_CONNECTION = R.string.aeps_device_evolute;
    public static final int DEVICE_NAME_FORM_OPTIONS = R.string.aeps_device_precision;
    public static final int DEVICE_NAME_LEFT_THUMB = R.string.aeps_device_secugen;
    public static final int DEVICE_NAME_XML_DECLARED = R.string.aeps_device_acpl;
    public static final int DEVICE_INFO_INVALID = R.string.aeps_device_info_invalid;
    public static final int RD_SERVICE_INFO_INVALID = R.string.aeps_rd_service_info_invalid;
    public static final int RD_SERVICE_INFO_INVALID_TOAST = R.string.aeps_rd_service_info_invalid_toast;
    public static final int PID_PARSE_ERROR = R.string.aeps_pid_parse_error;
    public static final int NET_REQ_MESSAGE = R.string.aeps_net_req_message;
}
