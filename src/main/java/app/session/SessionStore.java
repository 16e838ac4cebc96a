/*
 * Persists an Android app's login session, feature switches, identity and document details, wallet
 * figures and server-supplied lookup data in SharedPreferences, and mirrors many of those values
 * into static String fields so other code can read them without a store lookup. Save methods copy
 * their arguments into the statics and write each value under its own key, each with a separate
 * edit and apply(). Get methods read one key with a fallback default, and many of them also
 * overwrite the matching static as a side effect. Every SharedPreferences field refers to the same
 * default preference file, so all keys share one namespace across the class. Operator and
 * provider-type JSON is stored raw, then parsed into model lists that are published through
 * AppData. URL and plan settings written by saveUrls and the saveMplan methods are checked
 * together by hasRequiredUrls.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.raldelix.R;
import com.raldelix.model.FieldEightContent;
import com.raldelix.model.FieldFiveContent;
import com.raldelix.model.FieldFourContent;
import com.raldelix.model.FieldNineContent;
import com.raldelix.model.FieldOneContent;
import com.raldelix.model.FieldSevenContent;
import com.raldelix.model.FieldSixContent;
import com.raldelix.model.FieldTenContent;
import com.raldelix.model.FieldThreeContent;
import com.raldelix.model.FieldTwoContent;
import com.raldelix.model.GetOperatorBean;
import com.raldelix.model.NoticeBean;
import com.raldelix.model.PaymentModeBean;
import com.raldelix.model.ProviderTypes;
import com.raldelix.model.login.LoginResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import data.AppData;
import app.smslink.AppConstants;

/**
 * Each instance needs a Context, but the cached values are static, so two instances read and write
 * the same fields. A getter called on one instance changes what the other instance's static fields
 * hold.
 */
public class SessionStore {

    /**
     * Tag passed to every Log.d and Log.e call here, and also to the Crashlytics log line written
     * when hasRequiredUrls fails.
     */
    public static String logTag = "a";

    /**
     * Set by the constructor and replaced again by saveLoginSession with the Context passed there,
     * so it can end up different from the one used to build the preference handles.
     */
    public Context context;

    /**
     * Named handles for groups of keys. The constructor points all of them at the one default
     * SharedPreferences file, so a key written through one handle can be read through any other.
     * Two groups must not reuse a key name unless they mean the same value.
     */
    public SharedPreferences
            defaultPrefs,
            iconPrefs,
            imgPrefs,
            regPrefs,
            imagePrefs,
            deviceLocPrefs,
            devicePrefs,
            userBalancePrefs,
            userNamePrefs,
            loginPrefs,
            emailPrefs,
            adPrefs,
            adUnitPrefs,
            tokenPrefs,
            firstNamePrefs,
            lastNamePrefs,
            dboPrefs,
            rolePrefs,
            noticePrefs,
            prepaidPrefs,
            postpaidPrefs,
            dthPrefs,
            datacardPrefs,
            electricityPrefs,
            gasPrefs,
            insurancePrefs,
            impsPrefs,
            dthConnectionPrefs,
            busBookingPrefs,
            impsTwoPrefs,
            impsEkoPrefs,
            separateDmrPrefs,
            providerPrefs,
            mobilePrefs,
            amountPrefs,
            timePrefs,
            rechargeStatusPrefs,
            miscPrefs,
            dmrBalancePrefs,
            paymentModePrefs,
            addPrefs,
            reversePrefs,
            payPrefs,
            requestPrefs,
            customerPrefs,
            settingsPrefs,
            walletBalancePrefs,
            remitLimitPrefs,
            membersPrefs,
            aadhaarPrefs,
            panCardPrefs,
            gstinPrefs,
            aadhaarVerifiedPrefs,
            panVerifiedPrefs,
            gstinVerifiedPrefs,
            aadhaarFilePrefs,
            panFilePrefs,
            validationPrefs,
            panValidationPrefs,
            showPrefs,
            rblPrefs,
            vendorPrefs,
            dealerPrefs,
            mDealerPrefs,
            sDealerPrefs,
            masterDistPrefs,
            distributorPrefs,
            retailerPrefs,
            ipayPrefs,
            customerInfoPrefs;

    /**
     * Shared scratch editor, reassigned before each write. Every put is followed by its own
     * apply(), so no value waits for a later commit, and a later edit() starts from the
     * already-updated in-memory map.
     */
    public SharedPreferences.Editor editor;

    /**
     * Static cache of the last value saved or read for each key. It is shared by all instances and
     * is only as current as the last save or getter call for that key. scanToPay, showQrCode and
     * bulkPayToken hold their initial values until saveLoginSession overwrites them.
     */
    public static String userLogin, stateLogin, userName, userMobile, userBalance,
            lastLogin, lastActivity, userEmail, adShow, adUnitId, apiToken,
            firstName, lastName, pinCode, address, outlet, scanToPay = "0",
            showQrCode = "false", dbo, offersEnable, title, content, role, key,
            provider, regId, bulkPayToken = "0", customerNo, deviceLocation,
            icon, imgUrl, imageUrl, deviceId, authToken;

    /**
     * Start at "0", the same fallback that getNative and getApiKey return when the NATIVE and key
     * entries are absent.
     */
    public static String nativeFlag = "0", apiKey = "0";
    /**
     * Starts at "0", which matches the fallback getDmrKey returns for an absent keydmr entry.
     */
    public static String dmrKey = "0";
    /**
     * Empty until saveLoginSession copies its enableFingpayAeps, fingpayMerchantPin and
     * enableQrLinking arguments into them.
     */
    public static String enableFingpayAeps = "", fingpayMerchantPin = "", enableQrLinking = "";
    /**
     * Remitter and sender details filled by saveSender, saveGender, saveRblSession and
     * saveCustomerInfo. operatorListKey and providerTypesKey are preference key names, not data:
     * saveOperators, getOperatorListJson and saveProviderTypes use them as keys.
     */
    public static String rblSessionId, rblCustomerId, senderName, senderLimit,
            customerName, state, stateDesc, currency, balance, customerId, customerIdType, customerMobile,
            gender, createPin = "", appNotice, operatorListKey = "OPERATORS",
            providerTypesKey = "PROVIDERTYPES",
            upiNativeApi = "0", filesDomain = "";

    /**
     * Last-transaction and permission values set by saveLoginSession. separateDmrBalance starts at
     * "true", the same fallback getSeparateDmrBalance uses.
     */
    public static String

            dmrUserBalance,
            amount,
            time,
            rechargeStatus,
            mobileNumber,
            addFlag,
            reverseFlag,
            payFlag,
            requestFlag,
            separateDmrBalance = "true";

    /**
     * Verification data set by saveLoginSession. The matching getters, such as getAadhaarNumber or
     * getPanVerified, refresh these fields when they read the store.
     */
    public static String showSetting,
            members,
            aadhaarNumber,
            panCard,
            gstin,
            isAadhaarVerified,
            isPanCardVerified,
            isGstinVerified,
            aadhaarFilePath,
            panCardFilePath;

    /**
     * Validation switches persisted under AADHAARANDPANVALIDATION and PANCARDVALIDATION by
     * saveLoginSession.
     */
    public static String

            aadhaarAndPanValidation, panCardValidation;

    /**
     * Downline package names and allow flags. Their getters fall back to "" for the packages and
     * to "false" for the allow flags.
     */
    public static String

            downlineMasterDist,
            downlineDistributor,
            downlineRetailer,
            allowVendor,
            allowDealer,
            allowMDealer,
            allowSDealer;

    /**
     * Values written by saveSettings. shopAddress holds the address argument of saveSettings and
     * is separate from the static address that saveLoginSession fills.
     */
    public static String
            website, contact, email, shopAddress, hrs, backText, backPath, checkGst, forceGst, gstReadOnly,
            allowGstSkip, isUserName, spName, ekoName, clareName, ipayDmrName, supportCall, whatsappNumber;

    /**
     * Details written by saveIpayDetails. enableIpayAeps comes from saveLoginSession instead and
     * starts as "".
     */
    public static String
            ipayFlag,
            ipayId,
            ipayName,
            ipayCustomer,
            ipayMobile,
            ipayAddress,
            ipayPincode,
            ipayCity,
            ipayState,
            ipayKycStatus,
            ipayKycDocs,
            ipayConsumedLimit,
            ipayRemainingLimit,
            ipayIsVerified,
            permTxnLimit,
            ipayFirstName,
            ipayLastName,
            enableIpayAeps = "";

    /**
     * Service switches held as text, not booleans, and compared as strings elsewhere. Most start
     * at "true". saveLoginSession replaces all of them, except that enableImps is forced to
     * "false" there. pgMinAmt and pgMaxAmt start at the same "100" and "2000" that getPgMinAmt and
     * getPgMaxAmt use as fallbacks.
     */
    public static String
            enablePrepaid = "true",
            enablePostpaid = "true",
            enableDth = "true",
            enableDatacard = "true",
            enableElectricity = "true",
            enableGas = "true",
            enableBroadband = "true",
            enableInsurance = "true",
            enableDthConnection = "true",
            enableBusBooking = "true",
            enableLandline = "true",
            enableWaterBill = "true",
            enableTrafficChallan = "true",
            enableWalletRecharge = "true",
            enableImpsTwo = "true",
            enableImpsEko = "true",
            enableImps = "true",
            enablePgMain = "false",
            enablePg = "false",
            enablePgDmr = "false",
            pgMinAmt = "100",
            pgMaxAmt = "2000";

    /**
     * More switches copied from saveLoginSession. Only the three settlement and Aeps flags have an
     * initial "false"; the rest stay null until a login session is saved. rblFlag is set to
     * "false" by that method.
     */
    public static String

            enableHospital,
            enableLoan,
            enableFastag,
            enableMplan,
            enableAeps = "false",
            enableAepsSettlement = "false",
            enableEkoSettlement = "false",
            enableCableTv,
            enableClubs,
            enableCreditCard,
            enableEducationFees,
            enableHealthInsurance,
            enableHousingSociety,
            enableLifeInsurance,
            enableLpgGas,
            enableMunicipalServices,
            enableMunicipalTaxes,
            enableMutualFund,
            enableSubscriptionFees,
            ipay505Message,
            rblFlag;

    /**
     * KYC values. kycAadhaarNumber, kycPanCard, kycGstin and kycPanCardFilePath come from the
     * *Value arguments of saveLoginSession, not from its aadhaarNumber, panCard, gstin and
     * panCardFilePath arguments.
     */
    public static String
            kycEnable,
            kycStatus,
            kycRemark,
            kycAadhaarNumber,
            kycPanCard,
            kycGstin,
            kycPanCardFilePath,
            ipayDmrKycMandatory = "",
            isIpayKycApproved = "",
            isEkoKycApproved = "0",
            referralCode = "0",
            referralMsg = "0";

    /**
     * Switches, operator codes and amounts for the pan card and booking screens, stored by
     * saveLoginSession under PANCARD_* and JIOBOOKING* keys.
     */
    public static String
            panCardActivity = "true",
            enableJioBooking = "true",
            panCardUtiu = "",
            panCardAmtTwo = "",
            panCardOp = "",
            panCardAmt = "",
            jioBookingOp = "",
            jioBookingAmt = "",
            enableRazorpayUpiIntent = "0";


    /**
     * Document and picture paths from saveLoginSession, persisted under the KYC key constants
     * below.
     */
    public static String
            shopPicture,
            aadhaarFilePathFront,
            aadhaarFilePathBack,
            profilePicture,
            gstFilePath;

    /**
     * Preference key names for the KYC values. Each one is used both in saveLoginSession and in
     * the matching getKyc getter, so editing a string here moves both sides together. Entries
     * already stored under the old name are no longer read.
     */
    public static String
            kycEnableKey = "KYC_ENABLEKYC",
            kycStatusKey = "KYC_KYCSTATUS",
            kycRemarkKey = "KYC_KYCREMARK",
            aadhaarNumberKey = "KYC_AADHAARNUMBER",
            panCardKey = "KYC_PANCARD",
            gstinKey = "KYC_GSTIN",
            aadhaarFrontKey = "KYC_AADHAARFILEPATHFRONT",
            aadhaarBackKey = "KYC_AADHAARFILEPATHBACK",
            panCardFileKey = "KYC_PANCARDFILEPATH",
            gstFileKey = "KYC_GSTFILEPATH",
            profilePictureKey = "YC_PROFILEPICTUREPATH",
            shopPictureKey = "KYC_SHOPPICTUREPATH";

    /**
     * Sales and transaction totals from saveLoginSession. The getters fall back to "0.0" for the
     * totals and to a currency-prefixed zero for the target figures.
     */
    public static String
            saleTarget,
            totalSales,
            remainingTarget,
            totalSuccess,
            totalFailed,
            totalPending,
            totalRefund;

    /**
     * Limits written to PGUPI_MIN and PGUPI_MAX by saveLoginSession and read back by getPgUpiMin
     * and getPgUpiMax.
     */
    public static String
            upiMinAmt = "100",
            upiMaxAmt = "2000";

    /**
     * walletBalance is refreshed by getBalance, remitLimitAvailable by getRemitLimitAvailable, and
     * ekoLimit by saveEkoLimit and getEkoLimit.
     */
    public static String walletBalance, remitLimitAvailable, ekoLimit;

    /**
     * The Gson text produced by the last savePaymentModes call.
     */
    public static String paymentModeJson;

    /**
     * Built by parseOperators and then assigned to AppData.operators. The assignment shares the
     * list object, so both names refer to the same list.
     */
    public List<GetOperatorBean> operators;
    /**
     * Each list collects one field slot's options across all operators. Every entry is tagged with
     * its operator's providercode as its id, so callers can pick out one operator's options.
     */
    public List<FieldOneContent> fieldOneContents;
    public List<FieldTwoContent> fieldTwoContents;
    public List<FieldThreeContent> fieldThreeContents;
    public List<FieldFourContent> fieldFourContents;
    public List<FieldFiveContent> fieldFiveContents;
    public List<FieldSixContent> fieldSixContents;
    public List<FieldSevenContent> fieldSevenContents;
    public List<FieldEightContent> fieldEightContents;
    public List<FieldNineContent> fieldNineContents;
    public List<FieldTenContent> fieldTenContents;
    /**
     * Built by parseProviderTypes and published to AppData.providerTypes only when the response
     * status is SUCCESS.
     */
    public List<ProviderTypes> providerTypes;


    /**
     * Initializes the process-wide ImageLoader if needed, then points every preference handle at
     * the app's default preferences for the given context.
     */
    public SessionStore(Context context) {
        this.context = context;

        ImageLoader instance = ImageLoader.getInstance();
        // ImageLoader is a singleton. The isInited check stops a second SessionStore from
        // initializing it again.
        if (!instance.isInited()) {
            instance.init(ImageLoaderConfiguration.createDefault(this.context));
        }

        // getDefaultSharedPreferences returns the app's single default store, so these assignments
        // give many names to one store rather than creating separate files.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        iconPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imgPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        regPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        deviceLocPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        devicePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        loginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        emailPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        adPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        adUnitPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        tokenPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        firstNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dboPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rolePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        noticePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prepaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        postpaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        datacardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        electricityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gasPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        insurancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthConnectionPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        busBookingPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsTwoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsEkoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        separateDmrPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        providerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mobilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        amountPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        timePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rechargeStatusPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        miscPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dmrBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        paymentModePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        addPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        reversePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        payPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        requestPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        walletBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        remitLimitPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        membersPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panCardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarFilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panFilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        validationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panValidationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        showPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rblPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        vendorPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mDealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        sDealerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        masterDistPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        distributorPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        retailerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        ipayPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerInfoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Rebuilds a LoginResponse from the JSON that saveLogin stored under "login". When nothing is
     * stored, it returns a new, empty LoginResponse instead of null.
     */
    public LoginResponse getLoginResponse() {
        String loginResponse = getLoginJson();
        // An absent "login" entry makes getLoginJson return "", which skips Gson and takes the
        // empty-object path.
        if (loginResponse.length() > 0) {
            return new Gson().fromJson(getLoginJson(), LoginResponse.class);
        }
        return new LoginResponse();
    }

    /**
     * Falls back to "false" when "Reverse" is absent, while getAdd, getPay and getRequestFlag fall
     * back to "true". The mixed-case key must match the one saveLoginSession writes.
     */
    public String getReverse() {
        reverseFlag = reversePrefs.getString("Reverse", "false");
        return reverseFlag;
    }

    /**
     * Reads the lowercase totalrefund key written by saveLoginSession, with "0.0" when absent, and
     * caches the value in the static totalRefund.
     */
    public String getTotalRefund() {
        totalRefund = defaultPrefs.getString("totalrefund", "0.0");
        return totalRefund;
    }

    /**
     * Reads IPAY_CONSUMEDLIMIT written by saveIpayDetails. Unlike most getters here, it leaves the
     * static ipayConsumedLimit unchanged.
     */
    public String getIpayConsumedLimit() {
        return ipayPrefs.getString("IPAY_CONSUMEDLIMIT", "");
    }

    /**
     * Stores the login marker, API token and device id as three separate applies. getUserLogin,
     * getApiToken and getDeviceId read back the same USER_LOGIN, USER_API_TOKEN and DEVICEID keys.
     * The three statics are updated first, so they are current even before the writes.
     */
    public void saveUserLogin(String login, String token, String deviceId) {
        this.userLogin = login;
        this.apiToken = token;
        this.deviceId = deviceId;

        editor = loginPrefs.edit();
        editor.putString("USER_LOGIN", userLogin);
        editor.apply();

        editor = tokenPrefs.edit();
        editor.putString("USER_API_TOKEN", apiToken);
        editor.apply();

        editor = devicePrefs.edit();
        editor.putString("DEVICEID", this.deviceId);
        editor.apply();

        // Debug logging runs only when AppConstants.enabled is set. The same guard is used on
        // every log call in this class.
        if (AppConstants.enabled)
            Log.d(logTag, "User login otp session modified!");
    }

    /**
     * Falls back to "true" when REQUEST is absent, so a user with no saved session is treated as
     * allowed.
     */
    public String getRequestFlag () {
        requestFlag = requestPrefs.getString("REQUEST", "true");
        return requestFlag;
    }

    /**
     * Reads the lowercase totalsuccess key from saveLoginSession and falls back to "0.0".
     */
    public String getTotalSuccess () {
        totalSuccess = defaultPrefs.getString("totalsuccess", "0.0");
        return totalSuccess;
    }

    /**
     * Reads IPAY_ID, which both saveIpayDetails and saveIpayId write, so whichever of them ran
     * last decides the value.
     */
    public String getIpayId() {
        return ipayPrefs.getString("IPAY_ID", "");
    }

    /**
     * Writes the token under AUTH in the shared store and updates the static authToken.
     */
    public void saveAuthToken(String authToken) {
        this.authToken = authToken;
        editor = defaultPrefs.edit();
        editor.putString("AUTH", this.authToken);
        editor.apply();
    }

    /**
     * Falls back to "0.0" when DMRUSER_BALANCE is absent, so callers can parse the result as a
     * number without a null check.
     */
    public String getDmrUserBalance () {
        dmrUserBalance = dmrBalancePrefs.getString("DMRUSER_BALANCE", "0.0");
        return dmrUserBalance;
    }

    /**
     * Reads AADHAARFILEPATH from saveLoginSession's aadhaarFilePath argument. This is a different
     * entry from the front and back paths under the KYC keys.
     */
    public String getAadhaarFilePath () {
        aadhaarFilePath = aadhaarFilePrefs.getString("AADHAARFILEPATH", "");
        return aadhaarFilePath;
    }

    /**
     * Reads IPAY_IS_VERIFIED, written by saveIpayDetails or by saveIpayIsVerified.
     */
    public String getIpayIsVerified(){
        return ipayPrefs.getString("IPAY_IS_VERIFIED", "");
    }

    /**
     * Ignores null, empty text and the literal text "null", so a missing value keeps the previous
     * USER_BALANCE. For example, "250.00" is stored, while "null" leaves both the stored entry and
     * the static unchanged.
     */
    public void saveUserBalance(String userBalance) {
        if (userBalance != null && !userBalance.equals("null") && userBalance.length() != 0) {
            this.userBalance = userBalance;
            editor = userBalancePrefs.edit();
            editor.putString("USER_BALANCE", this.userBalance);
            editor.apply();

            if (AppConstants.enabled)
                Log.d(logTag, "User Balance update modified!");
        }
    }

    /**
     * Returns the DMRTYPE stored by saveDmrType, or "" when it was never saved.
     */
    public String getDmrType() {
        return defaultPrefs.getString("DMRTYPE", "");
    }

    /**
     * Reads AADHAAR_NUMBER, taken from the aadhaarNumber argument of saveLoginSession. This is
     * separate from the KYC_AADHAARNUMBER entry that getKycAadhaarNumber reads.
     */
    public String getAadhaarNumber () {
        aadhaarNumber = aadhaarPrefs.getString("AADHAAR_NUMBER", "");
        return aadhaarNumber;
    }

    /**
     * Reads IPAY_KYCDOCS from saveIpayDetails, or "" when absent.
     */
    public String getIpayKycDocs(){
        return ipayPrefs.getString("IPAY_KYCDOCS", "");
    }

    /**
     * Writes the CUSTOMER entry. Until this runs, getCustomerNo returns a fixed placeholder number
     * rather than "".
     */
    public void saveCustomerNo(String customerNo) {
        this.customerNo = customerNo;
        editor = customerPrefs.edit();
        editor.putString("CUSTOMER", customerNo);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "Customer no modified!");
    }

    /**
     * Falls back to "0" when no device id has been saved by saveUserLogin or saveDeviceId.
     */
    public String getDeviceId() {
        deviceId = devicePrefs.getString("DEVICEID", "0");
        return deviceId;
    }

    /**
     * Returns the AADHAARANDPANVALIDATION switch from saveLoginSession, or "" when absent.
     */
    public String getAadhaarAndPanValidation () {
        aadhaarAndPanValidation = validationPrefs.getString("AADHAARANDPANVALIDATION", "");
        return aadhaarAndPanValidation;
    }

    /**
     * Reads IPAY_KYCSTATUS from saveIpayDetails, or "" when absent.
     */
    public String getIpayKycStatus(){
        return ipayPrefs.getString("IPAY_KYCSTATUS", "");
    }

    /**
     * Caches the remitter's details in statics and writes each one under its own key in the shared
     * store. Because walletBalancePrefs is the same store as customerInfoPrefs, the BALANCE
     * written here is the value getBalance returns.
     */
    public void saveCustomerInfo(String balance, String customerName, String state, String customerIdType, String customerId, String stateDesc,
                                 String currency, String mobile) {
        this.balance = balance;
        this.customerName = customerName;
        this.state = state;
        this.customerIdType = customerIdType;
        this.customerId = customerId;
        this.stateDesc = stateDesc;
        this.currency = currency;
        this.customerMobile = mobile;

        editor = customerInfoPrefs.edit();
        editor.putString("BALANCE", this.balance);
        editor.apply();

        editor = customerInfoPrefs.edit();
        editor.putString("NAME", this.customerName);
        editor.apply();

        editor = customerInfoPrefs.edit();
        editor.putString("CUSTOMER_ID_TYPE", this.customerIdType);
        editor.apply();

        editor = customerInfoPrefs.edit();
        // CUSTOMER_ID is also written by saveCustomerId and read by getCustomerId, so whichever
        // save ran last wins.
        editor.putString("CUSTOMER_ID", this.customerId);
        editor.apply();

        editor = customerInfoPrefs.edit();
        editor.putString("STATE", this.state);
        editor.apply();

        editor = customerInfoPrefs.edit();
        editor.putString("STATE_DESC", this.stateDesc);
        editor.apply();

        editor = customerInfoPrefs.edit();
        editor.putString("CURRENCY", this.currency);
        editor.apply();

        editor = customerInfoPrefs.edit();
        editor.putString("CURRENCY", this.currency);
        editor.apply();

        editor = customerInfoPrefs.edit();
        editor.putString("MOBILE", this.customerMobile);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "Customer update settings session modified!");
    }

    /**
     * Returns DEVICELOC from saveDeviceLocation, or "" when no location has been saved.
     */
    public String getDeviceLocation() {
        deviceLocation = deviceLocPrefs.getString("DEVICELOC", "");
        return deviceLocation;
    }

    /**
     * Falls back to "false" until saveLoginSession writes ALLOWDEALER.
     */
    public String getAllowDealer () {
        allowDealer = dealerPrefs.getString("ALLOWDEALER", "false");
        return allowDealer;
    }

    /**
     * Reads IPAY_NAME from saveIpayDetails and does not touch the static ipayName.
     */
    public String getIpayName(){
        return ipayPrefs.getString("IPAY_NAME", "");
    }

    /**
     * Stores the DMR type under DMRTYPE for getDmrType. No static is updated.
     */
    public void saveDmrType(String dmrType){
        editor = defaultPrefs.edit();
        editor.putString("DMRTYPE", dmrType);
        editor.apply();
    }

    /**
     * Falls back to "0.0" when EKOLIMIT has not been saved, and caches the value in the static
     * ekoLimit.
     */
    public String getEkoLimit () {
        ekoLimit = customerInfoPrefs.getString("EKOLIMIT", "0.0");
        return ekoLimit;
    }

    /**
     * Falls back to "false" until saveLoginSession writes ALLOWMDEALER.
     */
    public String getAllowMDealer () {
        allowMDealer = mDealerPrefs.getString("ALLOWMDEALER", "false");
        return allowMDealer;
    }

    /**
     * Reads IPAY_REMAININGLIMIT from saveIpayDetails, or "" when absent.
     */
    public String getIpayRemainingLimit(){
        return ipayPrefs.getString("IPAY_REMAININGLIMIT", "");
    }

    /**
     * Writes the same DEVICEID entry that saveUserLogin writes, so either call replaces the
     * other's value.
     */
    public void saveDeviceId(String deviceId) {
        this.deviceId = deviceId;
        editor = devicePrefs.edit();
        editor.putString("DEVICEID", this.deviceId);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "User Device Id modified! " + this.deviceId);
    }

    /**
     * Returns the display form stored by saveEkoBalance under EKOST_BAL_STR, or "" when absent.
     */
    public String getEkoBalanceStr() {
        return defaultPrefs.getString("EKOST_BAL_STR", "");
    }

    /**
     * Falls back to "false" until saveLoginSession writes ALLOWSDEALER.
     */
    public String getAllowSDealer () {
        allowSDealer = sDealerPrefs.getString("ALLOWSDEALER", "false");
        return allowSDealer;
    }

    /**
     * Reads ENABLEPGDMR from saveLoginSession and falls back to "false".
     */
    public String getEnablePgDmr() {
        return defaultPrefs.getString("ENABLEPGDMR", "false");
    }

    /**
     * Updates the static first, then stores EKOLIMIT for getEkoLimit.
     */
    public void saveEkoLimit(String ekoLimit) {
        this.ekoLimit = ekoLimit;
        editor = customerInfoPrefs.edit();
        editor.putString("EKOLIMIT", this.ekoLimit);
        editor.apply();
    }

    /**
     * Reads through gasPrefs the BROADBAND entry that saveLoginSession writes through
     * defaultPrefs. Both handles are the same store, so the pair stays in step.
     */
    public String getBroadband() {
        return gasPrefs.getString("BROADBAND", "true");
    }

    /**
     * Falls back to "false" until saveLoginSession writes ALLOWVENDOR.
     */
    public String getAllowVendor () {
        allowVendor = vendorPrefs.getString("ALLOWVENDOR", "false");
        return allowVendor;
    }

    /**
     * Reads ENABLEPGMAIN from saveLoginSession and falls back to "false".
     */
    public String getEnablePgMain() {
        return defaultPrefs.getString("ENABLEPGMAIN", "false");
    }

    /**
     * Stores the raw balance under EKOST_BAL and its display text under EKOST_BAL_STR, as two
     * separate applies.
     */
    public void saveEkoBalance(String ekoBalance, String ekoBalanceStr) {
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL", ekoBalance);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("EKOST_BAL_STR", ekoBalanceStr);
        editor.apply();
    }

    /**
     * Falls back to "true", so the bus-booking switch reads as on before any login session is
     * saved.
     */
    public String getBusBooking() {
        enableBusBooking = busBookingPrefs.getString("BUSBOOKING", "true");
        return enableBusBooking;
    }

    /**
     * Returns the offer content stored by saveOffers, or "" when absent.
     */
    public String getContent() {
        content = defaultPrefs.getString("CONTENT", "");
        return content;
    }

    /**
     * Uses the lowercase "key" entry written by saveLoginSession from its apiKey argument. Keys
     * are case-sensitive, so this entry is separate from "KEY" used by saveKey and getKey.
     */
    public String getApiKey () {
        return defaultPrefs.getString("key", "0");
    }

    /**
     * Writes CUSTOMER_ID, the same entry that saveCustomerInfo sets and getCustomerId reads.
     */
    public void saveCustomerId(String customerNo) {
        this.customerNo = customerNo;
        editor = customerInfoPrefs.edit();
        editor.putString("CUSTOMER_ID", this.customerNo);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "Customer id modified!");
    }

    /**
     * Falls back to "true" until saveLoginSession writes DATACARD.
     */
    public String getDatacard() {
        enableDatacard = datacardPrefs.getString("DATACARD", "true");
        return enableDatacard;
    }

    /**
     * Falls back to a fixed placeholder number when CUSTOMER was never saved, so a non-empty
     * result does not prove a saved customer.
     */
    public String getCustomerNo() {
        customerNo = customerPrefs.getString("CUSTOMER", "1234567890");
        return customerNo;
    }

    /**
     * Reads "keydmr", written by saveLoginSession from its dmrKey argument, and falls back to "0".
     */
    public String getDmrKey() {
        return defaultPrefs.getString("keydmr", "0");
    }

    /**
     * Builds the confirmation text around amount exactly as given. For example, "5" gives "This
     * will deduct 5 from your wallet and ...". The text is stored under IPAY505, which
     * getIpay505Message reads through defaultPrefs, the same store.
     */
    public void saveIpay505Message(String amount) {
        ipay505Message = "This will deduct " + amount + " from your wallet and \u20B9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        editor = ipayPrefs.edit();
        editor.putString("IPAY505", ipay505Message);
        editor.apply();
    }

    /**
     * Reads the DTH switch that saveLoginSession writes from its enableDth argument, and returns
     * "true" when it is absent.
     */
    public String getDth() {
        // the DTH flag is cached in enablePrepaid
        enablePrepaid = dthPrefs.getString("DTH", "true");
        return enablePrepaid;
    }

    /**
     * Returns DOWNLINE_DISTRIBUTORPACKAGE from saveLoginSession, or "" when absent.
     */
    public String getDistributorPackage () {
        downlineDistributor = distributorPrefs.getString("DOWNLINE_DISTRIBUTORPACKAGE","");
        return downlineDistributor;
    }

    /**
     * Returns the QR text stored by saveQr, or "" when none was saved.
     */
    public String getQr() {
        return defaultPrefs.getString("QR", "");
    }

    /**
     * Writes IPAYCUSTOMER for getIpayCustomer and updates the static ipayCustomer.
     */
    public void saveIpayCustomer(String customerNo){
        this.ipayCustomer = customerNo;
        editor = ipayPrefs.edit();
        editor.putString("IPAYCUSTOMER", this.ipayCustomer);
        editor.apply();
    }

    /**
     * Falls back to "true" until saveLoginSession writes DTHCONNECTION.
     */
    public String getDthConnection() {
        enableDthConnection = dthConnectionPrefs.getString("DTHCONNECTION", "true");
        return enableDthConnection;
    }

    /**
     * Returns DOWNLINE_MASTERDISTPACKAGE from saveLoginSession, or "" when absent.
     */
    public String getMasterDistPackage () {
        downlineMasterDist = masterDistPrefs.getString("DOWNLINE_MASTERDISTPACKAGE","");
        return downlineMasterDist;
    }

    /**
     * Returns the REG value from saveRegId, or "" before it has run.
     */
    public String getRegId() {
        regId = regPrefs.getString("REG", "");
        return regId;
    }

    /**
     * Uses the uppercase KEY entry, which is separate from the lowercase "key" read by getApiKey.
     */
    public void saveKey(String key) {
        this.key = key;
        editor = defaultPrefs.edit();
        editor.putString("KEY", this.key);
        editor.apply();
    }

    /**
     * Falls back to "true" until saveLoginSession writes ELECTRICITY.
     */
    public String getElectricity() {
        enableElectricity = electricityPrefs.getString("ELECTRICITY", "true");
        return enableElectricity;
    }

    /**
     * Returns DOWNLINE_RETAILERPACKAGE from saveLoginSession, or "" when absent.
     */
    public String getRetailerPackage () {
        downlineRetailer = retailerPrefs.getString("DOWNLINE_RETAILERPACKAGE","");
        return downlineRetailer;
    }

    /**
     * Returns the ST_BAL_STR display text stored by saveStBalance, or "".
     */
    public String getStBalanceStr() {
        return defaultPrefs.getString("ST_BAL_STR", "");
    }

    /**
     * Updates the static deviceLocation and writes DEVICELOC for getDeviceLocation.
     */
    public void saveDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
        editor = deviceLocPrefs.edit();
        editor.putString("DEVICELOC", this.deviceLocation);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "User location modified!");
    }

    /**
     * Falls back to "true" until saveLoginSession writes GAS.
     */
    public String getGas() {
        enableGas = gasPrefs.getString("GAS", "true");
        return enableGas;
    }

    /**
     * Falls back to the literal text "CUSTOMER_ID" rather than "", so callers that need to detect
     * a missing id must compare against that text.
     */
    public String getCustomerId() {
        customerId = customerInfoPrefs.getString("CUSTOMER_ID", "CUSTOMER_ID");
        return customerId;
    }

    /**
     * Falls back to "true" until saveLoginSession writes SHOW.
     */
    public String getShow() {
        showSetting = showPrefs.getString("SHOW", "true");
        return showSetting;
    }

    /**
     * Takes the whole login payload as positional strings, copies each into its static, and then
     * writes each under its key. Arguments are matched by position only, so callers must pass them
     * in exactly this order. A swapped pair of strings compiles and is stored under the wrong keys
     * without any error.
     */
    public void saveLoginSession(Context context, String userLogin,
                                 String userName, String userMobile, String userBalance, String lastLogin, String lastActivity, String userEmail,
                                 String adShow, String adUnitId, String token, String deviceId, String firstName, String lastName, String pinCode, String address,
                                 String spare14, String outlet, String enablePrepaid, String enablePostpaid, String enableDth,
                                 String enableDatacard, String enableElectricity, String enableGas, String enableBroadband,
                                 String enableInsurance, String spare15, String enableDthConnection, String enableBusBooking,
                                 String enableLandline, String enableWaterBill, String enableTrafficChallan, String enableWalletRecharge,
                                 String dbo, String role, String provider, String mobileNumber, String amount, String time,
                                 String rechargeStatus, String addFlag, String reverseFlag, String payFlag, String requestFlag,
                                 String imageUrl, String imgUrl,
                                 String enableImpsTwo, String separateDmrBalance, String dmrUserBalance,
                                 String icon, String members, String aadhaarNumber, String panCard, String gstin,
                                 String isAadhaarVerified, String isPanCardVerified, String isGstinVerified, String aadhaarFilePath,
                                 String panCardFilePath, String aadhaarAndPanValidation, String panCardValidation,
                                 String showSetting, String spare27, String downlineMasterDist, String downlineDistributor,
                                 String downlineRetailer, String allowVendor, String allowDealer, String allowMDealer,
                                 String allowSDealer, String ipayFlag, String enableImpsEko, String aadhaarNumberValue,
                                 String panCardValue, String gstinValue, String aadhaarFilePathFront, String aadhaarFilePathBack,
                                 String panCardFilePathValue, String profilePicture, String shopPicture, String gstFilePath,
                                 String kycEnable, String kycStatus, String kycRemark, String enableMplan,
                                 String saleTarget, String totalSales, String remainingTarget, String totalSuccess,
                                 String totalFailed, String totalPending, String totalRefund,
                                 String pgMinAmt, String pgMaxAmt, String enablePg, String enableAeps,
                                 String enableAepsSettlement, String enableEkoSettlement, String enablePgMain,
                                 String enablePgDmr, String apiKey, String dmrKey, String nativeFlag,
                                 String scanToPay, String showQrCode, String upiMinAmt, String upiMaxAmt, String enableLoan,
                                 String enableFastag, String enableCableTv, String enableClubs, String enableCreditCard,
                                 String enableEducationFees, String enableHealthInsurance, String enableHospital,
                                 String enableHousingSociety, String enableLifeInsurance, String enableLpgGas,
                                 String enableMunicipalServices, String enableMunicipalTaxes, String enableMutualFund,
                                 String enableSubscriptionFees, String panCardActivity, String enableJioBooking, String panCardUtiu,
                                 String panCardAmtTwo, String panCardOp, String panCardAmt, String jioBookingOp,
                                 String jioBookingAmt, String enableRazorpayUpiIntent, String upiNativeApi,
                                 String bulkPayToken, String filesDomain, String fingpayMerchantPin, String enableIpayAeps,
                                 String enableFingpayAeps,String enableQrLinking, String referralCode, String referralMsg,
                                 String stateLogin,String isEkoKycApproved, String createPin,String ipayKycVerification, String ipayDmrKycMandatory) {

        // Replaces the instance context with the one given here. The preference handles keep the
        // store obtained in the constructor.
        this.context = context;
        this.userLogin = userLogin;
        this.userName = userName;
        this.userMobile = userMobile;
        this.userBalance = userBalance;
        this.dmrUserBalance = dmrUserBalance;
        this.lastLogin = lastLogin;
        this.lastActivity = lastActivity;
        this.userEmail = userEmail;
        this.adShow = adShow;
        this.adUnitId = adUnitId;
        this.apiToken = token;
        this.firstName = firstName;
        this.outlet = outlet;
        this.pinCode = pinCode;
        this.address = address;
        this.stateLogin = stateLogin;

        // A literal "null" text becomes "" for lastName and for dbo, so the word "null" is not
        // stored as a name or date. Other arguments are stored as received.
        if (lastName.equals("null")) {
            this.lastName = "";
        } else {
            this.lastName = lastName;
        }

        if (dbo.equals("null")) {
            this.dbo = "";
        } else {
            this.dbo = dbo;
        }

        this.role = role;
        this.addFlag = addFlag;
        this.reverseFlag = reverseFlag;
        this.payFlag = payFlag;
        this.requestFlag = requestFlag;
        this.enablePrepaid = enablePrepaid;
        this.enablePostpaid = enablePostpaid;
        this.enableDth = enableDth;
        this.enableDatacard = enableDatacard;
        this.enableElectricity = enableElectricity;
        this.enableGas = enableGas;
        this.enableBroadband = enableBroadband;
        // enableImps is set to "false" whatever the server sent, and is written to IMPS further
        // down, so that entry holds "false" after each login save.
        enableImps = "false";
        this.enableInsurance = enableInsurance;
        this.enableDthConnection = enableDthConnection;
        this.enableBusBooking = enableBusBooking;
        this.enableLandline = enableLandline;
        this.enableWaterBill = enableWaterBill;
        this.enableTrafficChallan = enableTrafficChallan;
        this.enableWalletRecharge = enableWalletRecharge;
        this.enableImpsTwo = enableImpsTwo;
        // rblFlag is likewise fixed at "false" and later written to RBL.
        rblFlag = "false";
        this.enableImpsEko = enableImpsEko;
        this.separateDmrBalance = separateDmrBalance;
        this.ipayFlag = ipayFlag;
        this.kycEnable = kycEnable;
        this.kycStatus = kycStatus;
        this.kycRemark = kycRemark;
        // The KYC block uses the *Value arguments, so one login can carry two sets of identity
        // numbers that are stored under separate keys. aadhaarNumber goes to AADHAAR_NUMBER, while
        // aadhaarNumberValue goes to KYC_AADHAARNUMBER.
        kycAadhaarNumber = aadhaarNumberValue;
        kycPanCard = panCardValue;
        kycGstin = gstinValue;
        this.aadhaarFilePathFront = aadhaarFilePathFront;
        this.aadhaarFilePathBack = aadhaarFilePathBack;
        kycPanCardFilePath = panCardFilePathValue;
        this.profilePicture = profilePicture;
        this.shopPicture = shopPicture;
        this.gstFilePath = gstFilePath;
        this.provider = provider;
        this.mobileNumber = mobileNumber;
        this.amount = amount;
        this.time = time;
        this.rechargeStatus = rechargeStatus;
        this.imageUrl = imageUrl;
        this.imgUrl = imgUrl;
        this.icon = icon;
        this.members = members;
        this.aadhaarNumber = aadhaarNumber;
        this.panCard = panCard;
        this.gstin = gstin;
        this.isAadhaarVerified = isAadhaarVerified;
        this.isPanCardVerified = isPanCardVerified;
        this.isGstinVerified = isGstinVerified;
        this.aadhaarFilePath = aadhaarFilePath;
        this.panCardFilePath = panCardFilePath;
        this.aadhaarAndPanValidation = aadhaarAndPanValidation;
        this.panCardValidation = panCardValidation;
        this.showSetting = showSetting;
        this.downlineMasterDist = downlineMasterDist;
        this.downlineDistributor = downlineDistributor;
        this.downlineRetailer = downlineRetailer;
        this.allowVendor = allowVendor;
        this.allowDealer = allowDealer;
        this.allowMDealer = allowMDealer;
        this.allowSDealer = allowSDealer;
        this.saleTarget = saleTarget;
        this.totalSales = totalSales;
        this.remainingTarget = remainingTarget;
        this.enableMplan = enableMplan;
        this.totalSuccess = totalSuccess;
        this.totalFailed = totalFailed;
        this.totalPending = totalPending;
        this.totalRefund = totalRefund;
        this.enablePg = enablePg;
        this.pgMinAmt = pgMinAmt;
        this.pgMaxAmt = pgMaxAmt;
        this.enablePgMain = enablePgMain;
        this.enablePgDmr = enablePgDmr;
        this.enableAeps = enableAeps;
        this.enableAepsSettlement = enableAepsSettlement;
        this.enableEkoSettlement = enableEkoSettlement;
        this.apiKey = apiKey;
        this.dmrKey = dmrKey;
        this.nativeFlag = nativeFlag;
        this.scanToPay = scanToPay;
        this.showQrCode = showQrCode;
        this.upiMinAmt = upiMinAmt;
        this.upiMaxAmt = upiMaxAmt;
        this.enableLoan = enableLoan;
        this.enableFastag = enableFastag;
        this.enableCableTv = enableCableTv;
        this.enableClubs = enableClubs;
        this.enableCreditCard = enableCreditCard;
        this.enableEducationFees = enableEducationFees;
        this.enableHealthInsurance = enableHealthInsurance;
        this.enableHospital = enableHospital;
        this.enableHousingSociety = enableHousingSociety;
        this.enableLifeInsurance = enableLifeInsurance;
        this.enableLpgGas = enableLpgGas;
        this.enableMunicipalServices = enableMunicipalServices;
        this.enableMunicipalTaxes = enableMunicipalTaxes;
        this.enableMutualFund = enableMutualFund;
        this.enableSubscriptionFees = enableSubscriptionFees;
        this.panCardActivity = panCardActivity;
        this.panCardOp = panCardOp;
        this.panCardAmt = panCardAmt;
        this.panCardUtiu = panCardUtiu;
        this.panCardAmtTwo = panCardAmtTwo;
        this.enableJioBooking = enableJioBooking;
        this.jioBookingOp = jioBookingOp;
        this.jioBookingAmt = jioBookingAmt;
        this.enableRazorpayUpiIntent = enableRazorpayUpiIntent;
        this.bulkPayToken = bulkPayToken;
        this.filesDomain = filesDomain;
        this.fingpayMerchantPin = fingpayMerchantPin;
        this.enableIpayAeps = enableIpayAeps;
        this.enableFingpayAeps = enableFingpayAeps;
        this.upiNativeApi = upiNativeApi;
        this.enableQrLinking = enableQrLinking;
        this.referralCode = referralCode;
        this.referralMsg = referralMsg;
        this.isEkoKycApproved = isEkoKycApproved;
        this.createPin = createPin;
        // The ipayKycVerification argument is stored as isIpayKycApproved and persisted under
        // ISIPAYKYCAPPROVED.
        isIpayKycApproved = ipayKycVerification;
        this.ipayDmrKycMandatory = ipayDmrKycMandatory;

        // From here on, every value gets its own edit and apply, so the in-memory store changes
        // key by key rather than as one batch.
        editor = defaultPrefs.edit();
        editor.putString("ISIPAYKYCAPPROVED", isIpayKycApproved);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAYDMRKYCMANDATORY", this.ipayDmrKycMandatory);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CREATEPIN", this.createPin);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ISEKOKYCAPPROVED", this.isEkoKycApproved);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("REFERALCODE", this.referralCode);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("REFERALMSG", this.referralMsg);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEQRLINKING", this.enableQrLinking);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("UPINATIVEAPI", this.upiNativeApi);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEIPAYAEPS", this.enableIpayAeps);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEFINGPAYAEPS", this.enableFingpayAeps);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("FINGPAY_MERCHANTLOGINPIN", this.fingpayMerchantPin);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("FILESDOMAIN", this.filesDomain);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("BULKPAYTOKEN", this.bulkPayToken);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLERAZORPAYUPIINTENT", this.enableRazorpayUpiIntent);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_ACTIVITY", this.panCardActivity);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_OP", this.panCardOp);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_AMT", this.panCardAmt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_UTIU", this.panCardUtiu);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_AMT_TWO", this.panCardAmtTwo);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING", this.enableJioBooking);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_OP", this.jioBookingOp);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_AMT", this.jioBookingAmt);
        editor.apply();

        // These service switches use lowercase keys. Getters such as getEnableLoan read the same
        // keys and fall back to "false".
        editor = defaultPrefs.edit();
        editor.putString("enableloan", this.enableLoan);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablefastag", this.enableFastag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablecabletv", this.enableCableTv);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableclubsandassociations", this.enableClubs);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablecreditcard", this.enableCreditCard);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableeducationfees", this.enableEducationFees);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehealthinsurance", this.enableHealthInsurance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehospital", this.enableHospital);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablehousingsociety", this.enableHousingSociety);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablelifeinsurance", this.enableLifeInsurance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablelpggas", this.enableLpgGas);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemunicipalservices", this.enableMunicipalServices);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemunicipaltaxes", this.enableMunicipalTaxes);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemutualfund", this.enableMutualFund);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablesubscriptionfees", this.enableSubscriptionFees);
        editor.apply();

        // PGUPI_MIN and PGUPI_MAX are read by getPgUpiMin and getPgUpiMax, which fall back to
        // "100" and "20000".
        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MIN", this.upiMinAmt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MAX", this.upiMaxAmt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("showqrcode", this.showQrCode);
        editor.apply();

        // NATIVE is read by getNative. SCANTOPAY and showqrcode hold the QR-related switches from
        // the same payload.
        editor = defaultPrefs.edit();
        editor.putString("NATIVE", this.nativeFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SCANTOPAY", this.scanToPay);
        editor.apply();

        // apiKey goes under lowercase "key" and dmrKey under "keydmr". getApiKey and getDmrKey
        // read them, each falling back to "0".
        editor = defaultPrefs.edit();
        editor.putString("key", this.apiKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("keydmr", this.dmrKey);
        editor.apply();

        // The settlement switches use uppercase keys and enableaeps uses a lowercase one. The
        // matching getters use the identical spellings.
        editor = defaultPrefs.edit();
        editor.putString("enableaeps", this.enableAeps);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEAEPSSETTLEMENT", this.enableAepsSettlement);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEEKOSETTLEMENT", this.enableEkoSettlement);
        editor.apply();

        // pgminamt and pgmaxamt are read by getPgMinAmt and getPgMaxAmt, which fall back to "100"
        // and "2000".
        editor = defaultPrefs.edit();
        editor.putString("pgminamt", this.pgMinAmt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("pgmaxamt", this.pgMaxAmt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablepg", this.enablePg);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGMAIN", this.enablePgMain);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGDMR", this.enablePgDmr);
        editor.apply();

        // Transaction totals are stored under lowercase keys that the getTotal* getters read back
        // with a "0.0" fallback.
        editor = defaultPrefs.edit();
        editor.putString("totalsuccess", this.totalSuccess);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalfailed", this.totalFailed);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalpending", this.totalPending);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("totalrefund", this.totalRefund);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablemplan", this.enableMplan);
        editor.apply();

        // Allow flags and downline packages each go through their own handle. All of these handles
        // are the shared store.
        editor = vendorPrefs.edit();
        editor.putString("ALLOWVENDOR", this.allowVendor);
        editor.apply();

        editor = dealerPrefs.edit();
        editor.putString("ALLOWDEALER", this.allowDealer);
        editor.apply();

        editor = mDealerPrefs.edit();
        editor.putString("ALLOWMDEALER", this.allowMDealer);
        editor.apply();

        editor = sDealerPrefs.edit();
        editor.putString("ALLOWSDEALER", this.allowSDealer);
        editor.apply();

        editor = masterDistPrefs.edit();
        editor.putString("DOWNLINE_MASTERDISTPACKAGE", this.downlineMasterDist);
        editor.apply();

        editor = distributorPrefs.edit();
        editor.putString("DOWNLINE_DISTRIBUTORPACKAGE", this.downlineDistributor);
        editor.apply();

        editor = retailerPrefs.edit();
        editor.putString("DOWNLINE_RETAILERPACKAGE", this.downlineRetailer);
        editor.apply();

        editor = showPrefs.edit();
        editor.putString("SHOW", this.showSetting);
        editor.apply();

        editor = validationPrefs.edit();
        editor.putString("AADHAARANDPANVALIDATION", this.aadhaarAndPanValidation);
        editor.apply();

        editor = panValidationPrefs.edit();
        editor.putString("PANCARDVALIDATION", this.panCardValidation);
        editor.apply();

        // AADHAARFILEPATH and PANCARDFILEPATH hold the plain path arguments, separate from the KYC
        // file entries written near the end.
        editor = aadhaarFilePrefs.edit();
        editor.putString("AADHAARFILEPATH", this.aadhaarFilePath);
        editor.apply();

        editor = panFilePrefs.edit();
        editor.putString("PANCARDFILEPATH", this.panCardFilePath);
        editor.apply();

        // This key spelling must stay identical to the one getAadhaarVerified reads.
        editor = aadhaarVerifiedPrefs.edit();
        editor.putString("ISAADHARVERIFIED", this.isAadhaarVerified);
        editor.apply();

        editor = panVerifiedPrefs.edit();
        editor.putString("ISPANCARDVERIFIED", this.isPanCardVerified);
        editor.apply();

        editor = gstinVerifiedPrefs.edit();
        editor.putString("ISGSTINVERIFIED", this.isGstinVerified);
        editor.apply();

        editor = aadhaarPrefs.edit();
        editor.putString("AADHAAR_NUMBER", this.aadhaarNumber);
        editor.apply();

        editor = panCardPrefs.edit();
        editor.putString("PANCARD", this.panCard);
        editor.apply();

        editor = gstinPrefs.edit();
        editor.putString("GSTIN", this.gstin);
        editor.apply();

        editor = membersPrefs.edit();
        editor.putString("MEMBERS", this.members);
        editor.apply();

        // ICON becomes a path segment in the operator icon URLs that parseOperators builds, so
        // changing it changes every later icon address.
        editor = iconPrefs.edit();
        editor.putString("ICON", this.icon);
        editor.apply();

        editor = imagePrefs.edit();
        editor.putString("IMAGE", this.imageUrl);
        editor.apply();

        editor = imgPrefs.edit();
        editor.putString("IMG", this.imgUrl);
        editor.apply();

        // USER_LOGIN is what getUserLogin returns. That getter falls back to "logout" when the
        // entry is absent.
        editor = loginPrefs.edit();
        editor.putString("USER_LOGIN", this.userLogin);
        editor.apply();

        editor = userNamePrefs.edit();
        editor.putString("USER_NAME", this.userName);
        editor.apply();

        // Written here without the null and "null" filtering that saveUserBalance applies, so a
        // "null" balance from the payload is stored as-is.
        editor = userBalancePrefs.edit();
        editor.putString("USER_BALANCE", this.userBalance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("USER_LAST_LOGIN", this.lastLogin);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY", this.lastActivity);
        editor.apply();

        editor = emailPrefs.edit();
        editor.putString("USER_EMAIL", this.userEmail);
        editor.apply();

        editor = adPrefs.edit();
        editor.putString("AD_SHOW", this.adShow);
        editor.apply();

        editor = adUnitPrefs.edit();
        editor.putString("AD_UNIT_ID", this.adUnitId);
        editor.apply();

        // The same USER_API_TOKEN entry that saveUserLogin writes and getApiToken reads.
        editor = tokenPrefs.edit();
        editor.putString("USER_API_TOKEN", apiToken);
        editor.apply();

        editor = firstNamePrefs.edit();
        editor.putString("FIRST", this.firstName);
        editor.apply();

        editor = lastNamePrefs.edit();
        editor.putString("LAST", this.lastName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("OUTLET", this.outlet);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PINCODE", this.pinCode);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ADDRESS", this.address);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("STATELOGIN", this.stateLogin);
        editor.apply();

        // DBO holds the cleaned dbo, which is "" when the argument was the text "null".
        editor = dboPrefs.edit();
        editor.putString("DBO", this.dbo);
        editor.apply();

        editor = rolePrefs.edit();
        editor.putString("ROLE", this.role);
        editor.apply();

        // ADD, PAY, REQUEST and Reverse are read by getAdd, getPay, getRequestFlag and getReverse.
        // The keys are case-sensitive.
        editor = addPrefs.edit();
        editor.putString("ADD", this.addFlag);
        editor.apply();

        editor = payPrefs.edit();
        editor.putString("PAY", this.payFlag);
        editor.apply();

        editor = requestPrefs.edit();
        editor.putString("REQUEST", this.requestFlag);
        editor.apply();

        editor = reversePrefs.edit();
        editor.putString("Reverse", this.reverseFlag);
        editor.apply();

        // PREPAID and POSTPAID are read by getPrepaid and getPostpaid, which fall back to "true".
        editor = prepaidPrefs.edit();
        editor.putString("PREPAID", this.enablePrepaid);
        editor.apply();

        editor = postpaidPrefs.edit();
        editor.putString("POSTPAID", this.enablePostpaid);
        editor.apply();

        editor = dthPrefs.edit();
        editor.putString("DTH", this.enableDth);
        editor.apply();

        editor = datacardPrefs.edit();
        editor.putString("DATACARD", this.enableDatacard);
        editor.apply();

        editor = electricityPrefs.edit();
        editor.putString("ELECTRICITY", this.enableElectricity);
        editor.apply();

        editor = gasPrefs.edit();
        editor.putString("GAS", this.enableGas);
        editor.apply();

        // BROADBAND is written through defaultPrefs and read by getBroadband through gasPrefs,
        // which is the same store.
        editor = defaultPrefs.edit();
        editor.putString("BROADBAND", this.enableBroadband);
        editor.apply();

        // This spelling must match the key getInsurance reads.
        editor = insurancePrefs.edit();
        editor.putString("INSURENCE", this.enableInsurance);
        editor.apply();

        // Receives the forced "false" value of enableImps, not an argument.
        editor = impsPrefs.edit();
        editor.putString("IMPS", enableImps);
        editor.apply();

        editor = impsTwoPrefs.edit();
        editor.putString("IMPS_TWO", this.enableImpsTwo);
        editor.apply();

        editor = rblPrefs.edit();
        editor.putString("RBL", rblFlag);
        editor.apply();

        editor = impsEkoPrefs.edit();
        editor.putString("IMPS_EKO", this.enableImpsEko);
        editor.apply();

        // DMRUSER_BALANCE and SEPARATEDMRBALANCE are read by getDmrUserBalance and
        // getSeparateDmrBalance.
        editor = dmrBalancePrefs.edit();
        editor.putString("DMRUSER_BALANCE", this.dmrUserBalance);
        editor.apply();

        editor = separateDmrPrefs.edit();
        editor.putString("SEPARATEDMRBALANCE", this.separateDmrBalance);
        editor.apply();

        // IPAY is read by getIpay, which falls back to "false".
        editor = ipayPrefs.edit();
        editor.putString("IPAY", this.ipayFlag);
        editor.apply();

        editor = dthConnectionPrefs.edit();
        editor.putString("DTHCONNECTION", this.enableDthConnection);
        editor.apply();

        editor = busBookingPrefs.edit();
        editor.putString("BUSBOOKING", this.enableBusBooking);
        editor.apply();

        // LANDLINE, WATERBILL and WALLETRECHARGE are read by getLandline, getWaterBill and
        // getWalletRecharge, each falling back to "true".
        editor = defaultPrefs.edit();
        editor.putString("LANDLINE", this.enableLandline);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("WATERBILL", this.enableWaterBill);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("TRAFFICCHALLAN", this.enableTrafficChallan);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("WALLETRECHARGE", this.enableWalletRecharge);
        editor.apply();

        // The last-transaction details are stored one per handle: provider, mobile number, amount,
        // time and status.
        editor = providerPrefs.edit();
        editor.putString("PROVIDER", this.provider);
        editor.apply();

        editor = mobilePrefs.edit();
        editor.putString("MOBILENUMBER", this.mobileNumber);
        editor.apply();

        editor = amountPrefs.edit();
        editor.putString("AMOUNT", this.amount);
        editor.apply();

        editor = timePrefs.edit();
        editor.putString("TIME", this.time);
        editor.apply();

        editor = rechargeStatusPrefs.edit();
        editor.putString("RECHARGESTATUS", this.rechargeStatus);
        editor.apply();

        // The KYC entries go through the shared key constants, so getKycEnable, getKycStatus and
        // the other getKyc getters read exactly these entries.
        editor = defaultPrefs.edit();
        editor.putString(kycEnableKey, this.kycEnable);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycStatusKey, this.kycStatus);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycRemarkKey, this.kycRemark);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarNumberKey, kycAadhaarNumber);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panCardKey, kycPanCard);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(gstinKey, kycGstin);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarFrontKey, this.aadhaarFilePathFront);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarBackKey, this.aadhaarFilePathBack);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panCardFileKey, kycPanCardFilePath);
        editor.apply();

        // profilePictureKey is the same constant that getKycProfilePicture reads, so the pair
        // stays matched whatever its spelling.
        editor = defaultPrefs.edit();
        editor.putString(profilePictureKey, this.profilePicture);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(shopPictureKey, this.shopPicture);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(gstFileKey, this.gstFilePath);
        editor.apply();

        // SALETARGET, TOTALSALES and REMAININGTARGET are read by getters that fall back to a
        // currency-prefixed zero.
        editor = defaultPrefs.edit();
        editor.putString("SALETARGET", this.saleTarget);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("TOTALSALES", this.totalSales);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("REMAININGTARGET", this.remainingTarget);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "User login session modified!");
    }

    /**
     * Falls back to "false" until saveLoginSession writes IPAY, and caches the value in ipayFlag.
     */
    public String getIpay() {
        ipayFlag = ipayPrefs.getString("IPAY", "false");
        return ipayFlag;
    }

    /**
     * Returns OFFERSENABLE from saveOffers, with "false" when absent.
     */
    public String getOffersEnable () {
        offersEnable = defaultPrefs.getString("OFFERSENABLE", "false");
        return offersEnable;
    }

    /**
     * Falls back to "NO" when IMG is absent, which differs from the "false" fallback that getImage
     * uses.
     */
    public String getImg () {
        imgUrl = imgPrefs.getString("IMG", "NO");
        return imgUrl;
    }

    /**
     * Stores the raw login JSON under lowercase "login" for getLoginJson and getLoginResponse.
     * This is separate from the USER_LOGIN entry.
     */
    public void saveLogin(String login) {
        editor = defaultPrefs.edit();
        editor.putString("login", login);
        editor.apply();
    }

    /**
     * Falls back to "true" until saveLoginSession writes IMPS_TWO.
     */
    public String getImpsTwo () {
        enableImpsTwo = impsTwoPrefs.getString("IMPS_TWO", "true");
        return enableImpsTwo;
    }

    /**
     * Falls back to "true" until saveLoginSession writes SEPARATEDMRBALANCE.
     */
    public String getSeparateDmrBalance () {
        separateDmrBalance = separateDmrPrefs.getString("SEPARATEDMRBALANCE", "true");
        return separateDmrBalance;
    }

    /**
     * Falls back to "false" when IMAGE is absent.
     */
    public String getImage() {
        imageUrl = imagePrefs.getString("IMAGE", "false");
        return imageUrl;
    }

    /**
     * Serializes the list with Gson under MODE, and getPaymentModes reverses the process. The JSON
     * is also kept in the static paymentModeJson.
     */
    public void savePaymentModes(List<PaymentModeBean> modeBeans) {
        editor = paymentModePrefs.edit();
        paymentModeJson = new Gson().toJson(modeBeans);
        editor.putString("MODE", paymentModeJson);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "User mode session modified!");

    }

    /**
     * Falls back to "true" until saveLoginSession writes IMPS_EKO.
     */
    public String getImpsEko () {
        enableImpsEko = impsEkoPrefs.getString("IMPS_EKO", "true");
        return enableImpsEko;
    }

    /**
     * Returns the GSTIN from saveLoginSession's gstin argument, not the KYC_GSTIN entry.
     */
    public String getGstin () {
        gstin = gstinPrefs.getString("GSTIN", "");
        return gstin;
    }

    /**
     * Returns a fixed JSON array of objects with operator, code, custinfo and plan fields. The
     * text is built in code and never read from or written to the store.
     */
    public String getDefaultDthOperators () {
        return "[{\"operator\":\"Airtel DTH\",\"code\":\"22\",\"custinfo\":\"Airteldth\",\"plan\":\"Airtel dth\"},{\"operator\":\"Dish TV \",\"code\":\"17\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"},{\"operator\":\"Zing TV\",\"code\":\"18\",\"custinfo\":\"Dishtv\",\"plan\":\"Dish TV\"},{\"operator\":\"Tata Sky\",\"code\":\"19\",\"custinfo\":\"TataSky\",\"plan\":\"Tata Sky\"},{\"operator\":\"Videocon D2h\",\"code\":\"21\",\"custinfo\":\"Videocon\",\"plan\":\"Videocon\"},{\"operator\":\"Sun Direct\",\"code\":\"20\",\"custinfo\":\"Sundirect\",\"plan\":\"Sun Direct\"}]";
    }

    /**
     * Stores the notices as Gson JSON under USER_APP_NOTICE. buildNoticeHtml later writes HTML
     * under the same key, so whichever of the two ran last decides what that entry holds.
     */
    public void saveNotices(List<NoticeBean> noticeBeans) {
        editor = noticePrefs.edit();
        appNotice = new Gson().toJson(noticeBeans);
        editor.putString("USER_APP_NOTICE", appNotice);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "User Notices session modified!");
    }

    /**
     * Falls back to "true" until saveLoginSession writes INSURENCE.
     */
    public String getInsurance () {
        enableInsurance = insurancePrefs.getString("INSURENCE", "true");
        return enableInsurance;
    }

    /**
     * Reads the IPAY505 entry that saveIpay505Message writes through ipayPrefs, which is the same
     * store. Before any save, it returns a fixed message.
     */
    public String getIpay505Message(){
        return defaultPrefs.getString("IPAY505", "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?");
    }

    /**
     * Returns a fixed JSON array of objects with operator, code, simple and roffer fields. Several
     * operator names appear more than once with different codes.
     */
    public String getDefaultOperators () {
        return "[{\"operator\":\"Airtel\",\"code\":\"1\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"},{\"operator\":\"Airtel\",\"code\":\"13\",\"simple\":\"Airtel\",\"roffer\":\"Airtel\"},{\"operator\":\"Aircel\",\"code\":\"11\",\"simple\":\"Aircel\",\"roffer\":\"\"},{\"operator\":\"Bsnl\",\"code\":\"2\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"},{\"operator\":\"BSNL Special\",\"code\":\"32\",\"simple\":\"Bsnl\",\"roffer\":\"BSNL\"},{\"operator\":\"Tata Indicom\",\"code\":\"63\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"},{\"operator\":\"Tata\",\"code\":\"6\",\"simple\":\"Tata Indicom\",\"roffer\":\"Tata CDMA\"},{\"operator\":\"Uninor\",\"code\":\"12\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"},{\"operator\":\"Uninor Special \",\"code\":\"46\",\"simple\":\"Telenore\",\"roffer\":\"Telenor\"},{\"operator\":\"Vodafone\",\"code\":\"5\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"},{\"operator\":\"Vodafone\",\"code\":\"54\",\"simple\":\"Vodafone\",\"roffer\":\"Vodafone\"},{\"operator\":\"Jio\",\"code\":\"167\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Jio\",\"code\":\"57\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Jio\",\"code\":\"55\",\"simple\":\"Jio\",\"roffer\":\"\"},{\"operator\":\"Idea\",\"code\":\"4\",\"simple\":\"Idea\",\"roffer\":\"Idea\"},{\"operator\":\"Idea\",\"code\":\"31\",\"simple\":\"Idea\",\"roffer\":\"Idea\"},{\"operator\":\"MTS\",\"code\":\"16\",\"simple\":\"MTS\",\"roffer\":\"\"},{\"operator\":\"MTNL\",\"code\":\"8\",\"simple\":\"MTNL\",\"roffer\":\"\"}]";
    }

    /**
     * Stores the locale tag under "lang". getLanguage falls back to AppConstants.localeEnIn when
     * nothing is saved.
     */
    public void saveLanguage(String language) {
        editor = defaultPrefs.edit();
        editor.putString("lang", language);
        editor.apply();
    }

    /**
     * Reads the JIOBOOKING switch that saveLoginSession writes, with "true" when absent, without
     * touching the static enableJioBooking.
     */
    public String getJioBooking() {
        String jioBooking = defaultPrefs.getString("JIOBOOKING", "true");
        return jioBooking;
    }

    /**
     * Returns IPAYCUSTOMER from saveIpayCustomer and refreshes the static.
     */
    public String getIpayCustomer(){
        ipayCustomer = ipayPrefs.getString("IPAYCUSTOMER", "");
        return ipayCustomer;
    }

    /**
     * Returns the circle stored by saveMplanCircle. This is one of the entries hasRequiredUrls
     * needs to be non-empty.
     */
    public String getMplanCircle() {
        String mplanCircle = defaultPrefs.getString("MPLAN_CIRCLE", "");
        return mplanCircle;
    }

    /**
     * Writes the offer switch, title and content as three separate applies, read back by
     * getOffersEnable, getTitle and getContent.
     */
    public void saveOffers(String offersEnable, String title, String content) {
        this.offersEnable = offersEnable;
        this.title = title;
        this.content = content;

        editor = defaultPrefs.edit();
        editor.putString("OFFERSENABLE", this.offersEnable);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("TITLE", this.title);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CONTENT", this.content);
        editor.apply();
    }

    /**
     * Returns JIOBOOKING_AMT from saveLoginSession, or "".
     */
    public String getJioBookingAmt() {
        String jioBookingAmt = defaultPrefs.getString("JIOBOOKING_AMT", "");
        return jioBookingAmt;
    }

    /**
     * Reads ISAADHARVERIFIED with the same spelling saveLoginSession uses, with "" when absent.
     */
    public String getAadhaarVerified () {
        isAadhaarVerified = aadhaarVerifiedPrefs.getString("ISAADHARVERIFIED", "");
        return isAadhaarVerified;
    }

    /**
     * Returns the whole URL JSON that saveUrls stored last, not one URL. It is "" until saveUrls
     * has fully succeeded.
     */
    public String getMplanUrl() {
        String mplanUrl = defaultPrefs.getString("MPLAN_URL", "");
        return mplanUrl;
    }

    /**
     * Stores the raw JSON before parsing it, so even text that fails to parse is kept and can be
     * read back through getOperatorListJson. On success, parseOperators also refreshes the
     * operator and field lists in AppData.
     */
    public void saveOperators(String operatorsJson){
        editor = defaultPrefs.edit();
        editor.putString(operatorListKey, operatorsJson);
        editor.apply();

        parseOperators(operatorsJson);
    }

    /**
     * Returns JIOBOOKING_OP from saveLoginSession, or "".
     */
    public String getJioBookingOp() {
        String jioBookingOp = defaultPrefs.getString("JIOBOOKING_OP", "");
        return jioBookingOp;
    }

    /**
     * Returns ISGSTINVERIFIED from saveLoginSession, or "".
     */
    public String getGstinVerified() {
        isGstinVerified = gstinVerifiedPrefs.getString("ISGSTINVERIFIED", "");
        return isGstinVerified;
    }

    /**
     * Returns true only when all eighteen entries are non-empty. The fourteen URL_* entries and
     * MPLAN_URL come from saveUrls, and MPLAN_CIRCLE, MPLAN_OP and MPLAN_DTH_OP come from their
     * own save methods, so all four saves must have run with non-empty values. The checks stop at
     * the first empty entry.
     */
    public boolean hasRequiredUrls() {
        try {
            if (defaultPrefs.getString("URL_ROFFER", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_SIMPLE", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_DTHINFO", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_DTH", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_DTHCHANNEL", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_DTHHEAVY", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_DTHROFFER", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_JIONAMECHECK", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_JIOOTP", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_JIOCHECK", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_BSNL", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_BSNLPOST", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_BSNLPP", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("URL_VALIDITYCHECK", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("MPLAN_URL", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("MPLAN_CIRCLE", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("MPLAN_OP", "").equals("")) {
                return false;
            }
            if (defaultPrefs.getString("MPLAN_DTH_OP", "").equals("")) {
                return false;
            }
        } catch (Exception e) {
            // getString throws ClassCastException when a key holds a non-String value. That case
            // is logged to Crashlytics and treated as missing data.
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Stores the three payment-option values under lowercase keys. Their getters fall back to "0"
     * when the entries are absent.
     */
    public void saveUpiOptions(String dcUpi, String ccWallet, String netBanking){
        editor = defaultPrefs.edit();
        editor.putString("dcupi", dcUpi);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("ccwallet", ccWallet);
        editor.apply();
        editor = defaultPrefs.edit();
        editor.putString("netbanking", netBanking);
        editor.apply();
    }

    /**
     * Falls back to "true" until saveLoginSession writes LANDLINE.
     */
    public String getLandline() {
        String landline = defaultPrefs.getString("LANDLINE", "true");
        return landline;
    }

    /**
     * Returns ISPANCARDVERIFIED from saveLoginSession, or "".
     */
    public String getPanVerified () {
        isPanCardVerified = panVerifiedPrefs.getString("ISPANCARDVERIFIED", "");
        return isPanCardVerified;
    }

    /**
     * Returns URL_DTH from saveUrls, or "" when that save has not reached this key.
     */
    public String getUrlDth() {
        return defaultPrefs.getString("URL_DTH", "");
    }

    /**
     * Stores the alias under the one-letter key "P".
     */
    public void saveAlias(String alias) {
        editor = defaultPrefs.edit();
        editor.putString("P", alias);
        editor.apply();
    }

    /**
     * Falls back to "true" until saveLoginSession writes PANCARD_ACTIVITY.
     */
    public String getPanCardActivity () {
        return defaultPrefs.getString("PANCARD_ACTIVITY", "true");
    }

    /**
     * Returns the PANCARD entry from saveLoginSession's panCard argument, separate from
     * KYC_PANCARD.
     */
    public String getPanCard () {
        panCard = panCardPrefs.getString("PANCARD", "");
        return panCard;
    }

    /**
     * Returns URL_DTHHEAVY from saveUrls, or "".
     */
    public String getUrlDthHeavy() {
        return defaultPrefs.getString("URL_DTHHEAVY", "");
    }

    /**
     * Writes only IPAY_ID and leaves the static ipayId unchanged, so that field keeps the value
     * from the last saveIpayDetails call.
     */
    public void saveIpayId(String customerNo){
        editor = ipayPrefs.edit();
        editor.putString("IPAY_ID", customerNo);
        editor.apply();
    }

    /**
     * Reads the same PANCARD_AMT entry as getPanCardAmount, so both methods return the same value.
     */
    public String getPanCardAmt() {
       String panCardAmt = defaultPrefs.getString("PANCARD_AMT", "");
        return panCardAmt;
    }

    /**
     * Returns PANCARDFILEPATH from saveLoginSession, or "".
     */
    public String getPanCardFilePath () {
        panCardFilePath = panFilePrefs.getString("PANCARDFILEPATH", "");
        return panCardFilePath;
    }

    /**
     * Returns URL_DTHINFO from saveUrls, or "".
     */
    public String getUrlDthInfo() {
        return defaultPrefs.getString("URL_DTHINFO", "");
    }

    /**
     * Writes only IPAY_IS_VERIFIED. The static ipayIsVerified still holds the value from
     * saveIpayDetails.
     */
    public void saveIpayIsVerified(String customerNo){
        editor = ipayPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", customerNo);
        editor.apply();
    }

    /**
     * Reads the same PANCARD_AMT entry as getPanCardAmt.
     */
    public String getPanCardAmount() {
        String panCardAmount = defaultPrefs.getString("PANCARD_AMT", "");
        return panCardAmount;
    }

    /**
     * Falls back to "2000" until saveLoginSession writes pgmaxamt.
     */
    public String getPgMaxAmt() {
        return defaultPrefs.getString("pgmaxamt", "2000");
    }

    /**
     * Returns URL_ROFFER from saveUrls, or "".
     */
    public String getUrlRoffer() {
        return defaultPrefs.getString("URL_ROFFER", "");
    }

    /**
     * Stores the raw provider-type JSON under providerTypesKey, then parses it. The raw text is
     * kept even when parsing fails.
     */
    public void saveProviderTypes(String providerTypesJson){
        editor = defaultPrefs.edit();
        editor.putString(providerTypesKey, providerTypesJson);
        editor.apply();

        parseProviderTypes(providerTypesJson);
    }

    /**
     * Returns PANCARD_UTIU from saveLoginSession, or "".
     */
    public String getPanCardUtiu() {
        String panCardUtiu = defaultPrefs.getString("PANCARD_UTIU", "");
        return panCardUtiu;
    }

    /**
     * Falls back to "100" until saveLoginSession writes pgminamt.
     */
    public String getPgMinAmt() {
        return defaultPrefs.getString("pgminamt", "100");
    }

    /**
     * Returns URL_SIMPLE from saveUrls, or "".
     */
    public String getUrlSimple() {
        return defaultPrefs.getString("URL_SIMPLE", "");
    }

    /**
     * Stores the QR text for getQr.
     */
    public void saveQr(String qr){
        editor = defaultPrefs.edit();
        editor.putString("QR", qr);
        editor.apply();
    }

    /**
     * Expects an object of the form {"statuscode":..., "status":..., "data":[...]}. Each data item
     * becomes a ProviderTypes object built from five string fields. The list is published to
     * AppData only when statuscode is SUCCESS.
     */
    public void parseProviderTypes(String providerTypesJson) {
        try {
            // The list is reset before the empty-input check. Input of "", "null", "{}" or "[]"
            // therefore leaves this field empty, while AppData.providerTypes keeps its earlier
            // list.
            providerTypes = new ArrayList<>();

            // A null argument throws at equals and is caught below, leaving providerTypes empty
            // and AppData unchanged.
            if (providerTypesJson.equals("null") || providerTypesJson.equals("") || providerTypesJson.equals("{}") || providerTypesJson.equals("[]")) {
                return;
            }

            String status = "", statuscode = "";
            // Text that is not a JSON object, such as a bare array, throws JSONException here and
            // goes to the catch block.
            JSONObject mainObject = new JSONObject(providerTypesJson);

            if (mainObject.has("statuscode")) {
                statuscode = mainObject.getString("statuscode");
            }

            if (mainObject.has("status")) {
                status = mainObject.getString("status");
            }

            // The comparison is exact and case-sensitive, so "success" or a missing statuscode
            // skips the loop and leaves AppData unchanged.
            if(statuscode.equals("SUCCESS")){
                String data = "[]";

                if (mainObject.has("data")) {
                    // org.json returns a nested array value as its JSON text, which is re-parsed
                    // below. A missing "data" keeps "[]", which yields zero items and still
                    // publishes an empty list.
                    data = mainObject.getString("data");
                }

                JSONArray dataArray = new JSONArray(data);

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    ProviderTypes ptype = new ProviderTypes();
                    // Every item must carry all five keys. A missing one throws and abandons the
                    // rest, and because AppData is assigned only after the loop, it keeps its
                    // previous list.
                    ptype.setId(dataObject.getString("id"));
                    ptype.setProvidertype(dataObject.getString("providertype"));
                    ptype.setUsemainwallet(dataObject.getString("usemainwallet"));
                    ptype.setTimestamp(dataObject.getString("timestamp"));
                    ptype.setEnablepin(dataObject.getString("enablepin"));

                    providerTypes.add(ptype);
                }

                // Publishes the same list object this instance holds.
                AppData.providerTypes = providerTypes;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConstants.enabled)
                Log.e(logTag, e.toString());
        }
    }

    /**
     * Falls back to "true" until saveLoginSession writes POSTPAID.
     */
    public String getPostpaid() {
        enablePostpaid = postpaidPrefs.getString("POSTPAID", "true");
        return enablePostpaid;
    }

    /**
     * Falls back to "0" when RBLCUSTOMER is absent.
     */
    public String getRblCustomer () {
        rblCustomerId = rblPrefs.getString("RBLCUSTOMER", "0");
        return rblCustomerId;
    }

    /**
     * Returns the ADDRESS entry, or "" when absent.
     */
    public String getAddress() {
        address = defaultPrefs.getString("ADDRESS", "");
        return address;
    }

    /**
     * Writes GENDER for getGender, which falls back to "MALE" until this has run.
     */
    public void saveGender(String gender) {
        this.gender = gender;
        editor = rblPrefs.edit();
        editor.putString("GENDER", this.gender);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "Customer  modified!");
    }

    /**
     * Falls back to "20000" until saveLoginSession writes PGUPI_MAX.
     */
    public String getPgUpiMax() {
        return defaultPrefs.getString("PGUPI_MAX", "20000");
    }

    /**
     * Falls back to "true" until saveLoginSession writes PREPAID.
     */
    public String getPrepaid() {
        enablePrepaid = prepaidPrefs.getString("PREPAID", "true");
        return enablePrepaid;
    }

    /**
     * Falls back to "MALE" when no gender has been saved.
     */
    public String getGender () {
        gender = rblPrefs.getString("GENDER", "MALE");
        return gender;
    }

    /**
     * Falls back to "00" when no token has been saved by saveUserLogin or saveLoginSession.
     */
    public String getApiToken() {
        apiToken = tokenPrefs.getString("USER_API_TOKEN", "00");
        return apiToken;
    }

    /**
     * Writes the sender name and limit as two separate applies, read by getSenderName and
     * getSenderLimit.
     */
    public void saveSender(String senderName, String senderLimit) {
        this.senderName = senderName;
        this.senderLimit = senderLimit;

        editor = rblPrefs.edit();
        editor.putString("SENDERNAME", this.senderName);
        editor.apply();

        editor = rblPrefs.edit();
        editor.putString("SENDERLIMIT", this.senderLimit);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "Customer name modified!");
    }

    /**
     * Falls back to "100" until saveLoginSession writes PGUPI_MIN.
     */
    public String getPgUpiMin() {
        return defaultPrefs.getString("PGUPI_MIN", "100");
    }

    /**
     * Falls back to "true" until saveLoginSession writes WALLETRECHARGE.
     */
    public String getWalletRecharge() {
        String walletRecharge = defaultPrefs.getString("WALLETRECHARGE", "true");
        return walletRecharge;
    }

    /**
     * Falls back to "0.0" when SENDERLIMIT has not been saved by saveSender.
     */
    public String getSenderLimit() {
        senderLimit = rblPrefs.getString("SENDERLIMIT", "0.0");
        return senderLimit;
    }

    /**
     * Joins AppData.notices into one HTML line, with three non-breaking spaces before each message
     * and a font colour chosen by type "0" to "3". Other types are dropped. For example, a type
     * "0" notice "A" followed by a type "2" notice "B" gives "&nbsp&nbsp&nbsp<font
     * color='#0500C3'>A</font>&nbsp&nbsp&nbsp<font color='red'>B</font>".
     */
    public String buildNoticeHtml() {
        String noticeStr = "";

        for (int i = 0; i < AppData.notices.size(); i++) {
            if (AppData.notices.get(i).getType().equals("0")) {
                noticeStr = noticeStr + "&nbsp&nbsp&nbsp" + "<font color='#0500C3'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("1")) {
                noticeStr = noticeStr + "&nbsp&nbsp&nbsp" + "<font color='#00C305'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("2")) {
                noticeStr = noticeStr + "&nbsp&nbsp&nbsp" + "<font color='red'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("3")) {
                noticeStr = noticeStr + "&nbsp&nbsp&nbsp" + "<font color='#E3EA00'>" + AppData.notices.get(i).getMessage() + "</font>";
            }
        }

        // The HTML replaces whatever saveNotices stored under USER_APP_NOTICE.
        editor = noticePrefs.edit();
        editor.putString("USER_APP_NOTICE", noticeStr);
        editor.apply();

        // apply() updates the in-memory map at once, so this read returns the string just built,
        // including "" when no notice matched.
        appNotice = noticePrefs.getString("USER_APP_NOTICE", "Admin Notice to App User : Hello, Friends.....");
        return appNotice;
    }

    /**
     * Writes RBLSESSION for getRblSession, which falls back to "0" before this runs.
     */
    public void saveRblSession(String rblSession) {
        this.rblSessionId = rblSession;
        editor = rblPrefs.edit();
        editor.putString("RBLSESSION", this.rblSessionId);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "User rbl session update!");
    }

    /**
     * Turns the operator JSON array into GetOperatorBean objects. It also gathers every
     * fieldNcontent option list into one list per slot, then publishes all eleven lists to AppData
     * together.
     */
    public void parseOperators(String operatorsJson) {
        try {
            // These three inputs return before the lists are reset, so the previous lists and
            // AppData stay as they were. A null argument throws here and is caught below.
            if (operatorsJson.equals("null") || operatorsJson.equals("") || operatorsJson.equals("[]")) {
                return;
            }

            // Fresh lists on each call, so parsing again replaces the previous result instead of
            // appending to it.
            operators = new ArrayList<>();
            fieldOneContents = new ArrayList<>();
            fieldTwoContents = new ArrayList<>();
            fieldThreeContents = new ArrayList<>();
            fieldFourContents = new ArrayList<>();
            fieldFiveContents = new ArrayList<>();
            fieldSixContents = new ArrayList<>();
            fieldSevenContents = new ArrayList<>();
            fieldEightContents = new ArrayList<>();
            fieldNineContents = new ArrayList<>();
            fieldTenContents = new ArrayList<>();

            // The top level must be a JSON array. An object throws JSONException and skips
            // straight to the catch block.
            JSONArray operatorsArray = new JSONArray(operatorsJson);

            for (int i = 0; i < operatorsArray.length(); i++) {
                JSONObject operatorObject = operatorsArray.getJSONObject(i);
                GetOperatorBean bean = new GetOperatorBean();
                // Each key read in this loop is required. A missing key, or a value getInt or
                // getBoolean cannot convert, throws and abandons the whole parse. AppData then
                // keeps its previous lists, although this instance's lists may be partly filled.
                bean.setId(operatorObject.getString("id"));
                bean.setProvidercode(operatorObject.getString("providercode"));
                bean.setProvidername(operatorObject.getString("providername"));
                // The icon address is the files domain, then the ICON segment, then providername
                // and AppConstants.pngExtension. For example, domain "D/", icon "ic/" and
                // providername "Foo" give "D/ic/Foo" plus that extension. getFilesDomain falls
                // back to AppConstants.baseUrl and getIcon to "NO".
                bean.setProvidericon(getFilesDomain() + getIcon() + operatorObject.getString("providername") + AppConstants.pngExtension);
                bean.setProvidersmscode(operatorObject.getString("providersmscode"));
                bean.setIsenabled(operatorObject.getString("isenabled"));
                bean.setProvidertype(operatorObject.getString("providertype"));
                bean.setMnlabel(operatorObject.getString("mnlabel"));
                // org.json's getInt also accepts numeric text such as "10" and truncates decimals,
                // so 10.9 becomes 10.
                bean.setMnlengthmin(operatorObject.getInt("mnlengthmin"));
                bean.setMnlengthmax(operatorObject.getInt("mnlengthmax"));
                bean.setMndatatype(operatorObject.getString("mndatatype"));
                bean.setShowfield1(operatorObject.getString("showfield1"));
                bean.setField1label(operatorObject.getString("field1label"));
                bean.setField1type(operatorObject.getString("field1type"));
                // The field content is a string holding a JSON array of name/value options. Empty
                // text means no options, and any other non-array text throws.
                String field1Content = operatorObject.getString("field1content");

                if (!field1Content.equalsIgnoreCase("")) {
                    JSONArray field1Array = new JSONArray(field1Content);

                    for (int j = 0; j < field1Array.length(); j++) {
                        JSONObject field1Object = field1Array.getJSONObject(j);
                        FieldOneContent fieldOneContent = new FieldOneContent();
                        // The option is tagged with its operator's providercode rather than any id
                        // of its own, which is how callers tell whose option it is.
                        fieldOneContent.setId(operatorObject.getString("providercode"));
                        fieldOneContent.setName(field1Object.getString("name"));
                        fieldOneContent.setValue(field1Object.getString("value"));
                        fieldOneContents.add(fieldOneContent);
                    }
                }

                bean.setField1datatype(operatorObject.getString("field1datatype"));
                // org.json's getBoolean accepts true and false, or the strings "true" and "false"
                // in any case. Other values throw.
                bean.setField1ismandatory(operatorObject.getBoolean("field1ismandatory"));
                // Slots two to ten repeat slot one's pattern, each adding its options to its own
                // list.
                bean.setShowfield2(operatorObject.getString("showfield2"));
                bean.setField2label(operatorObject.getString("field2label"));
                bean.setField2type(operatorObject.getString("field2type"));
                String field2Content = operatorObject.getString("field2content");

                if (!field2Content.equalsIgnoreCase("")) {
                    JSONArray field2Array = new JSONArray(field2Content);

                    for (int j = 0; j < field2Array.length(); j++) {
                        JSONObject field2Object = field2Array.getJSONObject(j);
                        FieldTwoContent fieldTwoContent = new FieldTwoContent();
                        fieldTwoContent.setId(operatorObject.getString("providercode"));
                        fieldTwoContent.setName(field2Object.getString("name"));
                        fieldTwoContent.setValue(field2Object.getString("value"));
                        fieldTwoContents.add(fieldTwoContent);
                    }
                }

                bean.setField2datatype(operatorObject.getString("field2datatype"));
                bean.setField2ismandatory(operatorObject.getBoolean("field2ismandatory"));

                bean.setShowfield3(operatorObject.getString("showfield3"));
                bean.setField3label(operatorObject.getString("field3label"));
                bean.setField3type(operatorObject.getString("field3type"));
                String field3Content = operatorObject.getString("field3content");

                if (!field3Content.equalsIgnoreCase("")) {
                    JSONArray field3Array = new JSONArray(field3Content);

                    for (int j = 0; j < field3Array.length(); j++) {
                        JSONObject field3Object = field3Array.getJSONObject(j);
                        FieldThreeContent fieldThreeContent = new FieldThreeContent();
                        fieldThreeContent.setId(operatorObject.getString("providercode"));
                        fieldThreeContent.setName(field3Object.getString("name"));
                        fieldThreeContent.setValue(field3Object.getString("value"));
                        fieldThreeContents.add(fieldThreeContent);
                    }
                }

                bean.setField3datatype(operatorObject.getString("field3datatype"));
                bean.setField3ismandatory(operatorObject.getBoolean("field3ismandatory"));

                bean.setShowfield4(operatorObject.getString("showfield4"));
                bean.setField4label(operatorObject.getString("field4label"));
                bean.setField4type(operatorObject.getString("field4type"));
                String field4Content = operatorObject.getString("field4content");

                if (!field4Content.equalsIgnoreCase("")) {
                    JSONArray field4Array = new JSONArray(field4Content);

                    for (int j = 0; j < field4Array.length(); j++) {
                        JSONObject field4Object = field4Array.getJSONObject(j);
                        FieldFourContent fieldFourContent = new FieldFourContent();
                        fieldFourContent.setId(operatorObject.getString("providercode"));
                        fieldFourContent.setName(field4Object.getString("name"));
                        fieldFourContent.setValue(field4Object.getString("value"));
                        fieldFourContents.add(fieldFourContent);
                    }
                }

                bean.setField4datatype(operatorObject.getString("field4datatype"));
                bean.setField4ismandatory(operatorObject.getBoolean("field4ismandatory"));

                bean.setShowfield5(operatorObject.getString("showfield5"));
                bean.setField5label(operatorObject.getString("field5label"));
                bean.setField5type(operatorObject.getString("field5type"));
                String field5Content = operatorObject.getString("field5content");

                if (!field5Content.equalsIgnoreCase("")) {
                    JSONArray field5Array = new JSONArray(field5Content);

                    for (int j = 0; j < field5Array.length(); j++) {
                        JSONObject field5Object = field5Array.getJSONObject(j);
                        FieldFiveContent fieldFiveContent = new FieldFiveContent();
                        fieldFiveContent.setId(operatorObject.getString("providercode"));
                        fieldFiveContent.setName(field5Object.getString("name"));
                        fieldFiveContent.setValue(field5Object.getString("value"));
                        fieldFiveContents.add(fieldFiveContent);
                    }
                }

                bean.setField5datatype(operatorObject.getString("field5datatype"));
                bean.setField5ismandatory(operatorObject.getBoolean("field5ismandatory"));

                bean.setShowfield6(operatorObject.getString("showfield6"));
                bean.setField6label(operatorObject.getString("field6label"));
                bean.setField6type(operatorObject.getString("field6type"));
                String field6Content = operatorObject.getString("field6content");

                if (!field6Content.equalsIgnoreCase("")) {
                    JSONArray field6Array = new JSONArray(field6Content);

                    for (int j = 0; j < field6Array.length(); j++) {
                        JSONObject field6Object = field6Array.getJSONObject(j);
                        FieldSixContent fieldSixContent = new FieldSixContent();
                        fieldSixContent.setId(operatorObject.getString("providercode"));
                        fieldSixContent.setName(field6Object.getString("name"));
                        fieldSixContent.setValue(field6Object.getString("value"));
                        fieldSixContents.add(fieldSixContent);
                    }
                }

                bean.setField6datatype(operatorObject.getString("field6datatype"));
                bean.setField6ismandatory(operatorObject.getBoolean("field6ismandatory"));

                bean.setShowfield7(operatorObject.getString("showfield7"));
                bean.setField7label(operatorObject.getString("field7label"));
                bean.setField7type(operatorObject.getString("field7type"));
                String field7Content = operatorObject.getString("field7content");

                if (!field7Content.equalsIgnoreCase("")) {
                    JSONArray field7Array = new JSONArray(field7Content);

                    for (int j = 0; j < field7Array.length(); j++) {
                        JSONObject field7Object = field7Array.getJSONObject(j);
                        FieldSevenContent fieldSevenContent = new FieldSevenContent();
                        fieldSevenContent.setId(operatorObject.getString("providercode"));
                        fieldSevenContent.setName(field7Object.getString("name"));
                        fieldSevenContent.setValue(field7Object.getString("value"));
                        fieldSevenContents.add(fieldSevenContent);
                    }
                }

                bean.setField7datatype(operatorObject.getString("field7datatype"));
                bean.setField7ismandatory(operatorObject.getBoolean("field7ismandatory"));

                bean.setShowfield8(operatorObject.getString("showfield8"));
                bean.setField8label(operatorObject.getString("field8label"));
                bean.setField8type(operatorObject.getString("field8type"));
                String field8Content = operatorObject.getString("field8content");

                if (!field8Content.equalsIgnoreCase("")) {
                    JSONArray field8Array = new JSONArray(field8Content);

                    for (int j = 0; j < field8Array.length(); j++) {
                        JSONObject field8Object = field8Array.getJSONObject(j);
                        FieldEightContent fieldEightContent = new FieldEightContent();
                        fieldEightContent.setId(operatorObject.getString("providercode"));
                        fieldEightContent.setName(field8Object.getString("name"));
                        fieldEightContent.setValue(field8Object.getString("value"));
                        fieldEightContents.add(fieldEightContent);
                    }
                }

                bean.setField8datatype(operatorObject.getString("field8datatype"));
                bean.setField8ismandatory(operatorObject.getBoolean("field8ismandatory"));

                bean.setShowfield9(operatorObject.getString("showfield9"));
                bean.setField9label(operatorObject.getString("field9label"));
                bean.setField9type(operatorObject.getString("field9type"));
                String field9Content = operatorObject.getString("field9content");

                if (!field9Content.equalsIgnoreCase("")) {
                    JSONArray field9Array = new JSONArray(field9Content);

                    for (int j = 0; j < field9Array.length(); j++) {
                        JSONObject field9Object = field9Array.getJSONObject(j);
                        FieldNineContent fieldNineContent = new FieldNineContent();
                        fieldNineContent.setId(operatorObject.getString("providercode"));
                        fieldNineContent.setName(field9Object.getString("name"));
                        fieldNineContent.setValue(field9Object.getString("value"));
                        fieldNineContents.add(fieldNineContent);
                    }
                }

                bean.setField9datatype(operatorObject.getString("field9datatype"));
                bean.setField9ismandatory(operatorObject.getBoolean("field9ismandatory"));

                bean.setShowfield10(operatorObject.getString("showfield10"));
                bean.setField10label(operatorObject.getString("field10label"));
                bean.setField10type(operatorObject.getString("field10type"));
                String field10Content = operatorObject.getString("field10content");

                if (!field10Content.equalsIgnoreCase("")) {
                    JSONArray field10Array = new JSONArray(field10Content);

                    for (int j = 0; j < field10Array.length(); j++) {
                        JSONObject field10Object = field10Array.getJSONObject(j);
                        FieldTenContent fieldTenContent = new FieldTenContent();
                        fieldTenContent.setId(operatorObject.getString("providercode"));
                        fieldTenContent.setName(field10Object.getString("name"));
                        fieldTenContent.setValue(field10Object.getString("value"));
                        fieldTenContents.add(fieldTenContent);
                    }
                }

                bean.setField10datatype(operatorObject.getString("field10datatype"));
                bean.setField10ismandatory(operatorObject.getBoolean("field10ismandatory"));

                bean.setAmtlabel(operatorObject.getString("amtlabel"));
                bean.setAmttype(operatorObject.getString("amttype"));
                bean.setAmtcontent(operatorObject.getString("amtcontent"));
                // minamt and maxamt go through getInt, so a decimal limit such as 99.9 is stored
                // as 99.
                bean.setMinamt(operatorObject.getInt("minamt"));
                bean.setMaxamt(operatorObject.getInt("maxamt"));
                bean.setIsfixedprice(operatorObject.getString("isfixedprice"));
                bean.setPrice(operatorObject.getString("price"));
                bean.setNote(operatorObject.getString("note"));
                // Only reached when every earlier key was present, so a bean is added only when
                // fully populated.
                bean.setEnablefetchbill(operatorObject.getBoolean("enablefetchbill"));

                operators.add(bean);
            }

            // AppData is updated only here, after all operators parsed, so a failed parse never
            // publishes a partial set.
            AppData.operators = operators;
            AppData.fieldOneContents = fieldOneContents;
            AppData.fieldTwoContents = fieldTwoContents;
            AppData.fieldThreeContents = fieldThreeContents;
            AppData.fieldFourContents = fieldFourContents;
            AppData.fieldFiveContents = fieldFiveContents;
            AppData.fieldSixContents = fieldSixContents;
            AppData.fieldSevenContents = fieldSevenContents;
            AppData.fieldEightContents = fieldEightContents;
            AppData.fieldNineContents = fieldNineContents;
            AppData.fieldTenContents = fieldTenContents;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (AppConstants.enabled)
                Log.e(logTag, e.toString());
        }
    }

    /**
     * Falls back to "true" until saveLoginSession writes WATERBILL.
     */
    public String getWaterBill() {
        String waterBill = defaultPrefs.getString("WATERBILL", "true");
        return waterBill;
    }

    /**
     * Returns SENDERNAME from saveSender, or "".
     */
    public String getSenderName() {
        senderName = rblPrefs.getString("SENDERNAME", "");
        return senderName;
    }

    /**
     * Falls back to "0.0" when USER_BALANCE is absent, so callers can parse the result as a
     * number.
     */
    public String getUserBalance() {
        userBalance = userBalancePrefs.getString("USER_BALANCE", "0.0");
        return userBalance;
    }

    /**
     * Writes REG for getRegId and updates the static regId.
     */
    public void saveRegId(String regId) {
        this.regId = regId;
        editor = regPrefs.edit();
        editor.putString("REG", this.regId);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "REG Id modified!");
    }

    /**
     * Falls back to "false" until saveLoginSession writes CREATEPIN.
     */
    public String getCreatePin() {
        return defaultPrefs.getString("CREATEPIN", "false");
    }

    /**
     * Reads the lowercase enableaeps entry, with "false" when absent.
     */
    public String getEnableAeps() {
        return defaultPrefs.getString("enableaeps", "false");
    }

    /**
     * Falls back to "0" when no RBLSESSION has been saved.
     */
    public String getRblSession() {
        rblSessionId = rblPrefs.getString("RBLSESSION", "0");
        return rblSessionId;
    }

    /**
     * Falls back to a fixed placeholder date text when DBO is absent. A literal "null" from the
     * login payload was already stored as "".
     */
    public String getDbo() {
        dbo = dboPrefs.getString("DBO", "01-01-2000");
        return dbo;
    }

    /**
     * Copies fifteen arguments into the ipay statics and writes each one under its own IPAY_* or
     * PERM_TXN_LIMIT key. They are matched by position, and ipayIsVerified comes after the two
     * limit arguments in the parameter list.
     */
    public void saveIpayDetails(String ipayId, String ipayName, String ipayMobile, String ipayAddress, String ipayPinCode,
                                String ipayCity, String ipayState, String ipayKycStatus, String ipayKycDocs, String ipayConsumedLimit,
                                String ipayRemainingLimit, String ipayIsVerified, String permTxnLimit, String firstName, String lastName){
        this.ipayId = ipayId;
        this.ipayName = ipayName;
        this.ipayMobile = ipayMobile;
        this.ipayAddress = ipayAddress;
        this.ipayPincode = ipayPinCode;
        this.ipayCity = ipayCity;
        this.ipayState = ipayState;
        this.ipayKycStatus = ipayKycStatus;
        this.ipayKycDocs = ipayKycDocs;
        this.ipayIsVerified = ipayIsVerified;
        this.ipayConsumedLimit = ipayConsumedLimit;
        this.ipayRemainingLimit = ipayRemainingLimit;
        this.permTxnLimit = permTxnLimit;
        this.ipayFirstName = firstName;
        this.ipayLastName = lastName;

        editor = ipayPrefs.edit();
        editor.putString("IPAY_ID", this.ipayId);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_NAME", this.ipayName);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_MOBILE", this.ipayMobile);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_ADDRESS", this.ipayAddress);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_PINCODE", this.ipayPincode);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_CITY", this.ipayCity);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_STATE", this.ipayState);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_KYCSTATUS", this.ipayKycStatus);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_KYCDOCS", this.ipayKycDocs);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", this.ipayConsumedLimit);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", this.ipayRemainingLimit);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", this.ipayIsVerified);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("PERM_TXN_LIMIT", this.permTxnLimit);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_FIRSTNAME", this.ipayFirstName);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_LASTNAME", this.ipayLastName);
        editor.apply();
    }

    /**
     * Reads enablecabletv from saveLoginSession, with "false" when absent.
     */
    public String getEnableCableTv() {
        return defaultPrefs.getString("enablecabletv", "false");
    }

    /**
     * Reads ENABLEEKOSETTLEMENT, with "false" when absent.
     */
    public String getEnableEkoSettlement() {
        return defaultPrefs.getString("ENABLEEKOSETTLEMENT", "false");
    }

    /**
     * Reads ENABLEAEPSSETTLEMENT, with "false" when absent.
     */
    public String getEnableAepsSettlement() {
        return defaultPrefs.getString("ENABLEAEPSSETTLEMENT", "false");
    }

    /**
     * Falls back to a currency-prefixed zero when REMAININGTARGET is absent.
     */
    public String getRemainingTarget () {
        remainingTarget = defaultPrefs.getString("REMAININGTARGET", "\u20B9 0.00");
        return remainingTarget;
    }

    /**
     * Returns DISTRICT, or "" when absent.
     */
    public String getDistrict () {
        return defaultPrefs.getString("DISTRICT", "");
    }

    /**
     * Caches the settings in statics and writes each one under its own key. The address argument
     * becomes the static shopAddress, which getShopAddress reads back.
     */
    public void saveSettings(String website, String contact, String email, String address, String hrs,
                             String backText, String backPath, String checkGst, String forceGst, String gstReadOnly,
                             String allowGstSkip, String isUserName, String spName, String ekoName, String clareName, String ipayDmrName, String supportCall, String whatsappNumber) {
        this.website = website;
        this.contact = contact;
        this.email = email;
        this.shopAddress = address;
        this.hrs = hrs;
        this.backText = backText;
        this.backPath = backPath;
        this.checkGst = checkGst;
        this.forceGst = forceGst;
        this.gstReadOnly = gstReadOnly;
        this.allowGstSkip = allowGstSkip;
        this.isUserName = isUserName;
        this.spName = spName;
        this.ekoName = ekoName;
        this.clareName = clareName;
        this.ipayDmrName = ipayDmrName;
        this.supportCall = supportCall;
        this.whatsappNumber = whatsappNumber;


        // SUPPORTCALL is written through defaultPrefs while the others use settingsPrefs. Both
        // handles are the same store, so getSupportCall finds the entry.
        editor = defaultPrefs.edit();
        editor.putString("SUPPORTCALL", this.supportCall);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("WHATSAPPNUMBER", this.whatsappNumber);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("WEBSITE", this.website);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("CONTACT", this.contact);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("EMAIL", this.email);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("ADDRESS", this.shopAddress);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("HRS", this.hrs);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("BACK", this.backText);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("BACKPATH", this.backPath);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("CHECKGST", this.checkGst);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("FORCEGST", this.forceGst);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("GSTREADONLY", this.gstReadOnly);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("ALLOWGSTSKIP", this.allowGstSkip);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("ISUSERNAME", this.isUserName);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("SPNAME", this.spName);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("EKONAME", this.ekoName);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("CLARENAME", this.clareName);
        editor.apply();

        editor = settingsPrefs.edit();
        editor.putString("IPAYDMRNAME", this.ipayDmrName);
        editor.apply();

        if (AppConstants.enabled)
            Log.d(logTag, "User settings session modified!");
    }

    /**
     * Reads the enableclubsandassociations key, which is longer than the enableClubs field name,
     * with "false" when absent.
     */
    public String getEnableClubs() {
        return defaultPrefs.getString("enableclubsandassociations", "false");
    }

    /**
     * Falls back to "NO" when ICON is absent. parseOperators puts this value into every operator
     * icon address.
     */
    public String getIcon () {
        icon = iconPrefs.getString("ICON", "NO");
        return icon;
    }

    /**
     * Falls back to a currency-prefixed zero when SALETARGET is absent.
     */
    public String getSaleTarget () {
        saleTarget = defaultPrefs.getString("SALETARGET", "\u20B9 0.00");
        return saleTarget;
    }

    /**
     * Falls back to a fixed placeholder address when USER_EMAIL is absent. This is the user's own
     * email, not the settings email that getEmail returns.
     */
    public String getUserEmail () {
        userEmail = emailPrefs.getString("USER_EMAIL", "demo123@gmail.com");
        return userEmail;
    }

    /**
     * Stores the raw balance under ST_BAL and its display text under ST_BAL_STR, as two separate
     * applies.
     */
    public void saveStBalance(String stBalance, String stBalanceStr) {
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL", stBalance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ST_BAL_STR", stBalanceStr);
        editor.apply();
    }

    /**
     * Reads enablecreditcard, with "false" when absent.
     */
    public String getEnableCreditCard() {
        return defaultPrefs.getString("enablecreditcard", "false");
    }

    /**
     * Reads the aadhaarBackKey entry from saveLoginSession, or "".
     */
    public String getKycAadhaarBack () {
        return defaultPrefs.getString(aadhaarBackKey, "");
    }

    /**
     * Returns ALLOWGSTSKIP from saveSettings, or "".
     */
    public String getAllowGstSkip () {
        allowGstSkip = settingsPrefs.getString("ALLOWGSTSKIP", "");
        return allowGstSkip;
    }

    /**
     * Falls back to the placeholder "ABCD" when FIRST is absent.
     */
    public String getFirstName() {
        firstName = firstNamePrefs.getString("FIRST", "ABCD");
        return firstName;
    }

    /**
     * Stores MPLAN_DTH_OP. An empty value keeps hasRequiredUrls false.
     */
    public void saveMplanDthOp(String operators){
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_DTH_OP", operators);
        editor.apply();
    }

    /**
     * Reads enableeducationfees, with "false" when absent.
     */
    public String getEnableEducationFees() {
        return defaultPrefs.getString("enableeducationfees", "false");
    }

    /**
     * Reads the aadhaarFrontKey entry from saveLoginSession, or "".
     */
    public String getKycAadhaarFront () {
        return defaultPrefs.getString(aadhaarFrontKey, "");
    }

    /**
     * Returns CHECKGST from saveSettings, or "".
     */
    public String getCheckGst () {
        checkGst = settingsPrefs.getString("CHECKGST", "");
        return checkGst;
    }

    /**
     * Falls back to "ABCD" when LAST is absent. After a login whose last name was the text "null",
     * this returns "".
     */
    public String getLastName() {
        lastName = lastNamePrefs.getString("LAST", "ABCD");
        return lastName;
    }

    /**
     * Stores MPLAN_OP. An empty value keeps hasRequiredUrls false.
     */
    public void saveMplanOp(String operators){
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_OP", operators);
        editor.apply();
    }

    /**
     * Reads enablefastag, with "false" when absent.
     */
    public String getEnableFastag() {
        return defaultPrefs.getString("enablefastag", "false");
    }

    /**
     * Reads KYC_AADHAARNUMBER, taken from saveLoginSession's aadhaarNumberValue argument.
     */
    public String getKycAadhaarNumber () {
        return defaultPrefs.getString(aadhaarNumberKey, "");
    }

    /**
     * Returns the stored CLARENAME, or "IMPS" when the key is absent, or the two-line
     * "Money\nTransfer" when the stored text is empty. A null passed to saveSettings removes the
     * key and so gives "IMPS", while "" gives the two-line label.
     */
    public String getClareName () {
        if (settingsPrefs.getString("CLARENAME", "IMPS").length() > 0) {
            return settingsPrefs.getString("CLARENAME", "IMPS");
        } else {
            return "Money\nTransfer";
        }
    }

    /**
     * Falls back to "logout" when USER_LOGIN is absent, so a fresh install reads as logged out.
     */
    public String getUserLogin() {
        userLogin = loginPrefs.getString("USER_LOGIN", "logout");
        return userLogin;
    }

    /**
     * Stores MPLAN_CIRCLE for getMplanCircle and hasRequiredUrls.
     */
    public void saveMplanCircle(String circle) {
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_CIRCLE", circle);
        editor.apply();
    }

    /**
     * Reads enablehealthinsurance, with "false" when absent.
     */
    public String getEnableHealthInsurance() {
        return defaultPrefs.getString("enablehealthinsurance", "false");
    }

    /**
     * Reads the kycEnableKey entry from saveLoginSession, or "".
     */
    public String getKycEnable () {
        return defaultPrefs.getString(kycEnableKey, "");
    }

    /**
     * Uses the same three-way choice as getClareName, but on EKONAME.
     */
    public String getEkoName () {
        if (settingsPrefs.getString("EKONAME", "IMPS").length() > 0) {
            return settingsPrefs.getString("EKONAME", "IMPS");
        } else {
            return "Money\nTransfer";
        }
    }

    /**
     * Falls back to the text "username" when USER_NAME is absent.
     */
    public String getUserName() {
        userName = userNamePrefs.getString("USER_NAME", "username");
        return userName;
    }

    /**
     * Copies each of the fourteen URL_* entries out of the JSON object, one apply per key. The
     * whole text is stored under MPLAN_URL last.
     */
    public void saveUrls(String mplanUrl) {
        try {
            // A null argument throws here and lands in the catch block, so nothing is written.
            if (mplanUrl.equals("null") || mplanUrl.equals("") || mplanUrl.equals("{}")) {
                return;
            }
            JSONObject urlObject = new JSONObject(mplanUrl);

            // Each URL key is required. A missing one throws JSONException, which keeps the keys
            // already written and skips the rest, including MPLAN_URL, so hasRequiredUrls stays
            // false.
            String roffer = urlObject.getString("URL_ROFFER");
            editor = defaultPrefs.edit();
            editor.putString("URL_ROFFER", roffer);
            editor.apply();

            String simple = urlObject.getString("URL_SIMPLE");
            editor = defaultPrefs.edit();
            editor.putString("URL_SIMPLE", simple);
            editor.apply();

            String dthinfo = urlObject.getString("URL_DTHINFO");
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHINFO", dthinfo);
            editor.apply();

            String dth = urlObject.getString("URL_DTH");
            editor = defaultPrefs.edit();
            editor.putString("URL_DTH", dth);
            editor.apply();

            String dthchannel = urlObject.getString("URL_DTHCHANNEL");
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHCHANNEL", dthchannel);
            editor.apply();

            String dthheavy = urlObject.getString("URL_DTHHEAVY");
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHHEAVY", dthheavy);
            editor.apply();

            String dthroffer = urlObject.getString("URL_DTHROFFER");
            editor = defaultPrefs.edit();
            editor.putString("URL_DTHROFFER", dthroffer);
            editor.apply();

            String jionamecheck = urlObject.getString("URL_JIONAMECHECK");
            editor = defaultPrefs.edit();
            editor.putString("URL_JIONAMECHECK", jionamecheck);
            editor.apply();

            String jioOtp = urlObject.getString("URL_JIOOTP");
            editor = defaultPrefs.edit();
            editor.putString("URL_JIOOTP", jioOtp);
            editor.apply();

            String jiocheck = urlObject.getString("URL_JIOCHECK");
            editor = defaultPrefs.edit();
            editor.putString("URL_JIOCHECK", jiocheck);
            editor.apply();

            String bsnl = urlObject.getString("URL_BSNL");
            editor = defaultPrefs.edit();
            editor.putString("URL_BSNL", bsnl);
            editor.apply();

            String bsnlPost = urlObject.getString("URL_BSNLPOST");
            editor = defaultPrefs.edit();
            editor.putString("URL_BSNLPOST", bsnlPost);
            editor.apply();

            String bsnlPP = urlObject.getString("URL_BSNLPP");
            editor = defaultPrefs.edit();
            editor.putString("URL_BSNLPP", bsnlPP);
            editor.apply();

            String validityCheck = urlObject.getString("URL_VALIDITYCHECK");
            editor = defaultPrefs.edit();
            editor.putString("URL_VALIDITYCHECK", validityCheck);
            editor.apply();

            // Written only after all fourteen URLs were copied, so a non-empty MPLAN_URL means the
            // last saveUrls call got through every key.
            editor = defaultPrefs.edit();
            editor.putString("MPLAN_URL", mplanUrl);
            editor.apply();
        } catch (Exception e) {
            // Failures are only printed. Unlike hasRequiredUrls, nothing is sent to Crashlytics
            // here.
            e.printStackTrace();
        }
    }

    /**
     * Reads enablehospital, with "false" when absent.
     */
    public String getEnableHospital() {
        return defaultPrefs.getString("enablehospital", "false");
    }

    /**
     * Reads the gstFileKey entry from saveLoginSession, or "".
     */
    public String getKycGstFile () {
        return defaultPrefs.getString(gstFileKey, "");
    }

    /**
     * Returns FORCEGST from saveSettings, or "".
     */
    public String getForceGst () {
        forceGst = settingsPrefs.getString("FORCEGST", "");
        return forceGst;
    }

    /**
     * Returns OUTLET from saveLoginSession, or "".
     */
    public String getOutlet() {
        outlet = defaultPrefs.getString("OUTLET", "");
        return outlet;
    }

    /**
     * Stores the voice switch under the mixed-case key "Voice", which getVoice reads with a
     * "false" fallback.
     */
    public void saveVoice(String voice) {
        editor = defaultPrefs.edit();
        editor.putString("Voice", voice);
        editor.apply();
    }

    /**
     * Reads enablehousingsociety, with "false" when absent.
     */
    public String getEnableHousingSociety() {
        return defaultPrefs.getString("enablehousingsociety", "false");
    }

    /**
     * Reads KYC_GSTIN, taken from saveLoginSession's gstinValue argument.
     */
    public String getKycGstin () {
        return defaultPrefs.getString(gstinKey, "");
    }

    /**
     * Uses the same three-way choice as getClareName, but on IPAYDMRNAME.
     */
    public String getIpayDmrName () {
        if (settingsPrefs.getString("IPAYDMRNAME", "IMPS").length() > 0) {
            return settingsPrefs.getString("IPAYDMRNAME", "IMPS");
        } else {
            return "Money\nTransfer";
        }
    }

    /**
     * Returns PINCODE from saveLoginSession, or "".
     */
    public String getPinCode() {
        pinCode = defaultPrefs.getString("PINCODE", "");
        return pinCode;
    }

    /**
     * Checks value against the pipe-separated list from getUpiNativeApi. For example, the list
     * "A|B" with value "B" gives true, and value "C" gives false. With no saved list, the fallback
     * "0" matches only the value "0".
     */
    public boolean isInUpiNativeList (String value) {
        if (getUpiNativeApi().length() > 0) {
            // split takes a regex, so the pipe is escaped. An unescaped "|" would match the empty
            // string and split between every character.
            String[] splittedNative = getUpiNativeApi().split("\\|");
            for (String nativeApi : splittedNative) {
                // The comparison is exact and case-sensitive. Surrounding spaces in the stored
                // list are not trimmed.
                if (nativeApi.equals(value)) {
                    if (AppConstants.enabled)
                        System.out.println(nativeApi);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads enablelifeinsurance, with "false" when absent.
     */
    public String getEnableLifeInsurance() {
        return defaultPrefs.getString("enablelifeinsurance", "false");
    }

    /**
     * Reads KYC_PANCARD, taken from saveLoginSession's panCardValue argument.
     */
    public String getKycPanCard () {
        return defaultPrefs.getString(panCardKey, "");
    }

    /**
     * Returns ISUSERNAME from saveSettings, or "".
     */
    public String getIsUserName () {
        isUserName = settingsPrefs.getString("ISUSERNAME", "");
        return isUserName;
    }

    /**
     * Falls back to the same placeholder date text as getDbo when ROLE is absent, not to a role
     * name.
     */
    public String getRole() {
        role = rolePrefs.getString("ROLE", "01-01-2000");
        return role;
    }

    /**
     * Falls back to "0" when UPINATIVEAPI is absent, and isInUpiNativeList treats that as a
     * one-entry list.
     */
    public String getUpiNativeApi() {
        return defaultPrefs.getString("UPINATIVEAPI", "0");
    }

    /**
     * Reads enableloan, with "false" when absent.
     */
    public String getEnableLoan() {
        return defaultPrefs.getString("enableloan", "false");
    }

    /**
     * Reads the panCardFileKey entry, taken from saveLoginSession's panCardFilePathValue argument.
     */
    public String getKycPanCardFile () {
        return defaultPrefs.getString(panCardFileKey, "");
    }

    /**
     * Returns the ADDRESS entry read through settingsPrefs, or "" when absent.
     */
    public String getShopAddress () {
        shopAddress = settingsPrefs.getString("ADDRESS", "");
        return shopAddress;
    }

    /**
     * Returns STATELOGIN from saveLoginSession, or "".
     */
    public String getStateLogin() {
        stateLogin = defaultPrefs.getString("STATELOGIN", "");
        return stateLogin;
    }

    /**
     * Reads enablelpggas, with "false" when absent.
     */
    public String getEnableLpgGas() {
        return defaultPrefs.getString("enablelpggas", "false");
    }

    /**
     * Reads the entry under profilePictureKey, the same constant saveLoginSession writes with.
     */
    public String getKycProfilePicture () {
        return defaultPrefs.getString(profilePictureKey, "");
    }

    /**
     * Returns SUPPORTCALL from saveSettings, or "".
     */
    public String getSupportCall () {
        supportCall = defaultPrefs.getString("SUPPORTCALL", "");
        return supportCall;
    }

    /**
     * Falls back to a fixed timestamp text when TIME is absent, so the result is never empty.
     */
    public String getTime() {
        time = timePrefs.getString("TIME", "2016-08-19T10:28:46.67");
        return time;
    }

    /**
     * Reads enablemunicipalservices, with "false" when absent.
     */
    public String getEnableMunicipalServices() {
        return defaultPrefs.getString("enablemunicipalservices", "false");
    }

    /**
     * Reads the kycRemarkKey entry from saveLoginSession, or "".
     */
    public String getKycRemark () {
        return defaultPrefs.getString(kycRemarkKey, "");
    }

    /**
     * Returns CONTACT from saveSettings, or "".
     */
    public String getContact () {
        contact = settingsPrefs.getString("CONTACT", "");
        return contact;
    }

    /**
     * Falls back to "false" until saveVoice has run.
     */
    public String getVoice() {
        return defaultPrefs.getString("Voice", "false");
    }

    /**
     * Reads enablemunicipaltaxes, with "false" when absent.
     */
    public String getEnableMunicipalTaxes() {
        return defaultPrefs.getString("enablemunicipaltaxes", "false");
    }

    /**
     * Reads the shopPictureKey entry from saveLoginSession, or "".
     */
    public String getKycShopPicture () {
        return defaultPrefs.getString(shopPictureKey, "");
    }

    /**
     * Returns the settings EMAIL from saveSettings, which is separate from USER_EMAIL.
     */
    public String getEmail () {
        email = settingsPrefs.getString("EMAIL", "");
        return email;
    }

    /**
     * Falls back to "0" until saveUpiOptions has run.
     */
    public String getCcWallet(){
        return defaultPrefs.getString("ccwallet", "0");
    }

    /**
     * Reads enablemutualfund, with "false" when absent.
     */
    public String getEnableMutualFund() {
        return defaultPrefs.getString("enablemutualfund", "false");
    }

    /**
     * Reads the kycStatusKey entry from saveLoginSession, or "".
     */
    public String getKycStatus () {
        return defaultPrefs.getString(kycStatusKey, "");
    }

    /**
     * Returns HRS from saveSettings, or "".
     */
    public String getHrs () {
        hrs = settingsPrefs.getString("HRS", "");
        return hrs;
    }

    /**
     * Falls back to "0" until saveUpiOptions has run.
     */
    public String getDcUpi(){
        return defaultPrefs.getString("dcupi", "0");
    }

    /**
     * Reads enablesubscriptionfees, with "false" when absent.
     */
    public String getEnableSubscriptionFees() {
        return defaultPrefs.getString("enablesubscriptionfees", "false");
    }

    /**
     * Returns the raw JSON that saveLogin stored, or "" when absent. getLoginResponse relies on
     * that empty value.
     */
    public String getLoginJson () {
        return defaultPrefs.getString("login", "");
    }

    /**
     * Returns WEBSITE from saveSettings, or "".
     */
    public String getWebsite () {
        website = settingsPrefs.getString("WEBSITE", "");
        return website;
    }

    /**
     * Reads the uppercase KEY entry written by saveKey, or "".
     */
    public String getKey() {
        key = defaultPrefs.getString("KEY", "");
        return key;
    }

    /**
     * Falls back to "0" until saveLoginSession writes NATIVE.
     */
    public String getNative () {
        return defaultPrefs.getString("NATIVE", "0");
    }

    /**
     * Returns null, not an empty list, when MODE was never saved, so callers must check for null.
     * Otherwise it returns a new mutable list decoded from the stored JSON.
     */
    public ArrayList<PaymentModeBean> getPaymentModes() {
        List<PaymentModeBean> modeBeans = new ArrayList<>();
        if (paymentModePrefs.contains("MODE")) {
            String jsonPlanData = paymentModePrefs.getString("MODE", null); //retrieving from SharedPreference
            PaymentModeBean[] cntcs = new Gson().fromJson(jsonPlanData, PaymentModeBean[].class);
            // Arrays.asList gives a fixed-size view. Copying it into a new ArrayList lets callers
            // add or remove entries and makes the cast on return valid.
            modeBeans = Arrays.asList(cntcs);
            modeBeans = new ArrayList<PaymentModeBean>(modeBeans);

            return (ArrayList<PaymentModeBean>) modeBeans;
        }
        return null;
    }

    /**
     * Returns WHATSAPPNUMBER from saveSettings, or "".
     */
    public String getWhatsappNumber () {
        whatsappNumber = settingsPrefs.getString("WHATSAPPNUMBER", "");
        return whatsappNumber;
    }

    /**
     * Falls back to "0" until saveUpiOptions has run.
     */
    public String getNetBanking(){
        return defaultPrefs.getString("netbanking", "0");
    }

    /**
     * Reads the ENABLEQRLINKING switch from saveLoginSession, with "false" when absent.
     */
    public String getDefaultFlag () {
        return defaultPrefs.getString("ENABLEQRLINKING", "false");
    }

    /**
     * Returns the locale tag from saveLanguage, or AppConstants.localeEnIn when none was saved.
     */
    public String getLanguage() {
        return defaultPrefs.getString("lang", AppConstants.localeEnIn);
    }

    /**
     * Returns the offer TITLE from saveOffers, or "".
     */
    public String getTitle() {
        title = defaultPrefs.getString("TITLE", "");
        return title;
    }

    /**
     * Falls back to "0" until saveLoginSession writes ISEKOKYCAPPROVED.
     */
    public String getIsEkoKycApproved() {
        return defaultPrefs.getString("ISEKOKYCAPPROVED", "0");
    }

    /**
     * Returns the stored FILESDOMAIN, or AppConstants.baseUrl when it is absent or empty. Passing
     * null through saveLoginSession removes the key and so also selects the fallback.
     */
    public String getFilesDomain () {
        if (!defaultPrefs.getString("FILESDOMAIN", "").isEmpty() &&
                !defaultPrefs.getString("FILESDOMAIN", "").equals(""))
            return defaultPrefs.getString("FILESDOMAIN", "");
        else
            return AppConstants.baseUrl;
    }

    /**
     * Returns the raw operator JSON from saveOperators, or "" when absent, which parseOperators
     * treats as nothing to parse.
     */
    public String getOperatorListJson () {
        return defaultPrefs.getString(operatorListKey, "");
    }

    /**
     * Falls back to a currency-prefixed zero when TOTALSALES is absent.
     */
    public String getTotalSales () {
        totalSales = defaultPrefs.getString("TOTALSALES", "\u20B9 0.00");
        return totalSales;
    }

    /**
     * Maps a category label to a drawable by testing AppConstants labels in order, and the first
     * match wins. categoryGas and categoryLpgGas share one icon, and an unknown label gets
     * ic_picture. A null name throws at equals and is caught, which also returns ic_picture.
     */
    public int getIconResource (String providerName) {
        try {
            if (providerName.equals(AppConstants.rofferLabel)) {
                return R.drawable.ic_roffer;
            } else if (providerName.equals(AppConstants.categoryPrepaid)) {
                return R.drawable.ic_prepaid;
            } else if (providerName.equals(AppConstants.categoryDth)) {
                return R.drawable.ic_dishtv;
            } else if (providerName.equals(AppConstants.categoryDataCard)) {
                return R.drawable.ic_datacard_icon;
            } else if (providerName.equals(AppConstants.categoryFastag)) {
                return R.drawable.ic_fastag;
            } else if (providerName.equals(AppConstants.categoryCableTv)) {
                return R.drawable.ic_cabletv;
            } else if (providerName.equals(AppConstants.categoryWallets)) {
                return R.drawable.ic_wallet;
            } else if (providerName.equals(AppConstants.categoryPostpaid)) {
                return R.drawable.ic_postpaid;
            } else if (providerName.equals(AppConstants.categoryLandline)) {
                return R.drawable.ic_telephone;
            } else if (providerName.equals(AppConstants.categoryBroadband)) {
                return R.drawable.ic_router;
            } else if (providerName.equals(AppConstants.categoryElectricity)) {
                return R.drawable.ic_elect;
            } else if (providerName.equals(AppConstants.categoryGas)) {
                return R.drawable.ic_gas_icon;
            } else if (providerName.equals(AppConstants.categoryWaterBill)) {
                return R.drawable.ic_water;
            } else if (providerName.equals(AppConstants.categoryTrafficChallan)) {
                return R.drawable.ic_challan;
            } else if (providerName.equals(AppConstants.categoryLoanRepayment)) {
                return R.drawable.ic_loan;
            } else if (providerName.equals(AppConstants.categoryClubs)) {
                return R.drawable.ic_club;
            } else if (providerName.equals(AppConstants.categoryCreditCardBill)) {
                return R.drawable.ic_crdr;
            } else if (providerName.equals(AppConstants.categoryEducationFees)) {
                return R.drawable.ic_edufees;
            } else if (providerName.equals(AppConstants.categoryHealthInsurance)) {
                return R.drawable.ic_healthinsurance;
            } else if (providerName.equals(AppConstants.categoryHospital)) {
                return R.drawable.ic_hospital;
            } else if (providerName.equals(AppConstants.categoryHousingSociety)) {
                return R.drawable.ic_housing;
            } else if (providerName.equals(AppConstants.categoryLifeInsurance)) {
                return R.drawable.ic_life_insu;
            } else if (providerName.equals(AppConstants.categoryLpgGas)) {
                return R.drawable.ic_gas_icon;
            } else if (providerName.equals(AppConstants.categoryMunicipalServices)) {
                return R.drawable.ic_municipalservices;
            } else if (providerName.equals(AppConstants.categoryMunicipalTaxes)) {
                return R.drawable.ic_municipaltaxes;
            } else if (providerName.equals(AppConstants.categoryMutualFund)) {
                return R.drawable.ic_mutualfund;
            } else if (providerName.equals(AppConstants.categorySubscriptionFees)) {
                return R.drawable.ic_subfees;
            } else if (providerName.equals(AppConstants.categoryInsurancePayment)) {
                return R.drawable.ic_umbrella;
            } else if (providerName.equals(AppConstants.dthConnectionLabel)) {
                return R.drawable.ic_dish_conn;
            } else if (providerName.equals(AppConstants.categoryBanking)) {
                return R.drawable.ic_home_money;
            } else if (providerName.equals(AppConstants.categoryUtilities)) {
                return R.drawable.ic_utilities;
            } else if (providerName.equals(AppConstants.categoryAeps)) {
                return R.drawable.ic_fingerprint_scan;
            } else {
                return R.drawable.ic_picture;
            }
        } catch (Exception e) {
            return R.drawable.ic_picture;
        }
    }

    /**
     * Falls back to "true" until saveLoginSession writes ADD.
     */
    public String getAdd() {
        addFlag = addPrefs.getString("ADD", "true");
        return addFlag;
    }

    /**
     * Reads the lowercase totalfailed key, with "0.0" when absent.
     */
    public String getTotalFailed () {
        totalFailed = defaultPrefs.getString("totalfailed", "0.0");
        return totalFailed;
    }

    /**
     * Reads the BALANCE entry that saveCustomerInfo writes, since walletBalancePrefs is the same
     * store. The result goes to the static walletBalance, not to balance.
     */
    public String getBalance() {
        walletBalance = walletBalancePrefs.getString("BALANCE", "0.0");
        return walletBalance;
    }

    /**
     * Falls back to "false" until saveLoginSession writes REFERALCODE.
     */
    public String getReferalCode () {
        return defaultPrefs.getString("REFERALCODE", "false");
    }

    /**
     * Falls back to "true" until saveLoginSession writes PAY.
     */
    public String getPay() {
        payFlag = payPrefs.getString("PAY", "true");
        return payFlag;
    }

    /**
     * Reads the lowercase totalpending key, with "0.0" when absent.
     */
    public String getTotalPending () {
        totalPending = defaultPrefs.getString("totalpending", "0.0");
        return totalPending;
    }

    /**
     * Falls back to "0.0" when REMITLIMITAVAILABLE is absent.
     */
    public String getRemitLimitAvailable() {
        remitLimitAvailable = remitLimitPrefs.getString("REMITLIMITAVAILABLE", "0.0");
        return remitLimitAvailable;
    }

    /**
     * Falls back to "hello!!" until saveLoginSession writes REFERALMSG.
     */
    public String getReferalMsg () {
        return defaultPrefs.getString("REFERALMSG", "hello!!");
    }
}
