package com.raldelix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldelix.ekodmr.eko.AddBeneMain;
import com.raldelix.ekodmr.eko.CreateCustomerActivity;
import com.raldelix.ekodmr.eko.MoneyActivity;
import com.raldelix.ekodmr.eko.OTCActivity;
import com.raldelix.ekodmr.eko.TransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.DmrApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
