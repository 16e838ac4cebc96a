package requestmanager;

import android.content.Context;

import com.raldelix.model.BannerBean;

import java.util.List;

import data.AppData;

// Loads the banners of the bottom slider into AppData.bottomBanners and reports "900"; otherwise as OfferBannerFetcher.
public class PromoBannerFetcher extends OfferBannerFetcher {

    public static PromoBannerFetcher instance;

    public PromoBannerFetcher(Context context) {
        super(context);
    }

    public static PromoBannerFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new PromoBannerFetcher(context);
        }
        return instance;
    }

    @Override
    public void show(List<BannerBean> banners) {
        AppData.bottomBanners = banners;
        callback.onResult("900", "Load");
    }
}
