package app.smslink;

import android.app.Activity;

// Constants, request keys, URLs and shared static slots used across the app.
public class AppConstants {

    // ---------------------------------------------------------------------------------------------
    // Base URL: the one base-URL setting of the app. Every server URL below derives from it.
    // The start command and the tests point it at the stand-in server (-Draldelix.server=...).
    // ---------------------------------------------------------------------------------------------
    public static String serverUrl = System.getProperty("raldelix.server", "http://127.0.0.1:8080");

    // Files-domain fallback (SessionStore.getFilesDomain when login sent no filesdomain);
    // icons are baseUrl + iconpath + name + ".png", pages baseUrl + "/privacy-policy".
    public static String baseUrl = serverUrl + "/files";
    // + "/paytmchecksum", "/paytmchecksumupiintent"
    public static String apiBaseUrl = serverUrl + "/api";
    // + the relative plan paths from Remote Config (URL_DTHINFO, URL_DTHHEAVY ...)
    public static String rootUrl = serverUrl + "/plans/";
    // + orderId + paytmResponseParam + URL-encoded gateway response
    public static String paytmCallbackUrl = serverUrl + "/api/paytmCallback?orderId=";
    public static final String paytmResponseParam = "&response=";
    // referralLinkBase + referralUrl + referral code + "&apn=com.raldelix"
    public static String referralLinkBase = serverUrl + "/invite?link=";
    public static String referralUrl = serverUrl + "/register?referralCode=";
    public static final String marketUrl = "market://details?id=";
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static final String urlFacebook = "https://www.facebook.com/acmepay";
    public static final String urlInstagram = "https://www.instagram.com/acmepay";
    public static final String urlTelegram = "https://t.me/acmepay";
    public static final String urlYoutube = "https://www.youtube.com/@acmepay";
    // shown as text on the accept-payment screen
    public static String websiteAddress = serverUrl;

    // Endpoints: name without "Url" under /api
    public static String addBalanceUrl = serverUrl + "/api/addBalance";
    public static String banksUrl = serverUrl + "/api/banks";
    public static String changeUrl = serverUrl + "/api/change";
    public static String clearNotificationsUrl = serverUrl + "/api/clearNotifications";
    public static String commissionUrl = serverUrl + "/api/commission";
    public static String complaintUrl = serverUrl + "/api/complaint";
    public static String createUserUrl = serverUrl + "/api/createUser";
    public static String dmr6BeneficiaryRemoveUrl = serverUrl + "/api/dmr6BeneficiaryRemove";
    public static String dmtInitiateImpsUrl = serverUrl + "/api/dmtInitiateImps";
    public static String dmtTransactionsUrl = serverUrl + "/api/dmtTransactions";
    public static String dmtVerifyUpiUrl = serverUrl + "/api/dmtVerifyUpi";
    public static String downlineTransactionsUrl = serverUrl + "/api/downlineTransactions";
    public static String downlineUsersUrl = serverUrl + "/api/downlineUsers";
    public static String dthCustomerInfoUrl = serverUrl + "/api/dthCustomerInfo";
    public static String ekoBankListUrl = serverUrl + "/api/ekoBankList";
    public static String ekoCreateCustomerUrl = serverUrl + "/api/ekoCreateCustomer";
    public static String ekoDeleteRecipientUrl = serverUrl + "/api/ekoDeleteRecipient";
    public static String ekoGetAllRecipientsUrl = serverUrl + "/api/ekoGetAllRecipients";
    public static String ekoGetCustomersUrl = serverUrl + "/api/ekoGetCustomers";
    public static String forgotUrl = serverUrl + "/api/forgot";
    public static String fundReceivedStatementUrl = serverUrl + "/api/fundReceivedStatement";
    public static String fundReceivedStatementDmrUrl = serverUrl + "/api/fundReceivedStatementDmr";
    public static String fundTransferStatementUrl = serverUrl + "/api/fundTransferStatement";
    public static String fundTransferStatementDmrUrl = serverUrl + "/api/fundTransferStatementDmr";
    public static String generateQrIciciUrl = serverUrl + "/api/generateQrIcici";
    public static String generateUpiOrderV3Url = serverUrl + "/api/generateUpiOrderV3";
    public static String getOperatorUrl = serverUrl + "/api/getOperator";
    public static String initiateEkoAepsUrl = serverUrl + "/api/initiateEkoAeps";
    public static String ipayBeneficiaryRemoveUrl = serverUrl + "/api/ipayBeneficiaryRemove";
    public static String lastTenTxnsUrl = serverUrl + "/api/lastTenTxns";
    public static String loginOtpUrl = serverUrl + "/api/loginOtp";
    public static String loginUrl = serverUrl + "/api/login";
    public static String logoutUrl = serverUrl + "/api/logout";
    public static String logoutAllDevicesUrl = serverUrl + "/api/logoutAllDevices";
    public static String myStatementDmrUrl = serverUrl + "/api/myStatementDmr";
    public static String myStatementNewUrl = serverUrl + "/api/myStatementNew";
    public static String nameByUsernameUrl = serverUrl + "/api/nameByUsername";
    public static String notificationsV2Url = serverUrl + "/api/notificationsV2";
    public static String offerDataUrl = serverUrl + "/api/offerData";
    public static String packagesUrl = serverUrl + "/api/packages";
    public static String paymentModesUrl = serverUrl + "/api/paymentModes";
    public static String paymentRequestUrl = serverUrl + "/api/paymentRequest";
    public static String paymentRequestsUrl = serverUrl + "/api/paymentRequests";
    public static String paytmChargesUrl = serverUrl + "/api/paytmCharges";
    public static String readNotificationsUrl = serverUrl + "/api/readNotifications";
    public static String rechargeUrl = serverUrl + "/api/recharge";
    public static String resetPinUrl = serverUrl + "/api/resetPin";
    public static String resetPinVerifyUrl = serverUrl + "/api/resetPinVerify";
    public static String searchUserUrl = serverUrl + "/api/searchUser";
    public static String settingsUrl = serverUrl + "/api/settings";
    public static String sliderImagesUrl = serverUrl + "/api/sliderImages";
    public static String sliderImages2Url = serverUrl + "/api/sliderImages2";
    public static String todaysReportUrl = serverUrl + "/api/todaysReport";
    public static String todaysReportDmrUrl = serverUrl + "/api/todaysReportDmr";
    public static String transactionSearchUrl = serverUrl + "/api/transactionSearch";
    public static String transactionsUrl = serverUrl + "/api/transactions";
    public static String transactionsDmrUrl = serverUrl + "/api/transactionsDmr";
    public static String updatePaymentRequestStatusUrl = serverUrl + "/api/updatePaymentRequestStatus";
    public static String usersUrl = serverUrl + "/api/users";
    public static String verifyPinUrl = serverUrl + "/api/verifyPin";
    public static String verifyTokenUrl = serverUrl + "/api/verifyToken";
    public static String responseTokenUrl = serverUrl + "/api/responseToken";
    public static String operatorsUrl = serverUrl + "/api/operators";
    public static String providerTypesUrl = serverUrl + "/api/providerTypes";
    public static String vpaTransferUrl = serverUrl + "/api/vpaTransfer";
    public static String walletTransferUrl = serverUrl + "/api/walletTransfer";
    public static String winnersDataUrl = serverUrl + "/api/winnersData";
    public static String fetchBillUrl = serverUrl + "/api/fetchBill";
    // money transfer (DMR): sender sign-in (Clare), sender OTP (Eko), new beneficiary, iPay beneficiaries and their OTPs
    public static String dmtCustomerUrl = serverUrl + "/api/dmtCustomer";
    public static String ekoVerifyCustomerUrl = serverUrl + "/api/ekoVerifyCustomer";
    public static String dmtAddBeneficiaryUrl = serverUrl + "/api/dmtAddBeneficiary";
    public static String ipayBeneficiariesUrl = serverUrl + "/api/ipayBeneficiaries";
    public static String ipayBeneficiaryOtpUrl = serverUrl + "/api/ipayBeneficiaryOtp";

    // ---------------------------------------------------------------------------------------------
    // Keys (request parameters and intent extras): value = the wire name
    // ---------------------------------------------------------------------------------------------
    public static final String keyAadhaarNumber = "aadhaarNumber";
    public static final String keyAcNameDmt = "acNameDmt";
    public static final String keyAcNameEko = "acNameEko";
    public static final String keyAcNameIpay = "acNameIpay";
    public static final String keyAcNoEko = "acNoEko";
    public static final String keyAcNoIpay = "acNoIpay";
    public static final String keyAmount = "amount";
    public static final String keyAmountValue = "amountValue";
    public static final String keyApiToken = "apiToken";
    public static final String keyBankEko = "bankEko";
    public static final String keyBankId = "bankId";
    public static final String keyBankIpay = "bankIpay";
    public static final String keyBenCodeIpay = "benCodeIpay";
    public static final String keyBid = "bid";
    public static final String keyBidDmt = "bidDmt";
    public static final String keyCustId = "custId";
    public static final String keyCustomerMobile = "customerMobile";
    public static final String keyDate1 = "date1";
    public static final String keyDate2 = "date2";
    public static final String keyDistrict = "district";
    public static final String keyEmail = "email";
    public static final String keyField1 = "field1";
    public static final String keyField2 = "field2";
    public static final String keyField3 = "field3";
    public static final String keyField4 = "field4";
    public static final String keyField5 = "field5";
    public static final String keyField6 = "field6";
    public static final String keyField7 = "field7";
    public static final String keyField8 = "field8";
    public static final String keyField9 = "field9";
    public static final String keyField10 = "field10";
    public static final String keyFormat = "format";
    public static final String keyId = "id";
    public static final String keyIdEko = "idEko";
    public static final String keyIdProofNumber = "idProofNumber";
    public static final String keyIdProofType = "idProofType";
    public static final String keyIfscEko = "ifscEko";
    public static final String keyIfscIpay = "ifscIpay";
    public static final String keyImpsScheduled = "impsScheduled";
    public static final String keyInput = "input";
    public static final String keyInputNumber = "inputNumber";
    public static final String keyIp = "ip";
    public static final String keyLatLong = "latLong";
    public static final String keyLocation = "location";
    public static final String keyMn = "mn";
    public static final String keyMob = "mob";
    public static final String keyMobile = "mobile";
    public static final String keyName = "name";
    public static final String keyNewPassword = "newPassword";
    public static final String keyNumber = "number";
    public static final String keyOffer = "offer";
    public static final String keyOffset = "offset";
    public static final String keyOldPassword = "oldPassword";
    public static final String keyOpCode = "opCode";
    public static final String keyOpIcon = "opIcon";
    public static final String keyOpName = "opName";
    public static final String keyOperator = "operator";
    public static final String keyOperatorName = "operatorName";
    public static final String keyOtp = "otp";
    public static final String keyPackageId = "packageId";
    public static final String keyPanCard = "panCard";
    public static final String keyPaymentInfo = "paymentInfo";
    public static final String keyPaymentModeId = "paymentModeId";
    public static final String keyPin = "pin";
    public static final String keyPlanType = "planType";
    public static final String keyPrid = "prid";
    public static final String keyProviderType = "providerType";
    public static final String keyPwd = "pwd";
    public static final String keyReason = "reason";
    public static final String keyRecipientId = "recipientId";
    public static final String keyRegId = "regId";
    public static final String keyRequestId = "requestId";
    public static final String keyResponseToken = "responseToken";
    public static final String keyRole = "role";
    public static final String keyRows = "rows";
    public static final String keyStatus = "status";
    public static final String keyTel = "tel";
    public static final String keyText = "text";
    public static final String keyTitle = "title";
    public static final String keyTransferer = "transferer";
    public static final String keyType = "type";
    public static final String keyUid = "uid";
    public static final String keyUpiData = "upiData";
    public static final String keyUpiHandle = "upiHandle";
    public static final String keyUsername = "username";
    public static final String versionKey = "version";
    // a value, sent under keyFormat
    public static final String keyJson = "json";
    // plan types passed to PlanActivity under keyPlanType
    public static final String keyMobileType = "mobileType";
    public static final String keyDthType = "dthType";
    // placeholders replaced (String.replaceAll) in the Remote Config plan URL templates
    public static final String keyMplanToken = "mplanToken";
    public static final String keyMplanNo = "mplanNo";
    public static final String keyMplanOpAlt = "mplanOpAlt";
    // Remote Config keys
    public static final String keyApiKey = "apiKey";
    public static final String keyAuthToken = "authToken";
    public static final String keyMplanUrl = "mplanUrl";
    public static final String keyMplanCircle = "mplanCircle";
    public static final String keyMplanOp = "mplanOp";
    public static final String keyMplanDthOp = "mplanDthOp";
    // used as keys at their call sites: "address" param (CreateUser), an extra (CreateCustomer)
    public static final String labelAddress = "address";
    public static final String emptyString = "";

    // ---------------------------------------------------------------------------------------------
    // Messages
    // ---------------------------------------------------------------------------------------------
    public static final String msgNotFound = "Requested service not found! Please try again later.";                   // HTTP 404
    public static final String msgGenericError = "Internal server error! Please try again later.";                     // HTTP 500
    public static final String msgMaintenance = "Server is under maintenance! Please try again later.";                // HTTP 503
    public static final String msgGatewayTimeout = "Gateway timeout! Please try again later.";                         // HTTP 504
    public static final String msgServerError = "Server not Responding! Please try again later.";                      // other
    public static final String msgPleaseWait = "Please wait...";
    public static final String msgTransferLimitLabel = "Transfer Limit";

    // ---------------------------------------------------------------------------------------------
    // Categories = the server's providertype values
    // ---------------------------------------------------------------------------------------------
    public static final String categoryAeps = "aeps";
    public static final String categoryBanking = "banking";
    public static final String categoryBroadband = "broadband";
    public static final String categoryCableTv = "cabletv";
    public static final String categoryClubs = "clubs";
    public static final String categoryCreditCardBill = "creditcardbill";
    public static final String categoryDataCard = "datacard";
    public static final String categoryDth = "dth";
    public static final String categoryDthConnection = "dthconnection";
    public static final String categoryEducationFees = "educationfees";
    public static final String categoryElectricity = "electricity";
    public static final String categoryFastag = "fastag";
    public static final String categoryGas = "gas";
    public static final String categoryHealthInsurance = "healthinsurance";
    public static final String categoryHospital = "hospital";
    public static final String categoryHousingSociety = "housingsociety";
    public static final String categoryInsurancePayment = "insurancepayment";
    public static final String categoryLandline = "landline";
    public static final String categoryLifeInsurance = "lifeinsurance";
    public static final String categoryLoanRepayment = "loanrepayment";
    public static final String categoryLpgGas = "lpggas";
    public static final String categoryMunicipalServices = "municipalservices";
    public static final String categoryMunicipalTaxes = "municipaltaxes";
    public static final String categoryMutualFund = "mutualfund";
    public static final String categoryPostpaid = "postpaid";
    public static final String categoryPrepaid = "prepaid";
    public static final String categorySubscriptionFees = "subscriptionfees";
    public static final String categoryTrafficChallan = "trafficchallan";
    public static final String categoryUtilities = "utilities";
    public static final String categoryWallets = "wallets";
    public static final String categoryWaterBill = "waterbill";
    // HomeFragment passes categoryDthConnection, Operators/SessionStore test dthConnectionLabel: same value
    public static final String dthConnectionLabel = categoryDthConnection;
    // providertype of the R-Offer / cashback operators
    public static final String rofferLabel = "roffer";

    // ---------------------------------------------------------------------------------------------
    // UI texts
    // ---------------------------------------------------------------------------------------------
    public static final String titleAboutUs = "About Us";
    public static final String titleAccountFills = "Account Fills";
    public static final String titleBankDetails = "Bank Details";
    public static final String titleChangePassword = "Change Password";
    public static final String titleDmrAccountFills = "DMR Account Fills";
    public static final String titleDmrFundReceivedStatement = "DMR Fund Received Statement";
    public static final String titleDmrFundTransferStatement = "DMR Fund Transfer Statement";
    public static final String titleDmrReports = "DMR Reports";
    public static final String titleDownlineHistory = "Downline History";
    public static final String titleFundReceivedStatement = "Fund Received Statement";
    public static final String titleFundTransferStatement = "Fund Transfer Statement";
    public static final String titleNotifications = "Notifications";
    public static final String titleReports = "Reports";
    public static final String titleTransactionReports = "Transaction Reports";
    public static final String labelCharges = "Charges : ";
    public static final String labelDmr = "DMR Wallet ";
    public static final String labelDmrGatewayStatement = "DMR Wallet Gateway Statement";
    public static final String labelMain = "Main Wallet ";
    public static final String labelMainGatewayStatement = "Main Wallet Gateway Statement";
    // also the providername (and icon file name) of the Google Play recharge operator "GLF"
    public static final String labelGooglePlaystore = "Google Playstore";
    public static final String labelGooglePlayStoreNewline = "Google\nPlay Store";
    public static final String labelPaytmAddWallet = "Add Money to Wallet";
    public static final String busTicketLabelNewline = "Bus\nTicket";
    public static final String cashbackLabel = "Cashback Offers";
    public static final String jioPhoneBookingLabel = "Jio Phone Booking";
    public static final String panApplicationLabel = "PAN Application";
    public static final String railwayTicketLabel = "Railway Ticket";
    public static final String shoppingMallLabel = "Shopping Mall";
    public static final String rupeePrefix = "\u20B9 ";
    public static final String versionPrefix = "Version ";

    // Colours (Color.parseColor)
    public static final String colorBlue = "#1E88E5";
    public static final String colorGreen = "#43A047";
    public static final String colorGreenDark = "#2E7D32";
    public static final String colorGrey = "#9E9E9E";
    public static final String colorPurple = "#8E24AA";
    public static final String colorRed = "#E53935";
    public static final String colorWhite = "#FFFFFF";
    public static final String colorYellow = "#FBC02D";

    // ---------------------------------------------------------------------------------------------
    // Codes
    // ---------------------------------------------------------------------------------------------
    // transaction status values sent by the server
    public static final String statusSuccess = "SUCCESS";
    public static final String statusPending = "PENDING";
    public static final String statusFailed = "FAILED";
    public static final String statusRefund = "REFUND";
    public static final String rechargeComCode = "COMMISSION";
    // role display names (CreateUser)
    public static final String panelSuperDistributorAlt = "Super Distributor";
    public static final String panelMasterDistributorAlt = "Master Distributor";
    public static final String panelDistributorAlt = "Distributor";
    public static final String panelRetailerAlt = "Retailer";
    // payment gateway modes (AddMoney -> AddBalance, sent as "mode")
    public static final String modeCcWallet = "ccwallet";
    public static final String modeDcUpi = "dcupi";
    public static final String modeNetBanking = "netbanking";
    public static final String modeUpi = "upi";
    // plan screen: extra key of the plan mode and its values
    public static final String planSimpleRoffer = "simpleroffer";
    public static final String planSimple = "simple";
    public static final String planRoffer = "roffer";
    // DMR provider types (SessionStore dmr type)
    public static final String dmrTypeIpay = "ipay";
    public static final String ipayProvider = "ipay";
    public static final String dmr6Name = "dmr6";
    public static final String logoutAction = "logout";
    public static final String zeroCode = "0";
    public static final String nullString = "null";
    public static final String emptyTimestamp = "";
    // date1/date2 pattern, shown in the date fields and sent to the server
    public static final String dateFormatDisplay = "dd-MM-yyyy";
    public static final String localeEnIn = "en-IN";
    public static final String localeHiIn = "hi-IN";
    public static final String packageGoogleTts = "com.google.android.tts";
    public static final String pngExtension = ".png";
    // app version sent under versionKey (LoginHandler / LoginRequester)
    public static final String appVersion = "1.0";
    public static final String versionName = "1.0";

    // Paging
    public static final String defaultOffset = "0";
    public static final String defaultPageSize = "50";
    public static final int defaultZero = 0;
    public static final int loadMoreThreshold = 50;

    // Flags
    public static boolean enabled = false;          // debug logging (logs URLs and tokens): off
    public static boolean flagAlwaysOn = true;      // "more pages" flag, set by the lists
    public static final boolean flagAlwaysOff = false;
    public static boolean flagYes = true;
    public static boolean reloadBanks = true;          // fetch once, then the lists in AppData
    public static boolean reloadPaymentModes = true;

    // Splash delay in ms
    public static final long splashDelay = 2000L;

    // ---------------------------------------------------------------------------------------------
    // Static slots
    // ---------------------------------------------------------------------------------------------
    public static Activity appContext;              // home screen; set by MoneyIconTextTabs, finished by ChangePassword
    public static String modeOne;                   // reset to null by LoginActivity

    // slots: listeners that one screen sets and another calls
    public static app.listener.ActionListener actionListener;   // PaymentRequestFragment calls onAction(null, null, null)
    public static listener.ApiClient apiClient;                 // read by ClareTransferActivity
    public static listener.ApiClient secondaryApiClient;        // read by ClareTransferActivity
    public static listener.ApiClient apiClientB;                // read by HomeFragment; set by the home screen
    public static listener.ApiClient apiClientC;                // HomeFragment -> UPIQRScanActivity
    public static listener.ApiClient apiClientK;                // AddMoneyActivity -> AddBalanceActivity
    public static listener.ApiClient beneBalanceListener;       // set by AddBeneMain
    public static listener.ApiClient moneyBalanceListener;      // set by MoneyActivity
    public static app.listener.IpayService ipayService;         // set by TransactionListFragment, read by ClareTransferActivity
    // slots whose types come with later screens
    public static payment.PaymentHelper paymentHelper;             // set by DthActivity, called by TransactionPinActivity
    public static helper.DthHelper dthHelperB;                     // set by the recharge forms, called by the plan fragments
    // AEPS report (MelneViaActivity), not among the first commit's URLs
    public static String aepsReportUrl = serverUrl + "/api/aepsReport";
}
