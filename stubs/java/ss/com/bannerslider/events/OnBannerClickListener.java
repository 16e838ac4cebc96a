// Stand-in for BannerSlider 1.x (ss.com.bannerslider, not served by the registry): told which banner was tapped.
package ss.com.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
