/*
 * Hosts the app's two screens, an entry fragment and a player fragment, both declared in the main
 * layout and switched by hiding and showing rather than replacing. currentFragment records which
 * one is visible; the back key and onPause read it to return from the player to the entry screen.
 * On the entry screen, back shows a loaded interstitial ad, and closing that ad leads to an exit
 * dialog offering to rate the app. At start the activity also checks the store page for a newer
 * version in the background, asks for storage write permission, and loads the first interstitial.
 * All dialogs that open the store use MyStartActivity to fall back from the market scheme to the
 * web page.
 */
package com.dalridex.sonneries.dzwonki.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalridex.sonneries.dzwonki.BuildConfig;
import com.dalridex.sonneries.dzwonki.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends FragmentActivity {
    static int f;

    FragmentTransaction ft;
    FragmentManager fm;
    /**
     * Indexed by ENTREEFRAGMENT (0) and PLAYERFRAGMENT (1). It is filled once in initFragment and
     * used by every method that switches screens.
     */
    private Fragment[] arrayFragments;

    /**
     * Loaded at creation and again after each close, so a back press on the entry screen can show
     * an ad that is already fetched.
     */
    InterstitialAd mInterstitialAd;

    public static final int PLAYERFRAGMENT = 1;
    public static final int ENTREEFRAGMENT = 0;
    /**
     * Index of the visible fragment. showFragment, gotoFragment and backFragment keep it in step,
     * and onBackPressed and onPause read it to decide what back and pause do.
     */
    public int currentFragment;
    public int FIRST_TIME_PAUSE;
    /**
     * Public static and initialised to 1. While it is 1, pausing on the player screen sends the
     * user back to the entry screen.
     */
    public static int TIMER=1;
    /**
     * Request code matched in onRequestPermissionsResult to pick out the reply to the storage
     * permission request.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;
    private static String TAG = "PermissionDemo";
    /**
     * sLatestVersion is written by GetLatestVersion on its worker thread. sCurrentVersion is
     * filled from BuildConfig when the check finishes.
     */
    String sLatestVersion, sCurrentVersion;
    public static  int WRITE_SETTINGS_REQ_CODE =1234;



    /**
     * Fetches the app's store page off the main thread, then compares the published version with
     * the installed one back on the main thread.
     */
    private class GetLatestVersion extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {

            try {
                /* get latest version from google play store */

                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id="+getString(R.string.app_link)).timeout(30000).get();
                Elements Version = doc.select("div.hAyfc:nth-child(4)>span:nth-child(2)>div:nth-child(1)>span:nth-child(1)");
                // The selector can match nothing. In that case first() is null and the previous
                // value of sLatestVersion (null on a first run) is returned unchanged.
                if (Version.first() != null) {
                    sLatestVersion = Version.first().ownText();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return sLatestVersion;
        }


        @Override
        protected void onPostExecute(String sLatestVersion) {

            sCurrentVersion= BuildConfig.VERSION_NAME;

            // The parameter shadows the field of the same name. A null value means the page could
            // not be read or had no match, so no comparison is made. Versions are compared as
            // floats: the installed "6.00" becomes 6.0, so a store value "6.1" shows the update
            // dialog, "6.00" shows nothing, and "6.0.1" throws NumberFormatException, which is
            // ignored.
            if(sLatestVersion!=null){
                try {
                    if(Float.parseFloat(sCurrentVersion)<Float.parseFloat(sLatestVersion)){
                        UpdateAlertDialog();
                    }
                } catch (NumberFormatException e) {
                    // the store page may show a version that is not a number
                }
            }else{
                isNetworkAvailable();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts the version check early and asynchronously; its result arrives later in
        // onPostExecute on the main thread.
        new GetLatestVersion().execute();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);



        // Must come before showFragment, which relies on fm and arrayFragments being set here.
        initFragment();

        // setSelect is the fallback path and leads to the same showFragment call for the entry
        // screen.
        try {
            showFragment(ENTREEFRAGMENT);
        } catch (Exception e){
            setSelect(ENTREEFRAGMENT);
        }

        if (savedInstanceState != null){
            onRestoreInstanceState(savedInstanceState);
        }


        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Closing the ad both queues the next one and opens the exit dialog; this is how a back
        // press on the entry screen continues after the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                exitByBackKey();

            }
        });

        requestNewInterstitial();
        // When the permission is already held this returns without doing anything; otherwise it
        // asks again on each launch.
        checkWriteStoragePermission();

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==WRITE_SETTINGS_REQ_CODE)
        {
            Settings.System.canWrite(this);
        }

    }

    /**
     * The reply arrives asynchronously in onRequestPermissionsResult under REQUEST_WRITE_STORAGE.
     */
    protected void makeRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_STORAGE);
    }

    /**
     * If the permission is missing and the system says a rationale is due, an explanation dialog
     * is shown first and its OK button makes the request. Otherwise the request is made straight
     * away.
     */
    public void checkWriteStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission to record denied");

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Permission to access the SD-CARD is required for this app to Download PDF.")
                        .setTitle("Permission required");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i(TAG, "Clicked");
                        makeRequest();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            } else {
                makeRequest();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the storage request code is handled, and only by logging. An empty grantResults
        // array, which occurs when the request is interrupted, is treated as a denial.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {

                    Log.i(TAG, "Permission has been denied by user");
                } else {
                    Log.i(TAG, "Permission has been granted by user");
                }
                return;
            }
        }
    }


    /**
     * Called at start and after every ad close, so each back press on the entry screen can find a
     * freshly loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Maps a fragment index to showFragment; any value other than the two constants does nothing.
     */
    private void setSelect(int i) {
        switch (i) {
        case ENTREEFRAGMENT:
            showFragment(ENTREEFRAGMENT);
            break;
        case PLAYERFRAGMENT:
            showFragment(PLAYERFRAGMENT);
            break;
        }
    }

    /**
     * Looks up both fragments declared in the main layout by id and hides them together in one
     * transaction, so nothing is visible until showFragment picks one. The local ft and the loop
     * variable shadow the fields of the same names.
     */
    private void initFragment(){
        fm = getSupportFragmentManager();
        arrayFragments = new Fragment[2];
        arrayFragments[ENTREEFRAGMENT] = fm.findFragmentById(R.id.fragmentEntree);
        arrayFragments[PLAYERFRAGMENT] = fm.findFragmentById(R.id.fragmentPlayer);
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f: arrayFragments) {
            ft.hide(f);
        }
        ft.commit();
    }
    // show given fragment

    private void showFragment(int fragmentIndex){
        currentFragment = fragmentIndex;
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f: arrayFragments) {
            ft.hide(f);
        }
        ft.show(arrayFragments[fragmentIndex]);
        ft.commit();
    }

    /**
     * Animated switch that hides only the current fragment, relying on showFragment having left
     * just that one visible. commitAllowingStateLoss lets the switch go through even after state
     * has been saved, though the change may then not be restored. currentFragment is updated after
     * the commit, so the hide uses the old index.
     */
    public void gotoFragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left_activities, R.anim.slide_out_left_activities);
        ft.show(arrayFragments[index]);
        ft.hide(arrayFragments[currentFragment]);
        ft.commitAllowingStateLoss();
        currentFragment = index;
    }


    /**
     * Same show-then-hide pattern as gotoFragment, with the reverse slide animations. It uses
     * commit, which throws if the activity state has already been saved.
     */
    public void backFragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_right);
        ft.show(arrayFragments[index]);
        ft.hide(arrayFragments[currentFragment]);
        ft.commit();
        currentFragment = index;
    }

    @Override
    public void onBackPressed() {
        // On the entry screen, a loaded ad is shown first and the exit dialog follows from
        // onAdClosed; if no ad is ready, the dialog opens at once. On the player screen, back
        // returns to the entry screen instead of leaving.
        switch(currentFragment) {
            case ENTREEFRAGMENT:

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    exitByBackKey();

                }
                break;

            case PLAYERFRAGMENT:
                backFragment(ENTREEFRAGMENT);
                break;

            default:
                exitByBackKey();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pausing on the player screen resets to the entry screen, but only while TIMER is 1.
        // Pausing on the entry screen changes nothing.
        switch (currentFragment) {
            case PLAYERFRAGMENT:
                if (TIMER==1){

                    backFragment(ENTREEFRAGMENT);
                }
                break;

            default:

                break;
        }
    }


    /**
     * Exit dialog. Cancel closes the dialog, finishes the activity and ends the process with
     * System.exit(0). Confirm opens the store listing through MyStartActivity: it tries the market
     * scheme, then the web page, and shows a toast if neither can be handled.
     */
    public void exitByBackKey() {
                        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.rate_app))
                                .setContentText(getString(R.string.messagequit))
                                .setConfirmText(getString(R.string.rate_app))
                                .setCancelText(getString(R.string.exit))
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.dismiss();
                                        finish();
                                        System.exit(0);


                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.dismiss();
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                        browserIntent.setData(Uri.parse("market://details?id=" + getString(R.string.app_link)));
                                        if (!MyStartActivity(browserIntent)) {
                                            // IF FOR ANY REASON THE PLAY STORE ISN 'T AVAILABLE IN THE DEVICE
                                            // GO TO WEB BROWSER
                                            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getString(R.string.app_link)));
                                            if (!MyStartActivity(browserIntent)) {
                                                Toast toast = Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                        }

                                    }
                                })
                                .show();


    }

    //GLOBAL FUNCTION NOTIF_ALERT_DIALOG

    public void GlobalRateus(){

        // Rating dialog built from the notif_alert_dialog layout. The rate button stays disabled
        // until the user touches the rating bar, and the feedback text box stays hidden until a
        // low rating is chosen.
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.notif_alert_dialog);

        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView loaderView= dialog.findViewById(R.id.loadervalider);

        final EditText mDescription = dialog.findViewById(R.id.editTextTextMultiLine);

        final TextView mTextTitre = dialog.findViewById(R.id.TextTitre);
        final TextView mTextNote = dialog.findViewById(R.id.TextNote);

        final  Button dialogButtonRate = dialog.findViewById(R.id.btnrate);
        Button buttonFollow = dialog.findViewById(R.id.btnfollow);

        final RatingBar RateUsRatingBar= dialog.findViewById(R.id.ratingBar);



        loaderView.setBackgroundResource(R.drawable.loader_valid_animation);
        // Starts the loader animation, then marks it one-shot so it stops on its last frame.
        AnimationDrawable animationA = (AnimationDrawable)loaderView.getBackground();
        animationA.start();
        animationA.setOneShot(true);






        dialogButtonRate.setEnabled(false);

        //Gone the EditText to show it when user get rating note 1,2,3 stars

        mDescription.setVisibility(View.GONE);


        RateUsRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){

                dialogButtonRate.setEnabled(true);
                dialogButtonRate.setTextColor(Color.WHITE);

                // Only exactly 4 or 5 stars count as positive. Any other value, such as 3,
                // switches the texts to the negative wording and shows the feedback box with
                // focus.
                if (rating==5||rating==4) {


                    mTextTitre.setText(getString(R.string.notif_alert_titre_positif));
                    mTextNote.setText(getString(R.string.notif_alert_note_positif));
                    dialogButtonRate.setText(getString(R.string.notif_alert_buttonrate_positif));


                    //Gone the EditText to show it when user get rating note 1,2,3 stars

                    mDescription.setVisibility(View.GONE);


                    dialogButtonRate.setEnabled(true);
                    dialogButtonRate.setTextColor(Color.WHITE);
                }else {
                    mTextTitre.setText(getString(R.string.notif_alert_titre_negatif));
                    mTextNote.setText(getString(R.string.notif_alert_note_negatif));
                    dialogButtonRate.setText(getString(R.string.notif_alert_buttonrate_negatif));

                    //Show the EditText to allow user share his/her problem

                    mDescription.setVisibility(View.VISIBLE);
                    mDescription.setFocusable(true);
                    mDescription.setFocusableInTouchMode(true);
                    mDescription.requestFocus();

                }
            }
        });


        //btn Je le ferai PLus tard ferme le notifAlertDailog

        buttonFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        //DialogButtonRate ferme le notiifAlertDialog et envoyee le user in the play store
        dialogButtonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the rating bar at click time with the same 4-or-5 rule. Only a positive
                // rating opens the store; the dialog closes in every case.
                if(RateUsRatingBar.getRating()==5||RateUsRatingBar.getRating()==4){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("market://details?id=" + getString(R.string.app_link)));
                    if (!MyStartActivity(browserIntent)) {
                        // IF FOR ANY REASON THE PLAY STORE ISN 'T AVAILABLE IN THE DEVICE

                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getString(R.string.app_link)));
                        if (!MyStartActivity(browserIntent)) {
                            Toast toast = Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT);
                            toast.show();
                        }

                    }

                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Returns false only when no installed app can handle the intent, which lets callers try a
     * fallback URI.
     */
    private boolean MyStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }



    /**
     * Shown from GetLatestVersion when the store reports a higher version. Confirm sends the user
     * to this app's listing with the same market-then-web fallback as the exit dialog.
     */
    private void UpdateAlertDialog(){
        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setCustomImage(R.drawable.custom_img)
                .setTitleText(getString(R.string.Update_alert_Titre))
                .setContentText(getString(R.string.Update_alert_Message))
                .setConfirmText(getString(R.string.Update_alert_buttonOK))
                .setCancelText(getString(R.string.Update_alert_buttonAnnuler))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("market://details?id=" + getString(R.string.app_link)));
                        if (!MyStartActivity(browserIntent)) {
                            // IF FOR ANY REASON THE PLAY STORE ISN 'T AVAILABLE IN THE DEVICE
                            // GO TO WEB BROWSER
                            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getString(R.string.app_link)));
                            if (!MyStartActivity(browserIntent)) {
                                Toast toast = Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                })
                .show();

    }

    /**
     * Same dialog as UpdateAlertDialog, except that its confirm button opens the listing named by
     * the app_linkNew string instead of app_link.
     */
    private void UpdateAlertDialogNew(){
        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setCustomImage(R.drawable.custom_img)
                .setTitleText(getString(R.string.Update_alert_Titre))
                .setContentText(getString(R.string.Update_alert_Message))
                .setConfirmText(getString(R.string.Update_alert_buttonOK))
                .setCancelText(getString(R.string.Update_alert_buttonAnnuler))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse("market://details?id=" + getString(R.string.app_linkNew)));
                        if (!MyStartActivity(browserIntent)) {
                            // IF FOR ANY REASON THE PLAY STORE ISN 'T AVAILABLE IN THE DEVICE
                            // GO TO WEB BROWSER
                            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getString(R.string.app_linkNew)));
                            if (!MyStartActivity(browserIntent)) {
                                Toast toast = Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    }
                })
                .show();

    }

    /**
     * True only when an active network exists and is connected or connecting; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
