/*
 * Robolectric tests for the native ad layout contexts and the express ad adapter wrapper. Fake
 * content and app-install ads return fixed texts and colored drawables; each context's default
 * layout is inflated, the ad is bound, and the views are read back by id. The tests also check
 * that the large image is hidden when an ad has no images, that binding an ad of the wrong kind or
 * into the wrong layout throws ClassCastException, and that a null view or a null ad is ignored.
 * The wrapper test checks where ad rows fall, how the count changes, and that data changes reach
 * observers.
 */
package com.dalridex.sonneries.dzwonki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridex.sonneries.dzwonki.expressads.AdmobExpressAdapterWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLayoutTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Two different drawables, so assertSame can tell the logo from the picture.
     */
    final Drawable logo = new ColorDrawable(Color.RED);
    final Drawable picture = new ColorDrawable(Color.BLUE);

    /**
     * An image that only supplies a drawable, which is all the layout contexts read from it in
     * these tests.
     */
    static NativeAd.Image image(Drawable drawable) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    /**
     * The images list is passed through as given, so tests can bind an ad with an empty list, one
     * image, or null.
     */
    NativeContentAd contentAd(List<NativeAd.Image> images) {
        return new NativeContentAd() {
            public CharSequence getHeadline() { return "Titre"; }
            public CharSequence getBody() { return "Texte"; }
            public NativeAd.Image getLogo() { return image(logo); }
            public CharSequence getCallToAction() { return "Voir"; }
            public CharSequence getAdvertiser() { return "Annonceur"; }
            public List<NativeAd.Image> getImages() { return images; }
        };
    }

    NativeAppInstallAd installAd(List<NativeAd.Image> images) {
        return new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "Jeu"; }
            public CharSequence getBody() { return "Un jeu"; }
            public NativeAd.Image getIcon() { return image(logo); }
            public CharSequence getCallToAction() { return "Installer"; }
            public CharSequence getStore() { return "Play Store"; }
            public CharSequence getPrice() { return "Gratuit"; }
            public List<NativeAd.Image> getImages() { return images; }
        };
    }

    /**
     * Inflated with no parent; the cast assumes the layout's root view is a NativeAdView.
     */
    NativeAdView inflate(NativeAdLayoutContext layoutContext) {
        return (NativeAdView) LayoutInflater.from(context).inflate(layoutContext.getAdLayoutId(), null);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * fail() throws an AssertionError, which this catch does not swallow, so the test fails unless
     * bind throws ClassCastException.
     */
    static void assertBindFails(NativeAdLayoutContext layoutContext, NativeAdView view, NativeAd ad) {
        try {
            layoutContext.bind(view, ad);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void contentAdBindsIntoItsDefaultLayout() {
        ContentAdLayoutContext layoutContext = ContentAdLayoutContext.getDefault();
        NativeAdView view = inflate(layoutContext);
        layoutContext.bind(view, contentAd(Collections.emptyList()));
        assertEquals("Titre", text(view, R.id.tvHeader));
        assertEquals("Texte", text(view, R.id.tvDescription));
        assertEquals("Voir", text(view, R.id.btnAction));
        assertEquals("Annonceur", text(view, R.id.tvAdvertiser));
        assertSame(logo, ((ImageView) view.findViewById(R.id.ivLogo)).getDrawable());
        // With an empty image list, the image view is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.ivImage).getVisibility());

        // Binding again into the same view shows the image, so bind sets visibility both ways
        // rather than only hiding.
        layoutContext.bind(view, contentAd(Arrays.asList(image(picture))));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivImage).getVisibility());
        assertSame(picture, ((ImageView) view.findViewById(R.id.ivImage)).getDrawable());

        assertBindFails(layoutContext, view, installAd(null));
        // Mismatches fail in both directions: an install ad into a content layout, and a content
        // ad into an install layout.
        assertBindFails(layoutContext, inflate(InstallAppAdLayoutContext.getDefault()), contentAd(null));
        // Neither call asserts anything; the test passes as long as bind returns without throwing
        // for a null view or a null ad.
        layoutContext.bind(null, contentAd(null));
        layoutContext.bind(view, null);
    }

    @Test
    public void appInstallAdBindsIntoItsDefaultLayout() {
        InstallAppAdLayoutContext layoutContext = InstallAppAdLayoutContext.getDefault();
        NativeAdView view = inflate(layoutContext);
        layoutContext.bind(view, installAd(Arrays.asList(image(picture))));
        assertEquals("Jeu", text(view, R.id.tvHeader));
        assertEquals("Un jeu", text(view, R.id.tvDescription));
        assertEquals("Installer", text(view, R.id.btnAction));
        assertEquals("Play Store", text(view, R.id.tvStore));
        assertEquals("Gratuit", text(view, R.id.tvPrice));
        assertSame(logo, ((ImageView) view.findViewById(R.id.ivLogo)).getDrawable());
        assertSame(picture, ((ImageView) view.findViewById(R.id.ivImage)).getDrawable());

        layoutContext.bind(view, installAd(null));
        // A null image list hides the image view that the previous bind made visible.
        assertEquals(View.GONE, view.findViewById(R.id.ivImage).getVisibility());

        assertBindFails(layoutContext, view, contentAd(null));
        assertBindFails(layoutContext, inflate(ContentAdLayoutContext.getDefault()), installAd(null));
        layoutContext.bind(null, installAd(null));
        layoutContext.bind(view, null);
    }

    @Test
    public void wrapperPutsAnAdRowAtTheFirstIndexThenAfterEveryFewRows() {
        // The rows are held in a growable ArrayList because a list from Arrays.asList alone cannot
        // grow, and rows.add below would then throw.
        ArrayAdapter<String> rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f", "g")));
        AdmobExpressAdapterWrapper wrapper = new AdmobExpressAdapterWrapper(context, "unit", new AdSize(300, 132));
        wrapper.setAdapter(rows);
        wrapper.setLimitOfAds(2);
        wrapper.setNoOfDataBetweenAds(3);
        // Ads start at index 1 with three data rows between them, and at most two are inserted.
        wrapper.setFirstAdIndex(1);

        // a, ad, b, c, d, ad, e, f, g: the limit keeps a third one out
        assertEquals(9, wrapper.getCount());
        String[] expected = {"a", null, "b", "c", "d", null, "e", "f", "g"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], wrapper.getItem(i));
            // Ad positions return a null item and an AdView; every data position returns its
            // string and a view that is not an AdView.
            assertEquals(expected[i] == null, wrapper.getView(i, null, null) instanceof AdView);
        }

        // A one-element array so the anonymous observer can change the count.
        final int[] changes = {0};
        wrapper.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        rows.add("h");
        // A single change to the inner adapter reaches the wrapper's observers exactly once.
        assertEquals(1, changes[0]);
        // Eight data rows plus two ads make 10; a third ad after g is still kept out by the limit
        // of two.
        assertEquals(10, wrapper.getCount());

        wrapper.setLimitOfAds(0);
        // With the limit at 0, no ads are inserted and the count is just the eight data rows.
        assertEquals(8, wrapper.getCount());
    }
}
