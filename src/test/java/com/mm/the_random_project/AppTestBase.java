package com.mm.the_random_project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.main_views_kaising.root_and_MainActivity_kaising;
import com.mm.the_random_project.utils.AppState;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as Start does, on a screen tall enough for every row, and resets what it leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public abstract class AppTestBase {
    protected root_and_MainActivity_kaising main;

    protected root_and_MainActivity_kaising launch() throws Exception {
        main = (root_and_MainActivity_kaising) Start.launch();
        return main;
    }

    /** Lets time pass in steps of 10 ms, so that each frame and each delayed task runs in its turn. */
    protected static void idle(long millis) {
        for (long step = Math.min(10, millis); millis > 0; millis -= step, step = Math.min(10, millis)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** Lets the app's worker threads post to the main thread until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met");
    }

    /** The row at that position of a list of the activity, once the list has been laid out. */
    protected static View item(Activity activity, int list, int position) {
        idle(20);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected View row(int position) {
        return item(main, R.id.tracks, position);
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @After
    public void resetAppState() {
        AppState.releasePlayer();
        AppState.adsEnabled = true;
        DataSource.reset();
    }
}
