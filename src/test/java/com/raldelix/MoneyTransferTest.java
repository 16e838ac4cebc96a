package com.raldelix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.clare.clareactivity.ClareMoneyActivity;
import com.raldelix.clare.clareactivity.ClareTransferActivity;
import com.raldelix.clare.clareactivity.MoneyIconTextTabsActivity;
import com.raldelix.ekodmr.eko.AddBeneMain;
import com.raldelix.ekodmr.eko.CreateCustomerActivity;
import com.raldelix.ekodmr.eko.MoneyActivity;
import com.raldelix.ekodmr.eko.OTCActivity;
import com.raldelix.ekodmr.eko.TransferActivity;
import com.raldelix.ipaydmr.activity.IPayOTPActivity;
import com.raldelix.ipaydmr.activity.IPayTabsActivity;
import com.raldelix.ipaydmr.activity.MoneyIPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionStore;
import beans.BeneficiaryBean;
import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.DmrApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Money transfer (DMR) jobs: Eko and Clare senders, beneficiaries, transfers, history, DMR balance and limits.
public class MoneyTransferTest extends AppTest {

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // The text of the SweetAlertDialog shown last, or "" while another (or none) is on top.
    public static String sweetText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? ((SweetAlertDialog) dialog).getContentText() : "";
    }

    // The sticky list with this id once it shows the given number of rows.
    public static StickyListHeadersListView rows(Activity activity, int id, int count) throws InterruptedException {
        waitFor(count + " rows", () -> activity.findViewById(id) != null
                && ((StickyListHeadersListView) activity.findViewById(id)).getAdapter() != null
                && ((StickyListHeadersListView) activity.findViewById(id)).getAdapter().getCount() == count);
        return activity.findViewById(id);
    }

    @Test
    public void ekoSenderRegistersAddsABeneficiaryAndSendsMoney() throws Exception {
        signIn("9876543210", "pass123");
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        assertEquals("DMR Wallet \u20B9 1500.0", text(money, R.id.dmr));
        type(money, R.id.customer_no, "9811111111");
        money.findViewById(R.id.validate).performClick();

        CreateCustomerActivity create = next(money, CreateCustomerActivity.class);
        assertEquals("9811111111", text(create, R.id.input_customer_no));
        type(create, R.id.input_first, "Sunil");
        create.findViewById(R.id.btn_reg_cust).performClick();
        OTCActivity otc = next(create, OTCActivity.class);
        type(otc, R.id.firstPinView, DmrApi.otp(server, "sender:9811111111"));
        otc.findViewById(R.id.btn_otp).performClick();
        AddBeneMain main = next(otc, AddBeneMain.class);
        assertEquals("\u20B9   25000.0", text(main, R.id.ekolimit));

        // the bank picker: search, pick; then the beneficiary's account and name
        waitFor("the add tab", () -> main.findViewById(R.id.select_bank) != null);
        main.findViewById(R.id.select_bank).performClick();
        waitFor("the banks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bank_list) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.bank_search)).setText("hdfc");
        StickyListHeadersListView banks = picker.findViewById(R.id.bank_list);
        assertEquals(1, banks.getAdapter().getCount());
        banks.getWrappedList().performItemClick(null, 0, 0);
        assertEquals("HDFC0000001", text(main, R.id.input_ifsc));
        type(main, R.id.input_account, "50100011122233");
        type(main, R.id.input_bene_name, "Latha");
        main.findViewById(R.id.btn_add_bene).performClick();
        rows(main, R.id.bene_list, 1);

        waitFor("the beneficiary row", () -> main.findViewById(R.id.trans) != null);
        main.findViewById(R.id.trans).performClick();
        TransferActivity transfer = next(main, TransferActivity.class);
        assertEquals("Paying to \nLatha", text(transfer, R.id.name));
        type(transfer, R.id.input_amt, "500");
        transfer.findViewById(R.id.btn_transfer).performClick();
        waitFor("the transfer", () -> sweetText().startsWith("Sent 500.00 to Latha by IMPS"));

        // 500 + the fee of 10 came off the DMR balance; the limit, the balances and the history follow
        assertEquals(990.0, server.user("9876543210").dmrbalance, 0.001);
        waitFor("the balance saved", () -> new SessionStore(app).getDmrUserBalance().equals("990.00"));
        waitFor("the limit shown", () -> text(main, R.id.ekolimit).equals("\u20B9   24500.0"));
        StickyListHeadersListView history = rows(main, R.id.activity_stickylistheaders_listview, 1);
        View row = history.getAdapter().getView(0, null, history.getWrappedList());
        assertEquals("Latha", ((TextView) row.findViewById(R.id.opname)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.amt)).getText().toString().endsWith("500.00"));
    }

    @Test
    public void clareTransferIsDebitedListedAndRefusedPastTheLimit() throws Exception {
        server.user("9876543210").dmrbalance = 30000;
        signIn("9876543210", "pass123");
        ClareMoneyActivity clare = Robolectric.buildActivity(ClareMoneyActivity.class).setup().get();
        assertEquals("DMR Wallet \u20B9 30000.00", text(clare, R.id.dmr));
        type(clare, R.id.customer_no, "9000000001");
        clare.findViewById(R.id.validate).performClick();
        MoneyIconTextTabsActivity tabs = next(clare, MoneyIconTextTabsActivity.class);
        assertEquals("IMPS( 9000000001 )", ((Toolbar) tabs.findViewById(R.id.toolbar)).getTitle().toString());
        rows(tabs, R.id.activity_stickylistheaders_listview, 1);

        waitFor("the beneficiaries", () -> tabs.findViewById(R.id.trans) != null);
        tabs.findViewById(R.id.trans).performClick();
        ClareTransferActivity transfer = next(tabs, ClareTransferActivity.class);
        assertEquals("A/C Number : 12345678901", text(transfer, R.id.acno));
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.upi).getVisibility());
        assertEquals(View.GONE, transfer.findViewById(R.id.rtgs).getVisibility());
        type(transfer, R.id.input_amt, "50");
        assertEquals("Enter an amount from 100 to 25000", text(transfer, R.id.errorinputamt));
        // an ID proof, when chosen, must be whole
        ((Spinner) transfer.findViewById(R.id.select_idprooftype)).setSelection(1);
        waitFor("Aadhaar chosen", () -> "Aadhaar Card Number".equals(((EditText) transfer.findViewById(R.id.input_idnumber)).getHint()));
        type(transfer, R.id.input_idnumber, "12345");
        type(transfer, R.id.input_amt, "20000");
        transfer.findViewById(R.id.btn_transfer).performClick();
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.errorinputidnumber).getVisibility());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        type(transfer, R.id.input_idnumber, "123456789012");
        ((RadioButton) transfer.findViewById(R.id.neft)).setChecked(true);
        confirm(transfer);
        waitFor("the transfer", () -> sweetText().startsWith("Sent 20000.00 to Kiran Rao by NEFT"));
        assertEquals(9990.0, server.user("9876543210").dmrbalance, 0.001);
        waitFor("the balance shown", () -> text(clare, R.id.dmr).equals("DMR Wallet \u20B9 9990.00"));
        rows(tabs, R.id.activity_stickylistheaders_listview, 2);

        // 25000 a month per sender: 5000 are left
        type(transfer, R.id.input_amt, "6000");
        confirm(transfer);
        waitFor("the refusal", () -> sweetText().equals("Monthly limit exceeded: 5000.00 left for this sender"));
        assertEquals(9990.0, server.user("9876543210").dmrbalance, 0.001);
    }

    // Presses the transfer button and confirms the amount in the popup.
    public static void confirm(Activity transfer) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        transfer.findViewById(R.id.btn_transfer).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void beneficiaryRowsVerifyWithTheRemittersOtpAndDelete() throws Exception {
        signIn("9876543210", "pass123");
        // iPay: the inactive beneficiary is verified with the OTP sent to the remitter, then it may take transfers
        MoneyIPayActivity ipay = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        type(ipay, R.id.customer_no, "9000000001");
        ipay.findViewById(R.id.validate).performClick();
        IPayTabsActivity list = next(ipay, IPayTabsActivity.class);
        View meena = ipayRow(list, 1);
        assertEquals(View.GONE, meena.findViewById(R.id.trans).getVisibility());
        meena.findViewById(R.id.validates).performClick();
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        IPayOTPActivity otp = next(list, IPayOTPActivity.class);
        assertEquals("Verify Beneficiary", ((Toolbar) otp.findViewById(R.id.toolbar)).getTitle().toString());
        waitFor("the OTP sent", () -> !otp.otpReference.isEmpty());
        type(otp, R.id.firstPinView, DmrApi.otp(server, otp.otpReference));
        otp.findViewById(R.id.btn_otp).performClick();
        IPayTabsActivity verified = next(otp, IPayTabsActivity.class);
        assertEquals(View.VISIBLE, ipayRow(verified, 1).findViewById(R.id.trans).getVisibility());

        // Eko: a beneficiary deleted from the sender's list
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        type(money, R.id.customer_no, "9000000001");
        money.findViewById(R.id.validate).performClick();
        AddBeneMain main = next(money, AddBeneMain.class);
        rows(main, R.id.bene_list, 2);
        waitFor("the rows", () -> main.findViewById(R.id.del) != null);
        main.findViewById(R.id.del).performClick();
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitFor("the deletion", () -> sweetText().equals("Beneficiary deleted"));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        AddBeneMain reloaded = next(main, AddBeneMain.class);
        StickyListHeadersListView left = rows(reloaded, R.id.bene_list, 1);
        assertEquals("Meena Rao", ((BeneficiaryBean) left.getAdapter().getItem(0)).getName());
    }

    // The row of an iPay beneficiary list once both rows are laid out.
    public static View ipayRow(IPayTabsActivity list, int position) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.ipay_bene_list);
        waitFor("the beneficiaries", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        return rows.getChildAt(position);
    }

    @Test
    public void moneyTransferEntriesOpenTheirSenders() throws Exception {
        signIn("9876543210", "pass123");
        // Eko (tile 1102): a registered sender opens its tabs with what it may still send this month
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        assertEquals("Money Transfer", ((Toolbar) money.findViewById(R.id.toolbar)).getTitle().toString());
        type(money, R.id.customer_no, "9000000001");
        money.findViewById(R.id.validate).performClick();
        AddBeneMain main = next(money, AddBeneMain.class);
        assertEquals("\u20B9   25000.0", text(main, R.id.ekolimit));
        // the service's notice came with the sender
        MoneyActivity again = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        assertEquals("A sender may send up to 25000 a month. Fee: 10 per transfer.", text(again, R.id.ekomsg));

        // Clare (tile 1103): an unregistered sender is refused
        ClareMoneyActivity clare = Robolectric.buildActivity(ClareMoneyActivity.class).setup().get();
        type(clare, R.id.customer_no, "9811111112");
        clare.findViewById(R.id.validate).performClick();
        waitFor("the refusal", () -> sweetText().equals("Sender not registered"));
        assertNull(shadowOf(clare).getNextStartedActivity());
    }
}
