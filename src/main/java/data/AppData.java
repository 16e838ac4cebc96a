package data;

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
import com.raldelix.model.OTPBean;
import com.raldelix.model.ProviderTypes;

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

    // money transfer (DMR): the sender's limits and beneficiaries, the service's settings, banks, transfers
    public static List<beans.LimitBean> limitList;
    public static List<beans.BeneficiaryBean> beneficiaryList;
    public static beans.DmtConfig config;
    public static beans.DmtConfig displayInfo = new beans.DmtConfig();
    public static List<com.raldelix.model.BankBean> ekoBankList;
    public static List<com.raldelix.model.DMRHistoryBean> transactionList = new java.util.ArrayList<>();
    public static List<oe.BeneficiaryItem> ipayBeneficiaries;
}
