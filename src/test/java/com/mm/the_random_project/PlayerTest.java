/*
 * Plays the bundled songs through the main screen with Robolectric's media player, whose durations
 * come from BundledSongs. Row taps play and pause, and the seek bar, the ring and the hold-to-seek
 * buttons move the position. Next and previous wrap around the list, and a finished song passes to
 * the next one. A call releases the player and a return to idle restarts it, and back releases it
 * and closes the screen.
 */
package com.mm.the_random_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.the_random_project.utils.AppState;

import org.junit.Test;

/** Jobs 3, 4, 5, 15 and 16: play and pause, progress, transport, calls, back. */
public class PlayerTest extends AppTestBase {

    private boolean playing(int index) throws Exception {
        // True only while a player exists, is playing, and was given the source registered for the
        // asset named by that song's getTitle().
        return AppState.player != null && AppState.player.isPlaying() && shadowOf(AppState.player).getDataSource()
                .equals(BundledSongs.source(main.getAssets(), AppState.songs.get(index).getTitle()));
    }

    /** Holds the view down for the given time, then lets the tick due after the release end the seeks. */
    private static void hold(View view, int millis) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        // Waits at least 10 ms, so a hold of 0 still lets one tick run while the view is down.
        idle(Math.max(millis, 10));
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        idle(40);
    }

    @Test
    public void rowTapPlaysThatSongAndSecondTapPauses() throws Exception {
        launch();
        row(1).findViewById(R.id.liner_mucis_view).performClick();
        assertTrue(playing(1));
        TextView nowPlaying = main.findViewById(R.id.txt_track_name);
        // The track name can arrive later through the main thread, so the test waits for it rather
        // than asserting at once.
        waitFor(() -> " Evening Breeze".contentEquals(nowPlaying.getText()));
        ImageView playPause = main.findViewById(R.id.stop_all);
        assertEquals(R.drawable.random_big_paus, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // The playing row's title turns the colour 0xFFFFB400.
        assertEquals(0xFFFFB400, ((TextView) row(1).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(1, AppState.playingIndex);

        row(1).findViewById(R.id.liner_mucis_view).performClick();
        // A second tap on the same row releases the player, leaving it null rather than paused.
        assertNull(AppState.player);
        assertFalse(AppState.songs.get(1).isPlaying());
    }

    @Test
    public void seekBarAndRingFollowAndSeek() throws Exception {
        launch();
        row(0).findViewById(R.id.liner_mucis_view).performClick();
        SeekBar seekBar = main.findViewById(R.id.progress);
        TextView time = main.findViewById(R.id.time);
        idle(1000);
        waitFor(() -> seekBar.getProgress() == 1 && "00:01".contentEquals(time.getText()));
        // Song 0 lasts 2 s and the bar counts seconds, so after 1000 ms the progress is 1 of 2 and
        // the time reads 00:01.
        assertEquals(2, seekBar.getMax());
        assertEquals("00:02", ((TextView) main.findViewById(R.id.duration)).getText().toString());

        // Dragging from the right end to the left edge seeks back to the start, within 100 ms.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth(), seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_MOVE, 0, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, 0, seekBar.getHeight() / 2f);
        idle(20);
        assertTrue(AppState.player.getCurrentPosition() < 100);

        // The bottom of the ring is half way round: half of the seek bar's 2 s.
        View ring = main.findViewById(R.id.new_progresss);
        touch(ring, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f, ring.getHeight());
        assertEquals(1, seekBar.getProgress());
    }

    @Test
    public void transportWrapsSeeksAndGoesOn() throws Exception {
        launch();
        // From the last index, next wraps to song 0 and previous wraps back to 4.
        AppState.selectedIndex = 4;
        main.findViewById(R.id.next_main).performClick();
        assertTrue(playing(0));
        main.findViewById(R.id.previous_main).performClick();
        assertTrue(playing(4));

        idle(1000);
        // Paused, only the seeks move the position, and each polling thread ends within its 200 ms
        // sleep, so none of them posts between the seek ticks.
        View playPause = main.findViewById(R.id.stop_all);
        playPause.performClick();
        assertFalse(AppState.player.isPlaying());
        Thread.sleep(300);
        int before = AppState.player.getCurrentPosition();
        hold(main.findViewById(R.id.rewind_main), 100);
        // A 100 ms hold moves the position at least 300 ms either way, while a hold of 0 moves it
        // by exactly one 50 ms step.
        assertTrue(AppState.player.getCurrentPosition() <= before - 300);
        before = AppState.player.getCurrentPosition();
        hold(main.findViewById(R.id.forward_main), 100);
        assertTrue(AppState.player.getCurrentPosition() >= before + 300);
        // A new press starts again from the first step of 50 ms.
        before = AppState.player.getCurrentPosition();
        hold(main.findViewById(R.id.forward_main), 0);
        assertEquals(50, AppState.player.getCurrentPosition() - before);

        playPause.performClick();
        assertTrue(playing(4));
        // Song 4 lasts 2 s; when it ends the first song starts.
        idle(2100);
        assertEquals(0, AppState.selectedIndex);
        assertTrue(playing(0));
    }

    @Test
    public void callPausesAndIdleResumes() throws Exception {
        launch();
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // A call with nothing playing leaves no player behind, even after the call ends.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(AppState.player);

        row(2).findViewById(R.id.liner_mucis_view).performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing and answering release the player; once the call is idle again, the same song 2
        // plays again.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(AppState.player);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(playing(2));
    }

    @Test
    public void backReleasesThePlayerAndCloses() throws Exception {
        launch();
        row(0).findViewById(R.id.liner_mucis_view).performClick();
        // Back while a song plays must both release the player and finish the activity.
        main.onBackPressed();
        assertNull(AppState.player);
        assertTrue(main.isFinishing());
    }
}
