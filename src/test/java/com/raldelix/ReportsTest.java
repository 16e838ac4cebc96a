package com.raldelix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.activity.HistoryActivity;
import com.raldelix.activity.AccountFillsActivity;
import com.raldelix.activity.CashBackActivity;
import com.raldelix.activity.CreditAndDebitActivity;
import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.GetDMRHistoryActivity;
import com.raldelix.activity.ReportActivity;
import com.raldelix.activity.ReportServicesActivity;
import com.raldelix.activity.ScanPayActivity;
import com.raldelix.activity.TransactionActivity;
import com.raldelix.micro.MelneViaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Report jobs: transaction history, DMR history with refund requests, the report screens (a wallet payment among their lines),
// the AEPS report.
public class ReportsTest extends AppTest {

    public <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        signIn("9876543210", "pass123");
        return Robolectric.buildActivity(screen).setup().get();
    }

    // Opens the Report tab from the home screen and taps the tile of that label.
    public static <T extends Activity> T fromTile(CustomActivity home, int label, Class<T> screen) throws InterruptedException {
        HomeTest.dashboard(home).rootView.findViewById(R.id.report).performClick();
        ReportServicesActivity reports = next(home, ReportServicesActivity.class);
        HomeTest.tap(reports.findViewById(R.id.gridviewtab_report), reports.getString(label));
        return next(reports, screen);
    }

    // Taps a date field and sets the day in the picker it opens.
    public static void pick(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static RecyclerView.Adapter<?> rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.activity_listview)).getAdapter();
    }

    public static void waitForRows(Activity screen, int count) throws InterruptedException {
        waitFor(count + " rows", () -> rows(screen) != null && rows(screen).getItemCount() == count);
    }

    public static void setDates(Activity screen, String from, String to) {
        ((TextView) screen.findViewById(R.id.inputDate1)).setText(from);
        ((TextView) screen.findViewById(R.id.inputDate2)).setText(to);
    }

    // Scrolls to the last row, which asks the server for the next page.
    public static void scrollToEnd(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    // Records transactions of today in a wallet, as recharges or transfers would.
    public static void recordToday(String wallet, int count) {
        synchronized (server.store()) {
            for (int i = 0; i < count; i++) {
                Store.Transaction t = new Store.Transaction();
                t.tranid = "TN" + wallet + i;
                t.username = "9876543210";
                t.providercode = "1";
                t.mn = "90000000" + (10 + i);
                t.amt = 10;
                t.deduction = 9.8;
                t.status = "SUCCESS";
                t.wallet = wallet;
                t.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                server.store().transactions().add(t);
            }
        }
    }

    public static Store.Transaction recorded(String tranid) {
        synchronized (server.store()) {
            return server.store().transactions().stream().filter(t -> t.tranid.equals(tranid)).findFirst().get();
        }
    }

    // Row's "Request refund" -> "Yes" -> a reason -> submit: the server records the complaint.
    public static void requestRefund(Activity screen, int row, String reason) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.request_refund).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Dialog complain = ShadowDialog.getLatestDialog();
        ((EditText) complain.findViewById(R.id.reason)).setText(reason);
        complain.findViewById(R.id.btn_submit).performClick();
        waitFor("the complaint's answer", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SweetAlertDialog
                && ((SweetAlertDialog) d).getAlerType() == SweetAlertDialog.SUCCESS_TYPE));
    }

    @Test
    public void historyFiltersByDatesStatusAndNumberAndTakesComplaints() throws Exception {
        Activity history = open(HistoryActivity.class);
        setDates(history, "10-01-2024", "10-01-2024");
        history.findViewById(R.id.icon_search).performClick();
        waitForRows(history, 3);
        assertTrue(visibleText(history).contains("Jio"));

        ((Spinner) history.findViewById(R.id.status)).setSelection(4);
        waitForRows(history, 1);
        assertTrue(visibleText(history).contains("3001234567 | FAILED"));

        ((Spinner) history.findViewById(R.id.status)).setSelection(1);
        waitForRows(history, 3);
        ((EditText) history.findViewById(R.id.inputnumber)).setText("99001");
        setDates(history, "09-01-2024", "10-01-2024");
        history.findViewById(R.id.icon_search).performClick();
        waitForRows(history, 2);

        requestRefund(history, 0, "Recharge not received");
        assertEquals("Recharge not received", recorded("TX1001").complaint);
        waitForRows(history, 4);

        setDates(history, "31-02-2024", "10-01-2024");
        history.findViewById(R.id.icon_search).performClick();
        assertEquals(Color.RED, ((TextView) history.findViewById(R.id.inputDate1)).getCurrentTextColor());
    }

    @Test
    public void dmrHistoryPagesFiltersByDateAndTakesRefundRequests() throws Exception {
        recordToday("dmr", 55);
        GetDMRHistoryActivity dmr = fromTile(signIn("9876543210", "pass123"), R.string.moneytransfer_report, GetDMRHistoryActivity.class);
        waitForRows(dmr, 50);
        scrollToEnd(dmr);
        waitForRows(dmr, 55);

        setDates(dmr, "10-01-2024", "10-01-2024");
        dmr.findViewById(R.id.btn_view).performClick();
        waitForRows(dmr, 2);
        assertTrue(visibleText(dmr).contains("NEFT to Ramesh Rao, HDFC Bank"));
        requestRefund(dmr, 0, "Money not credited");
        assertEquals("true", recorded("TD2002").isrefundrequest);
        waitFor("the list reloaded", () -> visibleText(dmr).contains("Under review"));

        setDates(dmr, "10-01-2024", "09-01-2024");   // ends before it starts: no rows
        dmr.findViewById(R.id.btn_view).performClick();
        waitForRows(dmr, 0);
    }

    @Test
    public void dayBookAndStatementShowEveryMoveOfTheWallets() throws Exception {
        CustomActivity dealer = signIn("9876500001", "dist123");
        HomeTest.tap(HomeTest.dashboard(dealer).gridTabLayoutPanel, dealer.getString(R.string.CR_DR));
        FundsTest.transfer(next(dealer, CreditAndDebitActivity.class), "9876543210", "400", R.id.btn_credit);
        FundsTest.awaitDialog("the dealer's credit");
        ReportActivity sent = fromTile(dealer, R.string.title_nav_today_report, ReportActivity.class);
        waitFor("the dealer's transfer", () -> text(sent, R.id.main_baltransfer).equals("400.00"));
        assertEquals("24600.00", text(sent, R.id.main_closingbalance));

        CustomActivity home = signIn("9876543210", "pass123");
        ReportActivity report = fromTile(home, R.string.title_nav_today_report, ReportActivity.class);
        waitFor("the credit", () -> text(report, R.id.main_addbalance).equals("400.00"));
        assertEquals("5000.00", text(report, R.id.main_openingbal));
        assertEquals("5400.00", text(report, R.id.main_closingbalance));
        waitFor("today's DMR wallet", () -> ((TextView) report.findViewById(R.id.dmr_closingbalance)).getText().toString().equals("1500.00"));
        ((TextView) report.findViewById(R.id.dt1)).setText("10-01-2024");
        ((TextView) report.findViewById(R.id.dt2)).setText("10-01-2024");
        report.findViewById(R.id.btn_view).performClick();
        waitFor("the range's DMR wallet", () -> ((TextView) report.findViewById(R.id.dmr_openingbal)).getText().toString().equals("2915.00"));
        assertEquals("5429.24", ((TextView) report.findViewById(R.id.main_openingbal)).getText().toString());
        assertEquals("438.00", ((TextView) report.findViewById(R.id.main_totalrecharge)).getText().toString());
        assertEquals("8.76", ((TextView) report.findViewById(R.id.main_commission)).getText().toString());
        assertEquals("5000.00", ((TextView) report.findViewById(R.id.main_closingbalance)).getText().toString());
        assertEquals("15.00", ((TextView) report.findViewById(R.id.dmr_surcharge)).getText().toString());

        AccountFillsActivity fills = fromTile(home, R.string.title_nav_account_fills, AccountFillsActivity.class);
        waitForRows(fills, 1);
        assertEquals("400.00", AppData.paymentList.get(0).getCredit());
        assertEquals("5400.00", AppData.paymentList.get(0).getBalance());
    }

    @Test
    public void walletPaymentIsALineOfBothStatementsAndOfTheDayBook() throws Exception {
        CustomActivity home = signIn("9876543210", "pass123");
        HomeTest.tap(HomeTest.dashboard(home).gridTabLayoutDMT, home.getString(R.string.wallet_wallet));
        PaymentsTest.payWallet(next(home, ScanPayActivity.class), "9876500001", "1250");
        waitFor("the payment", () -> PaymentsTest.alert(app.getString(R.string.success)) != null);

        AccountFillsActivity fills = fromTile(home, R.string.title_nav_account_fills, AccountFillsActivity.class);
        waitForRows(fills, 1);
        assertEquals("1250.00", AppData.paymentList.get(0).getDebit());
        assertEquals("3750.00", AppData.paymentList.get(0).getBalance());
        assertTrue(visibleText(fills).contains("Paid to Arjun Rao (9876500001)"));
        ReportActivity report = fromTile(home, R.string.title_nav_today_report, ReportActivity.class);
        waitFor("the payment", () -> text(report, R.id.main_baltransfer).equals("1250.00"));
        assertEquals("5000.00", text(report, R.id.main_openingbal));
        assertEquals("3750.00", text(report, R.id.main_closingbalance));

        AccountFillsActivity received = fromTile(signIn("9876500001", "dist123"), R.string.title_nav_account_fills,
                AccountFillsActivity.class);
        waitForRows(received, 1);
        assertEquals("1250.00", AppData.paymentList.get(0).getCredit());
        assertEquals("26250.00", AppData.paymentList.get(0).getBalance());
    }

    @Test
    public void statementPagesSwapsWalletAndRefusesABadDate() throws Exception {
        recordToday("main", 55);
        AccountFillsActivity fills = open(AccountFillsActivity.class);
        waitForRows(fills, 50);
        scrollToEnd(fills);
        waitForRows(fills, 55);
        // a search, then an empty one, keeps the page loaded by scrolling
        ((EditText) fills.findViewById(R.id.search_field)).setText("no such line");
        ((EditText) fills.findViewById(R.id.search_field)).setText("");
        assertEquals(55, rows(fills).getItemCount());
        // Today, picked after Yesterday, is today's statement again
        Spinner range = fills.findViewById(R.id.date);
        range.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        range.setSelection(0);
        String today = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date());
        waitFor("today's dates", () -> text(fills, R.id.inputDate1).equals(today) && text(fills, R.id.inputDate2).equals(today));

        fills.findViewById(R.id.report_swap).performClick();
        waitFor("no DMR lines today", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Account fills not found!".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));

        ((TextView) fills.findViewById(R.id.inputDate1)).setText("31-02-2024");
        fills.findViewById(R.id.icon_search).performClick();
        assertEquals(Color.RED, ((TextView) fills.findViewById(R.id.inputDate1)).getCurrentTextColor());
    }

    @Test
    public void searchFindsTheNumbersTransactionsAndCashbackListsTheAwards() throws Exception {
        TransactionActivity search = open(TransactionActivity.class);
        ((EditText) search.findViewById(R.id.search_trans)).setText("99001");
        search.findViewById(R.id.search_btn1).performClick();
        waitForRows(search, 2);
        assertTrue(visibleText(search).contains("TX1001"));

        CashBackActivity cashback = Robolectric.buildActivity(CashBackActivity.class).setup().get();
        StickyListHeadersListView awards = cashback.findViewById(R.id.activity_stickylistheaders_listview);
        waitFor("the awards", () -> awards.getAdapter() != null && awards.getAdapter().getCount() == 2);
        assertTrue(visibleText(cashback).contains("Money Transfer Bonus"));
    }

    @Test
    public void aepsReportShowsTheTransactionsOfTheRangePicked() throws Exception {
        MelneViaActivity aeps = fromTile(signIn("9876543210", "pass123"), R.string.aeps_report, MelneViaActivity.class);
        StickyListHeadersListView list = aeps.findViewById(R.id.activity_stickylistheaders_listview);
        pick(aeps, R.id.inputDate1, 2024, 0, 9);
        pick(aeps, R.id.inputDate2, 2024, 0, 10);
        aeps.findViewById(R.id.btn_view).performClick();
        waitFor("3 AEPS rows", () -> list.getAdapter().getCount() == 3);
        pick(aeps, R.id.inputDate1, 2024, 0, 10);
        aeps.findViewById(R.id.btn_view).performClick();
        waitFor("2 AEPS rows", () -> list.getAdapter().getCount() == 2);
        assertTrue(visibleText(aeps).contains("RRN: 401012345690"));
    }
}
