package com.lordafen.aepssdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.raldelix.AppTest;
import com.raldelix.R;
import com.raldelix.HomeTest;
import com.raldelix.ReportsTest;
import com.raldelix.activity.CustomActivity;
import com.raldelix.micro.MelneViaActivity;
import com.raldelix.settlement.act.SettlementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.Locale;

import app.session.SessionStore;
import app.smslink.AppConstants;
import rdservice.RdServiceActivity;
import sdk.AepsSdk;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import selection.MessageDialog;
import util.ActivityRequestCodes;
import viewmodel.AepsViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.robolectric.Shadows.shadowOf;

// AEPS actions from ActionActivity: bank and device sheets, the RD-service device's capture, the AEPS server's answer.
public class AepsTest extends AppTest {

    static final String AGENT = "9876543210", CUSTOMER = "9845012345", SBI = "607094";

    @Test
    public void balanceEnquiryShowsTheCustomersBankBalanceEachTimeOnTheSameScreen() throws Exception {
        double balance = server.store().aepsAccount(SBI, CUSTOMER).balance;
        ActionActivity screen = open(R.string.aeps_balance_enquiry);
        for (int i = 0; i < 2; i++) {
            String message = transact(screen, null);
            assertTrue(message, message.contains("Bank Balance\n\n₹ " + money(balance)));
        }
    }

    @Test
    public void withdrawalDebitsTheCustomerAndCreditsTheAgent() throws Exception {
        double balance = server.store().aepsAccount(SBI, CUSTOMER).balance, agent = server.user(AGENT).balance;
        String message = run(R.string.aeps_cash_withdrawal, "500");
        assertTrue(message, message.contains("Bank Balance ₹ " + money(balance - 500)));
        assertEquals(balance - 500, server.store().aepsAccount(SBI, CUSTOMER).balance, 0.001);
        assertEquals(agent + 500, server.user(AGENT).balance, 0.001);

        CustomActivity home = signIn(AGENT, server.password(AGENT));
        HomeTest.tap(HomeTest.dashboard(home).gridTabLayoutAeps, home.getString(R.string.settlement));
        SettlementActivity settlement = next(home, SettlementActivity.class);
        waitFor("the settlement balance", () -> visibleText(settlement).contains("Settlement balance: \u20B9 2500.00"));
        MelneViaActivity report = ReportsTest.fromTile(home, R.string.aeps_report, MelneViaActivity.class);
        StickyListHeadersListView list = report.findViewById(R.id.activity_stickylistheaders_listview);
        waitFor("today's AEPS row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        for (String field : List.of("Type: Cash Withdrawal", "Amount: 500.00", "Bank: State Bank of India", "Mobile: " + CUSTOMER)) {
            assertTrue(field, visibleText(report).contains(field));
        }
    }

    @Test
    public void refusedWithdrawalsShowTheServersReasonAndMoveNoMoney() throws Exception {
        double balance = server.store().aepsAccount(SBI, CUSTOMER).balance, agent = server.user(AGENT).balance;
        assertEquals("Insufficient funds in the customer's account", run(R.string.aeps_cash_withdrawal, money(balance + 1)));
        server.user(AGENT).flags.put("enableaeps", "false");
        try {
            assertEquals("AEPS is not enabled for this account", run(R.string.aeps_cash_withdrawal, "100"));
        } finally {
            server.user(AGENT).flags.remove("enableaeps");
        }
        assertEquals(balance, server.store().aepsAccount(SBI, CUSTOMER).balance, 0.001);
        assertEquals(agent, server.user(AGENT).balance, 0.001);
    }

    @Test
    public void scanScreenUsesGpsOnlyWithPreciseLocationAndLetsGoWhenItCloses() throws Exception {
        ActionActivity screen = open(R.string.aeps_balance_enquiry);
        submit(screen, null);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);   // approximate location only
        ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
        int others = location.getLocationUpdateListeners().size();   // the location service the login screen started
        ActivityController<ScanFingerPrintActivity> scan = nextController(screen, ScanFingerPrintActivity.class);
        assertEquals(others, location.getLocationUpdateListeners().size());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        scan.get().onRequestPermissionsResult(ActivityRequestCodes.LOCATION_PERMISSION_REQUEST_CODE, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(others + 1, location.getLocationUpdateListeners().size());

        AepsViewModel model = new ViewModelProvider(scan.get()).get(AepsViewModel.class);
        scan.get().onBackPressed();
        scan.pause().stop().destroy();
        assertEquals(others, location.getLocationUpdateListeners().size());
        assertFalse(model.getProcessResult().hasObservers());
    }

    String run(int action, String amount) throws Exception {
        return transact(open(action), amount);
    }

    // The agent signs in, the app configures the SDK and starts the action (README, "AEPS"); the agent picks bank and device.
    ActionActivity open(int action) throws Exception {
        Activity home = signIn(AGENT, server.password(AGENT));
        AepsSdk.AepsSdkInstance.getInstance().setConfiguration(new AepsSdk.Configuration(
                new RetailerDetail(new SessionStore(app).getApiToken()),
                new AepsSdk.SslPinningConfiguration(Uri.parse(AppConstants.serverUrl).getAuthority())));
        ActionActivity.companion.start(home, app.getString(action));
        ActionActivity screen = next(home, ActionActivity.class);

        pick(screen, "select_bank", "State Bank of India");
        screen.findViewById(R.id.selectDeviceLayout).performClick();
        pick(screen, "select_device", "Mantra");
        return screen;
    }

    // The agent types the customer's details and scans; returns the message shown at the end and closes it with OK.
    String transact(ActionActivity screen, String amount) throws Exception {
        submit(screen, amount);
        ScanFingerPrintActivity scan = next(screen, ScanFingerPrintActivity.class);
        answerFromDevice(scan);
        answerFromDevice(scan);
        waitFor("the AEPS server's answer", scan::isFinishing);
        shadowOf(screen).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) {
                AlertDialog dialog = (AlertDialog) ((MessageDialog) f).getDialog();
                String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return message;
            }
        }
        throw new AssertionError("no message: " + visibleText(scan));
    }

    // The customer's details typed, the RD-service app installed and location allowed, the agent submits.
    void submit(ActionActivity screen, String amount) {
        type(screen, R.id.aadharTextField, "234123412346");
        type(screen, R.id.mobileTextField, CUSTOMER);
        if (amount != null) {
            type(screen, R.id.amountTextField, amount);
        }
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = "com.mantra.rdservice";
        shadowOf(app.getPackageManager()).installPackage(rdService);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        screen.findViewById(R.id.submitButton).performClick();
    }

    // The RD-service app (the device's stand-in) runs for the intent the scan screen started last and answers it.
    static void answerFromDevice(Activity scan) {
        Intent request = shadowOf(scan).getNextStartedActivity();
        RdServiceActivity device = Robolectric.buildActivity(RdServiceActivity.class, new Intent(request)).setup().get();
        shadowOf(scan).receiveResult(request, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
    }

    static void pick(AppCompatActivity activity, String sheet, String row) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(sheet))
                .requireDialog().findViewById(R.id.bankRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
