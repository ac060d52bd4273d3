// Stand-in for an ad network (not rebuilt here): no network and no ad content, only a banner that
// is shown or hidden and a count of the cover ads shown.
package com.selderix.hammerize.ads;

public class Ads {

    private boolean bannerShown;
    private int coverAdsShown;

    public void showBanner() {
        bannerShown = true;
    }

    public void hideBanner() {
        bannerShown = false;
    }

    public boolean isBannerShown() {
        return bannerShown;
    }

    public void showCoverAd() {
        coverAdsShown++;
    }

    public int getCoverAdsShown() {
        return coverAdsShown;
    }
}
