// Stand-in for BannerSlider 1.x (ss.com.bannerslider, not served by the registry): a banner loaded from a URL.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class RemoteBanner extends Banner {

    public final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    @Override
    public void into(ImageView view) {
        view.setContentDescription(url);
        Picasso.get().load(url).into(view);
    }
}
