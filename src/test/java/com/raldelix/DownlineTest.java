package com.raldelix;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.activity.CreateUserActivity;
import com.raldelix.activity.DownActivity;
import com.raldelix.activity.UserListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// Downline jobs: the downline's transactions (paged), the user lists and search, creating a user.
public class DownlineTest extends AppTest {

    public static String dialogText() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    public static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static int rows(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.activity_listview);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    void addTransactions(String username, int count) {
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        synchronized (server.store()) {
            for (int i = 0; i < count; i++) {
                Store.Transaction t = new Store.Transaction();
                t.tranid = "T" + username + i;
                t.username = username;
                t.providercode = "1";
                t.mn = "99000" + (10000 + i);
                t.amt = 10 + i;
                t.status = "SUCCESS";
                t.timestamp = today;
                server.store().transactions().add(t);
            }
        }
    }

    @Test
    public void downlineStatementShowsTheDownlinesTransactionsPageByPage() throws Exception {
        addTransactions("9876543210", 55);
        addTransactions("9123456780", 5);
        addTransactions("9876500000", 3);   // the parent's own: not in the downline
        signIn("9876500001", "dist123");
        AppConstants.flagAlwaysOn = true;
        DownActivity down = Robolectric.buildActivity(DownActivity.class).setup().get();
        waitFor("today's first page", () -> rows(down) == 50);
        Spinner users = down.findViewById(R.id.status);
        assertEquals(3, users.getCount());   // "--Select User--", Ravi Kumar, Sunita Sharma

        RecyclerView list = down.findViewById(R.id.activity_listview);
        list.scrollToPosition(49);
        waitFor("the last page of 10 rows", () -> rows(down) == 60);
        assertFalse(AppConstants.flagAlwaysOn);   // a short page is the last one

        users.setSelection(2);
        waitFor("the user picked", () -> !down.selectedUserId.equals("0"));
        down.findViewById(R.id.icon_search).performClick();
        waitFor("Sunita's transactions only", () -> rows(down) == 5);
        assertEquals("9123456780", down.selectedUserId);
    }

    @Test
    public void masterDealerSeesTheRetailersBelowAndFindsOneBySearch() throws Exception {
        signIn("9876500000", "master123");
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class,
                new Intent(app, UserListActivity.class).putExtra(AppConstants.keyRole, "Vendor")).setup().get();
        waitFor("the retailers two levels down", () -> rows(users) == 2);
        Spinner fos = users.findViewById(R.id.fosname);
        waitFor("the dealers for the filter", () -> fos.getCount() == 2);
        assertEquals("Arjun Rao", fos.getItemAtPosition(1));
        assertEquals(View.VISIBLE, users.findViewById(R.id.spinner).getVisibility());

        type(users, R.id.user_name, "sunita");
        users.findViewById(R.id.search).performClick();
        waitFor("the search result", () -> rows(users) == 1);
        assertTrue(visibleText(users), visibleText(users).contains("9123456780"));
    }

    void submitKiran(CreateUserActivity create, String pan) {
        type(create, R.id.input_number, "9000000001");
        type(create, R.id.input_first, "Kiran Das");
        type(create, R.id.input_email, "kiran@example.com");
        type(create, R.id.input_district, "Mysuru");
        type(create, R.id.input_pincode, "570001");
        type(create, R.id.input_address, "2 Temple Road");
        type(create, R.id.input_aadhaar, "123412341234");
        type(create, R.id.input_pancard, pan);
        create.findViewById(R.id.btn_add).performClick();
    }

    @Test
    public void dealerCreatesARetailerUnderHimselfOnce() throws Exception {
        server.user("9876500001").downlineretailerpackage = "null";   // no default package: pick one
        signIn("9876500001", "dist123");
        CreateUserActivity create = Robolectric.buildActivity(CreateUserActivity.class,
                new Intent(app, CreateUserActivity.class).putExtra(AppConstants.keyUsername, "")).setup().get();
        Spinner roles = create.findViewById(R.id.role);
        assertEquals(2, roles.getCount());   // placeholder + Retailer: a dealer creates retailers only
        roles.setSelection(1);
        Spinner packages = create.findViewById(R.id.packages);
        waitFor("the packages", () -> packages.getCount() == 3);
        packages.setSelection(1);
        waitFor("the package picked", () -> "Retailer Standard".equals(packages.getSelectedItem()));
        ShadowDialog.reset();
        submitKiran(create, "ABCDE1234");   // a PAN one letter short is refused before anything is sent
        assertNull(ShadowDialog.getLatestDialog());
        submitKiran(create, "ABCDE1234F");
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(dialogText(), dialogText().startsWith("User created"));
        Store.User kiran = server.user("9000000001");
        assertEquals("9876500001", kiran.parent);
        assertEquals("Vendor", kiran.role);
        assertEquals("ABCDE1234F", kiran.pancard);

        ShadowDialog.reset();
        roles.setSelection(1);
        waitFor("the packages again", () -> packages.getCount() == 3);
        packages.setSelection(1);
        submitKiran(create, "ABCDE1234F");   // the same mobile again
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Mobile number already registered", dialogText());
    }
}
