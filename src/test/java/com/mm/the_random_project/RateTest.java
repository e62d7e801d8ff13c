/*
 * Launches the app repeatedly with its install time set a number of days back, and checks when the
 * rate dialog shows. It must not show before both enough days and enough launches have passed. It
 * shows again after Cancel and never after Yes, which opens the store page.
 */
package com.mm.the_random_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;

import com.mirezo.songs_dnye_hded_2020_ogg.BuildConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the rate dialog shows after 2 days and 2 launches and its buttons reach the callbacks. */
public class RateTest extends AppTestBase {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private AlertDialog launchAfterDays(int days) throws Exception {
        PackageInfo info = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID);
        // Only the install time changes between calls; the launch count keeps growing from one
        // call to the next.
        info.firstInstallTime = System.currentTimeMillis() - days * DAY;
        // Clears earlier dialogs so the latest one belongs to this launch; a dialog that is not
        // showing counts as none.
        ShadowAlertDialog.reset();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void rateDialogAfterTwoDaysAndTwoLaunches() throws Exception {
        assertNull(launchAfterDays(3));
        assertNull(launchAfterDays(1));
        // On the third launch, 3 days after install, the dialog shows, and Cancel leaves it free
        // to show again.
        launchAfterDays(3).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(20);
        assertEquals("Cancel event", ShadowToast.getTextOfLatestToast());
        launchAfterDays(3).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(20);
        assertEquals("Yes event", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID,
                shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(launchAfterDays(3));
    }
}
