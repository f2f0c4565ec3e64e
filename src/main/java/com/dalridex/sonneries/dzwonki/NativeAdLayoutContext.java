/*
 * Holds an int ad layout id with a getter and setter, and leaves to subclasses the bind step that
 * fills a NativeAdView from a NativeAd.
 */
package com.dalridex.sonneries.dzwonki;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;

public abstract class NativeAdLayoutContext {

    /**
     * Stays 0 until setAdLayoutId is called.
     */
    private int mAdLayoutId;

    public abstract void bind(NativeAdView nativeAdView, NativeAd nativeAd);

    public int getAdLayoutId() {
        return mAdLayoutId;
    }

    public void setAdLayoutId(int adLayoutId) {
        this.mAdLayoutId = adLayoutId;
    }
}
