// Stand-in for BannerSlider 1.x (ss.com.bannerslider, not served by the registry): a banner of the slider.
package ss.com.bannerslider.banners;

import android.widget.ImageView;

public abstract class Banner {

    // Shows the banner's image in the slider's view.
    public abstract void into(ImageView view);
}
