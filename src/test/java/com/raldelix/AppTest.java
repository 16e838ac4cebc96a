package com.raldelix;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.LoginActivity;
import com.raldelix.service.LocationUpdatesService;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Runs the app in Robolectric (its host) against the stand-in server, started once in-process.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static StubServer server;
    public Application app;

    // The app's singletons and shared lists keep what the test before left: each test starts with them as the app starts.
    public static final String[] SINGLETONS = {"app.smslink.AppConstants", "network.VolleySingleton", "app.api.LoginHandler", "app.api.LoginRequester",
            "app.api.LoginOtpRequest", "api.SettingsHandler", "api.ForgotPasswordHandler", "app.api.LogoutStatusHandler",
            "app.api.StatusChecker", "app.api.PinValidator", "app.api.NotificationFetcher", "app.api.StatusRequest",
            "app.api.StatusResultHandler", "requests.PinResetRequester", "requests.OtpVerifyRequester",
            "app.api.ResponseForwardHandler", "app.api.SilentRequest", "data.AppData", "app.api.OpCodeHandler", "app.api.BillRequest",
            "requestmanager.LastTenFetcher", "requestmanager.OfferBannerFetcher", "requestmanager.PromoBannerFetcher",
            "aepsmanager.EkoAepsFetcher", "app.api.OfferFetcher", "app.api.CommissionRequest", "com.squareup.picasso.Picasso",
            "app.api.ApiClient2", "app.api.DmrHistoryRequest", "app.api.StatusRequest2", "app.api.PaymentListHandler",
            "app.api.TransactionHandler", "app.api.WinnerListRequest", "api.ReportApi", "api.ReportApi2", "app.melnevia.TransactionService",
            "app.api.DownLineListRequest", "app.api.DownLineUserRequest", "app.api.UserListHandler",
            "app.api.DealerHandler", "app.api.PackageListRequest", "app.api.TransactionStatusRequest", "app.api.ApiClient",
            "app.api.CreditApiClient", "app.api.StatusQueryHandler", "app.api.PaymentRequestListRequest",
            "app.api.PaymentModeListRequest", "app.api.PaymentRequest", "app.api.BankRequester", "app.api.ReportApiClient",
            "app.api.ApiRequestManager",
            "requests.ValidateCustomerRequest", "requests.CustomerRegisterRequest", "requests.TransactionRequest",
            "requests.BeneficiaryListRequest", "dmr.BeneficiaryApi", "transfer.TransferRequester", "ne.BeneficiaryService",
            "app.request.TransactionRequester",
            "app.api.OrderRequest", "app.api.PaymentOptionsRequest", "app.api.HttpRequestSender", "network.ApiRequest",
            "api.QrRequester", "com.paytm.pgsdk.PaytmPGService"};

    // The fields' values before the first test: new ones (as the app starts) for each test.
    public static final java.util.Map<Field, Object> FIRST_VALUES = new java.util.HashMap<>();

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("raldelix.server", server.url());
        }
        server.reset();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (!FIRST_VALUES.containsKey(field)) {
                        FIRST_VALUES.put(field, field.get(null));
                    }
                    field.set(null, FIRST_VALUES.get(field));
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Robolectric does not start the manifest's providers: Picasso.get() needs its PicassoProvider created
        Robolectric.setupContentProvider(PicassoProvider.class);
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class),
                service.onBind(new Intent(app, LocationUpdatesService.class)));
    }

    // Signs in through the login screen as a user does and returns the home screen it opens.
    public CustomActivity signIn(String username, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the login screen", () -> login.findViewById(R.id.btn_login).isClickable());
        ((EditText) login.findViewById(R.id.input_username)).setText(username);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return next(login, CustomActivity.class);
    }

    // Lets the main looper and the app's background threads run until the condition holds (10 s at most).
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    // The stand-in server's address with a local port that nothing listens on: a server that cannot be reached.
    public static String unreachableUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return server.url().replace(":" + server.port(), ":" + socket.getLocalPort());
        }
    }

    // Starts the activity the given one started last.
    // (Robolectric keeps one queue of started intents for the app: intents started before for other screens are passed over.)
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return nextController(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        waitFor(type.getSimpleName() + " to start (started: " + started + ")", () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return !started.isEmpty() && isFor(started.get(started.size() - 1), type);
        });
        Intent intent = started.get(started.size() - 1);
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static boolean isFor(Intent intent, Class<?> type) {
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    // The texts a person sees on the activity's window.
    public static String visibleText(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    public static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
