package com.raldelix;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.paytm.pgsdk.PaytmPGService;
import com.squareup.picasso.PicassoProvider;
import com.raldelix.activity.PanWebActivity;
import com.raldelix.activity.QRCodeActivity;
import com.raldelix.activity.QRScannerActivity;
import com.raldelix.activity.ScanPayActivity;
import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.FundReceivedActivity;
import com.raldelix.paytm.activity.AddBalanceActivity;
import com.raldelix.paytm.activity.AddMoneyActivity;
import com.raldelix.upiqrcode.UPIPayActivity;
import com.raldelix.upiqrcode.UPIQRScanActivity;
import com.raldelix.usingupi.activity.AcceptPaymentActivity;
import com.raldelix.usingupi.activity.UsingUPIActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;

import app.api.LoginRequester;
import app.home.HomeFragment;
import app.session.SessionStore;
import bg.CallbackApi;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Payment jobs: add money through the gateway and with a UPI app, the user's UPI QR, paying a UPI id, wallet to wallet, PAN portal.
public class PaymentsTest extends AppTest {

    public static final String RETAILER = "9876543210", DEALER = "9876500001";

    // Picasso (the app's image loader) takes its Context from its provider, which Robolectric does not create by itself.
    @Before
    public void imageLoader() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static SweetAlertDialog alert(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && title.equals(((SweetAlertDialog) d).getTitleText()) ? (SweetAlertDialog) d : null;
    }

    public static Store.Order onlyOrder() {
        synchronized (server.store()) {
            assertEquals(1, server.store().orders().size());
            return server.store().orders().values().iterator().next();
        }
    }

    // The next activity started for a result with this action (earlier screens' starts are skipped).
    public static ShadowActivity.IntentForResult startedForResult(Activity from, String action) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(action, () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            found[0] = next != null && action.equals(next.intent.getAction()) ? next : null;
            return found[0] != null;
        });
        return found[0];
    }

    // AddMoney's "Debit Card / UPI" tile opens AddBalance with these extras.
    public AddBalanceActivity payThroughGateway(String amount) {
        Intent tile = new Intent(app, AddBalanceActivity.class).putExtra(AppConstants.keyPaymentModeId, AppConstants.modeDcUpi)
                .putExtra(AppConstants.keyType, "0");
        AddBalanceActivity add = Robolectric.buildActivity(AddBalanceActivity.class, tile).setup().get();
        ((EditText) add.findViewById(R.id.input_amount)).setText(amount);
        add.findViewById(R.id.btn_add).performClick();
        return add;
    }

    @Test
    public void paytmTileOpensTheWalletPageWithTheServersChargesRazorpayIsComingSoon() throws Exception {
        CustomActivity home = signIn(RETAILER, "pass123");
        HomeFragment dashboard = HomeTest.dashboard(home);
        HomeTest.tap(dashboard.gridTabLayoutAddMoney, app.getString(R.string.razorpay_add_money));
        assertEquals(app.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        HomeTest.tap(dashboard.gridTabLayoutAddMoney, app.getString(R.string.paytm_add_money));
        AddMoneyActivity wallet = next(home, AddMoneyActivity.class);
        waitFor("the server's charges", () -> visibleText(wallet).contains(AppConstants.labelCharges + "1.80"));
        wallet.findViewById(R.id.upi).performClick();
        Intent upi = shadowOf(wallet).getNextStartedActivity();
        assertEquals(AppConstants.modeUpi + " 1", upi.getStringExtra(AppConstants.keyPaymentModeId) + " " + upi.getStringExtra(AppConstants.keyType));
        wallet.findViewById(R.id.report_dmr).performClick();
        assertTrue(isFor(shadowOf(wallet).getNextStartedActivity(), FundReceivedActivity.class));
    }

    @Test
    public void gatewayPaymentReportsNotPaidThroughTheStandIn() throws Exception {
        server.user(RETAILER).flags.put("enablepgmain", "false");   // the gateway pays into the DMR wallet only
        server.user(RETAILER).flags.put("enablepgdmr", "true");
        signIn(RETAILER, "pass123");
        payThroughGateway("500");
        waitFor("the payment's status", () -> alert("FAILED") != null);
        assertEquals("Payment not received: the transaction was cancelled or failed", alert("FAILED").getContentText());
        assertEquals("FAILED", onlyOrder().status);
        assertEquals("dmr", onlyOrder().type);
        assertEquals(5000.0, server.user(RETAILER).balance, 0);

        // a server that cannot be reached: the wait ends with the server error
        AppConstants.apiBaseUrl = unreachableUrl() + "/api";
        AddBalanceActivity add = payThroughGateway("500");
        waitFor("the error", () -> alert(app.getString(R.string.oops)) != null);
        assertEquals(AppConstants.msgServerError, alert(app.getString(R.string.oops)).getContentText());
        assertFalse(add.progressDialog.isShowing());
    }

    @Test
    public void gatewayPaymentTheGatewayPaidIsCreditedAndTheBalanceRefreshed() throws Exception {
        signIn(RETAILER, "pass123");
        PaytmPGService.nextStatus = "TXN_SUCCESS";
        payThroughGateway("500");
        long end = System.currentTimeMillis() + 10000;
        while (server.store().orders().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        synchronized (server.store()) {
            onlyOrder().paid = true;
        }
        waitFor("the thank-you", () -> alert(app.getString(R.string.thank_you)) != null);
        assertEquals(5500.0, server.user(RETAILER).balance, 0);
        waitFor("the refreshed balance", () -> new SessionStore(app).getUserBalance().equals("5500.00"));
    }

    @Test
    public void upiOrderIsCreatedPaidInAUpiAppAndItsStatusRead() throws Exception {
        signIn(RETAILER, "pass123");
        UsingUPIActivity upi = Robolectric.buildActivity(UsingUPIActivity.class).setup().get();
        ((EditText) upi.findViewById(R.id.input_amount)).setText("500");
        upi.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult chooser = startedForResult(upi, Intent.ACTION_CHOOSER);
        Intent pay = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Store.Order order = onlyOrder();
        assertEquals("upi://pay?pa=acmepay@icici&pn=Acme%20Pay%20Pvt%20Ltd&tr=" + order.orderid + "&am=500.00&cu=INR",
                pay.getDataString());

        shadowOf(upi).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        waitFor("the order's status", () -> alert("PENDING") != null);
        assertEquals("Payment not received yet for order " + order.orderid, alert("PENDING").getContentText());
        assertEquals(5000.0, server.user(RETAILER).balance, 0);
        // the screen then refreshes the balance, and the callback's network thread is free again
        waitFor("the balance refresh", () -> LoginRequester.instance != null && LoginRequester.instance.callback == upi);
        waitFor("the callback's end", () -> CallbackApi.getInstance().client.dispatcher().runningCallsCount() == 0);

        // a callback that cannot be sent is told, and frees its thread too
        upi.callbackUrl = unreachableUrl() + "/api/upiOrderStatus?orderid=" + order.orderid;
        shadowOf(upi).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        waitFor("the failure", () -> "Login failed......".equals(ShadowToast.getTextOfLatestToast())
                && CallbackApi.getInstance().client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void staticQrOfEachWalletIsTheServersImage() throws Exception {
        signIn(RETAILER, "pass123");
        AcceptPaymentActivity qr = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        waitFor("the main wallet's QR", () -> qr.qrPayload.equals(server.url() + "/files/qr/" + RETAILER + "-main.png"));
        // Picasso delivers its images in batches a moment apart: the clock is moved on while waiting
        waitFor("the QR image", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return qr.qrImage.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals("upi://pay?pa=acmepay@icici&pn=Acme%20Pay%20Pvt%20Ltd&tr=" + RETAILER + "-main&cu=INR", qrText(qr.qrImage));
        qr.findViewById(R.id.dmr).performClick();
        waitFor("the DMR wallet's QR", () -> qr.qrPayload.equals(server.url() + "/files/qr/" + RETAILER + "-dmr.png"));
        // the chosen wallet's button looks unlike the other one
        assertNotEquals(backgroundColour(qr.findViewById(R.id.main)), backgroundColour(qr.findViewById(R.id.dmr)));
    }

    // The colour of the view as it is drawn, near its left edge (its text is in the middle).
    public static int backgroundColour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 10, view.getHeight() / 2);
    }

    @Test
    public void scanToPayReadsAPrintedWalletQrThroughTheScanner() throws Exception {
        signIn(RETAILER, "pass123");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        UPIPayActivity upi = Robolectric.buildActivity(UPIPayActivity.class).setup().get();
        upi.findViewById(R.id.QRCODE_IMG).performClick();
        File picture = File.createTempFile("qrcode", ".png");
        try (InputStream in = new URL(server.url() + "/files/qr/" + DEALER + "-main.png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        scan(upi, Uri.fromFile(picture));
        UPIQRScanActivity pay = next(upi, UPIQRScanActivity.class);
        assertTrue(visibleText(pay).contains("Acme Pay Pvt Ltd | acmepay@icici"));
    }

    @Test
    public void upiIdIsVerifiedThenPaidFromTheMainWallet() throws Exception {
        signIn(RETAILER, "pass123");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UPIPayActivity upi = Robolectric.buildActivity(UPIPayActivity.class).setup().get();
        waitFor("the location service", () -> upi.locationService != null);
        ((EditText) upi.findViewById(R.id.input_upiid)).setText("meena.stores@okaxis");
        upi.findViewById(R.id.verify).performClick();
        UPIQRScanActivity pay = next(upi, UPIQRScanActivity.class);
        assertTrue(visibleText(pay).contains("MEENA GENERAL STORES | meena.stores@okaxis"));

        ((EditText) pay.findViewById(R.id.input_amount)).setText("100");
        pay.findViewById(R.id.btn_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the payment", () -> alert(app.getString(R.string.success)) != null);
        assertTrue(alert(app.getString(R.string.success)).getContentText().startsWith("₹100.00 paid to MEENA GENERAL STORES (meena.stores@okaxis). UTR "));
        assertEquals(4900.0, server.user(RETAILER).balance, 0);
        waitFor("the refreshed balance", () -> new SessionStore(app).getUserBalance().equals("4900.00"));
    }

    @Test
    public void walletPayByMobileNumberMovesTheBalance() throws Exception {
        signIn(RETAILER, "pass123");
        QRScannerActivity pay = payWallet(Robolectric.buildActivity(ScanPayActivity.class).setup().get(), DEALER, "250");
        assertTrue(visibleText(pay).contains("Arjun Rao | " + DEALER));
        waitFor("the transfer", () -> alert(app.getString(R.string.success)) != null);
        assertEquals("₹250.00 sent to Arjun Rao (" + DEALER + ")", alert(app.getString(R.string.success)).getContentText());
        assertEquals(4750.0, server.user(RETAILER).balance, 0);
        assertEquals(25250.0, server.user(DEALER).balance, 0);
        waitFor("the refreshed balance", () -> visibleText(pay).contains("Main Wallet ₹ 4750.00"));
    }

    @Test
    public void walletPayRefusesAnUnknownNumberAndAnOverdraft() throws Exception {
        signIn(RETAILER, "pass123");
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.input_number)).setText("9000000000");
        waitFor("the refusal", () -> alert(app.getString(R.string.oops)) != null);
        assertEquals("No user found with this number", alert(app.getString(R.string.oops)).getContentText());

        payWallet(scan, DEALER, "5000.01");
        waitFor("the overdraft refused", () -> alert(app.getString(R.string.oops)) != null
                && "Insufficient balance".equals(alert(app.getString(R.string.oops)).getContentText()));
        assertEquals(5000.0, server.user(RETAILER).balance, 0);
    }

    @Test
    public void myQrScannedByAnotherUserOpensThePaymentToMe() throws Exception {
        signIn(DEALER, "dist123");
        QRCodeActivity mine = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        String text = qrText(mine.findViewById(R.id.QR_CODE));

        signIn(RETAILER, "pass123");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanPayActivity scan = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        scan.findViewById(R.id.QRCODE_IMG).performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(QrCodeActivity.GOT_RESULT, text));
        QRScannerActivity pay = next(scan, QRScannerActivity.class);
        assertTrue(visibleText(pay).contains("Arjun Rao | " + DEALER));
    }

    // Wallet to wallet: the payee's number on the first screen, the amount on the one it opens, then Pay.
    public static QRScannerActivity payWallet(ScanPayActivity scan, String payee, String amount) throws InterruptedException {
        ((EditText) scan.findViewById(R.id.input_number)).setText(payee);
        QRScannerActivity pay = next(scan, QRScannerActivity.class);
        ((EditText) pay.findViewById(R.id.input_amount)).setText(amount);
        pay.findViewById(R.id.btn_pay).performClick();
        return pay;
    }

    // The text of the QR code in the view's picture (zxing; the picture is a code as drawn, read as such: a general
    // search for the code's corners misreads about one random code in a hundred).
    public static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    // The scanner the screen started decodes a picture picked from the gallery; the screen gets the scanner's answer.
    public static void scan(Activity screen, Uri picture) {
        Intent started = shadowOf(screen).getNextStartedActivity();
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, started).create().get();
        ((ViewGroup) scanner.barcodeView.getParent()).getChildAt(1).performClick();
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(screen).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void panPortalPageIsLoadedInTheWebView() {
        PanWebActivity pan = Robolectric.buildActivity(PanWebActivity.class).setup().get();
        assertEquals("PSA Login", ((Toolbar) pan.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("https://www.psaonline.utiitsl.com/psaonline", shadowOf(pan.webView).getLastLoadedUrl());
    }
}
