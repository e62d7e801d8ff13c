/*
 * Process-wide static state shared by the song screens and the ad code: the current and selected
 * song, the song list, one MediaPlayer, the shake animation helpers and the ad unit checks.
 * SongPagerAdapter writes currentSong and selectedIndex on each tap. The adapters use
 * loadMilkshakeAnimation with milkshakeInterpolator for tap feedback.
 */
package com.mm.the_random_project.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mm.the_random_project.R;
import com.mm.the_random_project.model.Song;
import com.mm.the_random_project.main_views_kaising.andromo_modul_profile;

import java.util.ArrayList;

public class AppState {

    public static Song currentSong;
    public static ArrayList<Song> songs = new ArrayList<>();
    /**
     * Starts at -1, below any valid list index.
     */
    public static int playingIndex = -1;
    public static int selectedIndex;
    /**
     * releasePlayer sets this to null, so code using it afterwards must create a new player.
     */
    public  static MediaPlayer player = new MediaPlayer();
    public static boolean adsEnabled = true;
    public static String appKey = "songs_app";
    private static String adPublisherId = "0000000000000000";
    private static ArrayList<String> adUnitIds = new ArrayList<>();
    public static ArrayList<andromo_modul_profile> apps = new ArrayList<>();
    public static ElasticInterpolator milkshakeInterpolator = new ElasticInterpolator(0.2, 10);

    public static void releasePlayer() {
        // pause and stop throw on a player that never started; release still runs after them. With
        // no player, nothing is done.
        try {
            player.pause();
            player.stop();
        } catch (Exception e) {
        }
        try {
            player.reset();
            player.release();
            player = null;
        } catch (Exception e) {
        }
    }
    public static Animation loadMilkshakeAnimation(Context context) {
        // Returns a new Animation on each call, so setting its interpolator does not affect other
        // views' animations.
        return AnimationUtils.loadAnimation(context, R.animator.milkshake);
    }

    /**
     * Appends on every call, so calling it twice stores every id twice.
     */
    public static void initAdUnitIds() {
        adUnitIds.add("ca-app-pub-0000000000000000/0000000001");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000002");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000003");

            adUnitIds.add("ca-app-pub-3940256099942544/1033173712");
            adUnitIds.add("ca-app-pub-3940256099942544/6300978111");
    }

    // Accepts the app's own publisher ad units and the public test ad units.
    public static boolean isOwnAd(String adUnitId) {
        // When ads are disabled, every id is rejected before any string is checked; otherwise a
        // null id throws NullPointerException.
        if (!adsEnabled)
            return false;

        if (adUnitId.contains(adPublisherId) && adUnitId.contains("ca-app-pub-0000000000000000"))
            return true;

        if (adUnitId.contains("3940256099942544"))
            return true;

        return false;
    }
}
