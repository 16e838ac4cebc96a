package com.raldelix.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raldelix.R;

import org.json.JSONObject;

import app.session.SessionStore;
import reporting.ErrorReporter;

// "My QR": the user's own QR code, which another user's ScanPay scans to pay this user (the text is encrypted with the app key).
public class QRCodeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        SessionStore session = new SessionStore(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_qr));
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.name)).setText(session.getFirstName() + " " + session.getLastName() + "\n" + session.getUserName());
        try {
            String text = bg.QrCipher.encrypt(session.getKey(), new JSONObject().put("username", session.getUserName()).toString());
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.QR_CODE)).setImageBitmap(bitmap);
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
        }
    }
}
