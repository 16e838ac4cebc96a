// Stand-in for BannerSlider 1.x (ss.com.bannerslider, not served by the registry): a banner of a drawable resource.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

public class DrawableBanner extends Banner {

    public final int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void into(ImageView view) {
        view.setImageResource(drawable);
    }
}
