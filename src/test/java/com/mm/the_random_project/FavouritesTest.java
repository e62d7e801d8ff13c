/*
 * Drives the favourite hearts of the song list and the Favourites and All buttons, checking the
 * dialogs shown, the ids kept in tbl_fav, the filtered list and the marks that a fresh launch
 * restores.
 */
package com.mm.the_random_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.utils.AppState;
import com.mm.the_random_project.utils.SongDatabase;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Job 6: favourites in tbl_fav, the Favourites and All buttons, marks at start. */
public class FavouritesTest extends AppTestBase {

    private JSONArray stored() throws Exception {
        // Reads the favourite ids back as JSON through the app's own database helper; each id
        // comes back as a string, as in [{"id":"2"}].
        return new JSONArray(new SongDatabase(main).queryToJson("select id from tbl_fav", "tbl_fav"));
    }

    private String dialogText() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void heartsFavouritesAndAll() throws Exception {
        launch();
        main.findViewById(R.id.btn_fav_data).performClick();
        assertEquals(main.getString(R.string.no_favorite), dialogText());

        // Song 2 is marked, and song 4 is marked then unmarked, so only id 2 should remain stored.
        row(2).findViewById(R.id.ib_fav).performClick();
        assertEquals(main.getString(R.string.succss_add_to_fafvorit), dialogText());
        row(4).findViewById(R.id.ib_fav).performClick();
        row(4).findViewById(R.id.ib_fav).performClick();
        assertEquals(main.getString(R.string.ok_remove_from_fafvorite), dialogText());
        // Called again for an id already stored, the table still holds a single row for it.
        main.onFavoriteAdded(2);
        assertEquals("[{\"id\":\"2\"}]", stored().toString());

        main.findViewById(R.id.btn_fav_data).performClick();
        RecyclerView tracks = main.findViewById(R.id.tracks);
        assertEquals(1, tracks.getAdapter().getItemCount());
        assertEquals(" Night Road", ((TextView) row(0).findViewById(R.id.title)).getText().toString());

        main.findViewById(R.id.btn_all_data).performClick();
        assertEquals(5, tracks.getAdapter().getItemCount());
        // Back on All, the hearts follow the table: song 2 is marked and song 4 is not.
        assertTrue(AppState.songs.get(2).isSelected());
        assertFalse(AppState.songs.get(4).isSelected());

        // A second launch reads the marks back from tbl_fav.
        launch();
        assertTrue(AppState.songs.get(2).isSelected());

        // Pressed twice, Favourites still shows both; a heart there stores the song, not the row.
        row(4).findViewById(R.id.ib_fav).performClick();
        main.findViewById(R.id.btn_fav_data).performClick();
        main.findViewById(R.id.btn_fav_data).performClick();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.tracks)).getAdapter().getItemCount());
        // In the filtered list row 1 is song 4, so the two taps unmark and then remark song 4,
        // while song 1, whose index equals the row position, stays unmarked.
        row(1).findViewById(R.id.ib_fav).performClick();
        row(1).findViewById(R.id.ib_fav).performClick();
        main.findViewById(R.id.btn_all_data).performClick();
        assertTrue(AppState.songs.get(4).isSelected());
        assertFalse(AppState.songs.get(1).isSelected());
    }
}
