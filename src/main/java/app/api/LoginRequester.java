/*
 * Sends form POST requests through a shared Volley queue and turns the server's login replies into
 * a stored session plus a status callback. A caller first obtains the single instance through
 * getInstance, which also creates the shared SessionStore, then calls postRequest, which adds
 * device, registration and version parameters, stores the listener and queues the request with
 * this object as both success and error listener. onResponse parses the JSON body: a SUCCESS reply
 * with otpstatus "false" is saved as a logged-in session with notices and balances, and a LOGINOTP
 * reply with otpstatus "true" is saved as a logged-out session. Other outcomes, and failures in
 * parsing, are passed to the listener as a status code and message. onErrorResponse maps HTTP
 * status codes to fixed messages, and both handlers report failures to Crashlytics with the URL
 * and parameter names held in requestInfo.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelix.model.NoticeBean;

import app.smslink.AppConstants;
import data.AppData;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own Volley listener for both outcomes, so every request shares the callback and
 * requestInfo fields; a reply is delivered to whichever listener the most recent postRequest
 * stored, even when that reply answers an earlier request.
 */
public class LoginRequester implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Context text for crash reports: "blank" until the first postRequest, then the URL followed
     * by the bracketed key list that Set.toString produces. Each postRequest overwrites it, so a
     * late failure of an earlier request is reported with the newer request's text.
     */
    public String requestInfo = "blank";

    /**
     * Tag for the debug log lines, all of which are written only while AppConstants.enabled is
     * true.
     */
    public final static String TAG = "i1";
    /**
     * Set once by getInstance and kept for the life of the process, together with whatever Context
     * the first caller passed in.
     */
    public static LoginRequester instance;
    /**
     * Created only inside getInstance, never by the public constructor; postRequest and onResponse
     * both dereference it, so getInstance must have run before either is called.
     */
    public static SessionStore dataHelper;
    /**
     * Taken from VolleySingleton when the object is built, so requests from this class share that
     * queue.
     */
    public RequestQueue requestQueue;
    /**
     * Replaced by a fresh list at the start of every onResponse and then handed to
     * AppData.notices, so a list already published for one reply is not modified when the next
     * reply is parsed.
     */
    public List<NoticeBean> noticeBeans;

    /**
     * Listener of the latest postRequest; it stays null until the first postRequest, and both
     * handlers call it without a null check.
     */
    public ResponseListener callback;
    /**
     * Passed to SessionStore.saveLoginSession when a session is stored.
     */
    public Context context;


    /**
     * Builds an instance that can queue requests but leaves the static dataHelper untouched;
     * getInstance is the path that sets both.
     */
    public LoginRequester(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the instance and its SessionStore on the first call; later calls ignore their
     * argument and return the same object, so the first caller's Context is the one kept.
     */
    public static LoginRequester getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRequester(context);
            dataHelper = new SessionStore(context);
        }
        return instance;
    }


    /**
     * Turns a Volley failure into an ("ERROR", message) callback, choosing the message from the
     * HTTP status when the server answered, then records the failure in Crashlytics.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Volley leaves networkResponse empty when no HTTP answer arrived, for example after a
            // timeout or with no connection; those cases skip the status mapping.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Each known status gets its own message; for example 503 gives msgMaintenance,
                // while 401 or 403 fall to the default and give msgServerError.
                switch (error.networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.msgNotFound);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.msgMaintenance);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.msgGenericError);
                        break;
                    default:
                        callback.onResult("ERROR", AppConstants.msgServerError);
                        break;
                }
                // Logged only for errors that carried a response body, and only with debug logging
                // enabled.
                if (AppConstants.enabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                // Covers failures without an HTTP answer, such as the final timeout after the
                // retry policy set in postRequest runs out.
                callback.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Runs after the listener has been notified on every path through the method; the report
        // text is requestInfo followed by the error's class name and message.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error.toString()));

    }


    /**
     * Parses a reply into session data: reads statuscode and status, then for SUCCESS or LOGINOTP
     * reads the full field set, notices and last recharge before saving anything and calling the
     * listener; any exception in this process is answered with a generic ERROR.
     */
    @Override
    public void onResponse(final String response) {
        try {
            // Reset before parsing, so notices from an earlier reply never carry over into this
            // one.
            noticeBeans = new ArrayList<>();
            // Parsing happens before the content check, so a body that is not a JSON object throws
            // here and is answered by the catch block with the generic ERROR message.
            JSONObject jsonObject = new JSONObject(response);
            if (!(response.equals("null") || response.equals("") || response.equals("[]"))) {

                // Both keys are required in every reply; getString throws when either is absent,
                // which again lands in the catch block.
                String statusCode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");

                // Every getString below throws when its key is missing, and all reads come before
                // the first write, so a reply lacking any one of these keys saves nothing and is
                // reported as ERROR.
                if (statusCode.equals("SUCCESS")) {
                    String balance = jsonObject.getString("balance");
                    String dmrBalance = jsonObject.getString("dmrbalance");
                    String lastLogin = jsonObject.getString("lastlogin");
                    String lastActivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showAd = jsonObject.getString("showad");
                    String addUnitId = jsonObject.getString("addunitid");
                    String enableMobile = jsonObject.getString("enablemobile");
                    String enableDth = jsonObject.getString("enabledth");
                    String enableDatacard = jsonObject.getString("enabledatacard");
                    String enablePostpaid = jsonObject.getString("enablepostpaid");
                    String enableElectricity = jsonObject.getString("enableelectricity");
                    String enableGas = jsonObject.getString("enablegas");
                    String enableBroadband = jsonObject.getString("enablebroadband");
                    String enableInsurance = jsonObject.getString("enableinsurance");
                    String enableMoneyTransferImps = jsonObject.getString("enablemoneytransferimps");
                    String enableDthConnection = jsonObject.getString("enabledthconnection");
                    String enableBusBooking = jsonObject.getString("enablebusbooking");
                    String enableLandline = jsonObject.getString("enablelandline");
                    String enableWaterBill = jsonObject.getString("enablewaterbill");
                    String enableTrafficChallan = jsonObject.getString("enabletrafficchallan");
                    String enableWalletRecharge = jsonObject.getString("enablewalletrecharge");
                    String enablePancardApplication = jsonObject.getString("enablepancardapplication");
                    String enableJioPhoneBooking = jsonObject.getString("enablejiophonebooking");
                    String enableLoan = jsonObject.getString("enableloan");
                    String enableFastag = jsonObject.getString("enablefastag");
                    String enableCableTv = jsonObject.getString("enablecabletv");
                    String enableClubsAndAssociations = jsonObject.getString("enableclubsandassociations");
                    String enableCreditCard = jsonObject.getString("enablecreditcard");
                    String enableEducationFees = jsonObject.getString("enableeducationfees");
                    String enableHealthInsurance = jsonObject.getString("enablehealthinsurance");
                    String enableHospital = jsonObject.getString("enablehospital");
                    String enableHousingSociety = jsonObject.getString("enablehousingsociety");
                    String enableLifeInsurance = jsonObject.getString("enablelifeinsurance");
                    String enableLpgGas = jsonObject.getString("enablelpggas");
                    String enableMunicipalServices = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTaxes = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualFund = jsonObject.getString("enablemutualfund");
                    String enableSubscriptionFees = jsonObject.getString("enablesubscriptionfees");
                    String firstName = jsonObject.getString("firstname");
                    String lastName = jsonObject.getString("lastname");
                    String outLetName = jsonObject.getString("outletname");
                    String pinCode = jsonObject.getString("pincode");
                    String address = jsonObject.getString("address");
                    String district = jsonObject.getString("district");
                    String state = jsonObject.getString("state");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowAddBalance = jsonObject.getString("allowaddbalance");
                    String allowReverseBalance = jsonObject.getString("allowreversebalance");
                    String allowRequestPayment = jsonObject.getString("allowrequestpayment");
                    String allowUpdatePaymentRequests = jsonObject.getString("allowupdatepaymentrequests");
                    String otpStatus = jsonObject.getString("otpstatus");
                    // Key lookup is case sensitive, and this is the one key read in mixed case;
                    // the reply must spell it exactly as apiToken.
                    String apiToken = jsonObject.getString("apiToken");
                    String showBackground = jsonObject.getString("showbackground");
                    String backgroundImagePath = jsonObject.getString("backgroundimagepath");
                    String enableClareImps = jsonObject.getString("enableclareimps");
                    String separateDmrBalance = jsonObject.getString("separatedmrbalance");
                    String iconPath = jsonObject.getString("iconpath");
                    String enableMembers = jsonObject.getString("enablemembers");
                    String adhaarNumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isAadharVerified = jsonObject.getString("isaadharverified");
                    String isPanCardVerified = jsonObject.getString("ispancardverified");
                    String isGstinVerified = jsonObject.getString("isgstinverified");
                    String aadhaarFilePath = jsonObject.getString("aadhaarfilepath");
                    String pancardFilePath = jsonObject.getString("pancardfilepath");
                    String validateAadharAndPan = jsonObject.getString("validateaadharandpan");
                    // Not read from the reply; the empty string is what gets stored for this
                    // value.
                    String lastMobile = "";
                    String showCusotmerMobileInElectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enableTranservEDMR = jsonObject.getString("enabletranservedmr");
                    String downLineMasterPackage = jsonObject.getString("downlinemasterdistpackage");
                    String downLineDistributorePackage = jsonObject.getString("downlinedistributorpackage");
                    String downLineRetailerPackage = jsonObject.getString("downlineretailerpackage");
                    String enableEkoImps = jsonObject.getString("enableekoimps");
                    String allowCreateVendor = jsonObject.getString("allowcreatevendor");
                    String allowCreateDealer = jsonObject.getString("allowcreatedealer");
                    String allowCreateMDealer = jsonObject.getString("allowcreatemdealer");
                    String allowCreateSDealer = jsonObject.getString("allowcreatesdealer");
                    String saleTarget = jsonObject.getString("saletarget");
                    String totalSales = jsonObject.getString("totalsales");
                    String remainingTarget = jsonObject.getString("remainingtarget");
                    String totalSuccess = jsonObject.getString("totalsuccess");
                    String totalFailed = jsonObject.getString("totalfailed");
                    String totalPending = jsonObject.getString("totalpending");
                    String totalRefund = jsonObject.getString("totalrefund");
                    String enableInstantPayDMR = jsonObject.getString("enableinstantpaydmr");
                    String enableMplan = jsonObject.getString("enablemplan");
                    String enablePg = jsonObject.getString("enablepg");
                    String pgMinAmt = jsonObject.getString("pgminamt");
                    String pgMaxAmt = jsonObject.getString("pgmaxamt");
                    String enablePgMain = jsonObject.getString("enablepgmain");
                    String enablePgDMR = jsonObject.getString("enablepgdmr");
                    String razorpayKey = jsonObject.getString("razorpay_key");
                    String razorpayKeyDMR = jsonObject.getString("razorpay_key_dmr");
                    String enableAeps = jsonObject.getString("enableaeps");
                    String enableAepsSettlement = jsonObject.getString("enableaepssettlement");
                    String enableEkoSettlement = jsonObject.getString("enableekosettlement");
                    String enableUpiNative = jsonObject.getString("enableupinative");
                    String enableRazorPayUpiIntent = jsonObject.getString("enablerazorpayupiintent");
                    String enableScanToPay = jsonObject.getString("enablescantopay");
                    String upiNativeApi = jsonObject.getString("upinativeapi");
                    String showQrCode = jsonObject.getString("showqrcode");
                    String pgUpiNativeMinAmt = jsonObject.getString("pgupinativeminamt");
                    String pgUpiNativeMaxAmt = jsonObject.getString("pgupinativemaxamt");
                    String utiUsername = jsonObject.getString("utiusername");
                    String utiPassword = jsonObject.getString("utipassword");
                    String pancardBookingOpCode = jsonObject.getString("pancardbookingopcode");
                    String pancardBookingAmount = jsonObject.getString("pancardbookingamount");
                    String jioPhoneBookingOpCode = jsonObject.getString("jiophonebookingopcode");
                    String jioPhoneBookingAmount = jsonObject.getString("jiophonebookingamount");
                    String bulkToken = jsonObject.getString("bulkpaytoken");
                    String fileDomain = jsonObject.getString("filesdomain");
                    String FingPayAuthId = jsonObject.getString("fingpay_merchantLoginPin");
                    String enableAepsIpay = jsonObject.getString("enableipayaeps");
                    String enableAepsFingpay = jsonObject.getString("enablefingpayaeps");
                    String enableVoiceNotification = jsonObject.getString("enablevoicenotification");
                    String referralCode = jsonObject.getString("referralcode");
                    String referralMessage = jsonObject.getString("referralmessage");
                    String apiPin = jsonObject.getString("createpin");
                    String isEkoKyced = jsonObject.getString("isekokycapproved");
                    String isIpayKyced = jsonObject.getString("isipaykycapproved");
                    String isKycMandatory =jsonObject.getString("ipaydmrkycmandatory");
                    String enableKyc = jsonObject.getString("enablekyc");
                    String kycStatus = jsonObject.getString("kycstatus");
                    String kycRemarks = jsonObject.getString("kycremark");

                    String kycAdhaarNumber = "";
                    String kycPancard = "";
                    String kycGstin = "";
                    String kycAadhaarFilePath = "";
                    String kycAadhaar2FilePath = "";
                    String kycPancardFilePath = "";
                    String kycProfileImagePath = "";
                    String kycShopImagePath = "";
                    String kycGstinFilePath = "";

                    // A kyc key that is absent or holds JSON null reads as the text "null" or
                    // fails the has check, so the nine kyc values keep their empty defaults; a
                    // value that is present but not an object makes getJSONObject throw.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycObject = jsonObject.getJSONObject("kyc");
                        kycAdhaarNumber = kycObject.getString("aadhaarnumber");
                        kycPancard = kycObject.getString("pancard");
                        kycGstin = kycObject.getString("gstin");
                        kycAadhaarFilePath = kycObject.getString("aadhaarfilepath");
                        kycAadhaar2FilePath = kycObject.getString("aadhaarfile2path");
                        kycPancardFilePath = kycObject.getString("pancardfilepath");
                        kycProfileImagePath = kycObject.getString("profilepicturepath");
                        kycShopImagePath = kycObject.getString("shoppicturepath");
                        kycGstinFilePath = kycObject.getString("gstfilepath");
                    }


                    // The notices array is required; each element contributes its message and type
                    // to a NoticeBean, appended in array order, and an empty array leaves
                    // noticeBeans empty.
                    JSONArray noticeArray = jsonObject.getJSONArray("notices");
                    for (int i = 0; i < noticeArray.length(); i++) {
                        JSONObject object = noticeArray.getJSONObject(i);
                        NoticeBean bean = new NoticeBean();
                        bean.setMessage(object.getString("message"));
                        bean.setType(object.getString("type"));
                        noticeBeans.add(bean);
                    }

                    // Defaults used when lastrecharge is JSON null: empty name, number and status,
                    // amount "0.0", and the literal text "null" as the timestamp.
                    String lastProviderName = "";
                    String lastMn = "";
                    String lastAmt = "0.0";
                    String lastTimestamp = "null";
                    String lastStatus = "";

                    // The lastrecharge key itself must exist, since getString throws on an absent
                    // key; only a JSON null value selects the defaults above.
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject recharge = jsonObject.getJSONObject("lastrecharge");
                        lastProviderName = recharge.getString("providername");
                        lastMn = recharge.getString("mn");
                        lastAmt = recharge.getString("amt");
                        lastTimestamp = recharge.getString("timestamp");
                        lastStatus = recharge.getString("status");
                    }

                    // Only an otpstatus of exactly "false" stores the session and replies here;
                    // with any other value nothing is saved and the listener is not called for
                    // this reply.
                    if (otpStatus.equals("false")) {

                        // Stores the reply as an active session marked "login", reusing the user
                        // name already held by SessionStore and passing the fixed language code
                        // "hi"; argument order must match saveLoginSession's parameter list
                        // exactly, since every argument is a String and a swap would not fail to
                        // compile.
                        dataHelper.saveLoginSession(context, "login", dataHelper.getUserName(), "", balance, lastLogin, lastActivity, email, showAd, addUnitId,
                                apiToken, "hi", firstName, lastName, pinCode, address,
                                district, outLetName, enableMobile, enablePostpaid,
                                enableDth, enableDatacard, enableElectricity, enableGas,
                                enableBroadband, enableInsurance, enableMoneyTransferImps, enableDthConnection,
                                enableBusBooking, enableLandline, enableWaterBill, enableTrafficChallan,
                                enableWalletRecharge, dob, role, lastProviderName, lastMn, lastAmt, lastTimestamp, lastStatus,
                                allowAddBalance, allowReverseBalance, allowRequestPayment, allowUpdatePaymentRequests,
                                showBackground, backgroundImagePath, enableClareImps, separateDmrBalance, dmrBalance, iconPath,
                                enableMembers, adhaarNumber, pancard, gstin, isAadharVerified, isPanCardVerified, isGstinVerified,
                                aadhaarFilePath, pancardFilePath, validateAadharAndPan, lastMobile, showCusotmerMobileInElectricity,
                                enableTranservEDMR, downLineMasterPackage, downLineDistributorePackage, downLineRetailerPackage,
                                allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer, enableInstantPayDMR, enableEkoImps,
                                kycAdhaarNumber, kycPancard, kycGstin, kycAadhaarFilePath, kycAadhaar2FilePath,
                                kycPancardFilePath, kycProfileImagePath, kycShopImagePath, kycGstinFilePath, enableKyc, kycStatus, kycRemarks, enableMplan, saleTarget, totalSales, remainingTarget,
                                totalSuccess, totalFailed, totalPending, totalRefund, pgMinAmt, pgMaxAmt, enablePg, enableAeps, enableAepsSettlement, enableEkoSettlement, enablePgMain, enablePgDMR,
                                razorpayKey, razorpayKeyDMR, enableUpiNative, enableScanToPay, showQrCode, pgUpiNativeMinAmt, pgUpiNativeMaxAmt, enableLoan, enableFastag, enableCableTv, enableClubsAndAssociations,
                                enableCreditCard, enableEducationFees, enableHealthInsurance, enableHospital, enableHousingSociety, enableLifeInsurance, enableLpgGas, enableMunicipalServices, enableMunicipalTaxes,
                                enableMutualFund, enableSubscriptionFees, enablePancardApplication, enableJioPhoneBooking, utiUsername, utiPassword, pancardBookingOpCode, pancardBookingAmount,
                                jioPhoneBookingOpCode, jioPhoneBookingAmount, enableRazorPayUpiIntent, upiNativeApi, bulkToken, fileDomain, FingPayAuthId, enableAepsIpay, enableAepsFingpay, enableVoiceNotification,
                                referralCode, referralMessage, state, isEkoKyced, apiPin, isIpayKyced,isKycMandatory);

                        // Publishes the parsed notices in memory and persists them, so both copies
                        // hold the same list after a successful login.
                        AppData.notices = noticeBeans;
                        dataHelper.saveNotices(AppData.notices);
                        // Keeps the complete raw reply body alongside the individual fields saved
                        // above.
                        dataHelper.saveLogin(response);
                        // Both balances are saved twice, raw and with AppConstants.rupeePrefix
                        // prepended for display; for a stbalance of "125.50" the second value is
                        // rupeePrefix + "125.50". These keys are read only after the session is
                        // saved, so if one is missing the session stays stored but the listener
                        // gets ERROR.
                        dataHelper.saveStBalance(jsonObject.getString("stbalance"), AppConstants.rupeePrefix + jsonObject.getString("stbalance"));
                        dataHelper.saveEkoBalance(jsonObject.getString("ekostbalance"), AppConstants.rupeePrefix + jsonObject.getString("ekostbalance"));

                        // Passes SUCCESS and the server's status text through unchanged.
                        callback.onResult(statusCode, status);
                    }

                } else if (statusCode.equals("LOGINOTP")) {
                    // Reads the same field set as the SUCCESS branch under suffixed names; as
                    // there, a single missing key sends the whole reply to the catch block before
                    // anything is stored.
                    String balance2 = jsonObject.getString("balance");
                    String dmrBalance2 = jsonObject.getString("dmrbalance");
                    String lastLogin2 = jsonObject.getString("lastlogin");
                    String lastActivity2 = jsonObject.getString("lastactivity");
                    String email2 = jsonObject.getString("email");
                    String showAd2 = jsonObject.getString("showad");
                    String addUnitId2 = jsonObject.getString("addunitid");
                    String enableMobile2 = jsonObject.getString("enablemobile");
                    String enableDth2 = jsonObject.getString("enabledth");
                    String enableDatacard2 = jsonObject.getString("enabledatacard");
                    String enablePostpaid2 = jsonObject.getString("enablepostpaid");
                    String enableElectricity2 = jsonObject.getString("enableelectricity");
                    String enableGas2 = jsonObject.getString("enablegas");
                    String enableBroadband2 = jsonObject.getString("enablebroadband");
                    String enableInsurance2 = jsonObject.getString("enableinsurance");
                    String enableMoneyTransferImps2 = jsonObject.getString("enablemoneytransferimps");
                    String enableDthConnection2 = jsonObject.getString("enabledthconnection");
                    String enableBusBooking2 = jsonObject.getString("enablebusbooking");
                    String enableLandline2 = jsonObject.getString("enablelandline");
                    String enableWaterBill2 = jsonObject.getString("enablewaterbill");
                    String enableTrafficChallan2 = jsonObject.getString("enabletrafficchallan");
                    String enableWalletRecharge2 = jsonObject.getString("enablewalletrecharge");
                    String enablePancardApplication2 = jsonObject.getString("enablepancardapplication");
                    String enableJioPhoneBooking2 = jsonObject.getString("enablejiophonebooking");
                    String enableLoan2 = jsonObject.getString("enableloan");
                    String enableFastag2 = jsonObject.getString("enablefastag");
                    String enableCableTv2 = jsonObject.getString("enablecabletv");
                    String enableClubsAndAssociations2 = jsonObject.getString("enableclubsandassociations");
                    String enableCreditCard2 = jsonObject.getString("enablecreditcard");
                    String enableEducationFees2 = jsonObject.getString("enableeducationfees");
                    String enableHealthInsurance2 = jsonObject.getString("enablehealthinsurance");
                    String enableHospital2 = jsonObject.getString("enablehospital");
                    String enableHousingSociety2 = jsonObject.getString("enablehousingsociety");
                    String enableLifeInsurance2 = jsonObject.getString("enablelifeinsurance");
                    String enableLpgGas2 = jsonObject.getString("enablelpggas");
                    String enableMunicipalServices2 = jsonObject.getString("enablemunicipalservices");
                    String enableMunicipalTaxes2 = jsonObject.getString("enablemunicipaltaxes");
                    String enableMutualFund2 = jsonObject.getString("enablemutualfund");
                    String enableSubscriptionFees2 = jsonObject.getString("enablesubscriptionfees");
                    String firstName2 = jsonObject.getString("firstname");
                    String lastName2 = jsonObject.getString("lastname");
                    String outLetName2 = jsonObject.getString("outletname");
                    String pinCode2 = jsonObject.getString("pincode");
                    String address2 = jsonObject.getString("address");
                    String district2 = jsonObject.getString("district");
                    String state2 = jsonObject.getString("state");
                    String dob2 = jsonObject.getString("dob");
                    String role2 = jsonObject.getString("role");
                    String allowAddBalance2 = jsonObject.getString("allowaddbalance");
                    String allowReverseBalance2 = jsonObject.getString("allowreversebalance");
                    String allowRequestPayment2 = jsonObject.getString("allowrequestpayment");
                    String allowUpdatePaymentRequests2 = jsonObject.getString("allowupdatepaymentrequests");
                    String otpStatus2 = jsonObject.getString("otpstatus");
                    String showBackground2 = jsonObject.getString("showbackground");
                    String backgroundImagePath2 = jsonObject.getString("backgroundimagepath");
                    String enableClareImps2 = jsonObject.getString("enableclareimps");
                    String separateDmrBalance2 = jsonObject.getString("separatedmrbalance");
                    String iconPath2 = jsonObject.getString("iconpath");
                    String enableMembers2 = jsonObject.getString("enablemembers");
                    String adhaarNumber2 = jsonObject.getString("aadhaarnumber");
                    String pancard2 = jsonObject.getString("pancard");
                    String gstin2 = jsonObject.getString("gstin");
                    String isAadharVerified2 = jsonObject.getString("isaadharverified");
                    String isPanCardVerified2 = jsonObject.getString("ispancardverified");
                    String isGstinVerified2 = jsonObject.getString("isgstinverified");
                    String aadhaarFilePath2 = jsonObject.getString("aadhaarfilepath");
                    String pancardFilePath2 = jsonObject.getString("pancardfilepath");
                    String validateAadharAndPan2 = jsonObject.getString("validateaadharandpan");
                    String lastMobile2 = "";
                    String showCusotmerMobileInElectricity2 = jsonObject.getString("showcustomermobileinelectricity");
                    String enableTranservEDMR2 = jsonObject.getString("enabletranservedmr");
                    String downLineMasterPackage2 = jsonObject.getString("downlinemasterdistpackage");
                    String downLineDistributorePackage2 = jsonObject.getString("downlinedistributorpackage");
                    String downLineRetailerPackage2 = jsonObject.getString("downlineretailerpackage");
                    String allowCreateVendor2 = jsonObject.getString("allowcreatevendor");
                    String allowCreateDealer2 = jsonObject.getString("allowcreatedealer");
                    String allowCreateMDealer2 = jsonObject.getString("allowcreatemdealer");
                    String allowCreateSDealer2 = jsonObject.getString("allowcreatesdealer");
                    String enableInstantPayDmr2 = jsonObject.getString("enableinstantpaydmr");
                    String saleTarget2 = jsonObject.getString("saletarget");
                    String totalSales2 = jsonObject.getString("totalsales");
                    String remainingTarget2 = jsonObject.getString("remainingtarget");
                    String totalSuccess2 = jsonObject.getString("totalsuccess");
                    String totalFailed2 = jsonObject.getString("totalfailed");
                    String totalPending2 = jsonObject.getString("totalpending");
                    String totalRefund2 = jsonObject.getString("totalrefund");
                    String enableEkoImps2 = jsonObject.getString("enableekoimps");
                    String enableMplan2 = jsonObject.getString("enablemplan");
                    String enablePg2 = jsonObject.getString("enablepg");
                    String pgMinAmt2 = jsonObject.getString("pgminamt");
                    String pgMaxAmt2 = jsonObject.getString("pgmaxamt");
                    String enablePgMain2 = jsonObject.getString("enablepgmain");
                    String enablePgDmr2 = jsonObject.getString("enablepgdmr");
                    String razorpayKey2 = jsonObject.getString("razorpay_key");
                    String razorpayKeyDmr2 = jsonObject.getString("razorpay_key_dmr");
                    String enableAeps2 = jsonObject.getString("enableaeps");
                    String enableAepsSettlement2 = jsonObject.getString("enableaepssettlement");
                    String enableEkoSettlement2 = jsonObject.getString("enableekosettlement");
                    String enableUpiNative2 = jsonObject.getString("enableupinative");
                    String enableScanToPay2 = jsonObject.getString("enablescantopay");
                    String showQrCode2 = jsonObject.getString("showqrcode");
                    String pgUpiNativeMinAmt2 = jsonObject.getString("pgupinativeminamt");
                    String pgUpiNativeMaxAmt2 = jsonObject.getString("pgupinativemaxamt");
                    String utiUserName2 = jsonObject.getString("utiusername");
                    String utiPassword2 = jsonObject.getString("utipassword");
                    String pancardBookingOpCode2 = jsonObject.getString("pancardbookingopcode");
                    String pancardBookingAmount2 = jsonObject.getString("pancardbookingamount");
                    String jioPhoneBookingOpCode2 = jsonObject.getString("jiophonebookingopcode");
                    String jioPhoneBookingAmount2 = jsonObject.getString("jiophonebookingamount");
                    String enableRazorPayUpiIntent2 = jsonObject.getString("enablerazorpayupiintent");
                    String upiNativeApi2 = jsonObject.getString("upinativeapi");
                    String bulkToken2 = jsonObject.getString("bulkpaytoken");
                    String bulkDomain = jsonObject.getString("filesdomain");
                    String fingpayMerchantLoginpin = jsonObject.getString("fingpay_merchantLoginPin");
                    String enableIpayAeps = jsonObject.getString("enableipayaeps");
                    String enableFingpayAeps = jsonObject.getString("enablefingpayaeps");
                    String enableVoiceNotification2 = jsonObject.getString("enablevoicenotification");
                    String referralCode2 = jsonObject.getString("referralcode");
                    String referralMessage2 = jsonObject.getString("referralmessage");
                    String apiPin2 = jsonObject.getString("createpin");
                    String isEkoKyced2 = jsonObject.getString("isekokycapproved");
                    String isIpayKyced2 = jsonObject.getString("isipaykycapproved");
                    String isIpayDmrKycMandatory =jsonObject.getString("ipaydmrkycmandatory");
                    String enableKyc2 = jsonObject.getString("enablekyc");

                    String kycStatus2 = jsonObject.getString("kycstatus");
                    String kycRemarks2 = jsonObject.getString("kycremark");

                    // kyc defaults and the kyc object check follow the same rules as in the
                    // SUCCESS branch.
                    String kycAdhaarNumber = "";
                    String kycPancard = "";
                    String kycGstin = "";
                    String kycAadhaarFilePath = "";
                    String kycAadhaar2FilePath = "";
                    String kycPancardFilePath = "";
                    String kycProfileImagePath = "";
                    String kycShopImagePath = "";
                    String kycGstinFilePath = "";

                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kycObject = jsonObject.getJSONObject("kyc");
                        kycAdhaarNumber = kycObject.getString("aadhaarnumber");
                        kycPancard = kycObject.getString("pancard");
                        kycAadhaarFilePath = kycObject.getString("aadhaarfilepath");
                        kycAadhaar2FilePath = kycObject.getString("aadhaarfile2path");
                        kycPancardFilePath = kycObject.getString("pancardfilepath");
                        kycProfileImagePath = kycObject.getString("profilepicturepath");
                        kycShopImagePath = kycObject.getString("shoppicturepath");
                        kycGstinFilePath = kycObject.getString("gstfilepath");
                    }

                    // Built exactly as in the SUCCESS branch and appended to the same freshly
                    // reset noticeBeans list.
                    JSONArray noticeArray2 = jsonObject.getJSONArray("notices");
                    for (int i = 0; i < noticeArray2.length(); i++) {
                        JSONObject object = noticeArray2.getJSONObject(i);
                        NoticeBean bean = new NoticeBean();
                        bean.setMessage(object.getString("message"));
                        bean.setType(object.getString("type"));
                        noticeBeans.add(bean);
                    }

                    // Same fixed language code the SUCCESS branch passes as a literal.
                    String lang = "hi";
                    String lastProviderName2 = "";
                    String lastMn2 = "";
                    String lastAmt2 = "0.0";
                    String lastTimestamp2 = "null";
                    String lastStatus2 = "";

                    // As before, the lastrecharge key must exist, and only a JSON null value keeps
                    // the defaults.
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject recharge = jsonObject.getJSONObject("lastrecharge");
                        lastProviderName2 = recharge.getString("providername");
                        lastMn2 = recharge.getString("mn");
                        lastAmt2 = recharge.getString("amt");
                        lastTimestamp2 = recharge.getString("timestamp");
                        lastStatus2 = recharge.getString("status");
                    }

                    // Only an otpstatus of exactly "true" stores anything in this branch; unlike
                    // SUCCESS, stbalance and ekostbalance are neither read nor saved here.
                    if (otpStatus2.equals("true")) {
                        // stored as logged out with a placeholder token until the OTP is verified
                        dataHelper.saveLoginSession(context, "logout", dataHelper.getUserName(), "", balance2, lastLogin2, lastActivity2, email2, showAd2, addUnitId2,
                                "0", lang, firstName2, lastName2, pinCode2, address2,
                                district2, outLetName2, enableMobile2, enablePostpaid2,
                                enableDth2, enableDatacard2, enableElectricity2, enableGas2,
                                enableBroadband2, enableInsurance2, enableMoneyTransferImps2, enableDthConnection2,
                                enableBusBooking2, enableLandline2, enableWaterBill2, enableTrafficChallan2,
                                enableWalletRecharge2, dob2, role2, lastProviderName2, lastMn2, lastAmt2, lastTimestamp2, lastStatus2,
                                allowAddBalance2, allowReverseBalance2, allowRequestPayment2, allowUpdatePaymentRequests2,
                                showBackground2, backgroundImagePath2, enableClareImps2, separateDmrBalance2, dmrBalance2, iconPath2,
                                enableMembers2, adhaarNumber2, pancard2, gstin2, isAadharVerified2, isPanCardVerified2, isGstinVerified2,
                                aadhaarFilePath2, pancardFilePath2, validateAadharAndPan2, lastMobile2, showCusotmerMobileInElectricity2,
                                enableTranservEDMR2, downLineMasterPackage2, downLineDistributorePackage2, downLineRetailerPackage2,
                                allowCreateVendor2, allowCreateDealer2, allowCreateMDealer2, allowCreateSDealer2, enableInstantPayDmr2,
                                enableEkoImps2, kycAdhaarNumber, kycPancard, kycGstin, kycAadhaarFilePath, kycAadhaar2FilePath,
                                kycPancardFilePath, kycProfileImagePath, kycShopImagePath, kycGstinFilePath,
                                enableKyc2, kycStatus2, kycRemarks2, enableMplan2, saleTarget2, totalSales2, remainingTarget2,
                                totalSuccess2, totalFailed2, totalPending2, totalRefund2, pgMinAmt2, pgMaxAmt2, enablePg2, enableAeps2, enableAepsSettlement2, enableEkoSettlement2,
                                enablePgMain2, enablePgDmr2, razorpayKey2, razorpayKeyDmr2, enableUpiNative2, enableScanToPay2, showQrCode2, pgUpiNativeMinAmt2, pgUpiNativeMaxAmt2,
                                enableLoan2, enableFastag2, enableCableTv2, enableClubsAndAssociations2, enableCreditCard2, enableEducationFees2, enableHealthInsurance2,
                                enableHospital2, enableHousingSociety2, enableLifeInsurance2, enableLpgGas2, enableMunicipalServices2, enableMunicipalTaxes2,
                                enableMutualFund2, enableSubscriptionFees2, enablePancardApplication2, enableJioPhoneBooking2, utiUserName2, utiPassword2, pancardBookingOpCode2,
                                pancardBookingAmount2, jioPhoneBookingOpCode2, jioPhoneBookingAmount2, enableRazorPayUpiIntent2, upiNativeApi2, bulkToken2, bulkDomain, fingpayMerchantLoginpin,
                                enableIpayAeps, enableFingpayAeps, enableVoiceNotification2, referralCode2, referralMessage2, state2,
                                isEkoKyced2, apiPin2,  isIpayKyced2,isIpayDmrKycMandatory);

                        // Notices and the raw body are stored even though the session itself is
                        // marked as logged out.
                        AppData.notices = noticeBeans;
                        dataHelper.saveNotices(AppData.notices);
                        dataHelper.saveLogin(response);

                        // Passes LOGINOTP through, so the listener can tell this case from SUCCESS
                        // by the status code alone.
                        callback.onResult(statusCode, status);

                    }


                } else if (statusCode.equals("FAILED")) {
                    // A FAILED reply is forwarded with the server's own status code and message,
                    // and no session data is touched.
                    callback.onResult(statusCode, status);
                } else {
                    // Any other status code is reported as ERROR while keeping the server's status
                    // text as the message.
                    callback.onResult("ERROR", status);
                }


            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception exception) {
            // Every parsing or storage failure gets the same fixed message; the Crashlytics report
            // carries requestInfo and only the body length, never its content.
            callback.onResult("ERROR", "Something wrong happening!!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + (response == null ? 0 : response.length()) + " chars"));
            if (AppConstants.enabled) {
                Log.e(TAG, exception.toString());
            }
        }
        // Runs after every outcome, including the catch path, so each reply leaves one length line
        // in the debug log.
        if (AppConstants.enabled) {
            // the body carries passwords and tokens, so only its size is logged
            Log.e(TAG, "Response  :: " + (response == null ? 0 : response.length()) + " chars");
        }

    }


    /**
     * Adds the device id, registration id and app version to the caller's map, so the map must be
     * mutable, then stores the listener and queues a request whose outcome arrives later through
     * onResponse or onErrorResponse on this object.
     */
    public void postRequest(final ResponseListener listener, String url, final Map<String, String> params) {

        // These three keys overwrite any entries of the same name the caller already put in the
        // map.
        params.put(AppConstants.keyIp, dataHelper.getDeviceId());
        params.put(AppConstants.keyRegId, dataHelper.getRegId());
        params.put(AppConstants.versionKey, AppConstants.versionName);
        // Set to the key list first and overwritten with the URL plus key list a few lines below;
        // the later value is what crash reports use.
        requestInfo = params.keySet().toString();
        // Stored before the request is queued, so the listener is in place when either handler
        // runs.
        callback = listener;

        // This object serves as both the success and the error listener, which is why the shared
        // callback field routes every outcome.
        Request<String> request = new FormPostRequest(url, params, this, this);
        if (AppConstants.enabled) {
            // parameter values carry credentials and device ids, so only the names are logged
            Log.e(TAG, url.toString() + params.keySet().toString());
        }
        requestInfo = url.toString() + params.keySet().toString();
        // With Volley's DefaultRetryPolicy the first attempt waits 300000 ms (five minutes); the
        // single retry waits 300000 + 300000 * 1.0 = 600000 ms, so a silent server can delay
        // onErrorResponse by about fifteen minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        // Queuing returns at once; the listener hears about the result only when Volley calls one
        // of the two handlers above.
        requestQueue.add(request);

    }


}
