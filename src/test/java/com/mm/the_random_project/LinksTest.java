/*
 * Exercises the outward links of the main screen and the more-apps screen: each tap is expected to
 * start an intent whose data is a store, developer or policy link, and the share chooser wraps a
 * text ending in the web store link. It also opens and closes the side pane of profiles and
 * filters the more-apps list by search. Finally it checks that CircleTransform crops the centred
 * square of a bitmap to a circle.
 */
package com.mm.the_random_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.mm.the_random_project.adapters.CircleTransform;
import com.mm.the_random_project.main_views_kaising.andromo_more_centers;

import com.mirezo.songs_dnye_hded_2020_ogg.BuildConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 8 to 11: store links, share, about, privacy, the side pane, the strip, the more-apps screen. */
public class LinksTest extends AppTestBase {

    private String opened(Activity activity) {
        // Takes the next started intent off Robolectric's queue, so each call checks exactly one
        // tap.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** Lets the pane slide: a phone draws every frame, and the slide moves as it is drawn. */
    private void drawFrames() {
        // The canvas matches the 360 by 1400 screen set for every test; 60 frames of 16 ms give
        // the slide close to a second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 1400, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void shareRateOurAppsAboutAndPrivacy() throws Exception {
        launch();
        // The app's own store path, reused for the share text and for the rate link.
        String store = "details?id=" + BuildConfig.APPLICATION_ID;
        main.findViewById(R.id.imageView33).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + store));

        main.findViewById(R.id.imageView2).performClick();
        assertEquals("market://" + store, opened(main));
        main.findViewById(R.id.btn_our_apps).performClick();
        assertEquals("market://developer?id=" + main.getString(R.string.devlper_name), opened(main));
        main.findViewById(R.id.btn_more_data).performClick();
        // The about button opens a plain alert dialog titled with the about text.
        assertEquals(main.getString(R.string.abpoutapp),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        main.findViewById(R.id.text_police).performClick();
        assertEquals(main.getString(R.string.policy_url), opened(main));
    }

    @Test
    public void homeButtonTogglesThePaneOfProfiles() throws Exception {
        launch();
        SlidingPaneLayout pane = main.findViewById(R.id.SlidingPanel);
        assertFalse(pane.isOpen());
        // The toolbar's home item opens the pane, and the same item closes it again further down.
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawFrames();
        assertTrue(pane.isOpen());
        RecyclerView profiles = main.findViewById(R.id.recycle_more_sectionsa);
        assertEquals(2, profiles.getAdapter().getItemCount());
        item(main, R.id.recycle_more_sectionsa, 1).performClick();
        assertEquals("market://details?id=", opened(main));
        shadowOf(main).clickMenuItem(android.R.id.home);
        drawFrames();
        assertFalse(pane.isOpen());
    }

    @Test
    public void stripAndMoreAppsScreenWithSearch() throws Exception {
        launch();
        // Tapping the first profile of the categories strip opens its store link.
        item(main, R.id.recycl_ceatgoriz, 0).performClick();
        assertEquals("market://details?id=", opened(main));

        main.findViewById(R.id.txtMore_centers).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(andromo_more_centers.class.getName(), next.getComponent().getClassName());
        andromo_more_centers more = Robolectric.buildActivity(andromo_more_centers.class, next).setup().get();
        // Leaves time for the list and its toolbar menu to be laid out.
        idle(200);
        RecyclerView list = more.findViewById(R.id.recycle_more_sections);
        SearchView search = (SearchView) ((Toolbar) more.findViewById(R.id.toolbar_mor_center)).getMenu()
                .findItem(R.id.action_search_in_centers).getActionView();
        search.setQuery("ماريا", false);
        idle(20);
        // getChildCount counts the rows laid out, so it shows how many profiles the filter keeps:
        // one for this query, none for a text no name holds, and both again once the query is
        // cleared.
        assertEquals(1, list.getChildCount());
        assertEquals("ماريا قحطان ", ((TextView) list.getChildAt(0).findViewById(R.id.txt_app_title)).getText().toString());
        search.setQuery("xyz", false);
        idle(20);
        assertEquals(0, list.getChildCount());
        search.setQuery("", false);
        idle(20);
        assertEquals(2, list.getChildCount());
        item(more, R.id.recycle_more_sections, 0).performClick();
        assertEquals("market://details?id=", opened(more));
        more.findViewById(R.id.text2).performClick();
        assertEquals(more.getString(R.string.policy_url), opened(more));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleTransformCutsTheCentredCircleOfTheShorterSide() {
        // A 300 by 200 blue source with a green band from x 50 to 249, which is exactly the
        // centred 200 by 200 square.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        for (int x = 50; x < 250; x++) {
            for (int y = 0; y < 200; y++) {
                source.setPixel(x, y, Color.GREEN);
            }
        }
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        // Native graphics mode makes the pixels real; Glide's adapter pool keeps nothing, so the
        // transform draws into fresh bitmaps.
        Bitmap circle = (Bitmap) new CircleTransform(pool).transform(BitmapResource.obtain(source, pool), 200, 200).get();
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());
        // The circle has radius 100 about (100, 100): the points near the left and right edges at
        // mid-height lie inside it and take the green band, while (3, 3), about 137 px from the
        // centre, is cut away.
        assertEquals(Color.GREEN, circle.getPixel(100, 100));
        assertEquals(Color.GREEN, circle.getPixel(2, 100));
        assertEquals(Color.GREEN, circle.getPixel(197, 100));
        assertEquals(Color.TRANSPARENT, circle.getPixel(3, 3));
    }
}
