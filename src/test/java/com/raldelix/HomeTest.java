package com.raldelix;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.ExpandableSocialListViewActivity;
import com.raldelix.model.LastTenBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aepsmanager.EkoAepsFetcher;
import app.api.LogoutStatusHandler;
import app.api.OfferFetcher;
import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import dialogs.LogoutDialog;
import listener.ResponseListener;
import requestmanager.LastTenFetcher;
import requestmanager.OfferBannerFetcher;
import requestmanager.PromoBannerFetcher;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// What the dashboard loads and does, through the classes it calls (the screen itself is tested once it compiles).
public class HomeTest extends AppTest {

    public final List<String> results = new ArrayList<>();
    public final ResponseListener recorder = (type, message) -> results.add(type + " " + message);

    public Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, new SessionStore(app).getApiToken());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        return params;
    }

    public String answer(int count) throws InterruptedException {
        waitFor("the server's answer", () -> results.size() >= count);
        return results.get(count - 1);
    }

    @Test
    public void homeLoadsTheLastTransactionsBannersAndOfferFromTheServer() throws Exception {
        CustomActivity home = signIn("9876543210", "pass123");
        Store.Transaction newest = new Store.Transaction();
        newest.tranid = "TX2000";
        newest.username = "9876543210";
        newest.providercode = "19";
        newest.mn = "1234567890";
        newest.amt = 450;
        newest.status = "PENDING";
        newest.timestamp = "2024-02-01 09:00:00";
        synchronized (server.store()) { server.store().transactions().add(newest); }

        LastTenFetcher.getInstance(home).request(recorder, AppConstants.lastTenTxnsUrl, params());
        assertEquals("LAST Load", answer(1));
        assertEquals(server.store().transactions().stream().filter(t -> t.username.equals("9876543210") && t.wallet.equals("main")).count(), AppData.lastTenList.size());
        LastTenBean first = AppData.lastTenList.get(0);
        assertEquals("Tata Sky 1234567890 450.00 PENDING", first.getProvidername() + " " + first.getMn() + " " + first.getAmt() + " " + first.getStatus());
        assertEquals("Jio", AppData.lastTenList.get(1).getProvidername());

        OfferBannerFetcher.getInstance(home).request(recorder, AppConstants.sliderImagesUrl, params());
        assertEquals("899 Load", answer(2));
        PromoBannerFetcher.getInstance(home).request(recorder, AppConstants.sliderImages2Url, params());
        assertEquals("900 Load", answer(3));
        assertEquals(2, AppData.topBanners.size());
        assertEquals(new SessionStore(app).getFilesDomain() + "/banners/money transfer.png", AppData.bottomBanners.get(0).getBannerurl());

        OfferFetcher.getInstance(home).sendRequest(recorder, AppConstants.offerDataUrl, params());
        SessionStore session = new SessionStore(app);
        waitFor("the offer saved", () -> session.getTitle().equals("Weekend cashback"));
        assertEquals("true", session.getOffersEnable());
        assertTrue(session.getContent().contains("2% cashback"));

        server.expireTokens();
        LastTenFetcher.getInstance(home).request(recorder, AppConstants.lastTenTxnsUrl, params());
        assertEquals("FAILED Session expired", answer(4));
    }

    @Test
    public void aepsGatewayKeysAreGivenOnlyToUsersWithAepsOn() throws Exception {
        CustomActivity home = signIn("9876543210", "pass123");
        EkoAepsFetcher.getInstance(home).request(recorder, AppConstants.initiateEkoAepsUrl, params());
        assertTrue(answer(1), answer(1).startsWith("100 {") && answer(1).contains("\"user_code\":\"20810200\""));

        synchronized (server.store()) { server.user("9876543210").flags.put("enableaeps", "false"); }
        EkoAepsFetcher.getInstance(home).request(recorder, AppConstants.initiateEkoAepsUrl, params());
        assertEquals("101 AePS is not enabled for your account", answer(2));
    }

    @Test
    public void logoutConfirmedEndsThisSessionOnlyAndLogoutAllEndsEvery() throws Exception {
        signIn("9876543210", "pass123");
        String otherDevice = new SessionStore(app).getApiToken();
        CustomActivity home = signIn("9876543210", "pass123");
        assertEquals(2, server.tokensOf("9876543210").size());

        LogoutDialog.show(home, (token, pass, twoFa) -> {
            Map<String, String> params = params();
            params.put(AppConstants.keyResponseToken, token);
            LogoutStatusHandler.getInstance(home).sendRequest(recorder, AppConstants.logoutUrl, params);
        });
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("LOGOUT Logout successfully", answer(1));
        assertEquals(List.of(otherDevice), server.tokensOf("9876543210"));

        CustomActivity again = signIn("9876543210", "pass123");
        LogoutDialog.show(again, (token, pass, twoFa) ->
                LogoutStatusHandler.getInstance(again).sendRequest(recorder, AppConstants.logoutAllDevicesUrl, params()));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("LOGOUT Logout successfully from 2 devices", answer(2));
        assertTrue(server.tokensOf("9876543210").isEmpty());
    }

    @Test
    public void rechargeCommissionListsEachProviderTypesOwnOperators() throws Exception {
        signIn("9876543210", "pass123");
        ExpandableSocialListViewActivity screen = Robolectric.buildActivity(ExpandableSocialListViewActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.list);
        waitFor("the commission list", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals("prepaid (4)", ((Map<?, ?>) groups.getGroup(0)).get("text"));
        assertEquals(4, groups.getChildrenCount(0));
        assertEquals("Airtel: 2.5%", ((Map<?, ?>) groups.getChild(0, 0)).get("text"));
        assertEquals("Bsnl: \u20B90", ((Map<?, ?>) groups.getChild(0, 1)).get("text"));
        assertEquals("BESCOM: \u20B91-1000 \u20B92, \u20B91001-50000 \u20B95", ((Map<?, ?>) groups.getChild(3, 0)).get("text"));
        assertFalse(visibleText(screen).contains("Something wrong"));
    }
}
