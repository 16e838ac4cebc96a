package com.raldelix.model;

// A banner of the home sliders (a row of sliderImagesUrl / sliderImages2Url).
public class BannerBean extends BaseSerializable {

    private String bannerurl;

    public String getBannerurl() {
        return bannerurl;
    }
}
