/*
 * Lists profiles from abdromo_last_app_lst in a vertical RecyclerView through AppAdapter and
 * filters them from a toolbar SearchView. allApps is the list the adapter shows, so every change
 * clears it or adds to it in place and then notifies the adapter. filteredApps is a scratch copy
 * taken before each filter pass. A tappable text view opens the policy URL from resources.
 */
package com.mm.the_random_project.main_views_kaising;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.the_random_project.R;

import java.util.ArrayList;

public class andromo_more_centers extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * This is the adapter's backing list; replacing the object instead of changing it in place
     * would leave the adapter showing the old list.
     */
    ArrayList<andromo_modul_profile> allApps;
    /**
     * A copy of allApps made just before filtering, so allApps can be cleared while the copy is
     * iterated.
     */
    ArrayList<andromo_modul_profile> filteredApps;
    AppAdapter adapter;

    void initViews() {
    }

    /**
     * Rebuilds allApps from the filteredApps snapshot, keeping names that contain query,
     * case-sensitive. An empty snapshot leaves allApps untouched. When nothing matches, allApps is
     * left empty and the list shows no rows.
     */
    void filterApps(String query) {
        if (filteredApps.size() > 0) {
            allApps.clear();
            for (andromo_modul_profile p : filteredApps) {
                // Case-sensitive substring match through String.contains. An empty query would
                // match every name, but onQueryTextChange handles empty text itself.
                if (p.getName().contains(query))
                    allApps.add(p);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_mor_cente_random);

        Toolbar toolbar = findViewById(R.id.toolbar_mor_center);
        setSupportActionBar(toolbar);

        final TextView textView = findViewById(R.id.text2);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the policy URL directly; if no activity handles it, an
                // ActivityNotFoundException leads to a chooser for the same intent.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url)));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anf) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url)));
                    startActivity(Intent.createChooser(browserIntent, null));
                }
            }
        });

        getSupportActionBar().setTitle(getString(R.string.app_name));

        allApps = new ArrayList<>();
        // getApps returns a shared static list, so its entries are copied into allApps rather than
        // that list being kept.
        allApps.addAll(abdromo_last_app_lst.getApps());

        filteredApps = new ArrayList<>();

        adapter = new AppAdapter(this, allApps);

        recyclerView = findViewById(R.id.recycle_more_sections);
        // Rows go into a fixed-size vertical list that keeps up to 20 off-screen row views for
        // reuse.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.random_menu_more_centers, menu);

        // Associate searchable configuration with search view
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        final SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search_in_centers).getActionView();

        // Uses the searchable configuration that the SearchManager holds for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
            }
        });

        // Closing the search restores allApps from abdromo_last_app_lst.
        // Returning false keeps the SearchView's default close behaviour.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                allApps.clear();
                allApps.addAll(abdromo_last_app_lst.getApps());
                adapter.notifyDataSetChanged();

                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Empty text reloads the full list. Other text copies the rows currently shown and
                // filters them, so typing narrows the previous result, and a shorter query after a
                // longer one searches only what the longer one left.
                if (newText.equals("")) {
                    allApps.clear();
                    allApps.addAll(abdromo_last_app_lst.getApps());
                    adapter.notifyDataSetChanged();
                } else {
                    filteredApps.clear();
                    filteredApps.addAll(allApps);
                    filterApps(newText);
                }

                // Returning false leaves the SearchView to take its default action as well.
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
