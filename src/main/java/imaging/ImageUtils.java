package imaging;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

// Shows a picked image (file or content Uri) in a view. The flag's meaning is not visible from its one caller (false).
public class ImageUtils {

    public static void loadImage(ImageView view, Uri uri, boolean flag) {
        Picasso.get().load(uri).into(view);
    }
}
