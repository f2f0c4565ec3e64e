/*
 * Merges ad rows into the rows of another list adapter. The setters fix the wrapped adapter and
 * the spacing, and nothing is cached: every call works out the ad slots again from the wrapped
 * adapter's current count. isAd and getDataPosition sort each wrapper position into an ad slot or
 * a wrapped row, and getView either passes the row on or returns an AdView.
 */
package com.dalridex.sonneries.dzwonki.expressads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows the rows of the wrapped adapter with an ad row at firstAdIndex, then after every
 * noOfDataBetweenAds rows, at most limitOfAds of them.
 */
public class AdmobExpressAdapterWrapper extends BaseAdapter {

    private final Context mContext;
    private final String mAdUnitId;
    private final AdSize mAdSize;
    private BaseAdapter mAdapter;
    /**
     * Defaults to 0, which makes getAdsCount return 0 and the wrapper a plain pass-through.
     */
    private int mLimitOfAds;
    private int mNoOfDataBetweenAds;
    /**
     * Wrapper position of the first ad, and so also the number of data rows shown before it.
     */
    private int mFirstAdIndex;

    public AdmobExpressAdapterWrapper(Context context, String adUnitId, AdSize adSize) {
        mContext = context;
        mAdUnitId = adUnitId;
        mAdSize = adSize;
    }

    /**
     * Must be called before the list reads the wrapper, since every count, item and view method
     * reads mAdapter; the observer passes the wrapped adapter's change notices on, so the list
     * asks again and ad slots follow the new count.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setLimitOfAds(int limitOfAds) {
        mLimitOfAds = limitOfAds;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        mNoOfDataBetweenAds = noOfDataBetweenAds;
    }

    public void setFirstAdIndex(int firstAdIndex) {
        mFirstAdIndex = firstAdIndex;
    }

    // each ad stands before a data row: the k-th one before row firstAdIndex + k * noOfDataBetweenAds
    private int getAdsCount() {
        // Counts up to the limit and stops when the next ad would have no data row after it.
        // Example: firstAdIndex 2, noOfDataBetweenAds 3, limit 5 and 10 rows put ads before rows
        // 2, 5 and 8; row 11 does not exist, so 3.
        int ads = 0;
        while (ads < mLimitOfAds && mFirstAdIndex + ads * mNoOfDataBetweenAds < mAdapter.getCount()) {
            ads++;
        }
        return ads;
    }

    private boolean isAd(int position) {
        // Each ad and the block of data rows after it take noOfDataBetweenAds + 1 positions; in
        // the example above the step is 4, so wrapper positions 2, 6 and 10 are ads.
        int step = mNoOfDataBetweenAds + 1;
        return position >= mFirstAdIndex && (position - mFirstAdIndex) % step == 0
                && (position - mFirstAdIndex) / step < getAdsCount();
    }

    private int getDataPosition(int position) {
        // Counts the ad slots below this position, capped at the ad count, and is meant for non-ad
        // positions. Example: position 7 gives (7 - 2 - 1) / 4 + 1 = 2, so data row 5; position 12
        // gives min(3, 3), so row 9.
        int adsBefore = position <= mFirstAdIndex ? 0
                : Math.min(getAdsCount(), (position - mFirstAdIndex - 1) / (mNoOfDataBetweenAds + 1) + 1);
        return position - adsBefore;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount() + getAdsCount();
    }

    @Override
    public Object getItem(int position) {
        return isAd(position) ? null : mAdapter.getItem(getDataPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are wrapper positions, not the wrapped adapter's ids.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Ads use one extra view type, numbered just past the wrapped adapter's types, so recycled
        // data views and ad views are not mixed up.
        return isAd(position) ? mAdapter.getViewTypeCount() : mAdapter.getItemViewType(getDataPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isAd(position)) {
            return mAdapter.getView(getDataPosition(position), convertView, parent);
        }
        // A recycled AdView is returned as it is, without a new request.
        if (convertView instanceof AdView) {
            return convertView;
        }
        AdView adView = new AdView(mContext);
        adView.setAdSize(mAdSize);
        adView.setAdUnitId(mAdUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
