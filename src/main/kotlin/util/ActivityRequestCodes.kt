package util

// Request codes and intent extras of the AEPS screens. ScanFingerPrintActivity reads the constants, the Java
// ActionActivity the enum entry and IntentExtraKeys' getters: both name the same extras.
enum class ActivityRequestCodes(val requestCode: Int) {
    SCAN_FINGERPRINT(1100);

    companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 1101
        const val LOCATION_SETTINGS_REQUEST_CODE = 1102
        const val CAPTURE_REQUEST_CODE = 1103
        const val PID_REQUEST_CODE = 1104

        // the UIDAI RD-service intents: service and device info, and the fingerprint capture
        const val CAPTURE_ACTION = "in.gov.uidai.rdservice.fp.INFO"
        const val PID_ACTION = "in.gov.uidai.rdservice.fp.CAPTURE"
    }

    object IntentExtraKeys {
        const val SELECTED_BANK_KEY = "selected_bank"
        const val DEVICE_NAME_KEY = "device_name"
        const val MOBILE_NUMBER_KEY = "mobile_number"
        const val TRANSACTION_MODE_KEY = "transaction_mode"
        const val AMOUNT_KEY = "amount"
        const val TRANSACTION_TYPE_KEY = "transaction_type"
        const val FINGER_COUNT_EXTRA_KEY = "finger_count_extra"
        const val CANCEL_MESSAGE_KEY = "cancel_message"
        const val FINGER_COUNT_KEY = "finger_count"
        const val SUCCESS_MESSAGE_KEY = "success_message"

        val actionKey = "action"
        val deviceNameKey = DEVICE_NAME_KEY
        val bankKey = SELECTED_BANK_KEY
        val transactionTypeKey = TRANSACTION_TYPE_KEY
        val transactionModeKey = TRANSACTION_MODE_KEY
        val mobileKey = MOBILE_NUMBER_KEY
        val aadharKey = "aadhar_number"
        val amountKey = AMOUNT_KEY
        val errorMessageKey = CANCEL_MESSAGE_KEY
    }
}
