/*
 * Runs a clip player screen. It builds a fixed list of 101 raw-resource clips and hands them to
 * ClipAdapter, wrapped with native ads, for the list, then plays whichever clip is passed to
 * play() through one MediaPlayer field that each call replaces. A Handler-driven updater keeps the
 * seek bar in step with playback; once playback stops, it reads is_pause_stop to decide whether to
 * rewind. A sleep-timer choice made in TimerActivity returns through onActivityResult and starts a
 * CounterClass countdown, which calls stop() when it finishes. The repeat button cycles four modes
 * in STATUS_REPEAT_BUTTON, and an interstitial is shown on the ninth play and then on every eighth
 * play.
 */
package com.dalridex.sonneries.dzwonki.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalridex.sonneries.dzwonki.R;
import com.dalridex.sonneries.dzwonki.activities.MainActivity;
import com.dalridex.sonneries.dzwonki.activities.TimerActivity;
import com.dalridex.sonneries.dzwonki.adapters.ClipAdapter;
import com.dalridex.sonneries.dzwonki.expressads.AdmobExpressAdapterWrapper;
import com.dalridex.sonneries.dzwonki.models.Clip;
import com.dalridex.sonneries.dzwonki.models.PlayClip;
import com.dalridex.sonneries.dzwonki.utils.QuickAction;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class PlayerFragment extends Fragment {

    /**
     * Index of the last sleep-timer choice returned by TimerActivity; onActivityResult maps 0 to 8
     * to durations and handles any other value the same way as 8.
     */
    int result_timer;
    public Button settings, stop;
    /**
     * Request code passed to startActivityForResult by the timer button and matched again in
     * onActivityResult.
     */
    public static final int TIME_REQUEST = 1;
    private ListView gridView;
    private TextView TimeTextView;
    private CountDownTimer mCountDownTimer;
    public static InterstitialAd mInterstitialAd;
    /**
     * Countdown length in milliseconds for the next CounterClass. 0 means no timer, 1 marks the
     * "--:--" choice that never starts a countdown, and any other value is a real countdown
     * length.
     */
    private long millisInFuture;
    public Button buttonPlayStop, button_set_timer, button_previous, button_next, button_repeat;
    public SeekBar seekBar;
    public ClipAdapter adapter;
    public int currentFragment;
    /**
     * Built during field initialisation, while millisInFuture is still 0, so stop() and
     * onActivityResult can call cancel() before any timer was chosen; onActivityResult replaces it
     * for each new choice.
     */
    CounterClass timer = new CounterClass(millisInFuture, 1000);
    int resourceId;
    /**
     * play() releases and replaces this instance for every clip, so other code should read it
     * through getM_player() each time rather than keep a reference.
     */
    private MediaPlayer m_player;
    private View view;
    /**
     * One PlayClip per slot; each Clip built in initListViewItems takes the element at its own
     * index, so the array must be filled before that method runs.
     */
    PlayClip[] pc;
    private GridView m_grid;
    private String[] mTimes;

    //**************************************************
    NumberPicker np;

    //******************* Repeat mode
    public int STATUS_REPEAT_BUTTON;
    Timer updateAdsTimer;

    private String time;
    ImageView music_playing;

    public static final int ENTREE = 0;

    public static final int ID_RINGTONE = 1;
    public static final int ID_NOTIFICATION = 2;
    public static final int ID_ALARM = 3;
    private Button m_contextMenuCaller;
    QuickAction quickAction;

    //**********************

    String is_pause_stop = "stop";

    public static int MAX_ID;

    /**
     * Posts the progress-updater runnables that startPlayProgressUpdater schedules once a second.
     */
    private final Handler handler = new Handler();

    Clip clip_data [];

    private Button cancel;

    private static int countAd;
    /**
     * Counts plays since the last interstitial check; it starts at the int default of 0 and is
     * compared against 7 in play().
     */
    int countad;
    AdmobExpressAdapterWrapper adapterWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Hides the status bar for the hosting activity while this fragment's view is created.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        view = inflater.inflate(R.layout.fragment_player, container, false);


        //************************************************************************************** PlayClip Array

        pc = new PlayClip[504];

        int countInstance = 0;

        while (countInstance < pc.length){

            pc[countInstance] = new PlayClip();

            countInstance++;
        }


        //************************************************************************************** initialize ListView

        initListViewItems();

        //****************************

        mInterstitialAd = new InterstitialAd(getActivity());

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));


        // Closing the interstitial starts loading the next one and asks MainActivity to show the
        // player fragment again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();

                ((MainActivity) getActivity()).gotoFragment(MainActivity.PLAYERFRAGMENT);

            }
        });


        // First load, so that isLoaded() can be true by the time play() checks it;
        // requestNewInterstitial needs the static field assigned just above.
        requestNewInterstitial();

        // Must exist before initViews runs below, because initViews reads its duration for the
        // seek bar maximum.
        m_player = new MediaPlayer();


        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/digital_7.ttf");


        TimeTextView = view.findViewById(R.id.TimeTextView);

        stop = view.findViewById(R.id.media_stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stop();

            }
        });

        TimeTextView.setText("00:00");
        TimeTextView.setTypeface(face);

        millisInFuture = 0;

        button_set_timer = view.findViewById(R.id.button_set_timer);

        button_next = view.findViewById(R.id.buttonnext);
        button_previous = view.findViewById(R.id.buttonprevious);
        button_repeat = view.findViewById(R.id.buttonrepeat);

        music_playing = view.findViewById(R.id.is_playing);

        button_set_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity activity = (MainActivity) getActivity();
                // The chosen duration comes back in onActivityResult under TIME_REQUEST.
                startActivityForResult(new Intent(activity, TimerActivity.class), TIME_REQUEST);


                // Set to 0 while the picker is open; onActivityResult sets it back to 1 when the
                // picker returns RESULT_OK.
                MainActivity.TIMER = 0;

            }
        });

        // settings is assigned inside initListViewItems, which is called earlier in this method;
        // moving that call below this line would leave settings null here.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).backFragment(MainActivity.ENTREEFRAGMENT);
            }
        });

        //**************************************************
        countAd = 1;

        if(mCountDownTimer!=null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();

        }

        // Runs after m_player is created, since it calls m_player.getDuration().
        initViews();

        STATUS_REPEAT_BUTTON = 0;




        button_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Wraps 3 back to 0 and otherwise adds 1, so successive taps go 0, 1, 2, 3, 0; the
                // checks below then pick the icon for the new value.
                if(STATUS_REPEAT_BUTTON == 3){

                    STATUS_REPEAT_BUTTON = 0;

                }else{

                    STATUS_REPEAT_BUTTON++;

                }

                //Without loop

                if(STATUS_REPEAT_BUTTON == 0){

                    button_repeat.setBackgroundResource(R.drawable.no_repeat);

                }

                // Repeat all

                if(STATUS_REPEAT_BUTTON == 1){

                    button_repeat.setBackgroundResource(R.drawable.repeat_all);

                }

                // Repeat one

                if(STATUS_REPEAT_BUTTON == 2){

                    button_repeat.setBackgroundResource(R.drawable.repeat_one);

                }


                // Shuffle

                if(STATUS_REPEAT_BUTTON == 3){

                    button_repeat.setBackgroundResource(R.drawable.shuffle);

                }

                System.out.println("STATUS_REPEAT_BUTTON : " + STATUS_REPEAT_BUTTON);

            }
        });

        //*****************************************************************

        np = new NumberPicker(getActivity());



        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Dismisses the adapter's popup if it is showing. Any exception, such as one from an
            // adapter or popup that was never set, is ignored so that onPause always completes.
            if (adapter.quickAction.isOn == 1) {
                adapter.quickAction.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns whichever player play() created last, or the initial one if no clip has been played.
     */
    public MediaPlayer getM_player() {
        return m_player;
    }

    private void initViews() {

        buttonPlayStop = view.findViewById(R.id.ButtonPlayStop);
        buttonPlayStop.setBackgroundResource(R.drawable.button_selector_play);

        seekBar = view.findViewById(R.id.seekBar);
        // Uses the current player's duration in milliseconds; play() sets it again for each new
        // clip so that progress values match seekTo positions.
        seekBar.setMax(m_player.getDuration());
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the SeekBar still handles the drag itself; seekChange applies
                // the new position only while audio is playing.
                seekChange(v);
                return false;
            }
        });
    }

    private void buttonClick() {
        // Toggles between pause and resume on the same player without reloading the clip.
        if (m_player.isPlaying()) {
            m_player.pause();
            buttonPlayStop.setBackgroundResource(R.drawable.play);
            // Marks the stop as a user pause, so the pending updater call keeps the current
            // position instead of rewinding.
            is_pause_stop = "pause";

            adapter.show_last_clip_paused();

        } else if (!m_player.isPlaying()) {
            m_player.start();
            // Restarts the update chain, which ends on the first call that finds the player not
            // playing.
            startPlayProgressUpdater();
            buttonPlayStop.setBackgroundResource(R.drawable.pause);
            is_pause_stop = "stop";

            adapter.show_last_clip_playing();

        }
    }


    private void seekChange(View v) {
        if (m_player.isPlaying()) {

            SeekBar sb = (SeekBar) v;
            // Progress is in milliseconds because the bar's max is the clip duration, so it can be
            // passed straight to seekTo.
            m_player.seekTo(sb.getProgress());
        }
    }

    /**
     * Each call copies the play position to the seek bar and, while playing, reposts itself after
     * 1000 ms. The first call that finds the player stopped ends the chain and applies the end
     * state chosen by is_pause_stop.
     */
    public void startPlayProgressUpdater() {

        seekBar.setProgress(m_player.getCurrentPosition());

        if (m_player.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    startPlayProgressUpdater();
                }
            };
            handler.postDelayed(notification, 1000);

        }


        // Reached when a clip ends on its own, or on the next tick after playback stops without a
        // user pause: it rewinds to 0, resets the button and bar, and hides the adapter's playing
        // marker.
        if (!m_player.isPlaying() && is_pause_stop == "stop") {


            m_player.pause();
            m_player.seekTo(0);



            buttonPlayStop.setBackgroundResource(R.drawable.play);

            seekBar.setProgress(0);

            adapter.hide_last_clip();

            System.out.println("TEST 1");

        }

        // User pause: the position is kept and shown on the bar, and the adapter marker stays as
        // buttonClick left it.
        if (!m_player.isPlaying() && is_pause_stop == "pause") {


            m_player.pause();



            buttonPlayStop.setBackgroundResource(R.drawable.play);

            seekBar.setProgress(m_player.getCurrentPosition());

            System.out.println("TEST 2");

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TIME_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                result_timer = data.getIntExtra("time", 0);
                // Each case cancels the running countdown, shows the starting time and stores its
                // length; for example, choice 2 gives 5 * 60000 = 300000 ms, shown as "05:00". If
                // the "time" extra is missing, getIntExtra returns 0, which selects the 30-second
                // case.
                switch (result_timer) {
                    case 0:
                        timer.cancel();
                        TimeTextView.setText("00:30");
                        millisInFuture = 30000;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 1:
                        timer.cancel();
                        TimeTextView.setText("00:60");
                        millisInFuture = 60000;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 2:
                        timer.cancel();
                        TimeTextView.setText("05:00");
                        millisInFuture = 5 * 60000;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 3:
                        timer.cancel();
                        TimeTextView.setText("10:00");
                        millisInFuture = 10 * 60000;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 4:
                        timer.cancel();
                        TimeTextView.setText("15:00");
                        millisInFuture = 15 * 60000;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 5:
                        timer.cancel();
                        TimeTextView.setText("30:00");
                        millisInFuture = 30 * 60000;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;
                    case 6:
                        timer.cancel();
                        TimeTextView.setText("60:00");
                        millisInFuture = 60 * 60000;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;

                    case 7:
                        timer.cancel();
                        TimeTextView.setText("--:--");
                        // 1 is used only as a marker: the branch below cancels instead of
                        // starting, so no countdown runs and the display stays "--:--".
                        millisInFuture = 1;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;

                    case 8:
                        timer.cancel();
                        TimeTextView.setText("00:00");
                        // 0 means no countdown; the branch below only turns looping off.
                        millisInFuture = 0;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                        break;

                    default:
                        timer.cancel();
                        TimeTextView.setText("00:00");
                        millisInFuture = 0;

                        button_set_timer.setBackgroundResource(R.drawable.timer_actif);
                }
                // m_player can be null here if MediaPlayer.create in play() failed, since that
                // factory returns null on failure.
                if (m_player != null) {
                    // A new CountDownTimer is needed for each new length because the duration is
                    // fixed at construction; the previous one was already cancelled in the switch.
                    timer = new CounterClass(millisInFuture, 1000);
                    if (millisInFuture == 0) {

                        m_player.setLooping(false);

                    } else if (millisInFuture == 1) {
                        timer.cancel();
                        TimeTextView.setText("--:--");
                    } else {
                        timer.start();
                    }

                } else if (m_player == null) {
                    Toast.makeText(getActivity(), "No mediaplayer", Toast.LENGTH_SHORT).show();
                }
                // Set back to 1 only on RESULT_OK; a cancelled picker leaves it at 0.
                MainActivity.TIMER = 1;
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Uses pause plus seekTo(0) instead of MediaPlayer.stop(), so the same player can be restarted
     * by buttonClick without preparing it again. It also cancels the sleep timer and leaves
     * is_pause_stop unchanged.
     */
    public void stop() {
        m_player.pause();
        m_player.seekTo(0);
        timer.cancel();

        TimeTextView.setText("00:00");

        seekBar.setProgress(0);

        m_player.setLooping(false);

        buttonPlayStop.setBackgroundResource(R.drawable.play);

        adapter.hide_last_clip();
    }

    /**
     * Releases the old player before creating a new one for resourceId; release() runs even when
     * nothing was playing, and m_player must not be null on entry.
     */
    public void play(int resourceId) {

        this.resourceId = resourceId;


        if (m_player.isPlaying()) {
            m_player.stop();
        }
        m_player.release();

            // MediaPlayer.create returns an already prepared player, so start() can follow
            // directly; resourceId must name a playable raw resource.
            m_player = MediaPlayer.create(getActivity(), resourceId);


        m_player.start();

        // The seek bar max follows the new clip's duration so that progress values stay in
        // milliseconds of this clip.
        seekBar.setMax(m_player.getDuration());

        startPlayProgressUpdater();

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekChange(v);
                return false;
            }
        });

        buttonPlayStop.setBackgroundResource(R.drawable.pause);

        // The play/pause listener is attached here, so the button does nothing until the first
        // clip has been played.
        buttonPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick();
            }
        });


        // Show an interstitial every few plays
        if(countad > 7) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

            countad = 1;

        } else {

            countad++;

        }
    }

    /**
     * Sleep-timer countdown that ticks every second to update TimeTextView and calls stop() when
     * it ends; it is an inner class because it uses the fragment's views and stop().
     */
    public class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {

            long millis = millisUntilFinished;
            // Shows minutes within the hour and seconds within the minute; for example, 299000 ms
            // gives 4 - 0 = 4 minutes and 299 - 240 = 59 seconds, so "04:59". At 3600000 ms the
            // minutes wrap to 60 - 60 = 0, so the display reads "00:00".
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            TimeTextView.setText(hms);
        }


        @Override
        public void onFinish() {


            TimeTextView.setText("00:00");

            // stop() pauses and rewinds the player, resets the seek bar and play button, and hides
            // the adapter marker; the icon change below marks the timer as inactive.
            stop();

            button_set_timer.setBackgroundResource(R.drawable.timer_inactif);

        }
    }

    // ********************************************************************************* Add List Items
    private void initListViewItems() {

        gridView = view.findViewById(R.id.grid);

        // 101 entries with ids 0 to 100, each tied to the PlayClip at the same index; ids and
        // indexes must stay equal if entries are added or reordered.
        clip_data = new Clip[]{
                new Clip(0, R.string.rings1, R.raw.rings1, R.drawable.s1, pc[0]),
                new Clip(1, R.string.rings2, R.raw.rings2, R.drawable.s1, pc[1]),
                new Clip(2, R.string.rings3, R.raw.rings3, R.drawable.s1, pc[2]),
                new Clip(3, R.string.rings4, R.raw.rings4, R.drawable.s1, pc[3]),
                new Clip(4, R.string.rings5, R.raw.rings5, R.drawable.s1, pc[4]),
                new Clip(5, R.string.rings6, R.raw.rings6, R.drawable.s1, pc[5]),
                new Clip(6, R.string.rings7, R.raw.rings7, R.drawable.s1, pc[6]),
                new Clip(7, R.string.rings8, R.raw.rings8, R.drawable.s1, pc[7]),
                new Clip(8, R.string.rings9, R.raw.rings9, R.drawable.s1, pc[8]),
                new Clip(9, R.string.rings10, R.raw.rings10, R.drawable.s1, pc[9]),
                new Clip(10, R.string.rings11, R.raw.rings11, R.drawable.s1, pc[10]),
                new Clip(11, R.string.rings12, R.raw.rings12, R.drawable.s1, pc[11]),
                new Clip(12, R.string.rings13, R.raw.rings13, R.drawable.s1, pc[12]),
                new Clip(13, R.string.rings14, R.raw.rings14, R.drawable.s1, pc[13]),
                new Clip(14, R.string.rings15, R.raw.rings15, R.drawable.s1, pc[14]),
                new Clip(15, R.string.rings16, R.raw.rings16, R.drawable.s1, pc[15]),
                new Clip(16, R.string.rings17, R.raw.rings17, R.drawable.s1, pc[16]),
                new Clip(17, R.string.rings18, R.raw.rings18, R.drawable.s1, pc[17]),
                new Clip(18, R.string.rings19, R.raw.rings19, R.drawable.s1, pc[18]),
                new Clip(19, R.string.rings20, R.raw.rings20, R.drawable.s1, pc[19]),
                new Clip(20, R.string.rings21, R.raw.rings21, R.drawable.s1, pc[20]),
                new Clip(21, R.string.rings22, R.raw.rings22, R.drawable.s1, pc[21]),
                new Clip(22, R.string.rings23, R.raw.rings23, R.drawable.s1, pc[22]),
                new Clip(23, R.string.rings24, R.raw.rings24, R.drawable.s1, pc[23]),
                new Clip(24, R.string.rings25, R.raw.rings25, R.drawable.s1, pc[24]),
                new Clip(25, R.string.rings26, R.raw.rings26, R.drawable.s1, pc[25]),
                new Clip(26, R.string.rings27, R.raw.rings27, R.drawable.s1, pc[26]),
                new Clip(27, R.string.rings28, R.raw.rings28, R.drawable.s1, pc[27]),
                new Clip(28, R.string.rings29, R.raw.rings29, R.drawable.s1, pc[28]),
                new Clip(29, R.string.rings30, R.raw.rings30, R.drawable.s1, pc[29]),
                new Clip(30, R.string.rings31, R.raw.rings31, R.drawable.s1, pc[30]),
                new Clip(31, R.string.rings32, R.raw.rings32, R.drawable.s1, pc[31]),
                new Clip(32, R.string.rings33, R.raw.rings33, R.drawable.s1, pc[32]),
                new Clip(33, R.string.rings34, R.raw.rings34, R.drawable.s1, pc[33]),
                new Clip(34, R.string.rings35, R.raw.rings35, R.drawable.s1, pc[34]),
                new Clip(35, R.string.rings36, R.raw.rings36, R.drawable.s1, pc[35]),
                new Clip(36, R.string.rings37, R.raw.rings37, R.drawable.s1, pc[36]),
                new Clip(37, R.string.rings38, R.raw.rings38, R.drawable.s1, pc[37]),
                new Clip(38, R.string.rings39, R.raw.rings39, R.drawable.s1, pc[38]),
                new Clip(39, R.string.rings40, R.raw.rings40, R.drawable.s1, pc[39]),
                new Clip(40, R.string.rings41, R.raw.rings41, R.drawable.s1, pc[40]),
                new Clip(41, R.string.rings42, R.raw.rings42, R.drawable.s1, pc[41]),
                new Clip(42, R.string.rings43, R.raw.rings43, R.drawable.s1, pc[42]),
                new Clip(43, R.string.rings44, R.raw.rings44, R.drawable.s1, pc[43]),
                new Clip(44, R.string.rings45, R.raw.rings45, R.drawable.s1, pc[44]),
                new Clip(45, R.string.rings46, R.raw.rings46, R.drawable.s1, pc[45]),
                new Clip(46, R.string.rings47, R.raw.rings47, R.drawable.s1, pc[46]),
                new Clip(47, R.string.rings48, R.raw.rings48, R.drawable.s1, pc[47]),
                new Clip(48, R.string.rings49, R.raw.rings49, R.drawable.s1, pc[48]),
                new Clip(49, R.string.rings50, R.raw.rings50, R.drawable.s1, pc[49]),
                new Clip(50, R.string.sring1, R.raw.sring1, R.drawable.s1, pc[50]),
                new Clip(51, R.string.sring2, R.raw.sring2, R.drawable.s1, pc[51]),
                new Clip(52, R.string.sring3, R.raw.sring3, R.drawable.s1, pc[52]),
                new Clip(53, R.string.sring4, R.raw.sring4, R.drawable.s1, pc[53]),
                new Clip(54, R.string.sring5, R.raw.sring5, R.drawable.s1, pc[54]),
                new Clip(55, R.string.sring6, R.raw.sring6, R.drawable.s1, pc[55]),
                new Clip(56, R.string.sring7, R.raw.sring7, R.drawable.s1, pc[56]),
                new Clip(57, R.string.sring8, R.raw.sring8, R.drawable.s1, pc[57]),
                new Clip(58, R.string.sring9, R.raw.sring9, R.drawable.s1, pc[58]),
                new Clip(59, R.string.sring10, R.raw.sring10, R.drawable.s1, pc[59]),
                new Clip(60, R.string.sring11, R.raw.sring11, R.drawable.s1, pc[60]),
                new Clip(61, R.string.sring12, R.raw.sring12, R.drawable.s1, pc[61]),
                new Clip(62, R.string.sring13, R.raw.sring13, R.drawable.s1, pc[62]),
                new Clip(63, R.string.sring14, R.raw.sring14, R.drawable.s1, pc[63]),
                new Clip(64, R.string.sring15, R.raw.sring15, R.drawable.s1, pc[64]),
                new Clip(65, R.string.sring16, R.raw.sring16, R.drawable.s1, pc[65]),
                new Clip(66, R.string.sring17, R.raw.sring17, R.drawable.s1, pc[66]),
                new Clip(67, R.string.sring18, R.raw.sring18, R.drawable.s1, pc[67]),
                new Clip(68, R.string.sring19, R.raw.sring19, R.drawable.s1, pc[68]),
                new Clip(69, R.string.sring20, R.raw.sring20, R.drawable.s1, pc[69]),
                new Clip(70, R.string.sring21, R.raw.sring21, R.drawable.s1, pc[70]),
                new Clip(71, R.string.sring22, R.raw.sring22, R.drawable.s1, pc[71]),
                new Clip(72, R.string.sring23, R.raw.sring23, R.drawable.s1, pc[72]),
                new Clip(73, R.string.sring24, R.raw.sring24, R.drawable.s1, pc[73]),
                new Clip(74, R.string.sring25, R.raw.sring25, R.drawable.s1, pc[74]),
                new Clip(75, R.string.sring26, R.raw.sring26, R.drawable.s1, pc[75]),
                new Clip(76, R.string.sring27, R.raw.sring27, R.drawable.s1, pc[76]),
                new Clip(77, R.string.sring28, R.raw.sring28, R.drawable.s1, pc[77]),
                new Clip(78, R.string.sring29, R.raw.sring29, R.drawable.s1, pc[78]),
                new Clip(79, R.string.sring30, R.raw.sring30, R.drawable.s1, pc[79]),
                new Clip(80, R.string.sring31, R.raw.sring31, R.drawable.s1, pc[80]),
                new Clip(81, R.string.sring32, R.raw.sring32, R.drawable.s1, pc[81]),
                new Clip(82, R.string.sring33, R.raw.sring33, R.drawable.s1, pc[82]),
                new Clip(83, R.string.sring34, R.raw.sring34, R.drawable.s1, pc[83]),
                new Clip(84, R.string.sring35, R.raw.sring35, R.drawable.s1, pc[84]),
                new Clip(85, R.string.sring36, R.raw.sring36, R.drawable.s1, pc[85]),
                new Clip(86, R.string.sring37, R.raw.sring37, R.drawable.s1, pc[86]),
                new Clip(87, R.string.sring38, R.raw.sring38, R.drawable.s1, pc[87]),
                new Clip(88, R.string.sring39, R.raw.sring39, R.drawable.s1, pc[88]),
                new Clip(89, R.string.sring40, R.raw.sring40, R.drawable.s1, pc[89]),
                new Clip(90, R.string.sring41, R.raw.sring41, R.drawable.s1, pc[90]),
                new Clip(91, R.string.sring42, R.raw.sring42, R.drawable.s1, pc[91]),
                new Clip(92, R.string.sring43, R.raw.sring43, R.drawable.s1, pc[92]),
                new Clip(93, R.string.sring44, R.raw.sring44, R.drawable.s1, pc[93]),
                new Clip(94, R.string.sring45, R.raw.sring45, R.drawable.s1, pc[94]),
                new Clip(95, R.string.sring46, R.raw.sring46, R.drawable.s1, pc[95]),
                new Clip(96, R.string.sring47, R.raw.sring47, R.drawable.s1, pc[96]),
                new Clip(97, R.string.sring48, R.raw.sring48, R.drawable.s1, pc[97]),
                new Clip(98, R.string.sring49, R.raw.sring49, R.drawable.s1, pc[98]),
                new Clip(99, R.string.sring50, R.raw.sring50, R.drawable.s1, pc[99]),
                new Clip(100, R.string.sring51, R.raw.sring51, R.drawable.s1, pc[100])
        };

        MAX_ID = 500;


        // The adapter receives this fragment and the activity, so list items can call back into
        // play() and stop() on this instance.
        adapter = new ClipAdapter(getActivity(), R.layout.row, clip_data, this, (MainActivity) getActivity());

        settings = view.findViewById(R.id.settings);

        gridView = view.findViewById(R.id.grid);


        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        // Screen width in dp
        float initialAdWidth = (displayMetrics.widthPixels / displayMetrics.density );
        System.out.print("EEEEEE"+initialAdWidth);
        // Keep the native ad width between 280 and 350 dp
        float adWidthDp = initialAdWidth - 10;
        if(adWidthDp > 350) adWidthDp = 350;
        else if(adWidthDp < 280) adWidthDp = 280;

        final AdSize adSize = new AdSize((int) adWidthDp, 132);

        adapterWrapper = new AdmobExpressAdapterWrapper(getContext(), getContext().getString(R.string.natif_id), adSize);
        // The wrapper, not the adapter, is set on the list, so the list shows the adapter's rows
        // through it; notifyDataSetChanged below is still sent to the inner adapter.
        adapterWrapper.setAdapter(adapter);
        adapterWrapper.setLimitOfAds(0);
        adapterWrapper.setNoOfDataBetweenAds(0);
        adapterWrapper.setFirstAdIndex(0);
        gridView.setAdapter(adapterWrapper);

        adapter.notifyDataSetChanged();

        // Loads the banner ad placed in the fragment layout.
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



    }

    /**
     * Static, but it relies on the static mInterstitialAd that onCreateView creates; calling it
     * before that call would find the field null.
     */
    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
