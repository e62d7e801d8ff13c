package com.mm.the_random_project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as a phone does: the manifest's launcher activity,
 * its 2 s splash, then the main screen that it opens, whose song list is printed.
 * Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class Start {

    /**
     * Launches the manifest's launcher activity and returns the activity that it opens after 2 s.
     * The clock moves only when a caller lets time pass, not with each frame of the rows' endless
     * ripple animation.
     */
    public static Activity launch() throws Exception {
        ShadowChoreographer.setPaused(true);
        BundledSongs.register();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    @Test
    public void start() throws Exception {
        Activity main = launch();
        RecyclerView tracks = main.findViewById(R.id.tracks);
        System.out.println(main.getTitle());
        for (int i = 0; i < tracks.getChildCount(); i++) {
            View row = tracks.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.title)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.duration)).getText());
        }
        main.onBackPressed();
    }

    @After
    public void reset() {
        DataSource.reset();
    }
}
