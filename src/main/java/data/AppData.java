package data;

import com.raldelix.model.AddInfo;
import com.raldelix.model.Commission;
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
import com.raldelix.model.NotificationItem;
import com.raldelix.model.OTPBean;
import com.raldelix.model.ProviderTypes;
import com.raldelix.model.ViewBillBean;
import com.raldelix.model.BankBean;
import com.raldelix.model.DownLineBean;
import com.raldelix.model.DownLineUserBean;
import com.raldelix.model.FundReceivedBean;
import com.raldelix.model.PackageBean;
import com.raldelix.model.ParentsBean;
import com.raldelix.model.PaymentModeBean;
import com.raldelix.model.RequestsListBean;
import com.raldelix.model.RoleTypeBean;
import com.raldelix.model.UserListBean;

import java.util.List;

// Lists the server sent, shared between the request classes that fill them and the screens that show them.
public class AppData {

    public static List<NoticeBean> notices;
    public static OTPBean otpBean;
    public static List<GetOperatorBean> operators;
    public static List<FieldOneContent> fieldOneContents;
    public static List<FieldTwoContent> fieldTwoContents;
    public static List<FieldThreeContent> fieldThreeContents;
    public static List<FieldFourContent> fieldFourContents;
    public static List<FieldFiveContent> fieldFiveContents;
    public static List<FieldSixContent> fieldSixContents;
    public static List<FieldSevenContent> fieldSevenContents;
    public static List<FieldEightContent> fieldEightContents;
    public static List<FieldNineContent> fieldNineContents;
    public static List<FieldTenContent> fieldTenContents;
    public static List<ProviderTypes> providerTypes;
    public static List<NotificationItem> notifications;
    public static List<ViewBillBean> bills;
    public static List<AddInfo> addInfos;
    public static List<Commission> commissions;
    public static List<com.raldelix.model.BannerBean> topBanners;
    public static List<com.raldelix.model.BannerBean> bottomBanners;
    public static List<com.raldelix.model.LastTenBean> lastTenList;
    // reports
    public static List<com.raldelix.model.HistoryBean> historyList;
    public static List<com.raldelix.model.DMRHistoryBean> dmrHistory;
    public static List<com.raldelix.model.PaymentBean> paymentList;
    public static List<com.raldelix.model.WinnerBean> winners;
    public static List<com.raldelix.model.TransactionBean> transactions;
    public static com.raldelix.model.ReportMainBean mainAccountReport;
    public static com.raldelix.model.ReportDmrBean dmrAccountReport;
    public static List<app.melnevia.TransactionRecord> transactionRecords;
    // downline, users and funds
    public static List<DownLineBean> downLineList;
    public static List<DownLineUserBean> downLineUsers;
    public static List<UserListBean> users;
    public static List<UserListBean> userBeans;
    public static List<PackageBean> packages;
    public static List<RoleTypeBean> roleTypes;
    public static List<BankBean> bankList;
    public static List<PaymentModeBean> paymentModeList;
    public static List<FundReceivedBean> fundReceivedList;
    public static List<FundReceivedBean> dataSource;
    public static List<ParentsBean> parents;
    public static List<RequestsListBean> requests;

    // money transfer (DMR): the sender's limits and beneficiaries, the service's settings, banks, transfers
    public static List<beans.LimitBean> limitList;
    public static List<beans.BeneficiaryBean> beneficiaryList;
    public static beans.DmtConfig config;
    public static beans.DmtConfig displayInfo = new beans.DmtConfig();
    public static List<com.raldelix.model.BankBean> ekoBankList;
    public static List<com.raldelix.model.DMRHistoryBean> transactionList = new java.util.ArrayList<>();
    public static List<oe.BeneficiaryItem> ipayBeneficiaries;
}
