package share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

// Shares a picture of a receipt or QR code through the apps that take images.
public class ImageShareHelper {

    // Saves the bitmap to the gallery under the name and offers it to share with the text; withSubject also gives the title as its subject.
    public static void shareImage(Activity activity, Bitmap bitmap, String name, String title, String text, boolean withSubject) {
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, title);
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (withSubject) intent.putExtra(Intent.EXTRA_SUBJECT, title);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
