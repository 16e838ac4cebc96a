package com.raldelix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.ExpandableSocialListViewActivity;
import com.raldelix.activity.LoginActivity;
import com.raldelix.ekosettlement.act.EkoSettlementActivity;
import com.raldelix.model.HomeTabBean;
import com.raldelix.settlement.act.SettlementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.home.HomeFragment;
import in.co.eko.ekopay.EkoPayActivity;
import app.session.SessionStore;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// What the dashboard shows and does, from the home screen.
public class HomeTest extends AppTest {

    public static HomeFragment dashboard(CustomActivity home) {
        return (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    // Taps the grid's tile of that label.
    public static void tap(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HomeTabBean) grid.getAdapter().getItem(i)).getName().equals(label)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    // The offers row's tile of that label, once it is shown.
    public static View offer(HomeFragment dashboard, String label) {
        for (int i = 0; i < dashboard.recyclerViewOffers.getChildCount(); i++) {
            View tile = dashboard.recyclerViewOffers.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.offers_text)).getText().toString().equals(label)) return tile;
        }
        return null;
    }

    @Test
    public void todaysOfferTileAppearsWhenTheServerEnablesItAndShowsItsOffer() throws Exception {
        new SessionStore(app).saveOffers("false", "Old offer", "old");
        HomeFragment dashboard = dashboard(signIn("9876543210", "pass123"));
        waitFor("the offer's tile", () -> offer(dashboard, app.getString(R.string.offers_today)) != null);
        offer(dashboard, app.getString(R.string.offers_today)).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Weekend cashback", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf((WebView) popup.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data.contains("2% cashback"));
    }

    @Test
    public void referAndEarnSharesThePictureWithTheReferralLink() throws Exception {
        CustomActivity home = signIn("9876543210", "pass123");
        waitFor("the refer tile", () -> offer(dashboard(home), app.getString(R.string.offers_Refer)) != null);
        offer(dashboard(home), app.getString(R.string.offers_Refer)).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("REF9876543210&apn=com.raldelix"));
    }

    @Test
    public void dashboardShowsTheServersBalanceTheEnabledTilesLastTenAndBanners() throws Exception {
        synchronized (server.store()) {
            server.user("9876543210").balance = 777;
            server.user("9876543210").flags.put("enabledth", "false");
        }
        CustomActivity home = signIn("9876543210", "pass123");
        HomeFragment dashboard = dashboard(home);
        waitFor("the last ten", () -> dashboard.lastTenAdapter != null && AppData.topBanners != null && AppData.bottomBanners != null);
        assertTrue(visibleText(home), visibleText(home).contains("777.00"));
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < dashboard.gridTabLayoutRech.getAdapter().getCount(); i++) {
            tiles.add(((HomeTabBean) dashboard.gridTabLayoutRech.getAdapter().getItem(i)).getName());
        }
        assertTrue(tiles.toString(), tiles.contains(home.getString(R.string.MOBILE_HOME)));
        assertFalse(tiles.toString(), tiles.contains(home.getString(R.string.DTH_HOME)));
        assertEquals(server.store().transactions().stream().filter(t -> t.username.equals("9876543210") && t.wallet.equals("main")).count(),
                dashboard.lastTenAdapter.getItemCount());
        assertEquals("Jio", AppData.lastTenList.get(0).getProvidername());
        assertEquals(2, AppData.topBanners.size());
        assertEquals(new SessionStore(app).getFilesDomain() + "/banners/money transfer.png", AppData.bottomBanners.get(0).getBannerurl());

        synchronized (server.store()) { server.user("9876543210").balance = 555; }
        dashboard.swipe_refresh.setRefreshing(true);
        dashboard.fetchBalance();
        waitFor("the refreshed balance", () -> visibleText(home).contains("555.00"));
    }

    @Test
    public void commissionMenuShowsTheRechargeCommissionPerProviderType() throws Exception {
        CustomActivity home = signIn("9876543210", "pass123");
        dashboard(home).rootView.findViewById(R.id.recharge_comm).performClick();
        ExpandableSocialListViewActivity commission = next(home, ExpandableSocialListViewActivity.class);
        ExpandableListView list = commission.findViewById(R.id.list);
        waitFor("the commission list", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals("prepaid (4)", ((Map<?, ?>) groups.getGroup(0)).get("text"));
        assertEquals("Airtel: 2.5%", ((Map<?, ?>) groups.getChild(0, 0)).get("text"));
        assertEquals("BESCOM: \u20B91-1000 \u20B92, \u20B91001-50000 \u20B95", ((Map<?, ?>) groups.getChild(3, 0)).get("text"));
    }

    @Test
    public void everyTileAndMenuEntryOpensADeclaredScreenThatStarts() throws Exception {
        List<Integer> comingSoon = List.of(909, 405, 406, 407);
        for (String[] user : new String[][]{{"9876543210", "pass123"}, {"9876500001", "dist123"}}) {
            HomeFragment dashboard = dashboard(signIn(user[0], user[1]));
            for (GridView grid : new GridView[]{dashboard.gridTabLayoutAddMoney, dashboard.gridTabLayoutAeps, dashboard.gridTabLayoutRech,
                    dashboard.gridTabLayoutBill, dashboard.gridTabLayoutUtility, dashboard.gridTabLayoutBooking, dashboard.gridTabLayoutDMT,
                    dashboard.gridTabLayoutSocial, dashboard.gridTabLayoutPanel}) {
                for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                    HomeTabBean tile = (HomeTabBean) grid.getAdapter().getItem(i);
                    if (comingSoon.contains(tile.getId())) continue;
                    while (shadowOf(app).getNextStartedActivity() != null) ;
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    waitFor(tile.getName() + " to open", () -> shadowOf(app).peekNextStartedActivity() != null);
                    Intent opened = shadowOf(app).getNextStartedActivity();
                    assertTrue(tile.getName() + ": " + opened, opened.getComponent() != null || Intent.ACTION_VIEW.equals(opened.getAction()));
                    if (opened.getComponent() != null) start(opened);
                }
            }
            for (int id : new int[]{R.id.report, R.id.kyc, R.id.payment_req, R.id.bank, R.id.dth_tollfree, R.id.recharge_comm, R.id.search_trans,
                    R.id.change_pass, R.id.change_pin, R.id.about_us, R.id.contact_us, R.id.terms, R.id.privacy_pol, R.id.refund_pol,
                    R.id.pay_terms, R.id.settings}) {
                while (shadowOf(app).getNextStartedActivity() != null) ;
                dashboard.rootView.findViewById(id).performClick();
                waitFor(app.getResources().getResourceEntryName(id) + " to open", () -> shadowOf(app).peekNextStartedActivity() != null);
                start(shadowOf(app).getNextStartedActivity());
            }
        }
    }

    // Starts the screen an intent names, which must be declared in the manifest.
    public void start(Intent intent) throws Exception {
        app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void settlementTilesShowTheServersSettlementBalances() throws Exception {
        CustomActivity home = signIn("9876543210", "pass123");
        tap(dashboard(home).gridTabLayoutAeps, home.getString(R.string.settlement));
        SettlementActivity aeps = next(home, SettlementActivity.class);
        waitFor("the AePS settlement balance", () -> visibleText(aeps).contains("Settlement balance: \u20B9 2000.00"));

        synchronized (server.store()) {
            server.user("9876543210").flags.put("enableaepssettlement", "false");
            server.user("9876543210").flags.put("enableekosettlement", "true");
        }
        CustomActivity again = signIn("9876543210", "pass123");
        tap(dashboard(again).gridTabLayoutAeps, again.getString(R.string.settlement));
        EkoSettlementActivity eko = next(again, EkoSettlementActivity.class);
        waitFor("the Eko settlement balance", () -> visibleText(eko).contains("Settlement balance: \u20B9 1000.00"));
    }

    @Test
    public void logoutEndsThisSessionAndLogoutAllEndsEvery() throws Exception {
        signIn("9876543210", "pass123");
        String otherDevice = new SessionStore(app).getApiToken();
        CustomActivity home = signIn("9876543210", "pass123");
        dashboard(home).rootView.findViewById(R.id.logout).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        next(home, LoginActivity.class);
        assertEquals(List.of(otherDevice), server.tokensOf("9876543210"));
        assertEquals("logout", new SessionStore(app).getUserLogin());

        signIn("9876543210", "pass123");
        CustomActivity again = signIn("9876543210", "pass123");
        dashboard(again).rootView.findViewById(R.id.logoutalldevices).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        next(again, LoginActivity.class);
        assertTrue(server.tokensOf("9876543210").isEmpty());
    }

    @Test
    public void aepsTileStartsTheEkoGatewayWithItsKeysOnlyForUsersWithAepsOn() throws Exception {
        CustomActivity home = signIn("9876543210", "pass123");
        tap(dashboard(home).gridTabLayoutAeps, home.getString(R.string.aeps_line));
        EkoPayActivity gateway = next(home, EkoPayActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
        assertEquals("20810200", gateway.getIntent().getStringExtra("user_code"));
        assertTrue(visibleText(gateway), visibleText(gateway).contains("Acme Pay AePS: aeps"));

        synchronized (server.store()) { server.user("9876543210").flags.put("enableaeps", "false"); }
        tap(dashboard(home).gridTabLayoutAeps, home.getString(R.string.aeps_line));
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "AePS is not enabled for your account".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
    }
}
