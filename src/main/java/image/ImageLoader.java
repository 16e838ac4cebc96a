package image;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

// Loads an image from a URL into a view.
public class ImageLoader {

    public static void load(ImageView view, String url, Callback callback) {
        Picasso.get().load(url).into(view, callback);
    }
}
