/*
 * Runs a home dashboard screen whose service grids, offer cards, banner sliders and
 * recent-transaction strip are driven by string flags in SessionStore and by lists kept in
 * AppData. onCreate prepares the session and progress dialog. onCreateView then finds the views,
 * fills each grid through a build...Tabs / setup...Tabs pair, and starts network fetches that hand
 * this fragment in as the ResponseListener. Replies arrive through onResult, which branches on a
 * type string to refresh views or move to another screen. The fragment also stores itself in
 * AppConstants.apiClientC and calls back into AppConstants.apiClientB, so those static slots are
 * shared with other screens.
 */
package app.home;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import cn.pedant.SweetAlert.SweetAlertDialog;
import id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.DrawableBanner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

import com.airbnb.lottie.LottieAnimationView;
import com.raldelix.R;
import com.raldelix.activity.AboutUsActivity;
import com.raldelix.activity.BankDetailsActivity;
import com.raldelix.activity.CashBackActivity;
import com.raldelix.activity.ChangePasswordActivity;
import com.raldelix.activity.ContactUsActivity;
import com.raldelix.activity.CreateUserActivity;
import com.raldelix.activity.CreditAndDebitActivity;
import com.raldelix.activity.DownActivity;
import com.raldelix.activity.DthTollfreeActivity;
import com.raldelix.activity.DyanmicActivity;
import com.raldelix.activity.ExpandableSocialListViewActivity;
import com.raldelix.activity.JioBookingActivity;
import com.raldelix.activity.ProfileActivity;
import com.raldelix.usingupi.activity.AcceptPaymentsActivity;
import com.raldelix.activity.LoginActivity;
import com.raldelix.activity.OperatorsActivity;
import com.raldelix.activity.PanWebActivity;
import com.raldelix.activity.PaymentRequestActivity;
import com.raldelix.activity.PolicyActivity;
import com.raldelix.activity.ReportServicesActivity;
import com.raldelix.activity.ScanPayActivity;
import com.raldelix.activity.SettingsActivity;
import com.raldelix.activity.TransactionActivity;
import com.raldelix.activity.UserListActivity;
import com.raldelix.activity.UserPaymentRequestActivity;
import com.raldelix.clare.clareactivity.ClareMoneyActivity;
import com.raldelix.ekodmr.eko.MoneyActivity;
import com.raldelix.ekosettlement.act.EkoSettlementActivity;
import com.raldelix.ipaydmr.activity.MoneyIPayActivity;
import com.raldelix.ipaykyc.KYCIPayActivity;
import com.raldelix.micro.MelneViaActivity;
import com.raldelix.model.HomeTabBean;
import com.raldelix.model.LastTenBean;
import com.raldelix.model.RechargeBean;
import com.raldelix.paytm.activity.AddMoneyActivity;
import com.raldelix.secure.ForgotMpinActivity;
import com.raldelix.settlement.act.SettlementActivity;
import com.raldelix.upiqrcode.UPIPayActivity;
import com.raldelix.usingupi.activity.AcceptPaymentActivity;
import com.raldelix.usingupi.activity.UsingUPIActivity;

import in.co.eko.ekopay.EkoPayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.HomeTabAdapter;
import aepsmanager.EkoAepsFetcher;
import app.smslink.AppConstants;
import config.CoreApi;
import app.smslink.NetworkUtils;
import app.util.DateUtil;
import dialogs.LogoutCallback;
import dialogs.LogoutDialog;
import listener.ApiClient;
import listener.ResponseListener;
import requestmanager.LastTenFetcher;
import app.api.LogoutStatusHandler;
import app.api.OfferFetcher;
import app.api.LoginRequester;
import requestmanager.PromoBannerFetcher;
import requestmanager.OfferBannerFetcher;
import app.session.SessionStore;
import share.ImageShareHelper;
import data.AppData;
import image.ImageLoader;

import org.json.JSONObject;

/**
 * The fragment plays three roles at once: click handler for the slide-up menu rows,
 * ResponseListener passed to every fetcher, and ApiClient that other code can call through
 * refresh. That is why responseListener and apiClient simply hold this, and why every network
 * reply and menu tap lands in a method of this class.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener, ApiClient {

    /**
     * Written to the Crashlytics log just before each recorded exception, so a report carries the
     * class name that raised it; getLogTag exposes the same value to the inner view holder.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Created in onCreate and read by the tab builders, the fetchers, the view setup and the
     * adapters; all of them depend on onCreate having run first, or they fail on a null store.
     */
    public SessionStore sessionStore;
    /**
     * Made non-cancelable in onCreate, so the user cannot dismiss it; within this class
     * hideProgress is the only place that closes it, and onResult calls hideProgress before
     * handling any reply.
     */
    public ProgressDialog progressDialog;
    /**
     * bannerSlider takes the top banners and bannerSlider2 the bottom ones. Each is looked up in
     * onCreateView just before its fetch starts, so a reply that loads banners finds the view
     * already assigned.
     */
    public BannerSlider bannerSlider, bannerSlider2;
    /**
     * Both responseListener and apiClient are set to this in onCreate; fetch methods pass
     * responseListener so their replies come back to onResult.
     */
    public ResponseListener responseListener;
    public ApiClient apiClient;
    /**
     * Copied once from the static AppConstants.apiClientB in onCreate, so it keeps whatever was
     * registered there at that moment, possibly null, and does not follow later changes; onResult
     * checks it for null before use.
     */
    public ApiClient apiClientB;
    /**
     * Replaced with a new adapter over AppData.lastTenList on every "LAST" reply rather than
     * updated in place.
     */
    public LastTenAdapter lastTenAdapter;
    public TextView marqueeText;
    /**
     * Gets its horizontal layout manager in onCreateView but no adapter until the first "LAST"
     * reply, so the strip stays empty until then.
     */
    public RecyclerView recyclerViewLastTen;
    /**
     * One GridView per service section. Each is filled by its setup method, and when the matching
     * build list is empty the section container around it is hidden instead; gridTabLayoutPanel is
     * looked up only for the SDealer, MDealer and Dealer roles.
     */
    public GridView gridTabLayoutAddMoney, gridTabLayoutRech, gridTabLayoutBill, gridTabLayoutUtility, gridTabLayoutBooking, gridTabLayoutDMT, gridTabLayoutSocial, gridTabLayoutAeps, gridTabLayoutPanel;
    /**
     * Overwritten by every setup method, so after onCreateView it refers only to the last grid set
     * up; each GridView keeps its own adapter reference, which is what the grids actually use.
     */
    public HomeTabAdapter tabAdapter;
    public CoreApi coreAPI;
    /**
     * onResult stops this spinner at the very start of every reply, whatever its type, so a
     * pull-to-refresh ends as soon as any reply arrives.
     */
    public SwipeRefreshLayout swipe_refresh;
    /**
     * Built first in onCreateView from buildOffersTabs and rebuilt by the "OFFERS" branch of
     * onResult, which re-reads the offers flag from the session.
     */
    public OffersAdapter offersAdapter;
    public RecyclerView recyclerViewOffers;

    /**
     * Inflated in onCreateView; the setup methods and onResult use it to hide whole sections, so
     * they rely on the view having been created.
     */
    public View rootView;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Static access to TAG, used by the offers view holder when it logs a failed click to
     * Crashlytics.
     */
    public static String getLogTag() {
        return TAG;
    }

    public TextView text_panel;
    public CoordinatorLayout coordinatorLayout;
    public FloatingSlideUpBuilder floatingMenu;
    /**
     * Passed to startActivityForResult in the "100" branch of onResult and matched again in
     * onActivityResult; both places must use the same value or the balance refresh after that
     * screen returns is skipped.
     */
    public int ekoPayRequestCode = 10923;
    /**
     * Holds the raw message of the latest "100" reply; it starts as "0" and is overwritten before
     * being checked and parsed.
     */
    public String ekoPayResponse = "0";
    /**
     * These ten strings start empty and are filled from the "100" reply JSON, then forwarded
     * unchanged in a Bundle under keys with the same names; they keep the last values received
     * until another successful reply replaces them.
     */
    public String environment = "";
    public String product = "";
    public String secret_key_timestamp = "";
    public String secret_key = "";
    public String developer_key = "";
    public String initiator_id = "";
    public String callback_url = "";
    public String user_code = "";
    public String initiator_logo_url = "";
    public String partner_name = "";
    public int counter = 0;

    /**
     * Returns a fresh fragment with no arguments; everything it shows is read from the session and
     * AppData once onCreate runs.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    // Fragment creation: session, listeners and progress dialog setup
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden for the host window; this runs before super.onCreate and
        // relies on the fragment already being attached, so getActivity is non-null.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The session store must exist before onCreateView, which reads flags from it to decide
        // which sections, rows and badges to show.
        sessionStore = new SessionStore(getActivity());
        coreAPI = new CoreApi(getActivity());

        // These two fields make this fragment both the receiver of fetch replies and the ApiClient
        // reached through refresh.
        responseListener = this;
        apiClient = this;
        // Registers this fragment in the static AppConstants.apiClientC slot for other code to
        // reach, then snapshots apiClientB; the LOGOUT branch of onResult reads the static slot
        // directly rather than this snapshot.
        AppConstants.apiClientC = this;
        apiClientB = AppConstants.apiClientB;
        progressDialog = new ProgressDialog(getActivity());
        // Non-cancelable, so a back press cannot close the loading dialog while fetchServiceData
        // waits for its reply.
        progressDialog.setCancelable(false);
        com.nostra13.universalimageloader.core.ImageLoader holder = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The Universal Image Loader singleton must be initialised once before use; the isInited
        // guard skips a second init when the fragment is created again, and refresh repeats this
        // same check.
        if (!(holder.isInited())) {
            holder.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    /**
     * Turns AppData.topBanners into slider banners. Each URL has spaces replaced by %20 so it
     * forms a valid address, e.g. "img/top one.png" becomes "img/top%20one.png". An empty list
     * falls back to one transparent drawable so the slider still has an item. An exception while
     * building the list, such as a null URL, is reported to Crashlytics and leaves the slider
     * unchanged, because setBanners is never reached.
     */
    public final void loadTopBanners() {
        try {
            List<Banner> remoteBanners = new ArrayList<>();
            if (AppData.topBanners.size() > 0) {
                for (int i = 0; i < AppData.topBanners.size(); i++) {
                    remoteBanners.add(new RemoteBanner(AppData.topBanners.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {
                // Used only when AppData.topBanners is empty; the slider is given a single
                // transparent placeholder instead of an empty list.
                remoteBanners.add(new DrawableBanner(R.drawable.ic_transparent));
            }
            bannerSlider.setBanners(remoteBanners);
            // The listener body is empty, so tapping a top banner has no effect.
            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int i) {

                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same conversion as loadTopBanners but reads AppData.bottomBanners and fills bannerSlider2;
     * when the list is empty the app logo drawable is shown as the single fallback banner.
     */
    public final void loadBottomBanners() {
        try {
            List<Banner> remoteBanners = new ArrayList<>();
            if (AppData.bottomBanners.size() > 0) {
                for (int i = 0; i < AppData.bottomBanners.size(); i++) {
                    remoteBanners.add(new RemoteBanner(AppData.bottomBanners.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {
                remoteBanners.add(new DrawableBanner(R.drawable.logo));
            }
            bannerSlider2.setBanners(remoteBanners);
            bannerSlider2.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int i) {

                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check avoids calling show on a dialog already on screen when two loading
     * actions overlap.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Posts the session API token and the JSON format flag to verifyTokenUrl through the
     * LoginRequester singleton; the reply comes back through onResult with this fragment as
     * listener. When offline, a warning dialog is shown and no request is sent. Pull-to-refresh
     * and onActivityResult both lead here.
     */
    public final void fetchBalance() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                LoginRequester.getInstance(getActivity()).postRequest(responseListener, AppConstants.verifyTokenUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the same token and format pair to offerDataUrl through OfferFetcher, with the reply
     * handled in onResult. It runs once from onCreateView and again when the second offer card is
     * tapped.
     */
    public final void fetchWalletInfo() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                OfferFetcher.getInstance(getActivity()).sendRequest(responseListener, AppConstants.offerDataUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the API token plus the text the user typed, under keyResponseToken, to one of two
     * endpoints. allDevices true picks logoutAllDevicesUrl and false picks logoutUrl. The two
     * logout rows in onClick call it, only with a non-empty first dialog field.
     */
    public void logoutDevice(final String privateKey, boolean allDevices) {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                params.put(AppConstants.keyResponseToken, privateKey);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                if (allDevices)
                    LogoutStatusHandler.getInstance(getActivity()).sendRequest(responseListener, AppConstants.logoutAllDevicesUrl, params);
                else
                    LogoutStatusHandler.getInstance(getActivity()).sendRequest(responseListener, AppConstants.logoutUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a title-less dialog with a transparent background from R.layout.offers. Its heading
     * and HTML body come from the session title and content, which the offer data reply is
     * expected to fill. A failure while building the dialog is reported and no dialog appears.
     */
    public final void showOffersDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView title = dialog.findViewById(R.id.title);
            WebView content = dialog.findViewById(R.id.content);
            title.setText(sessionStore.getTitle());
            // A scale of 1 together with the wide viewport makes the page open at the most
            // zoomed-out scale it allows, so wide HTML fits the dialog; the built-in zoom controls
            // then let the user enlarge it.
            content.setInitialScale(1);
            content.getSettings().setUseWideViewPort(true);
            content.setScrollbarFadingEnabled(true);
            content.setVerticalScrollBarEnabled(true);
            content.setHorizontalScrollBarEnabled(true);
            content.getSettings().setBuiltInZoomControls(true);
            // A null base URL loads the session HTML string directly as the page, decoded as
            // UTF-8.
            content.loadDataWithBaseURL(null, sessionStore.getContent(), "text/html", "utf-8", null);
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * buildAddMoneyTabs is called afresh for the adapter and again on each tap to look up the
     * tapped position, so the list must come out in the same order each time; a session flag
     * changing between display and tap would shift positions. The builder adds entries 904 and two
     * 909 entries without any condition, so the list has at least three items unless building
     * throws early, and only then is the section hidden.
     */
    public final void setupAddMoneyTabs() {
        try {
            if (buildAddMoneyTabs().size() > 0){
                tabAdapter = new HomeTabAdapter(getActivity(), buildAddMoneyTabs(), "");
                gridTabLayoutAddMoney.setAdapter(tabAdapter);

                gridTabLayoutAddMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Routing is by the tapped entry's id rather than by position, so the
                        // order built in buildAddMoneyTabs only decides where each entry sits in
                        // the grid.
                        int id_id = buildAddMoneyTabs().get(position).getId();
                        String name = buildAddMoneyTabs().get(position).getName();

                        Intent intent;
                        // Ids 901 and 902 start through the fragment with the abc_anim_android_rl
                        // transition, while 904 and 905 start through the host activity with
                        // slide_right.
                        if (id_id == 901) {
                            intent = new Intent(
                                    getActivity(),
                                    AcceptPaymentsActivity.class
                            );

                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id_id == 902) {
                            intent = new Intent(
                                    getActivity(),
                                    UsingUPIActivity.class
                            );

                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id_id == 904) {
                            intent = new Intent(
                                    getActivity(),
                                    AcceptPaymentActivity.class
                            );

                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_id == 905) {
                            intent = new Intent(
                                    getActivity(),
                                    ScanPayActivity.class
                            );

                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (name.equals(getString(R.string.paytm_add_money))) {
                            startActivity(new Intent(getActivity(), AddMoneyActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (id_id == 909) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_addmoney).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the AEPS grid when at least one AEPS flag is "true". Tapping 1001 opens no screen
     * directly: it calls fetchServiceData, which shows the progress dialog and starts a request,
     * and whatever follows depends on the reply handled in onResult. Ids 1002 to 1004 open their
     * screens with the slide_right transition.
     */
    public final void setupAepsTabs() {
        try {
            if(buildAepsTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildAepsTabs(), "");
                gridTabLayoutAeps.setAdapter(tabAdapter);

                gridTabLayoutAeps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildAepsTabs().get(position).getId();
                        String name = buildAepsTabs().get(position).getName();

                        Intent intent;

                        if (id_id == 1001) {
                            fetchServiceData();
                        } else if (id_id == 1002) {
                            intent = new Intent(
                                    getActivity(),
                                    SettlementActivity.class
                            );

                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_id == 1003) {
                            intent = new Intent(
                                    getActivity(),
                                    EkoSettlementActivity.class
                            );

                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (id_id == 1004) {
                            intent = new Intent(
                                    getActivity(),
                                    MelneViaActivity.class
                            );

                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_aeps).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the recharge grid. Entry 107 is added without any condition, so the list is empty only
     * if building fails before that point. Every branch builds an intent, and ids not matched
     * return before startActivity, so a null intent never reaches it.
     */
    public final void setupRechargeTabs() {
        try {
            if(buildRechargeTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildRechargeTabs(), "");
                gridTabLayoutRech.setAdapter(tabAdapter);

                gridTabLayoutRech.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildRechargeTabs().get(position).getId();
                        String name = buildRechargeTabs().get(position).getName();

                        Intent intent = null;

                        // Id 100 sends fixed cashbackLabel and rofferLabel constants. Ids 101 to
                        // 103 reuse the tapped label as the screen title, and 104 to 106 read
                        // dedicated title strings. Each passes its own plan category under
                        // keyPlanType.
                        if (id_id == 100) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, AppConstants.cashbackLabel);
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.rofferLabel);
                        } else if (id_id == 101) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, name);
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryPrepaid);
                        } else if (id_id == 102) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, name);
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryDth);
                        } else if (id_id == 103) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, name);
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryDataCard);
                        } else if (id_id == 104) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryFastag);
                        } else if (id_id == 105) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryCableTv);
                        } else if (id_id == 106) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryWallets);
                        } else if (id_id == 107) {
                            // Id 107 opens DyanmicActivity with the fixed operator code "GLF". The
                            // icon URL is built as baseUrl + session icon path +
                            // labelGooglePlaystore + pngExtension; with placeholder parts "B/",
                            // "icons/", "L" and ".png" it becomes "B/icons/L.png".
                            intent = new Intent(
                                    getActivity(),
                                    DyanmicActivity.class
                            );
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryWallets);
                            intent.putExtra(AppConstants.keyOpCode, "GLF");
                            intent.putExtra(AppConstants.keyOpIcon, AppConstants.baseUrl + sessionStore.getIcon() + AppConstants.labelGooglePlaystore + AppConstants.pngExtension);
                            intent.putExtra(AppConstants.keyOpName, AppConstants.labelGooglePlaystore);
                            intent.putExtra(AppConstants.keyTitle, AppConstants.labelGooglePlaystore);
                        } else
                            return;

                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_rech).setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the bill grid from six flags, ids 201 to 206. Each tap opens OperatorsActivity with a
     * dedicated title string and a plan category under keyPlanType. When all six flags are off the
     * bill section is hidden.
     */
    public final void setupBillTabs() {
        try {
            if(buildBillTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildBillTabs(), "");
                gridTabLayoutBill.setAdapter(tabAdapter);

                gridTabLayoutBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildBillTabs().get(position).getId();
                        String name = buildBillTabs().get(position).getName();

                        Intent intent = null;

                        if (id_id == 201) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryPostpaid);
                        } else if (id_id == 202) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryLandline);
                        } else if (id_id == 203) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryBroadband);
                        } else if (id_id == 204) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryElectricity);
                        } else if (id_id == 205) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryGas);
                        } else if (id_id == 206) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryWaterBill);
                        } else
                            return;

                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_bill).setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the utility grid. Each handled id opens a screen with a title and plan category. Most
     * go to OperatorsActivity, while 298 goes to DyanmicActivity with operator code "999" and the
     * same icon-URL construction as recharge id 107. Any other id returns without navigating.
     */
    public final void setupUtilityTabs() {
        try {
            if(buildUtilityTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildUtilityTabs(), "");
                gridTabLayoutUtility.setAdapter(tabAdapter);

                gridTabLayoutUtility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildUtilityTabs().get(position).getId();
                        String name = buildUtilityTabs().get(position).getName();

                        Intent intent;

                        if (id_id == 298) {
                            intent = new Intent(
                                    getActivity(),
                                    DyanmicActivity.class
                            );
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryWallets);
                            intent.putExtra(AppConstants.keyOpCode, "999");
                            intent.putExtra(AppConstants.keyOpIcon, AppConstants.baseUrl + sessionStore.getIcon() + AppConstants.labelGooglePlaystore + AppConstants.pngExtension);
                            intent.putExtra(AppConstants.keyOpName, AppConstants.labelGooglePlaystore);
                            intent.putExtra(AppConstants.keyTitle, AppConstants.labelGooglePlaystore);

                        } else if (id_id == 299) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryInsurancePayment);

                        } else if (id_id == 300) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            // For this id the category constant is reused as the screen title
                            // instead of a string resource.
                            intent.putExtra(AppConstants.keyTitle, AppConstants.categoryTrafficChallan);
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryTrafficChallan);

                        } else if (id_id == 301) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryLoanRepayment);

                        } else if (id_id == 302) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryClubs);

                        } else if (id_id == 303) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryCreditCardBill);

                        } else if (id_id == 304) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryEducationFees);

                        } else if (id_id == 305) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryHealthInsurance);

                        } else if (id_id == 306) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryHospital);

                        } else if (id_id == 307) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryHousingSociety);

                        } else if (id_id == 308) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryLifeInsurance);

                        } else if (id_id == 309) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryLpgGas);

                        } else if (id_id == 310) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryMunicipalServices);

                        } else if (id_id == 311) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryMunicipalTaxes);

                        } else if (id_id == 312) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryMutualFund);

                        } else if (id_id == 313) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categorySubscriptionFees);

                        } else
                            return;

                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_Utility).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the booking grid. Only 401, 403 and 404 open screens. Every other id, including 405,
     * 406 and both 407 entries, falls to the else branch and shows the coming-soon toast. Since
     * 406 and the two 407 entries are added unconditionally, the section is hidden only if
     * building throws early.
     */
    public final void setupBookingTabs() {
        try {
            if(buildBookingTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildBookingTabs(), "");
                gridTabLayoutBooking.setAdapter(tabAdapter);

                gridTabLayoutBooking.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildBookingTabs().get(position).getId();
                        String name = buildBookingTabs().get(position).getName();

                        Intent intent;

                        if (id_id == 401) {
                            intent = new Intent(
                                    getActivity(),
                                    OperatorsActivity.class
                            );
                            intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.categoryDthConnection);

                        } else if (id_id == 403) {
                            intent = new Intent(
                                    getActivity(),
                                    PanWebActivity.class
                            );
                        } else if (id_id == 404) {
                            intent = new Intent(
                                    getActivity(),
                                    JioBookingActivity.class
                            );
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_Booking).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the money-transfer grid, whose entries 1104 and 1105 are always present. Ids 1102 to
     * 1105 each map to one screen, and unknown ids return without navigating.
     */
    public final void setupDmtTabs() {
        try {
            if(buildDmtTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildDmtTabs(), "");
                gridTabLayoutDMT.setAdapter(tabAdapter);

                gridTabLayoutDMT.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildDmtTabs().get(position).getId();
                        String name = buildDmtTabs().get(position).getName();

                        Intent intent;

                        if (id_id == 1101) {
                            // The DMR type is saved before the KYC check, so it is stored even
                            // when the KYC screen opens instead. With KYC mandatory and not
                            // approved, KYCIPayActivity opens. With it mandatory and approved, or
                            // not mandatory at all, MoneyIPayActivity opens.
                            getSession(HomeFragment.this).saveDmrType(AppConstants.dmrTypeIpay);
                            if (getSession(HomeFragment.this).getLoginResponse().isIpaydmrkycmandatory()) {
                                if (getSession(HomeFragment.this).getLoginResponse().isIsipaykycapproved()) {
                                    intent = new Intent(
                                            getActivity(),
                                            MoneyIPayActivity.class
                                    );
                                } else {
                                    intent = new Intent(
                                            getActivity(),
                                            KYCIPayActivity.class
                                    );
                                }
                            } else {
                                intent = new Intent(
                                        getActivity(),
                                        MoneyIPayActivity.class
                                );
                            }

                        } else if (id_id == 1102) {
                            intent = new Intent(
                                    getActivity(),
                                    MoneyActivity.class
                            );
                        } else if (id_id == 1103) {
                            intent = new Intent(
                                    getActivity(),
                                    ClareMoneyActivity.class
                            );
                        } else if (id_id == 1104) {
                            intent = new Intent(
                                    getActivity(),
                                    UPIPayActivity.class
                            );
                        } else if (id_id == 1105) {
                            intent = new Intent(
                                    getActivity(),
                                    ScanPayActivity.class
                            );
                        } else
                            return;

                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_dmt).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the social grid with four fixed entries. Each tap opens its URL constant with
     * ACTION_VIEW, so whichever installed app handles that address takes over; no transition
     * animation is applied here.
     */
    public final void setupSocialTabs() {
        try {
            if(buildSocialTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildSocialTabs(), "");
                gridTabLayoutSocial.setAdapter(tabAdapter);

                gridTabLayoutSocial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildSocialTabs().get(position).getId();
                        String name = buildSocialTabs().get(position).getName();

                        Intent intent;

                        if (id_id == 1201) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConstants.urlYoutube));
                        } else if (id_id == 1202) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConstants.urlTelegram));
                        } else if (id_id == 1203) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConstants.urlInstagram));
                        } else if (id_id == 1204) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConstants.urlFacebook));
                        } else
                            return;

                        startActivity(intent);
                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_social).setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the dealer panel grid, called only for the SDealer, MDealer and Dealer roles. Each
     * branch starts its own activity, and the shared overridePendingTransition after the chain
     * applies the chosen enter animation.
     */
    public final void setupPanelTabs() {
        try {
            if(buildPanelTabs().size() > 0) {
                tabAdapter = new HomeTabAdapter(getActivity(), buildPanelTabs(), "");
                gridTabLayoutPanel.setAdapter(tabAdapter);

                gridTabLayoutPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int id_id = buildPanelTabs().get(position).getId();
                        String name = buildPanelTabs().get(position).getName();

                        Intent intent = null;
                        // The enter animation defaults to abc_anim_android_rl and is switched to
                        // slide_right only for 1706 and 1707 before the common transition call.
                        int anim = R.anim.abc_anim_android_rl;

                        if (id_id == 1701) {
                            intent = new Intent(
                                    getActivity(),
                                    CreateUserActivity.class
                            );
                            // Ids 1701 and 1702 pass an empty username, and 1703 to 1705 open the
                            // same user list with role strings "MDealer", "Dealer" and "Vendor".
                            intent.putExtra(AppConstants.keyUsername, "");
                            getActivity().startActivity(intent);
                        } else if (id_id == 1702) {
                            intent = new Intent(
                                    getActivity(),
                                    CreditAndDebitActivity.class
                            );
                            intent.putExtra(AppConstants.keyUsername, "");

                            getActivity().startActivity(intent);
                        } else if (id_id == 1703) {
                            intent = new Intent(
                                    getActivity(),
                                    UserListActivity.class
                            );
                            intent.putExtra(AppConstants.keyRole, "MDealer");

                            startActivity(intent);
                        } else if (id_id == 1704) {
                            intent = new Intent(
                                    getActivity(),
                                    UserListActivity.class
                            );
                            intent.putExtra(AppConstants.keyRole, "Dealer");

                            startActivity(intent);
                        } else if (id_id == 1705) {
                            intent = new Intent(
                                    getActivity(),
                                    UserListActivity.class
                            );
                            intent.putExtra(AppConstants.keyRole, "Vendor");

                            startActivity(intent);
                        } else if (id_id == 1706) {
                            anim = R.anim.slide_right;
                            intent = new Intent(
                                    getActivity(),
                                    UserPaymentRequestActivity.class
                            );

                            getActivity().startActivity(intent);
                        } else if (id_id == 1707) {
                            anim = R.anim.slide_right;
                            intent = new Intent(
                                    getActivity(),
                                    DownActivity.class
                            );

                            getActivity().startActivity(intent);
                        } else
                            return;

                        // Reached only after one of the branches above has started an activity,
                        // because unknown ids return first.
                        getActivity().overridePendingTransition(anim, R.anim.abc_anim);

                    }
                });
            }else
                rootView.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sets the loading message and shows the non-cancelable progress dialog before posting the
     * token and format to initiateEkoAepsUrl; the dialog stays up until onResult runs
     * hideProgress. When offline only the warning dialog appears, and no progress dialog is shown.
     */
    public void fetchServiceData() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                EkoAepsFetcher.getInstance(getActivity()).request(responseListener, AppConstants.initiateEkoAepsUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Each entry is appended only when its session flag equals "true" exactly; the comparison is
     * case-sensitive, so "True" leaves it out. getPrepaid gates both 100 and 101. With prepaid
     * "true" and every other flag "false" the result is [100, 101, 107]. A null flag throws, which
     * is caught and reported, and the list returned holds only the entries added before the
     * failure.
     */
    public List<HomeTabBean> buildRechargeTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (sessionStore.getPrepaid().equals("true"))
                data.add(new HomeTabBean(100, R.drawable.ic_roffer, getResources().getString(R.string.CashBack_HOME), "100"));

            if (sessionStore.getPrepaid().equals("true"))
                data.add(new HomeTabBean(101, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "101"));

            if (sessionStore.getDth().equals("true"))
                data.add(new HomeTabBean(102, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "102"));

            if (sessionStore.getDatacard().equals("true"))
                data.add(new HomeTabBean(103, R.drawable.ic_datacard_icon, getResources().getString(R.string.DATACARD_HOME), "103"));

            if (sessionStore.getEnableFastag().equals("true"))
                data.add(new HomeTabBean(104, R.drawable.ic_fastag, getResources().getString(R.string.fastag_HOME), "104"));
            if (sessionStore.getEnableCableTv().equals("true"))
                data.add(new HomeTabBean(105, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME), "105"));

            if (sessionStore.getWalletRecharge().equals("true"))
                data.add(new HomeTabBean(106, R.drawable.ic_wallet, getResources().getString(R.string.WALLET_HOME), "106"));

            // Added without a flag, so the recharge section always has at least this entry when
            // building reaches this line.
            data.add(new HomeTabBean(107, R.drawable.play_store, AppConstants.labelGooglePlayStoreNewline, "107"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Builds the bill entries 201 to 206 from six separate "true" flags. All flags off yields an
     * empty list, which makes setupBillTabs hide the bill section.
     */
    public List<HomeTabBean> buildBillTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (sessionStore.getPostpaid().equals("true"))
                data.add(new HomeTabBean(201, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "201"));

            if (sessionStore.getLandline().equals("true"))
                data.add(new HomeTabBean(202, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "202"));

            if (sessionStore.getBroadband().equals("true"))
                data.add(new HomeTabBean(203, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "203"));

            if (sessionStore.getElectricity().equals("true"))
                data.add(new HomeTabBean(204, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "204"));

            if (sessionStore.getGas().equals("true"))
                data.add(new HomeTabBean(205, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "205"));

            if (sessionStore.getWaterBill().equals("true"))
                data.add(new HomeTabBean(206, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "206"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Builds the utility entries 299 and 301 to 313, each gated by its own "true" flag. Entry 309
     * reuses the gas icon that the bill grid shows for 205.
     */
    public List<HomeTabBean> buildUtilityTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {
            if (sessionStore.getInsurance().equals("true"))
                data.add(new HomeTabBean(299, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME), "299"));

            if (sessionStore.getEnableLoan().equals("true"))
                data.add(new HomeTabBean(301, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME), "301"));

            if (sessionStore.getEnableClubs().equals("true"))
                data.add(new HomeTabBean(302, R.drawable.ic_club, getResources().getString(R.string.clubsandassociations_HOME), "302"));

            if (sessionStore.getEnableCreditCard().equals("true"))
                data.add(new HomeTabBean(303, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME), "303"));

            if (sessionStore.getEnableEducationFees().equals("true"))
                data.add(new HomeTabBean(304, R.drawable.ic_edufees, getResources().getString(R.string.educationfees_HOME), "304"));

            if (sessionStore.getEnableHealthInsurance().equals("true"))
                data.add(new HomeTabBean(305, R.drawable.ic_healthinsurance, getResources().getString(R.string.healthinsurance_HOME), "305"));

            if (sessionStore.getEnableHospital().equals("true"))
                data.add(new HomeTabBean(306, R.drawable.ic_hospital, getResources().getString(R.string.hospital_HOME), "306"));

            if (sessionStore.getEnableHousingSociety().equals("true"))
                data.add(new HomeTabBean(307, R.drawable.ic_housing, getResources().getString(R.string.housingsociety_HOME), "307"));

            if (sessionStore.getEnableLifeInsurance().equals("true"))
                data.add(new HomeTabBean(308, R.drawable.ic_life_insu, getResources().getString(R.string.lifeinsurance_HOME), "308"));

            if (sessionStore.getEnableLpgGas().equals("true"))
                data.add(new HomeTabBean(309, R.drawable.ic_gas_icon, getResources().getString(R.string.lpggas_HOME), "309"));

            if (sessionStore.getEnableMunicipalServices().equals("true"))
                data.add(new HomeTabBean(310, R.drawable.ic_municipalservices, getResources().getString(R.string.municipalservices_HOME), "310"));

            if (sessionStore.getEnableMunicipalTaxes().equals("true"))
                data.add(new HomeTabBean(311, R.drawable.ic_municipaltaxes, getResources().getString(R.string.municipaltaxes_HOME), "311"));

            if (sessionStore.getEnableMutualFund().equals("true"))
                data.add(new HomeTabBean(312, R.drawable.ic_mutualfund, getResources().getString(R.string.mutualfund_HOME), "312"));

            if (sessionStore.getEnableSubscriptionFees().equals("true"))
                data.add(new HomeTabBean(313, R.drawable.ic_subfees, getResources().getString(R.string.subscriptionfees_HOME), "313"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Entry 904 always comes first. 901 and 902 both need getNative "true" plus their own name in
     * the native UPI list, "native" or "icici". The two 909 entries follow. Example: native "true"
     * with only "icici" listed gives [904, 902, 909, 909].
     */
    public List<HomeTabBean> buildAddMoneyTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {
            data.add(new HomeTabBean(904, R.drawable.upiscan, getResources().getString(R.string.upiqrcode_add_money), "904"));

            if (sessionStore.getNative().equals("true")&&sessionStore.isInUpiNativeList("native"))
                data.add(new HomeTabBean(901, R.drawable.ic_bhim_upi, getResources().getString(R.string.ADD_MONEY), "901"));

            if (sessionStore.getNative().equals("true")&&sessionStore.isInUpiNativeList("icici"))
                data.add(new HomeTabBean(902, R.drawable.ic_rupees, getResources().getString(R.string.ADD_MONEY), "902"));

            data.add(new HomeTabBean(909, R.drawable.ic_razorpay, getResources().getString(R.string.razorpay_add_money), "909"));

            data.add(new HomeTabBean(909, R.drawable.ic_paytm, getResources().getString(R.string.paytm_add_money), "909"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * getEnableAeps gates both 1001 and 1004. The two settlement entries share the same label
     * string, so only their ids, 1002 and 1003, tell them apart when tapped.
     */
    public List<HomeTabBean> buildAepsTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (sessionStore.getEnableAeps().equals("true"))
                data.add(new HomeTabBean(1001, R.drawable.ic_fingerprint_scan, getResources().getString(R.string.aeps_line), "1001"));

            if (sessionStore.getEnableAepsSettlement().equals("true"))
                data.add(new HomeTabBean(1002, R.drawable.ic_aeps_set, getResources().getString(R.string.settlement), "1002"));

            if (sessionStore.getEnableEkoSettlement().equals("true"))
                data.add(new HomeTabBean(1003, R.drawable.ic_aeps_set, getResources().getString(R.string.settlement), "1003"));

            if (sessionStore.getEnableAeps().equals("true"))
                data.add(new HomeTabBean(1004, R.drawable.ic_aeps_report, getResources().getString(R.string.aeps_report), "1004"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Entries 401, 403, 404 and 405 depend on their flags. 406, 407 and a second 407 with the
     * literal label "Micro\nATM" are added unconditionally, so all booking flags off still gives
     * three entries.
     */
    public List<HomeTabBean> buildBookingTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (sessionStore.getDthConnection().equals("true"))
                data.add(new HomeTabBean(401, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "401"));

            if (sessionStore.getPanCardActivity().equals("true"))
                data.add(new HomeTabBean(403, R.drawable.ic_pancard, AppConstants.panApplicationLabel, "403"));

            if (sessionStore.getJioBooking().equals("true"))
                data.add(new HomeTabBean(404, R.drawable.jio_logo, AppConstants.jioPhoneBookingLabel, "404"));

            if (sessionStore.getBusBooking().equals("true"))
                data.add(new HomeTabBean(405, R.drawable.ic_bus, AppConstants.busTicketLabelNewline, "405"));

            data.add(new HomeTabBean(406, R.drawable.ic_train, AppConstants.railwayTicketLabel, "406"));

            data.add(new HomeTabBean(407, R.drawable.ic_cart, AppConstants.shoppingMallLabel, "407"));

            data.add(new HomeTabBean(407, R.drawable.ic_micro_atm, "Micro\nATM", "407"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Grid order is 1101, 1104, 1105, 1103, 1102, not numeric order. The labels for 1101, 1103 and
     * 1102 come from names stored in the session rather than string resources.
     */
    public List<HomeTabBean> buildDmtTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {
            if (sessionStore.getIpay().equals("true"))
                data.add(new HomeTabBean(1101, R.drawable.ic_home_money, sessionStore.getIpayDmrName(), "1101"));

            data.add(new HomeTabBean(1104, R.drawable.qr_code_pay, getResources().getString(R.string.QR_SCAN_title), "1104"));

            data.add(new HomeTabBean(1105, R.drawable.ic_withdraw_loan,
                    getResources().getString(R.string.wallet_wallet), "1105"));

            if (sessionStore.getImpsTwo().equals("true"))
                data.add(new HomeTabBean(1103, R.drawable.ic_money_two, sessionStore.getClareName(), "1103"));

            if (sessionStore.getImpsEko().equals("true"))
                data.add(new HomeTabBean(1102, R.drawable.ic_home_money, sessionStore.getEkoName(), "1102"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Four fixed entries, 1201 to 1204, matching the four URL branches in setupSocialTabs.
     */
    public List<HomeTabBean> buildSocialTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            data.add(new HomeTabBean(1201, R.drawable.ic_youtube_round, getResources().getString(R.string.youtube), "1201"));

            data.add(new HomeTabBean(1202, R.drawable.ic_telegram_round, getResources().getString(R.string.telegram), "1202"));

            data.add(new HomeTabBean(1203, R.drawable.ic_instagram_round, getResources().getString(R.string.instagram), "1203"));

            data.add(new HomeTabBean(1204, R.drawable.ic_facebook_round, getResources().getString(R.string.facebook), "1204"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * The three role checks are separate ifs, but a role string can equal only one of them, so at
     * most one block runs. SDealer can get 1701 to 1707, MDealer the same without 1703, and Dealer
     * also without 1704. Example: role "Dealer", add "true", reverse "false", vendor "true",
     * request "false" gives [1701, 1702 labelled CR, 1705, 1707]. Any other role yields an empty
     * list.
     */
    public List<HomeTabBean> buildPanelTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            if (sessionStore.getRole().equals("SDealer")) {
                data.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1701"));

                // Entry 1702 appears only when the add flag is "true"; the reverse flag then picks
                // the credit-and-debit label over the credit-only one.
                if (sessionStore.getAdd().equals("true")) {
                    if (sessionStore.getReverse().equals("true"))
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "1702"));
                    else
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "1702"));
                }

                if (sessionStore.getAllowMDealer().equals("true"))
                    data.add(new HomeTabBean(1703, R.drawable.team, getResources().getString(R.string.MDEALER_LIST), "1703"));

                if (sessionStore.getAllowDealer().equals("true"))
                    data.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "1704"));

                if (sessionStore.getAllowVendor().equals("true"))
                    data.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "1705"));

                if (sessionStore.getRequestFlag().equals("true"))
                    data.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));

                data.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }

            if (sessionStore.getRole().equals("MDealer")) {
                data.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1701"));

                if (sessionStore.getAdd().equals("true")) {
                    if (sessionStore.getReverse().equals("true"))
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "1702"));
                    else
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "1702"));
                }

                if (sessionStore.getAllowDealer().equals("true"))
                    data.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.DEALER_LIST), "1704"));

                if (sessionStore.getAllowVendor().equals("true"))
                    data.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "1705"));

                if (sessionStore.getRequestFlag().equals("true"))
                    data.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));

                data.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }

            if (sessionStore.getRole().equals("Dealer")) {
                data.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1701"));

                if (sessionStore.getAdd().equals("true")) {
                    if (sessionStore.getReverse().equals("true"))
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "1702"));
                    else
                        data.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "1702"));
                }

                if (sessionStore.getAllowVendor().equals("true"))
                    data.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.VENDOR_LIST), "1705"));

                if (sessionStore.getRequestFlag().equals("true"))
                    data.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.O_USER_PAYMENT_REQUEST), "1706"));

                data.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.R_DOWNLINE_HISTORY), "1707"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * Receives every fetcher reply as a type string plus message. It first stops the swipe spinner
     * and closes the progress dialog, then takes exactly one branch. An unrecognised type shows
     * the generic server-error dialog, and an exception in any branch is reported to Crashlytics.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            swipe_refresh.setRefreshing(false);
            hideProgress();
            // The list comes from the static AppData.lastTenList, not from message, so whatever
            // filled that list must finish before this reply. A fresh adapter and horizontal
            // layout manager are set each time.
            if (type.equals("LAST")) {
                lastTenAdapter = new LastTenAdapter(AppData.lastTenList);
                LinearLayoutManager mLayoutManager
                        = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerViewLastTen.setLayoutManager(mLayoutManager);
                recyclerViewLastTen.setAdapter(lastTenAdapter);
            } else if (type.equals("SUCCESS")) {
                // A notice one character long or empty counts as no notice and hides the bar.
                // Selecting the single-line TextView is what lets a marquee ellipsize, when one is
                // set, start scrolling.
                if (sessionStore.buildNoticeHtml().length() > 1) {
                    marqueeText.setText(Html.fromHtml(sessionStore.buildNoticeHtml()));
                    marqueeText.setSingleLine(true);
                    marqueeText.setSelected(true);
                } else {
                    rootView.findViewById(R.id.notice).setVisibility(View.GONE);
                }

                // Notifies the apiClientB snapshot with a null bean and the op and status strings
                // "1" and "2", then chains into fetchLastTransactions, so a "SUCCESS" reply is
                // followed by a "LAST" request.
                if (apiClientB != null)
                    apiClientB.refresh(sessionStore, null, "1", "2");
                fetchLastTransactions();
            } else if (type.equals("LOGINOTP")) {
                startActivity(new Intent(
                        getActivity(),
                        LoginActivity.class
                ));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (type.equals("OFFERS")) {
                // Rebuilds the offer cards from the current session flags, so an offers flag
                // changed by the reply adds or removes the second card.
                offersAdapter = new OffersAdapter(buildOffersTabs());
                recyclerViewOffers.setAdapter(offersAdapter);
            } else if (type.equals("899")) {
                loadTopBanners();
            } else if (type.equals("900")) {
                loadBottomBanners();
            } else if (type.equals("CALL")) {
                // Shows a success dialog whose title is the type string itself, "CALL", with the
                // server message as its text.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(type)
                        .setContentText(message).show();
            } else if (type.equals("LOGOUT")) {
                // Stores the logout action with zero codes, tells the static
                // AppConstants.apiClientB with status "logout", and shows the server message. This
                // branch does not itself leave the screen.
                sessionStore.saveUserLogin(AppConstants.logoutAction, AppConstants.zeroCode, AppConstants.zeroCode);
                if (AppConstants.apiClientB != null)
                    AppConstants.apiClientB.refresh(sessionStore, null, "", "logout");

                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            } else if (type.equals("100")) {
                try {
                    ekoPayResponse = message;
                    // Skips parsing when the message is null, the text "null", empty, or "[]".
                    // Inside, both statuscode and status must be present, because status is read
                    // before the comparison and a missing key throws JSONException, which the
                    // inner catch only prints.
                    if (ekoPayResponse != null && !ekoPayResponse.equals("null") && !ekoPayResponse.equals("") && !ekoPayResponse.equals("[]")) {
                        JSONObject jsonObject = new JSONObject(ekoPayResponse);
                        String statuscode = jsonObject.getString("statuscode");
                        String status = jsonObject.getString("status");
                        // On "SUCCESS" the ten fields are copied and forwarded in a Bundle to
                        // EkoPayActivity, started for result with ekoPayRequestCode. A missing key
                        // among them throws, and no screen starts.
                        if (statuscode.equals("SUCCESS")) {

                            environment = jsonObject.getString("environment");
                            product = jsonObject.getString("product");
                            secret_key_timestamp = jsonObject.getString("secret_key_timestamp");
                            secret_key = jsonObject.getString("secret_key");
                            developer_key = jsonObject.getString("developer_key");
                            initiator_id = jsonObject.getString("initiator_id");
                            callback_url = jsonObject.getString("callback_url");
                            user_code = jsonObject.getString("user_code");
                            initiator_logo_url = jsonObject.getString("initiator_logo_url");
                            partner_name = jsonObject.getString("partner_name");

                            final Intent intent = new Intent(getActivity(), EkoPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("environment", environment);
                            bundle.putString("product", product);
                            bundle.putString("secret_key_timestamp", secret_key_timestamp);
                            bundle.putString("secret_key", secret_key);
                            bundle.putString("developer_key", developer_key);
                            bundle.putString("initiator_id", initiator_id);
                            bundle.putString("callback_url", callback_url);
                            bundle.putString("user_code", user_code);
                            bundle.putString("initiator_logo_url", initiator_logo_url);
                            bundle.putString("partner_name", partner_name);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, ekoPayRequestCode);

                        } else {
                            // Any other statuscode shows the reply's status text as a short toast
                            // instead of opening a screen.
                            Toast.makeText(getActivity(), "" + status, Toast.LENGTH_SHORT).show();

                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type.equals("101")) {
                // Types "101" and "ERROR" both show the server message in a warning dialog titled
                // with the oops string.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else if (type.equals("FAILED")) {
                startActivity(new Intent(
                        getActivity(),
                        LoginActivity.class
                ));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message).show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * ApiClient entry point. The balance fetch runs only when both session and rechargeBean are
     * non-null, so a call with a null bean just repeats the image-loader initialisation check from
     * onCreate.
     */
    @Override
    public void refresh(SessionStore session, RechargeBean rechargeBean, String op, String status) {
        try {
            if (session != null && rechargeBean != null) {
                fetchBalance();
            }

            com.nostra13.universalimageloader.core.ImageLoader holder = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            if (!(holder.isInited())) {
                holder.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity()));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs after onCreate, whose session and dialog it needs. Each view field is assigned just
     * before the call that uses it, and four requests start here: offer banners, offer data, promo
     * banners and last transactions. Their replies may arrive in any order through onResult. The
     * CutPasteId suppression covers the repeated findViewById calls on the same ids.
     */
    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        coordinatorLayout = rootView.findViewById(R.id.coordinatorhome);
        swipe_refresh = rootView.findViewById(R.id.swirefersh);
        swipe_refresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches the balance only when the token is non-null, not "0",
                // and the stored login state is not "logout"; otherwise a toast is shown and no
                // request starts.
                if (getSession(HomeFragment.this).getApiToken() != null && !getSession(HomeFragment.this).getApiToken().equals("0") && !getSession(HomeFragment.this).getUserLogin().equals("logout")) {
                    getSwipeRefresh(HomeFragment.this).setRefreshing(true);
                    refreshBalance(HomeFragment.this);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        });

        marqueeText = rootView.findViewById(R.id.marqueetext);
        // The notice bar is shown only when the built notice HTML is longer than one character,
        // the same threshold the "SUCCESS" reply uses.
        if (sessionStore.buildNoticeHtml().length() > 1) {
            rootView.findViewById(R.id.notice).setVisibility(View.VISIBLE);
            marqueeText.setText(Html.fromHtml(sessionStore.buildNoticeHtml()));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        } else {
            rootView.findViewById(R.id.notice).setVisibility(View.GONE);
        }

        // Assigned before fetchOfferBanners so a banner reply finds the slider ready to fill.
        bannerSlider = rootView.findViewById(R.id.banner_slider1);
        fetchOfferBanners();

        recyclerViewOffers = rootView.findViewById(R.id.offers_horizontal_recycler_view);
        // The offer cards are built from local flags first so the strip shows at once;
        // fetchWalletInfo then requests offer data, and an "OFFERS" reply rebuilds the cards.
        offersAdapter = new OffersAdapter(buildOffersTabs());

        LinearLayoutManager mLayoutManager1
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewOffers.setHasFixedSize(true);
        recyclerViewOffers.setLayoutManager(mLayoutManager1);
        recyclerViewOffers.setAdapter(offersAdapter);
        fetchWalletInfo();

        gridTabLayoutAddMoney = rootView.findViewById(R.id.gridviewtab_addmoney);
        setupAddMoneyTabs();

        gridTabLayoutAeps = rootView.findViewById(R.id.gridviewtab_aeps);
        setupAepsTabs();

        gridTabLayoutRech = rootView.findViewById(R.id.gridviewtab_rech);
        setupRechargeTabs();

        gridTabLayoutBill = rootView.findViewById(R.id.gridviewtab_bill);
        setupBillTabs();

        gridTabLayoutUtility = rootView.findViewById(R.id.gridviewtab_Utility);
        setupUtilityTabs();

        gridTabLayoutBooking = rootView.findViewById(R.id.gridviewtab_Booking);
        setupBookingTabs();

        gridTabLayoutDMT = rootView.findViewById(R.id.gridviewtab_dmt);
        setupDmtTabs();

        gridTabLayoutSocial = rootView.findViewById(R.id.gridviewtab_social);
        setupSocialTabs();

        // The dealer panel appears only for these three role strings, with a heading made of the
        // outlet name and " Dashboard"; for example, outlet "Shop" gives "Shop Dashboard". Any
        // other role hides the panel section and leaves gridTabLayoutPanel null.
        if (sessionStore.getRole().equals("SDealer") || sessionStore.getRole().equals("MDealer") || sessionStore.getRole().equals("Dealer")) {
            text_panel = rootView.findViewById(R.id.text_panel);
            text_panel.setText(sessionStore.getOutlet() + " Dashboard");
            gridTabLayoutPanel = rootView.findViewById(R.id.gridviewtab_panel);
            setupPanelTabs();
        } else
            rootView.findViewById(R.id.services_tab_panel).setVisibility(View.GONE);

        bannerSlider2 = rootView.findViewById(R.id.banner_slider2);
        fetchPromoBanners();

        // The layout manager is attached now, but the adapter comes only with the "LAST" reply to
        // the request below.
        recyclerViewLastTen = rootView.findViewById(R.id.lastten_horizontal_recycler_view);

        LinearLayoutManager mLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewLastTen.setLayoutManager(mLayoutManager);

        fetchLastTransactions();

        // Wires the floating slide-up menu with a 32 dp corner radius around the slide content,
        // floating menu and expand panel. It is collapsed straight away and the slide content is
        // then made visible, so the sheet first appears closed.
        floatingMenu = new FloatingSlideUpBuilder(requireActivity(), (ViewGroup) rootView.findViewById(R.id.slide_conten))
                .setFloatingMenuRadiusInDp(32)
                .setFloatingMenu(rootView.findViewById(R.id.container_floating_menu))
                .setPanel(rootView.findViewById(R.id.expand_container))
                .build();

        floatingMenu.collapseBottomSheet();
        rootView.findViewById(R.id.slide_conten).setVisibility(View.VISIBLE);

        // Every row below routes to onClick, which switches on the view id.
        rootView.findViewById(R.id.up).setOnClickListener(this);
        rootView.findViewById(R.id.down).setOnClickListener(this);
        rootView.findViewById(R.id.menu).setOnClickListener(this);
        rootView.findViewById(R.id.report).setOnClickListener(this);
        rootView.findViewById(R.id.favourite).setOnClickListener(this);
        rootView.findViewById(R.id.settings).setOnClickListener(this);
        rootView.findViewById(R.id.menu2).setOnClickListener(this);
        rootView.findViewById(R.id.report2).setOnClickListener(this);
        rootView.findViewById(R.id.favourite2).setOnClickListener(this);
        rootView.findViewById(R.id.settings2).setOnClickListener(this);

        rootView.findViewById(R.id.search_trans).setOnClickListener(this);
        rootView.findViewById(R.id.recharge_comm).setOnClickListener(this);

        rootView.findViewById(R.id.kyc).setOnClickListener(this);
        // The KYC row and its divider show only when the KYC flag is "true"; the status badge
        // additionally needs the KYC status to equal "APPROVED" exactly.
        if (sessionStore.getKycEnable().equals("true")) {
            rootView.findViewById(R.id.kyc).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.kyc_line).setVisibility(View.VISIBLE);
            if (sessionStore.getKycStatus().equals("APPROVED"))
                rootView.findViewById(R.id.kyc_status).setVisibility(View.VISIBLE);
            else
                rootView.findViewById(R.id.kyc_status).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.kyc).setVisibility(View.GONE);
            rootView.findViewById(R.id.kyc_line).setVisibility(View.GONE);
            rootView.findViewById(R.id.kyc_status).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.payment_req).setOnClickListener(this);
        // The payment-request row and its divider are shown only when the pay flag is "true".
        if (sessionStore.getPay().equals("true")) {
            rootView.findViewById(R.id.payment_req).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.payment_req_line).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.payment_req).setVisibility(View.GONE);
            rootView.findViewById(R.id.payment_req_line).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.bank).setOnClickListener(this);
        rootView.findViewById(R.id.dth_tollfree).setOnClickListener(this);
        rootView.findViewById(R.id.change_pass).setOnClickListener(this);
        rootView.findViewById(R.id.change_pin).setOnClickListener(this);
        rootView.findViewById(R.id.about_us).setOnClickListener(this);
        rootView.findViewById(R.id.contact_us).setOnClickListener(this);

        rootView.findViewById(R.id.terms).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_pol).setOnClickListener(this);
        rootView.findViewById(R.id.refund_pol).setOnClickListener(this);
        rootView.findViewById(R.id.pay_terms).setOnClickListener(this);
        rootView.findViewById(R.id.logout).setOnClickListener(this);
        rootView.findViewById(R.id.logoutalldevices).setOnClickListener(this);

        return rootView;
    }

    /**
     * Posts the token and format to lastTenTxnsUrl through LastTenFetcher. It is called from
     * onCreateView and again after each "SUCCESS" reply, with results delivered as the "LAST" type
     * in onResult.
     */
    public final void fetchLastTransactions() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                LastTenFetcher.getInstance(getActivity()).request(responseListener, AppConstants.lastTenTxnsUrl, params);

            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Dismisses the progress dialog only when it is on screen, so onResult can call this on every
     * reply without checking.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Handles only the result of the screen started with ekoPayRequestCode. RESULT_OK reads the
     * "result" extra and logs it when AppConstants.enabled is set. Whatever the result code, the
     * balance is fetched again afterwards so the screen reflects the outcome.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        try {
            if (requestCode == ekoPayRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    final String callbackResponse = data.getStringExtra("result");

                    if (AppConstants.enabled) {
                        Log.e(TAG, callbackResponse.toString());
                    }
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    final String callbackResponse = data.getStringExtra("result");
                    if (callbackResponse != null) {
                        callbackResponse.equalsIgnoreCase("");
                    }
                }

                fetchBalance();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests sliderImages2Url through PromoBannerFetcher with the token and format; its reply is
     * handled in onResult. It is called after bannerSlider2 has been assigned.
     */
    public void fetchPromoBanners() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                PromoBannerFetcher.getInstance(getActivity()).request(responseListener, AppConstants.sliderImages2Url, params);

            } else {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests sliderImagesUrl through OfferBannerFetcher with the same token and format pair. It
     * is called right after bannerSlider is assigned in onCreateView.
     */
    public void fetchOfferBanners() {
        try {
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                OfferBannerFetcher.getInstance(getActivity()).request(responseListener, AppConstants.sliderImagesUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Paired ids such as menu and menu2, or report and report2, share one case because the same
     * action sits both on the collapsed bar and in the expanded sheet. Each case returns, and ids
     * not listed do nothing. The NonConstantResourceId suppression covers switching on R ids,
     * which lint flags because they may not be compile-time constants.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.down:
                case R.id.menu2:
                    // down and menu2 collapse the slide-up sheet, and up and menu expand it.
                    floatingMenu.collapseBottomSheet();
                    return;
                case R.id.up:
                case R.id.menu:
                    floatingMenu.expandBottomSheet();
                    return;
                case R.id.report:
                case R.id.report2:
                    getActivity().startActivity(new Intent(getActivity(), ReportServicesActivity.class));
                    return;
                case R.id.favourite:
                case R.id.favourite2:
                    Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    return;
                case R.id.settings:
                case R.id.settings2:
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    // Unlike the other rows, settings finishes the host activity after starting
                    // SettingsActivity, so going back does not return to this screen.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    return;
                case R.id.kyc:
                    intent = new Intent(
                            getActivity(),
                            ProfileActivity.class
                    );
                    // The KYC row opens ProfileActivity with keyPlanType set to the string
                    // "false".
                    intent.putExtra(AppConstants.keyPlanType, "false");

                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    return;
                case R.id.payment_req:
                    intent = new Intent(
                            getActivity(),
                            PaymentRequestActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.bank:
                    intent = new Intent(
                            getActivity(),
                            BankDetailsActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.dth_tollfree:
                    intent = new Intent(
                            getActivity(),
                            DthTollfreeActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.recharge_comm:
                    intent = new Intent(
                            getActivity(),
                            ExpandableSocialListViewActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.search_trans:
                    requireActivity().startActivity(
                            new Intent(getActivity(),
                                    TransactionActivity.class)
                    );
                    return;
                case R.id.change_pass:
                    intent = new Intent(
                            getActivity(),
                            ChangePasswordActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.change_pin:
                    intent = new Intent(
                            getActivity(),
                            ForgotMpinActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.about_us:
                    intent = new Intent(
                            getActivity(),
                            AboutUsActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.contact_us:
                    intent = new Intent(
                            getActivity(),
                            ContactUsActivity.class
                    );
                    requireActivity().startActivity(intent);
                    return;
                case R.id.terms:
                    intent = new Intent(
                            getActivity(),
                            PolicyActivity.class
                    );

                    // The four policy rows differ only in their title string and path. Each page
                    // address is the session files domain followed by a fixed path, e.g. domain
                    // "D" gives "D/terms-conditions".
                    intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.title_nav_term));
                    intent.putExtra(AppConstants.keyType, sessionStore.getFilesDomain() + "/terms-conditions");

                    getActivity().startActivity(intent);
                    return;
                case R.id.privacy_pol:
                    intent = new Intent(
                            getActivity(),
                            PolicyActivity.class
                    );

                    intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.title_nav_privacy_policy));
                    intent.putExtra(AppConstants.keyType, sessionStore.getFilesDomain() + "/privacy-policy");

                    getActivity().startActivity(intent);
                    return;
                case R.id.refund_pol:
                    intent = new Intent(
                            getActivity(),
                            PolicyActivity.class
                    );
                    intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.title_nav_refund_policy));
                    intent.putExtra(AppConstants.keyType, sessionStore.getFilesDomain() + "/refund-policy");

                    getActivity().startActivity(intent);
                    return;
                case R.id.pay_terms:
                    intent = new Intent(
                            getActivity(),
                            PolicyActivity.class
                    );
                    intent.putExtra(AppConstants.keyTitle, getActivity().getResources().getString(R.string.title_nav_payment_terms));
                    intent.putExtra(AppConstants.keyType, sessionStore.getFilesDomain() + "/payment-terms");

                    getActivity().startActivity(intent);
                    return;
                case R.id.logout:
                    // The sheet is collapsed before the logout dialog opens. The callback receives
                    // three texts but uses only the first. An empty first field sends nothing;
                    // otherwise logoutDevice runs with allDevices false here and true for the
                    // all-devices row.
                    floatingMenu.collapseBottomSheet();
                    LogoutDialog.show(getActivity(), new LogoutCallback() {
                        @Override
                        public void onSubmit(String loginText, String passText, String twoFaText) {
                            if (loginText.length() > 0)
                                logoutDevice(loginText, false);
                        }
                    });
                    return;
                case R.id.logoutalldevices:
                    floatingMenu.collapseBottomSheet();
                    LogoutDialog.show(getActivity(), new LogoutCallback() {
                        @Override
                        public void onSubmit(String loginText, String passText, String twoFaText) {
                            if (loginText.length() > 0)
                                logoutDevice(loginText, true);
                        }
                    });
                    return;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Card icons are raw animation resources played by the Lottie view in OffersAdapter. Cards 1
     * and 3 are always present, and card 2 only when the offers flag is "true". The click handler
     * dispatches by card id rather than position, so dropping card 2 does not misroute card 3.
     */
    public List<HomeTabBean> buildOffersTabs() {
        List<HomeTabBean> data = new ArrayList<>();
        try {

            data.add(new HomeTabBean(1, R.raw.cashback, getResources().getString(R.string.offers_cashback), "1"));

            if (sessionStore.getOffersEnable().equals("true"))
                data.add(new HomeTabBean(2, R.raw.gift, getResources().getString(R.string.offers_today), "2"));

            data.add(new HomeTabBean(3, R.raw.referearn, getResources().getString(R.string.offers_Refer), "3"));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * These static helpers take the fragment explicitly and are called from the anonymous
     * listeners and inner adapters with HomeFragment.this.
     */
    public static SessionStore getSession(HomeFragment homeFragment) {
        return homeFragment.sessionStore;
    }

    public static SwipeRefreshLayout getSwipeRefresh(HomeFragment homeFragment) {
        return homeFragment.swipe_refresh;
    }

    /**
     * Lets the refresh listener trigger fetchBalance through the fragment passed in.
     */
    public static void refreshBalance(HomeFragment homeFragment) {
        homeFragment.fetchBalance();
    }

    /**
     * Used by the second offer card to request fresh offer data before the dialog opens.
     */
    public static void refreshWallet(HomeFragment homeFragment) {
        homeFragment.fetchWalletInfo();
    }

    /**
     * Opens the offers dialog with whatever title and content the session holds at that moment; a
     * reply from the refreshWallet call made just before it arrives later.
     */
    public static void openOffers(HomeFragment homeFragment) {
        homeFragment.showOffersDialog();
    }

    /**
     * An inner class so that binding can read the fragment session for icon URLs. It keeps the
     * list reference it is given, which onResult passes as AppData.lastTenList.
     */
    public class LastTenAdapter extends RecyclerView.Adapter<LastTenAdapter.LastTenViewHolder> {

        public List<LastTenBean> items;

        public LastTenAdapter(List<LastTenBean> items) {
            this.items = items;
        }

        @Override
        public LastTenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);
            return new LastTenViewHolder(itemView);
        }

        /**
         * The status picks the colour and spinner: success green, pending blue with the spinner
         * shown, failed red, refund purple, anything else black. Every branch fills the same
         * fields. A null status throws, which the outer catch reports, leaving the recycled row
         * with its previous contents.
         */
        @Override
        public void onBindViewHolder(LastTenViewHolder holder, final int position) {

            try {

                if (items.size() > 0) {
                    if (items != null) {

                        if (items.get(position).getStatus().equals(AppConstants.statusSuccess)) {
                            holder.loadingBar.setVisibility(View.GONE);
                            // The amount goes through Double.valueOf and back to text, so an
                            // amount of 10 shows as "10.0".
                            holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                            holder.mobileNumber.setText(items.get(position).getMn());
                            holder.status.setText(items.get(position).getStatus());
                            holder.status.setTextColor(Color.parseColor(AppConstants.colorGreen));
                            holder.providerName.setText(items.get(position).getProvidername());
                            // The provider icon URL is files domain + icon path + provider name +
                            // pngExtension; placeholder parts "D/", "icons/", "Acme" and ".png"
                            // give "D/icons/Acme.png".
                            String ic = getSession(HomeFragment.this).getFilesDomain() + getSession(HomeFragment.this).getIcon() + items.get(position).getProvidername() + AppConstants.pngExtension;
                            ImageLoader.load(holder.providerIcon, ic, null);

                            try {
                                // A timestamp equal to the emptyTimestamp constant is shown as
                                // stored. Any other value is parsed and reformatted, and if
                                // parsing throws, the raw value is shown and the exception
                                // reported.
                                if (!items.get(position).getTimestamp().equals(AppConstants.emptyTimestamp)) {
                                    Date d = DateUtil.parse(items.get(position).getTimestamp());
                                    holder.time.setText(DateUtil.format(d));
                                } else
                                    holder.time.setText(items.get(position).getTimestamp());

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(items.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        } else if (items.get(position).getStatus().equals(AppConstants.statusPending)) {
                            holder.loadingBar.setVisibility(View.VISIBLE);
                            holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                            holder.mobileNumber.setText(items.get(position).getMn());
                            holder.status.setText(items.get(position).getStatus());
                            holder.status.setTextColor(Color.parseColor(AppConstants.colorBlue));
                            holder.providerName.setText(items.get(position).getProvidername());
                            String ic = getSession(HomeFragment.this).getFilesDomain() + getSession(HomeFragment.this).getIcon() + items.get(position).getProvidername() + AppConstants.pngExtension;
                            ImageLoader.load(holder.providerIcon, ic, null);

                            try {
                                if (!items.get(position).getTimestamp().equals(AppConstants.emptyTimestamp)) {
                                    Date d = DateUtil.parse(items.get(position).getTimestamp());
                                    holder.time.setText(DateUtil.format(d));
                                } else
                                    holder.time.setText(items.get(position).getTimestamp());

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(items.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        } else if (items.get(position).getStatus().equals(AppConstants.statusFailed)) {
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.mobileNumber.setText(items.get(position).getMn());
                            holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                            holder.status.setText(items.get(position).getStatus());
                            holder.status.setTextColor(Color.parseColor(AppConstants.colorRed));
                            holder.providerName.setText(items.get(position).getProvidername());
                            String ic = getSession(HomeFragment.this).getFilesDomain() + getSession(HomeFragment.this).getIcon() + items.get(position).getProvidername() + AppConstants.pngExtension;
                            ImageLoader.load(holder.providerIcon, ic, null);

                            try {
                                if (!items.get(position).getTimestamp().equals(AppConstants.emptyTimestamp)) {
                                    Date d = DateUtil.parse(items.get(position).getTimestamp());
                                    holder.time.setText(DateUtil.format(d));
                                } else
                                    holder.time.setText(items.get(position).getTimestamp());

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(items.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        } else if (items.get(position).getStatus().equals(AppConstants.statusRefund)) {
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.mobileNumber.setText(items.get(position).getMn());
                            holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                            holder.status.setText(items.get(position).getStatus());
                            holder.status.setTextColor(Color.parseColor(AppConstants.colorPurple));
                            holder.providerName.setText(items.get(position).getProvidername());
                            String ic = getSession(HomeFragment.this).getFilesDomain() + getSession(HomeFragment.this).getIcon() + items.get(position).getProvidername() + AppConstants.pngExtension;
                            ImageLoader.load(holder.providerIcon, ic, null);

                            try {
                                if (!items.get(position).getTimestamp().equals(AppConstants.emptyTimestamp)) {
                                    Date d = DateUtil.parse(items.get(position).getTimestamp());
                                    holder.time.setText(DateUtil.format(d));
                                } else
                                    holder.time.setText(items.get(position).getTimestamp());

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(items.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        } else {
                            holder.loadingBar.setVisibility(View.GONE);
                            holder.amount.setText(Double.valueOf(items.get(position).getAmt()).toString());
                            holder.mobileNumber.setText(items.get(position).getMn());
                            holder.status.setText(items.get(position).getStatus());
                            holder.status.setTextColor(Color.BLACK);
                            holder.providerName.setText(items.get(position).getProvidername());
                            String ic = getSession(HomeFragment.this).getFilesDomain() + getSession(HomeFragment.this).getIcon() + items.get(position).getProvidername() + AppConstants.pngExtension;
                            ImageLoader.load(holder.providerIcon, ic, null);

                            try {
                                if (!items.get(position).getTimestamp().equals(AppConstants.emptyTimestamp)) {
                                    Date d = DateUtil.parse(items.get(position).getTimestamp());
                                    holder.time.setText(DateUtil.format(d));
                                } else
                                    holder.time.setText(items.get(position).getTimestamp());

                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.time.setText(items.get(position).getTimestamp());
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        /**
         * Reports the size of the list given to the constructor, so the strip shows as many cards
         * as AppData.lastTenList held when the adapter was created.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the views of R.layout.hori_view_last once per holder so binding does not look
         * them up again.
         */
        public class LastTenViewHolder extends RecyclerView.ViewHolder {

            public ProgressBar loadingBar;
            public TextView mobileNumber, amount, status, providerName;
            public ImageView providerIcon;
            public TextView time;

            public LastTenViewHolder(View itemView) {
                super(itemView);

                loadingBar = itemView.findViewById(R.id.loading);
                mobileNumber = itemView.findViewById(R.id.mn);
                amount = itemView.findViewById(R.id.amt);
                status = itemView.findViewById(R.id.status_first);
                providerIcon = itemView.findViewById(R.id.provider_icon);
                providerName = itemView.findViewById(R.id.provider);
                time = itemView.findViewById(R.id.time);
            }
        }
    }

    /**
     * Shows the offer cards built by buildOffersTabs. It is an inner class so the card click
     * handler can start screens and call the fragment helpers.
     */
    public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OffersViewHolder> {

        public List<HomeTabBean> items;

        public OffersAdapter(List<HomeTabBean> items) {
            this.items = items;
        }

        @Override
        public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_offers, parent, false);
            return new OffersViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OffersViewHolder holder, final int position) {

            try {
                if (items.size() > 0) {
                    // setAnimation receives the raw resource id stored as the card icon, which the
                    // Lottie view loads and plays.
                    holder.icon.setAnimation(items.get(position).getIcon());
                    holder.title.setText(items.get(position).getName());
                    holder.okButton.setTag(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Only the ok view gets this listener. The tapped card is found with getAdapterPosition
         * and routed by its id: 1 opens CashBackActivity, 2 refreshes offer data and opens the
         * dialog, 3 shares the referral, and 4 shows a toast.
         */
        public class OffersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public LottieAnimationView icon;
            public TextView title;
            public LinearLayout okButton;

            public OffersViewHolder(View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.offers_image);
                title = itemView.findViewById(R.id.offers_text);
                okButton = itemView.findViewById(R.id.ok);
                itemView.findViewById(R.id.ok).setOnClickListener(this);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {

                try {
                    int i = v.getId();
                    if (i == R.id.ok) {
                        if (items.get(getAdapterPosition()).getId() == 1) {
                            startActivity(new Intent(getActivity(),
                                    CashBackActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (items.get(getAdapterPosition()).getId() == 2) {
                            refreshWallet(HomeFragment.this);
                            openOffers(HomeFragment.this);
                        } else if (items.get(getAdapterPosition()).getId() == 3) {
                            // The referral link is base + referral URL + the user's referral code
                            // + a fixed package parameter, so code "ABC" ends in
                            // "ABC&apn=com.raldelix".
                            String url = AppConstants.referralLinkBase + AppConstants.referralUrl + getSession(HomeFragment.this).getReferalCode() + "&apn=com.raldelix";
                            // bundled drawable resource shared along with the referral text
                            Uri imageUri = Uri.parse("android.resource://com.raldelix/" + R.drawable.refer_share_image);
                            // Loads the bundled share image through an android.resource URI for
                            // the app package. The shared file name combines the current time in
                            // milliseconds with the app name, in the form "<millis>_<app name>",
                            // so repeated shares get distinct names.
                            Bitmap fullBitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri);
                            ImageShareHelper.shareImage(
                                    getActivity(), fullBitmap, System.currentTimeMillis() + "_" + getActivity().getResources().getString(R.string.app_name),
                                    getResources().getString(R.string.offers_Refer), getSession(HomeFragment.this).getReferalMsg() + "\n" + url, true);
                        } else if (items.get(getAdapterPosition()).getId() == 4) {
                            Toast.makeText(getActivity(), requireActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(getLogTag());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    }
}
