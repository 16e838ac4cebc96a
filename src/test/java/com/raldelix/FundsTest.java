package com.raldelix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.raldelix.activity.BankDetailsActivity;
import com.raldelix.activity.CreditAndDebitActivity;
import com.raldelix.activity.FundReceivedActivity;
import com.raldelix.activity.FundTransferActivity;
import com.raldelix.activity.PaymentRequestActivity;
import com.raldelix.activity.UserPaymentRequestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.raldelix.DownlineTest.rows;
import static com.raldelix.DownlineTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Fund jobs: transfer to a downline user and its statements, payment requests and their handling, the company banks.
public class FundsTest extends AppTest {

    public static SweetAlertDialog awaitDialog(String what) throws InterruptedException {
        waitFor(what, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    CreditAndDebitActivity transferForm() {
        return Robolectric.buildActivity(CreditAndDebitActivity.class,
                new Intent(app, CreditAndDebitActivity.class).putExtra(AppConstants.keyUsername, "")).setup().get();
    }

    static void transfer(CreditAndDebitActivity form, String user, String amount, int button) throws InterruptedException {
        ShadowDialog.reset();
        type(form, R.id.input_username, user);
        type(form, R.id.input_amount, amount);
        type(form, R.id.input_info, "stock");
        form.findViewById(button).performClick();
    }

    @Test
    public void transferMovesTheBalanceAndTheSendersStatementShowsIt() throws Exception {
        signIn("9876500001", "dist123");
        transfer(transferForm(), "9876543210", "500", R.id.btn_credit);
        assertTrue(awaitDialog("the transfer").getContentText().startsWith("Credited 500.00"));
        assertEquals(24500.0, server.user("9876500001").balance, 0.001);
        assertEquals(5500.0, server.user("9876543210").balance, 0.001);
        waitFor("the sender's balance in the app", () -> new SessionStore(app).getUserBalance().equals("24500.00"));

        AppConstants.flagAlwaysOn = true;
        FundTransferActivity statement = Robolectric.buildActivity(FundTransferActivity.class).setup().get();
        waitFor("today's transfers", () -> rows(statement) == 1);
        assertEquals("500.00", AppData.dataSource.get(0).getDEBIT());
        assertEquals("24500.00", AppData.dataSource.get(0).getBalance());
        assertTrue(AppData.dataSource.get(0).getPaymentby().contains("9876543210"));
    }

    @Test
    public void receiverSeesTheCreditsOfBothWalletsAndTheNewBalance() throws Exception {
        signIn("9876500001", "dist123");
        CreditAndDebitActivity form = transferForm();
        transfer(form, "9876543210", "200", R.id.btn_credit);
        awaitDialog("the main transfer");
        ((RadioGroup) form.findViewById(R.id.radiogroupdmr)).check(R.id.dmr);
        transfer(form, "9876543210", "300", R.id.btn_credit);
        awaitDialog("the DMR transfer");
        assertEquals(1800.0, server.user("9876543210").dmrbalance, 0.001);

        signIn("9876543210", "pass123");
        assertEquals("5200.00", new SessionStore(app).getUserBalance());
        AppConstants.flagAlwaysOn = true;
        FundReceivedActivity received = Robolectric.buildActivity(FundReceivedActivity.class).setup().get();
        waitFor("the main credit", () -> rows(received) == 1);
        assertEquals("200.00", AppData.fundReceivedList.get(0).getCREDIT());
        received.findViewById(R.id.report_swap).performClick();
        waitFor("the DMR credit", () -> AppData.fundReceivedList.get(0).getCREDIT().equals("300.00"));
        assertEquals("1800.00", AppData.fundReceivedList.get(0).getBalance());
    }

    @Test
    public void transferRefusesBadAmountsOverdraftsAndUsersOutsideTheDownline() throws Exception {
        signIn("9876500001", "dist123");
        CreditAndDebitActivity form = transferForm();
        for (String amount : new String[]{"0", "-5", "abc", "10.555"}) {
            transfer(form, "9876543210", amount, R.id.btn_credit);
            assertEquals(View.VISIBLE, form.findViewById(R.id.errorinputAmount).getVisibility());
            assertEquals("Enter a valid amount", ((TextView) form.findViewById(R.id.errorinputAmount)).getText().toString());
        }
        transfer(form, "9876543210", "30000", R.id.btn_credit);
        assertEquals("Insufficient balance", awaitDialog("the overdraft").getContentText());
        transfer(form, "9876500000", "10", R.id.btn_credit);
        assertEquals("User not found in your downline", awaitDialog("the stranger").getContentText());
        transfer(form, "9876543210", "100", R.id.btn_debit);   // take back: allowed for a dealer
        assertTrue(awaitDialog("the debit").getContentText().startsWith("Debited 100.00"));
        assertEquals(4900.0, server.user("9876543210").balance, 0.001);
        assertEquals(25100.0, server.user("9876500001").balance, 0.001);
    }

    @Test
    public void acceptedPaymentRequestCreditsTheRequesterAndRejectedOneDoesNot() throws Exception {
        signIn("9876543210", "pass123");
        PaymentRequestActivity request = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        Spinner modes = request.findViewById(R.id.select_paymentmode), banks = request.findViewById(R.id.select_bank);
        waitFor("the payment modes and banks", () -> modes.getCount() == 5 && banks.getCount() == 3);
        modes.setSelection(2);   // NEFT
        banks.setSelection(1);   // State Bank of India
        request.findViewById(R.id.btn_payment_request).performClick();
        assertEquals("Enter the amount", ((TextView) request.findViewById(R.id.errorinputAmount)).getText().toString());
        type(request, R.id.input_amount, "1000");
        type(request, R.id.input_info, "UTR1234");
        ImagePicker.pick(Uri.parse("android.resource://com.raldelix/" + R.drawable.refer_share_image));   // the picked slip
        request.findViewById(R.id.btn_slip).performClick();
        waitFor("the slip", () -> request.findViewById(R.id.slip_img).getVisibility() == View.VISIBLE);
        request.findViewById(R.id.btn_payment_request).performClick();
        assertEquals("Payment request of 1000.00 sent", awaitDialog("the request").getContentText());
        modes.setSelection(2);   // the form starts over after a request
        banks.setSelection(1);
        type(request, R.id.input_amount, "50");
        type(request, R.id.input_info, "UTR999");
        ShadowDialog.reset();
        request.findViewById(R.id.btn_payment_request).performClick();
        awaitDialog("the second request");

        signIn("9876500001", "dist123");
        UserPaymentRequestActivity requests = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        waitFor("two pending requests", () -> rows(requests) == 2);
        assertEquals("NEFT", AppData.requests.get(0).getPaymentmode());
        answer(requests, 0, R.id.accept);
        waitFor("the accepted one gone", () -> rows(requests) == 1);
        assertEquals(6000.0, server.user("9876543210").balance, 0.001);
        assertEquals(24000.0, server.user("9876500001").balance, 0.001);
        answer(requests, 0, R.id.reject);
        waitFor("the rejected one gone", () -> rows(requests) == 0);
        assertEquals(6000.0, server.user("9876543210").balance, 0.001);

        signIn("9876543210", "pass123");
        assertEquals("6000.00", new SessionStore(app).getUserBalance());
    }

    // Taps accept or reject on a row and confirms.
    void answer(Activity activity, int row, int button) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.activity_listview);
        waitFor("the row on screen", () -> list.findViewHolderForAdapterPosition(row) != null);
        ShadowDialog.reset();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        awaitDialog("the question").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void bankDetailsListsTheCompanyAccountsAndFiltersThem() throws Exception {
        signIn("9876543210", "pass123");
        BankDetailsActivity details = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        StickyListHeadersListView list = details.findViewById(R.id.activity_stickylistheaders_listview);
        waitFor("the banks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ListAdapter adapter = list.getAdapter();
        type(details, R.id.search_field, "hdfc");
        waitFor("the filtered list", () -> adapter.getCount() == 1);
        assertEquals("HDFC Bank", AppData.bankList.get(0).getBankname());
    }
}
