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

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

    // The app's singletons keep the Context of the test that made them: each test starts without them.
    public static final String[] SINGLETONS = {"network.VolleySingleton", "app.api.LoginHandler", "app.api.LoginRequester",
            "app.api.LoginOtpRequest", "api.SettingsHandler", "api.ForgotPasswordHandler", "app.api.LogoutStatusHandler",
            "app.api.OrderRequest", "app.api.PaymentOptionsRequest", "app.api.HttpRequestSender", "network.ApiRequest",
            "api.QrRequester", "transfer.TransferRequester", "com.paytm.pgsdk.PaytmPGService"};

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("raldelix.server", server.url());
        }
        server.reset();
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && !field.getType().equals(String.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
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

    // Starts the activity the given one started last.
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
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
