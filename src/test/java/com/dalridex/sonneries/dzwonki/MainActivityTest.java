/*
 * Robolectric tests that drive MainActivity after a real launch: moving between the entry screen
 * and the player, the rate-us dialog, the exit dialog and its store fallbacks, the storage
 * permission rationale, the notification dialog, and the update dialog shown after a version
 * check. Dialogs are read with ShadowDialog.getLatestDialog, and started activities are read one
 * by one from the activity's shadow queue. MainActivity.TIMER is static, so a test that changes it
 * must have it restored afterward.
 */
package com.dalridex.sonneries.dzwonki;

import static com.dalridex.sonneries.dzwonki.LauncherTest.fragment;
import static com.dalridex.sonneries.dzwonki.LauncherTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalridex.sonneries.dzwonki.activities.MainActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String MARKET = "market://details?id=com.dalridex.sonneries.dzwonki";
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dalridex.sonneries.dzwonki";

    @After
    public void resetTimer() {
        // The last test sets TIMER to 0; putting back 1 keeps the timer-open state from leaking
        // into other tests.
        MainActivity.TIMER = 1;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertShown(MainActivity activity, int shown, int hidden) {
        assertFalse(fragment(activity, shown).isHidden());
        assertTrue(fragment(activity, hidden).isHidden());
    }

    static String nextStartedPage(MainActivity activity) {
        // Removes the intent it returns from the queue, so each check sees only what was started
        // since the previous one; null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void goesToThePlayerAndBack() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();

        // Each click is followed by idle so the fragment transaction it starts has been applied
        // before the check.
        activity.findViewById(R.id.buttonEcouter).performClick();
        idle();
        assertShown(activity, R.id.fragmentPlayer, R.id.fragmentEntree);
        activity.findViewById(R.id.settings).performClick();
        idle();
        assertShown(activity, R.id.fragmentEntree, R.id.fragmentPlayer);

        activity.gotoFragment(MainActivity.PLAYERFRAGMENT);
        // Back on the player returns to the entry screen instead of opening the exit dialog.
        activity.onBackPressed();
        idle();
        assertShown(activity, R.id.fragmentEntree, R.id.fragmentPlayer);

        activity.gotoFragment(MainActivity.PLAYERFRAGMENT);
        // Pausing and resuming while the player is shown brings back the entry screen.
        controller.pause().resume();
        idle();
        assertShown(activity, R.id.fragmentEntree, R.id.fragmentPlayer);

        // the timer chooser is open: the player stays
        activity.gotoFragment(MainActivity.PLAYERFRAGMENT);
        MainActivity.TIMER = 0;
        controller.pause().resume();
        idle();
        assertShown(activity, R.id.fragmentPlayer, R.id.fragmentEntree);
    }

    private static Dialog openRateDialog(MainActivity activity, float rating) {
        activity.findViewById(R.id.buttonRateus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate button stays disabled and the comment box hidden until a rating is set.
        assertFalse(dialog.findViewById(R.id.btnrate).isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.editTextTextMultiLine).getVisibility());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(rating);
        assertTrue(dialog.findViewById(R.id.btnrate).isEnabled());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rateUsDialogFollowsTheRating() {
        MainActivity activity = launch().get();

        // A rating of 5 gives the positive title and button; the button opens the store app and
        // closes the dialog.
        Dialog dialog = openRateDialog(activity, 5);
        assertEquals(activity.getString(R.string.notif_alert_titre_positif), text(dialog, R.id.TextTitre));
        assertEquals(activity.getString(R.string.notif_alert_buttonrate_positif), text(dialog, R.id.btnrate));
        dialog.findViewById(R.id.btnrate).performClick();
        assertEquals(MARKET, nextStartedPage(activity));
        assertFalse(dialog.isShowing());

        // A rating of 2 gives the negative texts and shows the comment box; the button starts
        // nothing and only closes the dialog.
        dialog = openRateDialog(activity, 2);
        assertEquals(activity.getString(R.string.notif_alert_titre_negatif), text(dialog, R.id.TextTitre));
        assertEquals(activity.getString(R.string.notif_alert_note_negatif), text(dialog, R.id.TextNote));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.editTextTextMultiLine).getVisibility());
        dialog.findViewById(R.id.btnrate).performClick();
        assertNull(nextStartedPage(activity));
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.buttonRateus).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The follow button closes the dialog without a rating.
        dialog.findViewById(R.id.btnfollow).performClick();
        assertFalse(dialog.isShowing());
    }

    private static SweetAlertDialog exitDialog(MainActivity activity) {
        // Back on the entry screen opens a SweetAlertDialog instead of leaving the activity.
        activity.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backKeyOnTheEntryScreenAsksToRateOrExit() {
        MainActivity activity = launch().get();

        SweetAlertDialog dialog = exitDialog(activity);
        assertEquals(activity.getString(R.string.exit),
                ((Button) dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button)).getText().toString());
        // Confirm opens the store app; cancel is labelled with the exit string.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MARKET, nextStartedPage(activity));

        // no store app: the web page; neither: a toast
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        exitDialog(activity).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(STORE_PAGE, nextStartedPage(activity));

        // Once the browser entry is removed, neither intent resolves, nothing starts, and a toast
        // is shown instead.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(web, "browser");
        exitDialog(activity).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertNull(nextStartedPage(activity));
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForStoragePermissionWithItsRationale() {
        MainActivity activity = launch().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // With the rationale flag set, checkWriteStoragePermission shows an explanation dialog
        // first; the request stays the same object until the positive button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        activity.checkWriteStoragePermission();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void notificationAlertDialogClosesOnPasMaintenant() {
        MainActivity activity = launch().get();
        notification_alert_dialog alert = new notification_alert_dialog();
        alert.show(activity.getSupportFragmentManager(), "notif");
        idle();
        assertTrue(alert.getDialog().isShowing());

        Button later = alert.getView().findViewById(R.id.btnfollow);
        // The button's text is compared with a fixed literal, not with a string resource.
        assertEquals("Pas Maintenant", later.getText().toString());
        later.performClick();
        idle();
        // The dismissed dialog fragment is removed from the manager, so its tag no longer finds
        // it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("notif"));
    }

    /** The version check's result step, as the task runs it when the store page has answered. */
    private static void versionCheckReturns(MainActivity activity, String latestVersion) throws Exception {
        // The version-check task is a non-static inner class found by name, so its constructor
        // takes the MainActivity instance; its result step is called directly, so no network fetch
        // happens.
        Class<?> task = Class.forName(MainActivity.class.getName() + "$GetLatestVersion");
        Constructor<?> constructor = task.getDeclaredConstructor(MainActivity.class);
        constructor.setAccessible(true);
        Method onPostExecute = task.getDeclaredMethod("onPostExecute", String.class);
        onPostExecute.setAccessible(true);
        onPostExecute.invoke(constructor.newInstance(activity), latestVersion);
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        MainActivity activity = launch().get();

        // Neither 6.00, a non-numeric answer nor a null result brings up a dialog.
        versionCheckReturns(activity, "6.00");
        versionCheckReturns(activity, "Varie selon l'appareil");
        versionCheckReturns(activity, null);
        assertNull(ShadowDialog.getLatestDialog());

        // 7.00 is treated as newer than the installed version and opens the update dialog, whose
        // confirm button goes to the store app.
        versionCheckReturns(activity, "7.00");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.Update_alert_Titre),
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(MARKET, nextStartedPage(activity));
    }
}
