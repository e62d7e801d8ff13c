/*
 * Checks which banners and which interstitial load when the app starts, and how a remote flag
 * turns ads off. remoteSwitch writes a JSON document to a temporary file and points the stub
 * database's file property at it before launch. The property is cleared after each test, so the
 * next one starts with an empty database.
 */
package com.mm.the_random_project.main_views_kaising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.mm.the_random_project.AppTestBase;
import com.mm.the_random_project.R;
import com.mm.the_random_project.utils.AppState;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Jobs 12 and 13: ads load only for accepted unit ids, and the remote switch turns them off. */
public class AdsTest extends AppTestBase {
    private static final int[] ROW_ADS = {R.id.ads_in_adapter, R.id.adView1, R.id.adView2, R.id.adView3};

    /** How many ad views of the song list's rows show a loaded ad. */
    private int rowAds() {
        int loaded = 0;
        // Checks four ad ids in each of the first five rows, 20 views in all. A view counts only
        // if it is both visible and loaded, so with ads on exactly one of these 20 is expected.
        for (int position = 0; position < 5; position++) {
            for (int id : ROW_ADS) {
                AdView ad = row(position).findViewById(id);
                if (ad.getVisibility() == View.VISIBLE && ad.isLoaded()) loaded++;
            }
        }
        return loaded;
    }

    private void remoteSwitch(String json) throws Exception {
        // Each call makes a new file, so calling it again within a test replaces the document that
        // the next launch reads.
        File file = File.createTempFile("database", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    @After
    public void clearSwitch() {
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void ownAndTestUnitIdsLoadOthersDoNot() throws Exception {
        launch();
        assertTrue(((AdView) main.findViewById(R.id.on_top_firest)).isLoaded());
        assertEquals(1, rowAds());
        assertTrue(main.interstitialAd.isLoaded());

        assertTrue(AppState.isOwnAd("ca-app-pub-3940256099942544/6300978111"));
        assertFalse(AppState.isOwnAd("ca-app-pub-1234567890123456/0000000001"));
        // Once ads are off, even the app's own unit id is not accepted.
        AppState.adsEnabled = false;
        assertFalse(AppState.isOwnAd(main.getString(R.string.ful_music)));
    }

    @Test
    public void switchOffTurnsAdsOffForTheSession() throws Exception {
        remoteSwitch("{\"songs_app\": {\"andromoapp\": {\"is_active\": false}}}");
        launch();
        assertFalse(AppState.adsEnabled);
        assertEquals(0, rowAds());
        // Ads are switched back on so the second launch shows its own effect: an andromoapp node
        // without is_active also turns ads off.
        AppState.adsEnabled = true;
        remoteSwitch("{\"songs_app\": {\"andromoapp\": {\"version\": 2}}}");
        launch();
        assertFalse(AppState.adsEnabled);
    }

    @Test
    public void switchOnOrMissingLeavesAdsOn() throws Exception {
        remoteSwitch("{\"songs_app\": {\"andromoapp\": {\"is_active\": true}}}");
        launch();
        assertTrue(AppState.adsEnabled);
        assertEquals(1, rowAds());
        // Unlike the case above, a missing andromoapp node leaves ads on.
        remoteSwitch("{\"songs_app\": {}}");
        launch();
        assertTrue(AppState.adsEnabled);
    }
}
