package com.raldelix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.DTHCActivity;
import com.raldelix.activity.DthActivity;
import com.raldelix.activity.DyanmicActivity;
import com.raldelix.activity.OperatorsActivity;
import com.raldelix.activity.PrepaidActivity;
import com.raldelix.activity.ROfferActivity;
import com.raldelix.model.ClickOperatorBean;
import com.raldelix.model.HomeTabBean;
import com.raldelix.plan.activity.PlanActivity;
import com.raldelix.secure.TransactionPinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.home.HomeFragment;
import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Recharge and bill payment jobs, from the screen a home tile opens to the stand-in server and back.
public class RechargeTest extends AppTest {

    // Signs the retailer in; the home screen loads the operator and provider-type catalogues.
    public CustomActivity signInWithCatalogues() throws InterruptedException {
        CustomActivity home = signIn("9876543210", "pass123");
        waitFor("the catalogues", () -> AppData.operators != null && AppData.providerTypes != null);
        return home;
    }

    // The operator grid as a home tile opens it.
    public OperatorsActivity openTile(String type) {
        Intent tile = new Intent(app, OperatorsActivity.class).putExtra(AppConstants.keyTitle, type).putExtra(AppConstants.keyPlanType, type);
        return Robolectric.buildActivity(OperatorsActivity.class, tile).setup().get();
    }

    // The screen that tapping the named operator of the tile opens.
    public <T extends Activity> T openOperator(String type, String name, Class<T> screen) throws InterruptedException {
        return openOperator(openTile(type), name, screen);
    }

    public static <T extends Activity> T openOperator(OperatorsActivity operators, String name, Class<T> screen) throws InterruptedException {
        AdapterView<?> grid = operators.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ClickOperatorBean) grid.getItemAtPosition(i)).getProvidername().equals(name)) {
                grid.performItemClick(null, i, i);
            }
        }
        return next(operators, screen);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Taps the form's pay button and confirms.
    public static void confirmPayment(Activity form) {
        form.findViewById(R.id.recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
    }

    // Pays on the form with no PIN asked and waits for the server's answer in a dialog.
    public static SweetAlertDialog payAndConfirm(Activity form) throws InterruptedException {
        confirmPayment(form);
        return answer();
    }

    public static SweetAlertDialog answer() throws InterruptedException {
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    // Pays on the form through the transaction PIN screen with this PIN.
    public static SweetAlertDialog payWithPin(Activity form, String digits) throws InterruptedException {
        confirmPayment(form);
        TransactionPinActivity pin = next(form, TransactionPinActivity.class);
        for (char digit : digits.toCharArray()) {
            pin.findViewById(pin.getResources().getIdentifier("button_" + digit, "id", pin.getPackageName())).performClick();
        }
        return answer();
    }

    public static Store.Transaction lastTransaction() {
        List<Store.Transaction> all = server.store().transactions();
        return all.get(all.size() - 1);
    }

    // Picks the plan whose row shows this amount; the plan screen closes.
    public static void pickPlan(PlanActivity plans, String amount) throws InterruptedException {
        waitFor("the plans", () -> plans.findViewById(R.id.plan_list) != null
                && ((ListView) plans.findViewById(R.id.plan_list)).getCount() > 0);
        ListView list = plans.findViewById(R.id.plan_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith(AppConstants.rupeePrefix + amount + " ")) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(plans.isFinishing());
    }

    @Test
    public void prepaidRechargeFindsTheOperatorByNumberAndDebitsTheWallet() throws Exception {
        signInWithCatalogues();
        OperatorsActivity operators = openTile(AppConstants.categoryPrepaid);
        type(operators, R.id.number, "9845098450");
        operators.findViewById(R.id.check).performClick();
        PrepaidActivity form = next(operators, PrepaidActivity.class);
        assertEquals("Airtel", text(form, R.id.input_op));

        type(form, R.id.input_number, "9845098450");
        type(form, R.id.input_amount, "199");
        SweetAlertDialog done = payAndConfirm(form);
        assertEquals("SUCCESS", done.getTitleText());
        assertNull("no PIN asked for prepaid", shadowOf(form).getNextStartedActivity());
        assertEquals("4801.00", new SessionStore(app).getUserBalance());
        assertEquals(AppConstants.rupeePrefix + "4801.00", text(form, R.id.balance));
        assertEquals(4801.0, server.user("9876543210").balance, 0.001);
        assertEquals("9845098450 1 SUCCESS", lastTransaction().mn + " " + lastTransaction().providercode + " " + lastTransaction().status);
    }

    @Test
    public void dthInfoHeavyRefreshLookupByMobileAndRecharge() throws Exception {
        signInWithCatalogues();
        DthActivity dth = openOperator(AppConstants.categoryDth, "Airtel DTH", DthActivity.class);
        dth.findViewById(R.id.menu_tab).performClick();
        type(dth, R.id.input_mobilenumber, "9876543210");
        waitFor("the customer id found by mobile", () -> text(dth, R.id.input_number).equals("3001234567"));
        assertEquals("Name : Anil Shetty", text(dth, R.id.customer));

        dth.findViewById(R.id.mdi_customerinfo).performClick();
        waitFor("the customer info", () -> dth.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        assertEquals("=> Balance (₹) : 120.50", text(dth, R.id.planbal));
        assertEquals("=> Plan Name : Value Sports", text(dth, R.id.planname));

        dth.findViewById(R.id.mdi_dthheavy).performClick();
        assertTrue(answer().getContentText().startsWith("Heavy refresh sent to Anil Shetty (3001234567)"));

        type(dth, R.id.input_amount, "349");
        assertEquals("SUCCESS", payAndConfirm(dth).getTitleText());
        assertEquals(4651.0, server.user("9876543210").balance, 0.001);
        type(dth, R.id.input_number, "3001234567");
        dth.findViewById(R.id.mdi_customerinfo).performClick();
        waitFor("the new DTH balance", () -> text(dth, R.id.planbal).equals("=> Balance (₹) : 469.50"));
    }

    @Test
    public void electricityBillIsFetchedAndPaidWithTheTransactionPin() throws Exception {
        signInWithCatalogues();
        DyanmicActivity bill = openOperator(AppConstants.categoryElectricity, "BESCOM", DyanmicActivity.class);
        assertEquals(bill.getString(R.string.TITLE_ELECTRICITY_HOME), bill.getSupportActionBar().getTitle().toString());
        type(bill, R.id.input_number, "BU4512345");
        ((Spinner) bill.fieldViews[0]).setSelection(1);
        bill.findViewById(R.id.fetch_bill).performClick();
        waitFor("the bill", () -> bill.findViewById(R.id.bill_info).getVisibility() == View.VISIBLE);
        assertTrue(text(bill, R.id.bill_info).startsWith("Name : Lakshmi N"));
        assertEquals("1450.00", text(bill, R.id.input_amount));

        int recorded = server.store().transactions().size();
        // a digit tapped after the PIN's fourth pays no second time
        assertEquals("SUCCESS", payWithPin(bill, "12341").getTitleText());
        Thread.sleep(500);
        assertEquals(recorded + 1, server.store().transactions().size());
        assertEquals(3550.0, server.user("9876543210").balance, 0.001);
        assertEquals("the form told by the PIN screen", AppConstants.rupeePrefix + "3550.00", text(bill, R.id.balance));
        assertEquals("BU4512345 101", lastTransaction().mn + " " + lastTransaction().providercode);

        type(bill, R.id.input_number, "BU4512345");
        bill.findViewById(R.id.fetch_bill).performClick();
        waitFor("the paid bill", () -> text(bill, R.id.bill_info).equals("No bill due"));
    }

    @Test
    public void plansFromThePlanApiFillTheAmount() throws Exception {
        signInWithCatalogues();
        PrepaidActivity form = openOperator(AppConstants.categoryPrepaid, "Airtel", PrepaidActivity.class);
        form.findViewById(R.id.plans).performClick();
        PlanActivity simple = next(form, PlanActivity.class);
        pickPlan(simple, "719");
        assertEquals("719", text(form, R.id.input_amount));

        type(form, R.id.input_number, "9900112233");
        form.findViewById(R.id.offers).performClick();
        PlanActivity offers = next(form, PlanActivity.class);
        pickPlan(offers, "199");
        assertEquals("199", text(form, R.id.input_amount));

        DthActivity dth = openOperator(AppConstants.categoryDth, "Airtel DTH", DthActivity.class);
        type(dth, R.id.input_number, "3001234567");
        dth.findViewById(R.id.mdi_dthplan).performClick();
        pickPlan(next(dth, PlanActivity.class), "1020");
        assertEquals("1020", text(dth, R.id.input_amount));
    }

    @Test
    public void rOfferAndDthConnectionOperatorsOpenTheirForms() throws Exception {
        signInWithCatalogues();
        ROfferActivity roffer = openOperator(AppConstants.rofferLabel, "Airtel Offers", ROfferActivity.class);
        assertEquals(View.VISIBLE, roffer.findViewById(R.id.offers).getVisibility());

        DTHCActivity connection = openOperator(AppConstants.categoryDthConnection, "Tata Sky New Connection", DTHCActivity.class);
        type(connection, R.id.input_number, "9876543210");
        ((EditText) connection.fieldViews[0]).setText("Anil Shetty");
        ((EditText) connection.fieldViews[1]).setText("560002");
        type(connection, R.id.input_amount, "1499");
        assertEquals("SUCCESS", payAndConfirm(connection).getTitleText());
        assertEquals("9876543210 40", lastTransaction().mn + " " + lastTransaction().providercode);
    }

    @Test
    public void theServerRefusesAWrongPinAndASmallBalance() throws Exception {
        int recorded = server.store().transactions().size();
        signInWithCatalogues();
        DyanmicActivity postpaid = openOperator(AppConstants.categoryPostpaid, "Airtel Postpaid", DyanmicActivity.class);
        type(postpaid, R.id.input_number, "9845012345");
        type(postpaid, R.id.input_amount, "599");
        SweetAlertDialog refused = payWithPin(postpaid, "9999");
        assertEquals("FAILED Invalid transaction PIN", refused.getTitleText() + " " + refused.getContentText());

        server.user("9876543210").balance = 100;
        refused = payWithPin(postpaid, "1234");
        assertEquals("FAILED Insufficient balance", refused.getTitleText() + " " + refused.getContentText());
        assertEquals(100.0, server.user("9876543210").balance, 0.001);
        assertEquals(recorded, server.store().transactions().size());
    }

    @Test
    public void mandatoryFieldsAndAmountLimitsStopThePaymentOnTheForm() throws Exception {
        signInWithCatalogues();
        DyanmicActivity gas = openOperator(AppConstants.categoryGas, "Indraprastha Gas", DyanmicActivity.class);
        type(gas, R.id.input_number, "5000123456");
        type(gas, R.id.input_amount, "50");
        gas.findViewById(R.id.recharge).performClick();
        assertEquals("invalid Registered Mobile", text(gas, R.id.errorFields));
        assertEquals("Amount from 100 to 20000", text(gas, R.id.errorinputAmount));
        assertEquals(View.VISIBLE, gas.findViewById(R.id.errorinputAmount).getVisibility());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("no confirmation", latest == null || latest.findViewById(R.id.confirm_positive) == null);

        ((EditText) gas.fieldViews[0]).setText("9876543210");
        type(gas, R.id.input_amount, "150");
        gas.findViewById(R.id.recharge).performClick();
        assertEquals(View.GONE, gas.findViewById(R.id.errorFields).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive) != null);

        DthActivity dth = openOperator(AppConstants.categoryDth, "Dish TV", DthActivity.class);
        type(dth, R.id.input_number, "01234567890");
        type(dth, R.id.input_amount, "50");
        dth.findViewById(R.id.recharge).performClick();
        assertEquals("invalid Amount", text(dth, R.id.errorinputAmount));
        assertEquals(View.VISIBLE, dth.findViewById(R.id.errorinputAmount).getVisibility());
    }

    @Test
    public void googlePlayTileBuysWithTheWallet() throws Exception {
        CustomActivity home = signInWithCatalogues();
        HomeTest.tap(HomeTest.dashboard(home).gridTabLayoutRech, AppConstants.labelGooglePlayStoreNewline);
        DyanmicActivity play = next(home, DyanmicActivity.class);
        type(play, R.id.input_number, "9845098450");
        type(play, R.id.input_amount, "500");
        SweetAlertDialog done = payAndConfirm(play);
        assertEquals("SUCCESS Transaction successful, Google Play 9845098450 Rs 500.00", done.getTitleText() + " " + done.getContentText());
        assertEquals(4500.0, server.user("9876543210").balance, 0.001);
    }

    @Test
    public void everyRechargeBillAndUtilityTileListsOperatorsAndAWaterBillIsFetchedAndPaid() throws Exception {
        CustomActivity home = signInWithCatalogues();
        HomeFragment dashboard = HomeTest.dashboard(home);
        for (GridView grid : new GridView[]{dashboard.gridTabLayoutRech, dashboard.gridTabLayoutBill, dashboard.gridTabLayoutUtility}) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                while (shadowOf(home).getNextStartedActivity() != null) ;
                HomeTest.tap(grid, ((HomeTabBean) grid.getAdapter().getItem(i)).getName());
                Intent opened = shadowOf(home).getNextStartedActivity();
                if (!isFor(opened, OperatorsActivity.class)) continue; // Google Play opens its form
                OperatorsActivity operators = Robolectric.buildActivity(OperatorsActivity.class, opened).setup().get();
                assertTrue(opened.getStringExtra(AppConstants.keyTitle), ((GridView) operators.findViewById(R.id.gridview)).getCount() > 0);
            }
        }

        HomeTest.tap(dashboard.gridTabLayoutBill, home.getString(R.string.WATER_HOME));
        DyanmicActivity water = openOperator(next(home, OperatorsActivity.class), "BWSSB", DyanmicActivity.class);
        type(water, R.id.input_number, "W4521098");
        water.findViewById(R.id.fetch_bill).performClick();
        waitFor("the bill", () -> water.findViewById(R.id.bill_info).getVisibility() == View.VISIBLE);
        assertTrue(text(water, R.id.bill_info).startsWith("Name : Lakshmi N\nBill number : BWSSB-2401-2291"));
        assertEquals("640.00", text(water, R.id.input_amount));
        assertEquals("SUCCESS", payAndConfirm(water).getTitleText());
        assertEquals(4360.0, server.user("9876543210").balance, 0.001);
    }
}
