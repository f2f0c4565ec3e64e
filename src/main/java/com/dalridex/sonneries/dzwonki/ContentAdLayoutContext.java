/*
 * Binds a content-style native ad from the Google Mobile Ads SDK into its list-item view.
 * getDefault builds a context for the adcontentlistview_item layout, and the constructor hands any
 * layout resource id to the inherited setAdLayoutId. bind fills the view's text, logo, button and
 * image children from the ad, registers each child with the ad view, and only then attaches the ad
 * itself. bind accepts only a NativeContentAd paired with a NativeContentAdView.
 */
package com.dalridex.sonneries.dzwonki;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class ContentAdLayoutContext extends NativeAdLayoutContext {

    public static ContentAdLayoutContext getDefault() {
        return new ContentAdLayoutContext(R.layout.adcontentlistview_item);
    }

    public ContentAdLayoutContext(int nativeAdlayoutId) {
        super();
        setAdLayoutId(nativeAdlayoutId);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    @Override
    public void bind(NativeAdView adView, NativeAd nativeAd) throws ClassCastException {
        // If either argument is null, binding quietly does nothing: no child is filled, none is
        // registered and no ad is attached.
        if ((adView == null) || (nativeAd == null))
            return;

        // Both checks run before the casts, so a mismatched pair (for example an install ad with a
        // content view) fails here with a ClassCastException instead of partway through filling
        // the view.
        if (!(nativeAd instanceof NativeContentAd) || !(adView instanceof NativeContentAdView)) {
            throw new ClassCastException();
        }

        NativeContentAd nativeContentAd = (NativeContentAd) nativeAd;
        NativeContentAdView nativeContentAdView = (NativeContentAdView) adView;

        TextView headLine = adView.findViewById(R.id.tvHeader);
        headLine.setText(nativeContentAd.getHeadline());
        nativeContentAdView.setHeadlineView(headLine);

        TextView body = adView.findViewById(R.id.tvDescription);
        body.setText(nativeContentAd.getBody());
        nativeContentAdView.setBodyView(body);

        ImageView logo = adView.findViewById(R.id.ivLogo);
        // The logo is optional. Without one, the ImageView keeps whatever drawable it already had,
        // but it is still registered as the logo view.
        if (nativeContentAd.getLogo() != null)
            logo.setImageDrawable(nativeContentAd.getLogo().getDrawable());
        nativeContentAdView.setLogoView(logo);

        Button callToAction = adView.findViewById(R.id.btnAction);
        callToAction.setText(nativeContentAd.getCallToAction());
        nativeContentAdView.setCallToActionView(callToAction);

        TextView advertiser = adView.findViewById(R.id.tvAdvertiser);
        advertiser.setText(nativeContentAd.getAdvertiser());
        nativeContentAdView.setAdvertiserView(advertiser);

        ImageView image = adView.findViewById(R.id.ivImage);
        // Only the first image is shown. A null or empty image list sets the view to GONE so it
        // takes no space in the item.
        if (nativeContentAd.getImages() != null && nativeContentAd.getImages().size() > 0) {
            image.setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        nativeContentAdView.setImageView(image);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

}
