/*
 * Sends a form-encoded login request through Volley and turns the server's JSON reply into a
 * stored session plus one callback to a ResponseListener. sendLoginRequest stores the listener,
 * user id and login flag on the shared instance, then queues a FormPostRequest that reports back
 * to this same object's onResponse or onErrorResponse. onResponse parses the reply, and for a
 * SUCCESS or LOGINOTP status code with the matching otpstatus it writes the parsed values, the
 * notices and the raw body through the static SessionStore before notifying the listener.
 * onErrorResponse maps HTTP status codes to fixed messages. Both callbacks send failures to
 * Crashlytics with requestInfo, which holds the URL and the parameter names but not their values.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import app.smslink.AppConstants;
import data.AppData;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.raldelix.model.NoticeBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the success and the error listener for every request it queues, so all replies land
 * in the one shared instance and are read using whatever view, userId and loginAction the most
 * recent sendLoginRequest call stored.
 */
public class LoginHandler implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Process-wide instance created lazily by getInstance; later getInstance calls return it
     * unchanged and ignore their context argument.
     */
    public static LoginHandler instance;
    /**
     * Tag for every Log.e call in this class; each of those calls runs only when
     * AppConstants.enabled is true.
     */
    public static final String logTag = "c0";
    /**
     * Static store shared by all instances; it is assigned only inside getInstance, so onResponse
     * depends on getInstance having run at least once before a SUCCESS or LOGINOTP reply is
     * stored.
     */
    public static SessionStore sessionStore;
    /**
     * Context from the first getInstance call; the singleton keeps it and passes it to
     * saveLoginSession on every stored login.
     */
    public Context context;
    /**
     * Listener for the request in flight, replaced on each sendLoginRequest; both callbacks report
     * through it, so it must be set before any reply arrives.
     */
    public ResponseListener view;
    /**
     * Queue obtained from VolleySingleton in the constructor; sendLoginRequest adds each login
     * request to it.
     */
    public RequestQueue requestQueue;
    /**
     * userId is copied from sendLoginRequest's username and stored with the session; loginAction
     * is "login" or "logout" depending on the isLogin flag, and stays "logout" until the first
     * request sets it.
     */
    public String userId, loginAction = "logout";
    /**
     * Flag from the last sendLoginRequest; in this class it only decides loginAction.
     */
    public boolean isLogin = false;
    /**
     * Replaced by a new list at the start of every onResponse, so notices from an earlier reply
     * are never carried over; after a stored login the same list is also published to
     * AppData.notices.
     */
    public List<NoticeBean> notices;
    /**
     * Short description of the last request, the URL followed by its parameter key set, attached
     * to Crashlytics reports; it reads "blank" until sendLoginRequest first runs.
     */
    public String requestInfo = "blank";

    /**
     * Keeps the context and fetches the queue but does not create sessionStore; that happens only
     * in getInstance, so building an instance directly leaves the static store unset unless
     * getInstance already ran.
     */
    public LoginHandler(Context context) {

        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy singleton accessor: the first call builds both the handler and the static SessionStore
     * from its context, and every later call returns that same object even when given a different
     * context.
     */
    public static LoginHandler getInstance(Context context) {

        if (instance == null) {

            instance = new LoginHandler(context);

            // Created inside the same null check as the instance, so the handler and its store are
            // built together on the first call only.
            sessionStore = new SessionStore(context);
        }

        return instance;
    }

    /**
     * Volley calls this when the request fails; it reports an ERROR result with a status-specific
     * message to the listener and then records the failure in Crashlytics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // networkResponse is null when no HTTP reply was received at all, and a reply without
            // a body also skips the status mapping, so both cases fall to the generic server-error
            // message in the else branch.
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // The HTTP status code of the failed reply; it alone chooses which fixed message
                // the listener sees.
                int status = networkResponse.statusCode;

                // Only 404, 500, 503 and 504 get their own messages; any other status, for example
                // 401 or 502, takes msgServerError.
                if (status == 404) {
                    view.onResult("ERROR", AppConstants.msgNotFound);
                } else if (status == 500) {
                    view.onResult("ERROR", AppConstants.msgGenericError);
                } else if (status == 503) {
                    view.onResult("ERROR", AppConstants.msgMaintenance);
                } else if (status == 504) {
                    view.onResult("ERROR", AppConstants.msgGatewayTimeout);
                } else {
                    view.onResult("ERROR", AppConstants.msgServerError);
                }

                // The error detail is logged only when a reply body exists and logging is enabled;
                // the no-reply branch logs nothing here.
                if (AppConstants.enabled)
                    Log.e(logTag, "onErrorResponse  :: " + error.getMessage());
            } else {
                // No usable reply: the listener still gets an ERROR result, with the same text
                // used for unmapped status codes.
                view.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e) {
            // Any exception while choosing the message still ends in the generic server-error
            // result below.
            e.printStackTrace();
            this.view.onResult("ERROR", AppConstants.msgServerError);
        }

        // Runs after the try block on every path, so each failure is recorded; the message joins
        // requestInfo (URL and parameter names) with the VolleyError's string form.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error.toString()));

    }

    /**
     * Handles a successful HTTP reply; all parsing and storing sits in one try block, so a missing
     * key, a wrong JSON type or an unparseable body ends in one ERROR result with fixed text
     * instead of an uncaught exception.
     */
    @Override
    public void onResponse(String response) {

        try {

            // Fresh list per reply; only the SUCCESS and LOGINOTP branches fill it.
            notices = new ArrayList<>();

            // Exact matches only: a body of "null", "" or "[]" gives an ELSE result without
            // parsing, while the same text with surrounding spaces goes on to the JSON parser,
            // fails there and is handled by the catch block.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {

                view.onResult("ELSE", "Server not Responding!");

            } else {

                // The body must be a JSON object; an array or plain text throws here and is
                // handled by the catch block.
                JSONObject responseObject = new JSONObject(response);

                // One local per value the session keeps; Java's definite-assignment rule requires
                // every one passed to saveLoginSession to be set on each path, which is why the
                // optional sections below assign defaults before or instead of reading the JSON.
                String statusCode, status, balance, dmrBalance, lastLogin, lastActivity, email, showAd, addUnitId, enableMobile, enablePostpaid, enableDth, enableDataCard,
                        enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneyTransferImps, enableDthConnection, enableBusBooking, enableLandline, enableWaterBill, enableTrafficChallan, enableWalletRecharge,
                        firstName, lastName, pincode, address, district, outletName, dob, role, providerName, mn, amt, timestamp, status1,
                        allowAddBalance, allowReverseBalance, allowRequestPayment, allowUpdatePaymentRequests, otpStatus, showBackground, backgroundImagePath, enableClareImps, separateDmrBalance,
                        iconPath, enableMembers, aadhaarNumber, pancard, gstin, isAadharVerified, isPancardVerified, isGstinVerified,
                        aadhaarFilePath, pancardFilePath, validateAadharAndPan, cmsToken, showCustomerMobileInElectricity, enableTranservedMr,
                        downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage, enableEkoImps, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer,
                        saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund, enableInstantPayDmr,
                        enableMplan, enablePg, pgMinAmt, pgMaxAmt, enablePgMain, enablePgDmr, razorPayKeyMain, razorPayKeyDmr, enableAeps, enableAepsSettlement, enableEkoSettlement,
                        enableUpiNative, enableScanToPay, showQrCode, pgUpiNativeMinAmt, pgUpiNativeMaxAmt, apiToken,
                        enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations, enableCreditCard, enableEducationFees, enableHealthInsurance,
                        enableHospital, enableHousingSociety, enableLifeInsurance, enableLpgGas, enableMunicipalServices, enableMunicipalTaxes, enableMutualFund,
                        enableSubscriptionFees, enablePancardApplication, enableJioPhoneBooking, utiUsername, utiPassword, panCardBookingOpcode, panCardBookingAmount, jioPhoneBookingOpcode, jioPhoneBookingAmount,
                        enableRazorpayUpiIntent, upiNativeApi, bulkPayToken, filesDomain, fingpayMerchantLogin, enableIpayAeps, enableFingpayAeps, enableVoiceNotification,
                        kycAadhaarNumber, kycPancard, kycGstin, kycAadhaarFilePath, kycAadhaar2FilePath, kycPancardFilePath, kycProfilePicturePath, kycShopPicturePath, kycGstFilePath,
                        kycStatus, kycRemark, enableKyc, referralCode, referralMessage, state, isEkoKycApproved, createPin, isIpayKycApproved, ipayDmrKycMandatory;

                // Set before branching; both branches reset it again together with the other kyc
                // defaults.
                kycGstin = "";
                // statuscode and status are required in every reply, FAILED ones included; if
                // either is missing getString throws and the catch block reports the generic
                // error.
                statusCode = responseObject.getString("statuscode");
                status = responseObject.getString("status");

                // SUCCESS branch: every key read below is mandatory, so a single absent field
                // stops the whole login in the catch block and nothing from this reply is stored.
                if (statusCode.equals("SUCCESS")) {

                    // Balances, like every other value here, are kept as the reply's text; no
                    // number parsing happens, so a malformed amount is stored unchanged.
                    balance = responseObject.getString("balance");
                    dmrBalance = responseObject.getString("dmrbalance");
                    lastLogin = responseObject.getString("lastlogin");
                    lastActivity = responseObject.getString("lastactivity");
                    email = responseObject.getString("email");
                    showAd = responseObject.getString("showad");
                    addUnitId = responseObject.getString("addunitid");
                    // Feature switches are read as strings and passed on as they are; whatever
                    // reads them later decides how "true" or "false" text is interpreted.
                    enableMobile = responseObject.getString("enablemobile");

                    enableDth = responseObject.getString("enabledth");
                    enableDataCard = responseObject.getString("enabledatacard");
                    enablePostpaid = responseObject.getString("enablepostpaid");
                    enableElectricity = responseObject.getString("enableelectricity");
                    enableGas = responseObject.getString("enablegas");

                    enableBroadband = responseObject.getString("enablebroadband");
                    enableInsurance = responseObject.getString("enableinsurance");

                    enableMoneyTransferImps = responseObject.getString("enablemoneytransferimps");
                    enableDthConnection = responseObject.getString("enabledthconnection");
                    enableBusBooking = responseObject.getString("enablebusbooking");
                    enableLandline = responseObject.getString("enablelandline");
                    enableWaterBill = responseObject.getString("enablewaterbill");
                    enableTrafficChallan = responseObject.getString("enabletrafficchallan");
                    enableWalletRecharge = responseObject.getString("enablewalletrecharge");

                    enablePancardApplication = responseObject.getString("enablepancardapplication");
                    enableJioPhoneBooking = responseObject.getString("enablejiophonebooking");
                    enableLoan = responseObject.getString("enableloan");
                    enableFastag = responseObject.getString("enablefastag");
                    enableCableTv = responseObject.getString("enablecabletv");
                    enableClubsAndAssociations = responseObject.getString("enableclubsandassociations");
                    enableCreditCard = responseObject.getString("enablecreditcard");
                    enableEducationFees = responseObject.getString("enableeducationfees");
                    enableHealthInsurance = responseObject.getString("enablehealthinsurance");
                    enableHospital = responseObject.getString("enablehospital");
                    enableHousingSociety = responseObject.getString("enablehousingsociety");
                    enableLifeInsurance = responseObject.getString("enablelifeinsurance");
                    enableLpgGas = responseObject.getString("enablelpggas");
                    enableMunicipalServices = responseObject.getString("enablemunicipalservices");
                    enableMunicipalTaxes = responseObject.getString("enablemunicipaltaxes");
                    enableMutualFund = responseObject.getString("enablemutualfund");
                    enableSubscriptionFees = responseObject.getString("enablesubscriptionfees");

                    // Read only in this branch; the LOGINOTP branch stores "0" in its place.
                    apiToken = responseObject.getString("apiToken");

                    // Profile fields are copied straight into the session arguments below.
                    firstName = responseObject.getString("firstname");
                    lastName = responseObject.getString("lastname");
                    outletName = responseObject.getString("outletname");
                    pincode = responseObject.getString("pincode");
                    address = responseObject.getString("address");
                    district = responseObject.getString("district");
                    state = responseObject.getString("state");
                    dob = responseObject.getString("dob");
                    role = responseObject.getString("role");

                    // lastrecharge may hold an object or a JSON null; its string form is compared
                    // with "null" to pick the branch, so only an object value reaches
                    // getJSONObject, and that object must then contain all five inner keys.
                    if (!responseObject.getString("lastrecharge").equals("null")) {
                        JSONObject rechargeObject = responseObject.getJSONObject("lastrecharge");
                        providerName = rechargeObject.getString("providername");
                        mn = rechargeObject.getString("mn");
                        amt = rechargeObject.getString("amt");
                        timestamp = rechargeObject.getString("timestamp");
                        status1 = rechargeObject.getString("status");

                    } else {

                        // Defaults for a user with no previous recharge: empty text, an amount of
                        // "0.0" and the literal text "null" for the timestamp.
                        providerName = "";
                        mn = "";
                        amt = "0.0";
                        timestamp = "null";
                        status1 = "";
                    }

                    // Permission values are stored as received; they are not checked against each
                    // other here.
                    allowAddBalance = responseObject.getString("allowaddbalance");
                    allowReverseBalance = responseObject.getString("allowreversebalance");
                    allowRequestPayment = responseObject.getString("allowrequestpayment");
                    allowUpdatePaymentRequests = responseObject.getString("allowupdatepaymentrequests");
                    // otpstatus decides further down whether this reply is stored and reported at
                    // all.
                    otpStatus = responseObject.getString("otpstatus");
                    showBackground = responseObject.getString("showbackground");
                    backgroundImagePath = responseObject.getString("backgroundimagepath");

                    enableClareImps = responseObject.getString("enableclareimps");
                    separateDmrBalance = responseObject.getString("separatedmrbalance");
                    iconPath = responseObject.getString("iconpath");
                    enableMembers = responseObject.getString("enablemembers");
                    aadhaarNumber = responseObject.getString("aadhaarnumber");
                    pancard = responseObject.getString("pancard");
                    gstin = responseObject.getString("gstin");
                    isAadharVerified = responseObject.getString("isaadharverified");
                    isPancardVerified = responseObject.getString("ispancardverified");
                    isGstinVerified = responseObject.getString("isgstinverified");
                    aadhaarFilePath = responseObject.getString("aadhaarfilepath");
                    pancardFilePath = responseObject.getString("pancardfilepath");
                    validateAadharAndPan = responseObject.getString("validateaadharandpan");
                    // cmsToken is not taken from the reply; the session receives an empty string
                    // for it.
                    cmsToken = "";
                    showCustomerMobileInElectricity = responseObject.getString("showcustomermobileinelectricity");
                    enableTranservedMr = responseObject.getString("enabletranservedmr");
                    downlineMasterDistPackage = responseObject.getString("downlinemasterdistpackage");
                    downlineDistributorPackage = responseObject.getString("downlinedistributorpackage");
                    downlineRetailerPackage = responseObject.getString("downlineretailerpackage");

                    enableInstantPayDmr = responseObject.getString("enableinstantpaydmr");
                    enableEkoImps = responseObject.getString("enableekoimps");
                    allowCreateVendor = responseObject.getString("allowcreatevendor");
                    allowCreateDealer = responseObject.getString("allowcreatedealer");
                    allowCreateMDealer = responseObject.getString("allowcreatemdealer");
                    allowCreateSDealer = responseObject.getString("allowcreatesdealer");

                    // Sales figures stay as text, so values such as "1500.50" are stored exactly
                    // as sent.
                    saleTarget = responseObject.getString("saletarget");
                    totalSales = responseObject.getString("totalsales");
                    remainingTarget = responseObject.getString("remainingtarget");
                    totalSuccess = responseObject.getString("totalsuccess");
                    totalFailed = responseObject.getString("totalfailed");
                    totalPending = responseObject.getString("totalpending");
                    totalRefund = responseObject.getString("totalrefund");

                    enableMplan = responseObject.getString("enablemplan");
                    enablePg = responseObject.getString("enablepg");
                    // Payment amount limits are kept as strings and not compared with each other
                    // or validated here.
                    pgMinAmt = responseObject.getString("pgminamt");
                    pgMaxAmt = responseObject.getString("pgmaxamt");
                    enablePgMain = responseObject.getString("enablepgmain");
                    enablePgDmr = responseObject.getString("enablepgdmr");

                    razorPayKeyMain = responseObject.getString("razorpay_key");
                    razorPayKeyDmr = responseObject.getString("razorpay_key_dmr");

                    enableAeps = responseObject.getString("enableaeps");
                    enableAepsSettlement = responseObject.getString("enableaepssettlement");
                    enableEkoSettlement = responseObject.getString("enableekosettlement");
                    enableUpiNative = responseObject.getString("enableupinative");
                    enableRazorpayUpiIntent = responseObject.getString("enablerazorpayupiintent");
                    enableScanToPay = responseObject.getString("enablescantopay");

                    upiNativeApi = responseObject.getString("upinativeapi");
                    showQrCode = responseObject.getString("showqrcode");
                    pgUpiNativeMinAmt = responseObject.getString("pgupinativeminamt");
                    pgUpiNativeMaxAmt = responseObject.getString("pgupinativemaxamt");

                    utiUsername = responseObject.getString("utiusername");
                    utiPassword = responseObject.getString("utipassword");

                    panCardBookingOpcode = responseObject.getString("pancardbookingopcode");
                    panCardBookingAmount = responseObject.getString("pancardbookingamount");
                    jioPhoneBookingOpcode = responseObject.getString("jiophonebookingopcode");
                    jioPhoneBookingAmount = responseObject.getString("jiophonebookingamount");

                    bulkPayToken = responseObject.getString("bulkpaytoken");

                    filesDomain = responseObject.getString("filesdomain");

                    fingpayMerchantLogin = responseObject.getString("fingpay_merchantLoginPin");
                    enableIpayAeps = responseObject.getString("enableipayaeps");
                    enableFingpayAeps = responseObject.getString("enablefingpayaeps");

                    enableVoiceNotification = responseObject.getString("enablevoicenotification");

                    referralCode = responseObject.getString("referralcode");
                    referralMessage = responseObject.getString("referralmessage");

                    // Read like every other key and passed through to the session unchanged.
                    createPin = responseObject.getString("createpin");

                    isEkoKycApproved = responseObject.getString("isekokycapproved");

                    isIpayKycApproved = responseObject.getString("isipaykycapproved");
                    ipayDmrKycMandatory = responseObject.getString("ipaydmrkycmandatory");

                    // enablekyc, kycstatus and kycremark are top-level keys and mandatory even
                    // when the separate kyc section is absent.
                    enableKyc = responseObject.getString("enablekyc");
                    kycStatus = responseObject.getString("kycstatus");
                    kycRemark = responseObject.getString("kycremark");

                    // The kyc fields start empty so they are defined even when the reply has no
                    // kyc section.
                    kycAadhaarNumber = "";
                    kycPancard = "";
                    kycGstin = "";
                    kycAadhaarFilePath = "";
                    kycAadhaar2FilePath = "";
                    kycPancardFilePath = "";
                    kycProfilePicturePath = "";
                    kycShopPicturePath = "";
                    kycGstFilePath = "";

                    // kyc is optional: it is read only when the key exists and its string form is
                    // not "null"; once present, all nine inner keys are required.
                    if (responseObject.has("kyc") && !responseObject.getString("kyc").equals("null")) {

                        JSONObject kycObject = responseObject.getJSONObject("kyc");

                        // Each inner value replaces the empty default set just above.
                        kycAadhaarNumber = kycObject.getString("aadhaarnumber");
                        kycPancard = kycObject.getString("pancard");
                        kycGstin = kycObject.getString("gstin");
                        kycAadhaarFilePath = kycObject.getString("aadhaarfilepath");
                        kycAadhaar2FilePath = kycObject.getString("aadhaarfile2path");
                        kycPancardFilePath = kycObject.getString("pancardfilepath");
                        kycProfilePicturePath = kycObject.getString("profilepicturepath");
                        kycShopPicturePath = kycObject.getString("shoppicturepath");
                        kycGstFilePath = kycObject.getString("gstfilepath");
                    }

                    // notices is mandatory but may be an empty array; each element must be an
                    // object with message and type, and entries are added in array order, so two
                    // elements give a two-item list with the first element first.
                    JSONArray noticesArray = responseObject.getJSONArray("notices");
                    JSONObject noticeObject;
                    NoticeBean noticeBean;

                    // Runs zero times for an empty array, leaving notices empty but still
                    // published and saved below.
                    for (int a = 0; a < noticesArray.length(); a++) {

                        noticeObject = noticesArray.getJSONObject(a);

                        noticeBean = new NoticeBean();
                        noticeBean.setMessage(noticeObject.getString("message"));
                        noticeBean.setType(noticeObject.getString("type"));

                        notices.add(noticeBean);
                    }

                    // In the SUCCESS branch the session is stored and the listener told only when
                    // otpstatus is exactly "false"; with any other value this branch ends without
                    // saving or calling the listener.
                    if (otpStatus.equals("false")) {
                        // Arguments are positional and almost all Strings, so the order must match
                        // SessionStore.saveLoginSession exactly; swapping two neighbours still
                        // compiles but stores values under the wrong fields. loginAction and
                        // userId come from the preceding sendLoginRequest.
                        sessionStore.saveLoginSession(context, loginAction, userId, "", balance, lastLogin, lastActivity, email, showAd, addUnitId, apiToken, "hi",
                                firstName, lastName, pincode, address, district, outletName, enableMobile, enablePostpaid, enableDth, enableDataCard,
                                enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneyTransferImps, enableDthConnection,
                                enableBusBooking, enableLandline, enableWaterBill, enableTrafficChallan, enableWalletRecharge, dob, role,
                                providerName, mn, amt, timestamp, status1, allowAddBalance, allowReverseBalance, allowRequestPayment, allowUpdatePaymentRequests,
                                showBackground, backgroundImagePath, enableClareImps, separateDmrBalance, dmrBalance, iconPath, enableMembers, aadhaarNumber, pancard,
                                gstin, isAadharVerified, isPancardVerified, isGstinVerified, aadhaarFilePath, pancardFilePath, validateAadharAndPan, cmsToken,
                                showCustomerMobileInElectricity, enableTranservedMr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer,
                                enableInstantPayDmr, enableEkoImps, kycAadhaarNumber, kycPancard, kycGstin, kycAadhaarFilePath, kycAadhaar2FilePath, kycPancardFilePath, kycProfilePicturePath, kycShopPicturePath, kycGstFilePath,
                                enableKyc, kycStatus, kycRemark, enableMplan, saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund, pgMinAmt, pgMaxAmt, enablePg,
                                enableAeps, enableAepsSettlement, enableEkoSettlement, enablePgMain, enablePgDmr, razorPayKeyMain, razorPayKeyDmr, enableUpiNative, enableScanToPay, showQrCode, pgUpiNativeMinAmt, pgUpiNativeMaxAmt,
                                enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations, enableCreditCard, enableEducationFees, enableHealthInsurance, enableHospital, enableHousingSociety, enableLifeInsurance, enableLpgGas,
                                enableMunicipalServices, enableMunicipalTaxes, enableMutualFund, enableSubscriptionFees, enablePancardApplication, enableJioPhoneBooking, utiUsername, utiPassword, panCardBookingOpcode, panCardBookingAmount,
                                jioPhoneBookingOpcode, jioPhoneBookingAmount, enableRazorpayUpiIntent, upiNativeApi, bulkPayToken, filesDomain, fingpayMerchantLogin, enableIpayAeps, enableFingpayAeps, enableVoiceNotification, referralCode, referralMessage,
                                state, isEkoKycApproved, createPin, isIpayKycApproved, ipayDmrKycMandatory);
                        // Published to the static AppData.notices and then persisted, so the
                        // in-memory and stored notices both reflect this reply.
                        AppData.notices = notices;
                        sessionStore.saveNotices(notices);

                        // The raw JSON body is saved as well, alongside the individual fields.
                        sessionStore.saveLogin(response);

                        // The listener is told last, after every store call has finished, so code
                        // reacting to SUCCESS runs only once the new session is written.
                        view.onResult(statusCode, status);
                    }

                } else if (statusCode.equals("LOGINOTP")) {

                    // LOGINOTP branch: reads the same mandatory top-level keys as SUCCESS except
                    // apiToken, with the same rule that one missing key ends in the catch block.
                    balance = responseObject.getString("balance");
                    dmrBalance = responseObject.getString("dmrbalance");
                    lastLogin = responseObject.getString("lastlogin");
                    lastActivity = responseObject.getString("lastactivity");
                    email = responseObject.getString("email");
                    showAd = responseObject.getString("showad");
                    addUnitId = responseObject.getString("addunitid");
                    enableMobile = responseObject.getString("enablemobile");

                    enableDth = responseObject.getString("enabledth");
                    enableDataCard = responseObject.getString("enabledatacard");
                    enablePostpaid = responseObject.getString("enablepostpaid");
                    enableElectricity = responseObject.getString("enableelectricity");
                    enableGas = responseObject.getString("enablegas");

                    enableBroadband = responseObject.getString("enablebroadband");
                    enableInsurance = responseObject.getString("enableinsurance");

                    enableMoneyTransferImps = responseObject.getString("enablemoneytransferimps");
                    enableDthConnection = responseObject.getString("enabledthconnection");
                    enableBusBooking = responseObject.getString("enablebusbooking");
                    enableLandline = responseObject.getString("enablelandline");
                    enableWaterBill = responseObject.getString("enablewaterbill");
                    enableTrafficChallan = responseObject.getString("enabletrafficchallan");
                    enableWalletRecharge = responseObject.getString("enablewalletrecharge");

                    enablePancardApplication = responseObject.getString("enablepancardapplication");
                    enableJioPhoneBooking = responseObject.getString("enablejiophonebooking");
                    enableLoan = responseObject.getString("enableloan");
                    enableFastag = responseObject.getString("enablefastag");
                    enableCableTv = responseObject.getString("enablecabletv");
                    enableClubsAndAssociations = responseObject.getString("enableclubsandassociations");
                    enableCreditCard = responseObject.getString("enablecreditcard");
                    enableEducationFees = responseObject.getString("enableeducationfees");
                    enableHealthInsurance = responseObject.getString("enablehealthinsurance");
                    enableHospital = responseObject.getString("enablehospital");
                    enableHousingSociety = responseObject.getString("enablehousingsociety");
                    enableLifeInsurance = responseObject.getString("enablelifeinsurance");
                    enableLpgGas = responseObject.getString("enablelpggas");
                    enableMunicipalServices = responseObject.getString("enablemunicipalservices");
                    enableMunicipalTaxes = responseObject.getString("enablemunicipaltaxes");
                    enableMutualFund = responseObject.getString("enablemutualfund");
                    enableSubscriptionFees = responseObject.getString("enablesubscriptionfees");

                    firstName = responseObject.getString("firstname");
                    lastName = responseObject.getString("lastname");
                    outletName = responseObject.getString("outletname");
                    pincode = responseObject.getString("pincode");
                    address = responseObject.getString("address");
                    district = responseObject.getString("district");
                    state = responseObject.getString("state");
                    dob = responseObject.getString("dob");
                    role = responseObject.getString("role");

                    // Same "null" check and the same defaults for lastrecharge as in the SUCCESS
                    // branch.
                    if (!responseObject.getString("lastrecharge").equals("null")) {
                        JSONObject rechargeObject = responseObject.getJSONObject("lastrecharge");
                        providerName = rechargeObject.getString("providername");
                        mn = rechargeObject.getString("mn");
                        amt = rechargeObject.getString("amt");
                        timestamp = rechargeObject.getString("timestamp");
                        status1 = rechargeObject.getString("status");

                    } else {

                        providerName = "";
                        mn = "";
                        amt = "0.0";
                        timestamp = "null";
                        status1 = "";
                    }

                    allowAddBalance = responseObject.getString("allowaddbalance");
                    allowReverseBalance = responseObject.getString("allowreversebalance");
                    allowRequestPayment = responseObject.getString("allowrequestpayment");
                    allowUpdatePaymentRequests = responseObject.getString("allowupdatepaymentrequests");
                    // Here otpstatus must be "true" for anything to be stored, the opposite of the
                    // SUCCESS branch.
                    otpStatus = responseObject.getString("otpstatus");
                    showBackground = responseObject.getString("showbackground");
                    backgroundImagePath = responseObject.getString("backgroundimagepath");

                    enableClareImps = responseObject.getString("enableclareimps");
                    separateDmrBalance = responseObject.getString("separatedmrbalance");
                    iconPath = responseObject.getString("iconpath");
                    enableMembers = responseObject.getString("enablemembers");
                    aadhaarNumber = responseObject.getString("aadhaarnumber");
                    pancard = responseObject.getString("pancard");
                    gstin = responseObject.getString("gstin");
                    isAadharVerified = responseObject.getString("isaadharverified");
                    isPancardVerified = responseObject.getString("ispancardverified");
                    isGstinVerified = responseObject.getString("isgstinverified");
                    aadhaarFilePath = responseObject.getString("aadhaarfilepath");
                    pancardFilePath = responseObject.getString("pancardfilepath");
                    validateAadharAndPan = responseObject.getString("validateaadharandpan");
                    cmsToken = "";
                    showCustomerMobileInElectricity = responseObject.getString("showcustomermobileinelectricity");
                    enableTranservedMr = responseObject.getString("enabletranservedmr");
                    downlineMasterDistPackage = responseObject.getString("downlinemasterdistpackage");
                    downlineDistributorPackage = responseObject.getString("downlinedistributorpackage");
                    downlineRetailerPackage = responseObject.getString("downlineretailerpackage");

                    enableInstantPayDmr = responseObject.getString("enableinstantpaydmr");
                    enableEkoImps = responseObject.getString("enableekoimps");
                    allowCreateVendor = responseObject.getString("allowcreatevendor");
                    allowCreateDealer = responseObject.getString("allowcreatedealer");
                    allowCreateMDealer = responseObject.getString("allowcreatemdealer");
                    allowCreateSDealer = responseObject.getString("allowcreatesdealer");

                    saleTarget = responseObject.getString("saletarget");
                    totalSales = responseObject.getString("totalsales");
                    remainingTarget = responseObject.getString("remainingtarget");
                    totalSuccess = responseObject.getString("totalsuccess");
                    totalFailed = responseObject.getString("totalfailed");
                    totalPending = responseObject.getString("totalpending");
                    totalRefund = responseObject.getString("totalrefund");

                    enableMplan = responseObject.getString("enablemplan");
                    enablePg = responseObject.getString("enablepg");
                    pgMinAmt = responseObject.getString("pgminamt");
                    pgMaxAmt = responseObject.getString("pgmaxamt");
                    enablePgMain = responseObject.getString("enablepgmain");
                    enablePgDmr = responseObject.getString("enablepgdmr");

                    razorPayKeyMain = responseObject.getString("razorpay_key");
                    razorPayKeyDmr = responseObject.getString("razorpay_key_dmr");

                    enableAeps = responseObject.getString("enableaeps");
                    enableAepsSettlement = responseObject.getString("enableaepssettlement");
                    enableEkoSettlement = responseObject.getString("enableekosettlement");
                    enableUpiNative = responseObject.getString("enableupinative");
                    enableRazorpayUpiIntent = responseObject.getString("enablerazorpayupiintent");
                    enableScanToPay = responseObject.getString("enablescantopay");

                    upiNativeApi = responseObject.getString("upinativeapi");
                    showQrCode = responseObject.getString("showqrcode");
                    pgUpiNativeMinAmt = responseObject.getString("pgupinativeminamt");
                    pgUpiNativeMaxAmt = responseObject.getString("pgupinativemaxamt");

                    utiUsername = responseObject.getString("utiusername");
                    utiPassword = responseObject.getString("utipassword");

                    panCardBookingOpcode = responseObject.getString("pancardbookingopcode");
                    panCardBookingAmount = responseObject.getString("pancardbookingamount");
                    jioPhoneBookingOpcode = responseObject.getString("jiophonebookingopcode");
                    jioPhoneBookingAmount = responseObject.getString("jiophonebookingamount");

                    bulkPayToken = responseObject.getString("bulkpaytoken");

                    filesDomain = responseObject.getString("filesdomain");

                    fingpayMerchantLogin = responseObject.getString("fingpay_merchantLoginPin");
                    enableIpayAeps = responseObject.getString("enableipayaeps");
                    enableFingpayAeps = responseObject.getString("enablefingpayaeps");

                    enableVoiceNotification = responseObject.getString("enablevoicenotification");

                    referralCode = responseObject.getString("referralcode");
                    referralMessage = responseObject.getString("referralmessage");

                    createPin = responseObject.getString("createpin");

                    isEkoKycApproved = responseObject.getString("isekokycapproved");
                    isIpayKycApproved = responseObject.getString("isipaykycapproved");
                    ipayDmrKycMandatory = responseObject.getString("ipaydmrkycmandatory");

                    enableKyc = responseObject.getString("enablekyc");
                    kycStatus = responseObject.getString("kycstatus");
                    kycRemark = responseObject.getString("kycremark");

                    kycAadhaarNumber = "";
                    kycPancard = "";
                    kycGstin = "";
                    kycAadhaarFilePath = "";
                    kycAadhaar2FilePath = "";
                    kycPancardFilePath = "";
                    kycProfilePicturePath = "";
                    kycShopPicturePath = "";
                    kycGstFilePath = "";

                    // Same optional kyc section as in the SUCCESS branch, read under the same
                    // has() and "null" check.
                    if (responseObject.has("kyc") && !responseObject.getString("kyc").equals("null")) {

                        JSONObject kycObject = responseObject.getJSONObject("kyc");

                        kycAadhaarNumber = kycObject.getString("aadhaarnumber");
                        kycPancard = kycObject.getString("pancard");
                        kycAadhaarFilePath = kycObject.getString("aadhaarfilepath");
                        kycAadhaar2FilePath = kycObject.getString("aadhaarfile2path");
                        kycPancardFilePath = kycObject.getString("pancardfilepath");
                        kycProfilePicturePath = kycObject.getString("profilepicturepath");
                        kycShopPicturePath = kycObject.getString("shoppicturepath");
                        kycGstFilePath = kycObject.getString("gstfilepath");
                    }

                    // Notices are parsed as in the SUCCESS branch and reach AppData and the store
                    // only if the otpstatus check below passes.
                    JSONArray noticesArray = responseObject.getJSONArray("notices");
                    JSONObject noticeObject;
                    NoticeBean noticeBean;

                    for (int a = 0; a < noticesArray.length(); a++) {

                        noticeObject = noticesArray.getJSONObject(a);

                        noticeBean = new NoticeBean();
                        noticeBean.setMessage(noticeObject.getString("message"));
                        noticeBean.setType(noticeObject.getString("type"));

                        notices.add(noticeBean);
                    }

                    // the OTP step carries no api token, so "0" is stored and the session stays logged out
                    if (otpStatus.equals("true")) {
                        // Passes "logout" whatever isLogin was, unlike the SUCCESS call, which
                        // uses loginAction; every other argument follows the same positional
                        // order.
                        sessionStore.saveLoginSession(context, "logout", userId, "", balance, lastLogin, lastActivity, email, showAd, addUnitId, "0", "hi",
                                firstName, lastName, pincode, address, district, outletName, enableMobile, enablePostpaid, enableDth, enableDataCard,
                                enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneyTransferImps, enableDthConnection,
                                enableBusBooking, enableLandline, enableWaterBill, enableTrafficChallan, enableWalletRecharge, dob, role,
                                providerName, mn, amt, timestamp, status1, allowAddBalance, allowReverseBalance, allowRequestPayment, allowUpdatePaymentRequests,
                                showBackground, backgroundImagePath, enableClareImps, separateDmrBalance, dmrBalance, iconPath, enableMembers, aadhaarNumber, pancard,
                                gstin, isAadharVerified, isPancardVerified, isGstinVerified, aadhaarFilePath, pancardFilePath, validateAadharAndPan, cmsToken,
                                showCustomerMobileInElectricity, enableTranservedMr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer,
                                enableInstantPayDmr, enableEkoImps, kycAadhaarNumber, kycPancard, kycGstin, kycAadhaarFilePath, kycAadhaar2FilePath, kycPancardFilePath, kycProfilePicturePath, kycShopPicturePath, kycGstFilePath,
                                enableKyc, kycStatus, kycRemark, enableMplan, saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund, pgMinAmt, pgMaxAmt, enablePg,
                                enableAeps, enableAepsSettlement, enableEkoSettlement, enablePgMain, enablePgDmr, razorPayKeyMain, razorPayKeyDmr, enableUpiNative, enableScanToPay, showQrCode, pgUpiNativeMinAmt, pgUpiNativeMaxAmt,
                                enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations, enableCreditCard, enableEducationFees, enableHealthInsurance, enableHospital, enableHousingSociety, enableLifeInsurance, enableLpgGas,
                                enableMunicipalServices, enableMunicipalTaxes, enableMutualFund, enableSubscriptionFees, enablePancardApplication, enableJioPhoneBooking, utiUsername, utiPassword, panCardBookingOpcode, panCardBookingAmount,
                                jioPhoneBookingOpcode, jioPhoneBookingAmount, enableRazorpayUpiIntent, upiNativeApi, bulkPayToken, filesDomain, fingpayMerchantLogin, enableIpayAeps, enableFingpayAeps, enableVoiceNotification, referralCode, referralMessage,
                                state, isEkoKycApproved, createPin, isIpayKycApproved, ipayDmrKycMandatory);
                        // The notices are published and saved in the same order as in the SUCCESS
                        // branch.
                        AppData.notices = notices;
                        sessionStore.saveNotices(notices);

                        // The raw body is stored here too, so the saved login text always comes
                        // from the latest stored reply, whichever branch produced it.
                        sessionStore.saveLogin(response);

                        // The listener receives LOGINOTP as the status code, which lets it tell
                        // this outcome apart from SUCCESS.
                        view.onResult(statusCode, status);
                    }

                } else if (statusCode.equals("FAILED")) {
                    // FAILED replies are passed through with the server's status text and store
                    // nothing.
                    view.onResult(statusCode, status);
                } else {
                    // Any other status code reaches the listener as ERROR, still carrying the
                    // reply's own status text; nothing is stored.
                    view.onResult("ERROR", status);
                }
            }
        } catch (Exception e) {
            // Covers every exception thrown while parsing or storing, including the JSONException
            // raised for a missing key or a wrong value type.
            view.onResult("ERROR", "Something wrong happening!!!");

            // Only the exception class and the body length go to Crashlytics, so a 2000-character
            // body is recorded as "2000 chars"; response is checked for null first so building the
            // report cannot throw on that.
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + e.getClass().getName() + " " + (response == null ? 0 : response.length()) + " chars"));
            // The exception text is logged only when AppConstants.enabled is true.
            if (AppConstants.enabled)
                Log.e(logTag, e.toString());
        }

        // the body holds tokens and passwords, so only its size is logged
        if (AppConstants.enabled)
            Log.e(logTag, "Response  :: " + (response == null ? 0 : response.length()) + " chars");
    }

    /**
     * Starts one login call: stores the caller's listener and identity on this shared instance,
     * then queues a POST whose callbacks are this object. Because those fields are overwritten on
     * each call, a second call before the first reply arrives makes the first reply go to the
     * second listener and be saved under the second username.
     */
    public void sendLoginRequest(ResponseListener listener, final String username, final boolean isLogin, String url, final Map<String, String> params) {

        // Adds the app version to the caller's own map, so the params object passed in is changed,
        // and any value already present under versionKey is replaced.
        params.put(AppConstants.versionKey, AppConstants.appVersion);

        // Only the key set is recorded; its toString gives the keys in brackets separated by
        // commas, in the map's iteration order, so parameter values never enter requestInfo.
        requestInfo = url + params.keySet().toString();

        this.view = listener;
        this.userId = username;
        this.isLogin = isLogin;

        // Derived here rather than passed in; onResponse hands it to saveLoginSession in the
        // SUCCESS branch.
        this.loginAction = isLogin ? "login" : "logout";

        // this serves as both the response and the error listener, so the reply comes back to
        // onResponse or onErrorResponse above.
        final Request<String> jsObjRequest = new
                FormPostRequest(url, params, this, this);
        // Logs the URL and parameter names only, matching what requestInfo holds.
        if (AppConstants.enabled)
            Log.e(logTag, url.toString() + params.keySet().toString());

        requestInfo = url.toString() + params.keySet().toString();
        // Timeout in milliseconds: 300000 ms is five minutes for the first attempt.
        final int socketTimeout = 300000;
        // One retry with backoff multiplier 1.0: Volley grows the timeout by timeout times
        // multiplier on a retry, so the second attempt waits up to 600000 ms (ten minutes), a call
        // that keeps timing out takes about fifteen minutes before onErrorResponse runs, and the
        // retry sends the same POST again.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
        jsObjRequest.setRetryPolicy(policy);

        // Queueing returns at once; the result arrives later through the callbacks above.
        requestQueue.add(jsObjRequest);
    }
}
