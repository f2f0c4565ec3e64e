/*
 * Binds an app-install native ad from the Google Mobile Ads SDK into its list-item view; it is the
 * counterpart of the content-ad binder for the other format. getDefault builds a context for the
 * adinstalllistview_item layout, and the constructor passes the chosen layout id to the inherited
 * setAdLayoutId. bind copies headline, body, icon, call to action, store, price and main image
 * into the view's children and registers each with the install ad view before attaching the ad. It
 * expects a NativeAppInstallAd paired with a NativeAppInstallAdView.
 */
package com.dalridex.sonneries.dzwonki;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class InstallAppAdLayoutContext extends NativeAdLayoutContext {

    public static InstallAppAdLayoutContext getDefault() {
        return new InstallAppAdLayoutContext(R.layout.adinstalllistview_item);
    }

    public InstallAppAdLayoutContext(int nativeAdlayoutId) {
        super();
        setAdLayoutId(nativeAdlayoutId);
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */

    @Override
    public void bind(NativeAdView adView, NativeAd nativeAd) throws ClassCastException {
        // A null view or null ad returns quietly without touching the layout.
        if ((adView == null) || (nativeAd == null))
            return;

        // These checks come before the casts, so a content ad or content view passed here fails
        // fast with a ClassCastException before any child view is filled.
        if ((!(nativeAd instanceof NativeAppInstallAd)) || !(adView instanceof NativeAppInstallAdView)) {
            throw new ClassCastException();
        }

        NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) nativeAd;
        NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) adView;

        TextView headLine = adView.findViewById(R.id.tvHeader);
        headLine.setText(nativeAppInstallAd.getHeadline());
        nativeAppInstallAdView.setHeadlineView(headLine);

        TextView body = adView.findViewById(R.id.tvDescription);
        body.setText(nativeAppInstallAd.getBody());
        nativeAppInstallAdView.setBodyView(body);

        ImageView logo = adView.findViewById(R.id.ivLogo);
        // The app icon goes into the ivLogo view. With no icon, the view keeps its previous
        // drawable but is still registered as the icon view.
        if (nativeAppInstallAd.getIcon() != null)
            logo.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        nativeAppInstallAdView.setIconView(logo);

        Button callToAction = adView.findViewById(R.id.btnAction);
        callToAction.setText(nativeAppInstallAd.getCallToAction());
        nativeAppInstallAdView.setCallToActionView(callToAction);

        TextView store = adView.findViewById(R.id.tvStore);
        store.setText(nativeAppInstallAd.getStore());
        nativeAppInstallAdView.setStoreView(store);

        TextView price = adView.findViewById(R.id.tvPrice);
        price.setText(nativeAppInstallAd.getPrice());
        nativeAppInstallAdView.setPriceView(price);

        ImageView image = adView.findViewById(R.id.ivImage);
        // With at least one image, only the first is displayed; otherwise the image view is set to
        // GONE.
        if (nativeAppInstallAd.getImages() != null && nativeAppInstallAd.getImages().size() > 0) {
            image.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        nativeAppInstallAdView.setImageView(image);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
    }


}
