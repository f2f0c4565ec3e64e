/*
 * Launches the app the way the home screen would and checks the first screen it shows. launch
 * resolves the launcher activity through the package manager, runs it through Robolectric's full
 * setup while collecting background tasks instead of running them, and then idles the main looper
 * so posted work, such as fragment transactions, completes. The test checks the fullscreen flag,
 * which fragment is visible, the activity's current-fragment field, one queued background task,
 * and the storage permission request, and then prints every visible text on the entry screen.
 */
package com.dalridex.sonneries.dzwonki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalridex.sonneries.dzwonki.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app through its launcher intent and prints what the entry screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The background tasks the app started (the version check), held here so that no test reaches the network. */
    static final List<Runnable> backgroundTasks = new ArrayList<>();

    static ActivityController<MainActivity> launch() {
        // Cleared before each launch so the task count reflects only this launch; the collected
        // tasks are never run.
        backgroundTasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            // The launcher activity's class is read from the resolved intent; asSubclass throws if
            // it is not an Activity, and a missing class becomes a test failure.
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            ActivityController<MainActivity> controller = (ActivityController<MainActivity>) Robolectric.buildActivity(launcher, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks up a fragment by the id of its view in the layout, through the support fragment
     * manager.
     */
    static Fragment fragment(MainActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** Drawn with real graphics, so that the player's digital font must be a font to start. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsTheEntryScreen() {
        MainActivity activity = launch().get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Fragment entree = fragment(activity, R.id.fragmentEntree);
        assertFalse(entree.isHidden());
        assertTrue(fragment(activity, R.id.fragmentPlayer).isHidden());
        assertEquals(MainActivity.ENTREEFRAGMENT, activity.currentFragment);
        // Exactly one background task is queued during startup.
        assertEquals(1, backgroundTasks.size());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        System.out.println("Écran d'entrée :");
        print(entree.getView());
    }

    private static void print(View view) {
        // Button extends TextView, so button labels are printed too; isShown leaves out views that
        // are hidden themselves or have a hidden ancestor.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
