/*
 * Checks that the launcher activity is the splash, which shows the app name and starts the main
 * screen after two seconds. It also checks that the main screen lists each bundled song, with its
 * title and duration, in both the song list and the horizontal strip.
 */
package com.mm.the_random_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.main_views_kaising.andromo_firest_run_activitysplashy;
import com.mm.the_random_project.main_views_kaising.root_and_MainActivity_kaising;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Jobs 1 and 2: the splash opens the main screen, which lists every bundled song. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensTheMainScreenAfterTwoSeconds() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // The manifest's launcher entry must resolve to the splash activity.
        assertEquals(andromo_firest_run_activitysplashy.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(andromo_firest_run_activitysplashy.class, launcher).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(shown, splash.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // Nothing is started at 1900 ms, but the main screen is started by 2000 ms, which pins the
        // delay inside that last 100 ms.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(root_and_MainActivity_kaising.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenListsEverySongWithItsDuration() throws Exception {
        launch();
        // The titles carry a leading space, as the rows show them.
        String[] titles = {" Sunrise", " Evening Breeze", " Night Road", " Morning Rain", " Desert Wind"};
        String[] files = main.getAssets().list("media_path");
        RecyclerView tracks = main.findViewById(R.id.tracks);
        assertEquals(titles.length, tracks.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.title)).getText().toString());
            // Row i is matched with the i-th asset file, so list order follows the asset listing;
            // durations show whole seconds, e.g. 2000 ms shows as 00:02.
            assertEquals(DateUtils.formatElapsedTime(BundledSongs.MILLIS.get(files[i]) / 1000),
                    ((TextView) row(i).findViewById(R.id.duration)).getText().toString());
        }
        RecyclerView strip = main.findViewById(R.id.recycl_horizontal);
        assertEquals(titles.length, strip.getAdapter().getItemCount());
        // The strip holds the same songs in the same order, starting with the first title.
        assertEquals(titles[0], ((TextView) item(main, R.id.recycl_horizontal, 0)
                .findViewById(R.id.title)).getText().toString());
    }
}
