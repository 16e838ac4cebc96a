// Stand-in for the blikoon QRCodeScanner library (com.blikoon.qrcodescanner, not served by the registry): its scanner
// screen, decoding with zxing (served). It scans with the camera (zxing-android-embedded) or decodes a picture picked
// from the gallery (zxing core), and returns the text, or the decoding error, under the extras its callers read.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.io.InputStream;
import java.util.Collections;

public class QrCodeActivity extends Activity {

    public static final String GOT_RESULT = "got_qr_scan_relult";
    public static final String ERROR_DECODING_IMAGE = "error_decoding_image";
    public static final int PICK_IMAGE = 1;

    public DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                finishWith(RESULT_OK, GOT_RESULT, result.getText());
            }
        });
        Button gallery = new Button(this);
        gallery.setText("Gallery");
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(barcodeView);
        root.addView(gallery, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            finishWith(RESULT_OK, GOT_RESULT, new QRCodeReader().decode(image).getText());
        } catch (Exception e) {
            finishWith(RESULT_CANCELED, ERROR_DECODING_IMAGE, "Could not decode a QR code in this picture");
        }
    }

    public void finishWith(int resultCode, String extra, String value) {
        setResult(resultCode, new Intent().putExtra(extra, value));
        finish();
    }
}
