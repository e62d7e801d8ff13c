/*
 * Walks the row menu's ringtone flow. Without the storage grant the app explains and requests it,
 * and without the write-settings grant it opens the system screen for it. With both grants it
 * copies the song to external storage, registers it in MediaStore and sets it as the ringtone,
 * notification and alarm sound. LegacyMediaStore takes MediaStore's authority, so each inserted
 * file gets the next row id.
 */
package com.mm.the_random_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Job 7: the row menu's bottom dialog sets the song as ringtone, notification or alarm sound. */
public class RingtoneTest extends AppTestBase {

    /**
     * MediaStore as a phone keeps it for an app with legacy storage, which registers a file by its
     * path (Robolectric's own media provider refuses a path).
     */
    public static class LegacyMediaStore extends ContentProvider {
        private int rows;

        @Override public boolean onCreate() { return true; }
        /**
         * Ids count from 1 for each provider instance, so the three sounds get rows 1, 2 and 3.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++rows); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void menuAsksForTheGrantsThenSetsEachSound() throws Exception {
        // Registered before launch, so the app's resolver reaches this provider for the media
        // authority.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        launch();
        AppOpsManager appOps = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        // Refusing the write-settings op makes Settings.System.canWrite return false for the app.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        ContentResolver resolver = main.getContentResolver();
        row(1).findViewById(R.id.ib_play_circle_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());

        menu.findViewById(R.id.btn_set_call).performClick();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.request_save_file_to_use_asringtone),
                shadowOf(explanation).getMessage().toString());
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(20);
        // The positive button requests storage with request code 1, and no sound is set yet.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // Clears the intents started so far, so the next check sees only the settings screen.
        shadowOf(main).clearNextStartedActivities();
        assertNull(Settings.System.getString(resolver, Settings.System.RINGTONE));

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(main.getApplication()).grantPermissions(storage);
        // With storage granted but settings still refused, the app sends the user to the
        // manage-write-settings screen.
        main.onRequestPermissionsResult(1, storage, new int[] {0});
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With both grants in place, the same result reopens the menu.
        main.onRequestPermissionsResult(1, storage, new int[] {0});
        menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        int[] buttons = {R.id.btn_set_call, R.id.btn_set_notify, R.id.btn_set_clock};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each button writes its setting as a media content URI whose id is the (i + 1)th row
            // the provider handed out; .* covers the volume name.
            assertTrue(Settings.System.getString(resolver, settings[i]).matches("content://media/.*/audio/media/" + (i + 1)));
            assertEquals(main.getString(R.string.successful),
                    ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        }
        File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/02 Evening Breeze.ogg");
        // The copy in external storage has the asset's full length.
        assertEquals(main.getAssets().openFd("media_path/02 Evening Breeze.ogg").getLength(), copy.length());

        // The last button closes the menu.
        menu.findViewById(R.id.btn_set_all).performClick();
        assertFalse(menu.isShowing());
    }
}
