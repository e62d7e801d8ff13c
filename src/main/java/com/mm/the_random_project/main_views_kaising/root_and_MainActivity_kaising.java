/*
 * Runs a music player screen over the audio files in the app's media_path asset folder. The song
 * list lives in AppState.songs and the one MediaPlayer in AppState.player, so list callbacks,
 * buttons and background threads all act on the same shared state. Picking a song goes through
 * playSong, which loads the asset, starts playback and starts run() on its own thread; run()
 * pushes position and duration to the seek bar, and the seek bar's listener copies that onto the
 * circular progress bar. Favourites are SongDatabase rows keyed by track id and are applied back
 * to the list by index, and the song menu can copy a track out of the assets and make it the
 * ringtone, notification or alarm sound once the storage and write-settings permissions are
 * granted. A call-state listener pauses and resumes playback around phone calls, a Firebase value
 * listener can switch AppState.adsEnabled off, and an interstitial may be shown when a song starts
 * while autoPlayNext is set.
 */
package com.mm.the_random_project.main_views_kaising;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.radiorealbutton.RadioRealButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kobakei.ratethisapp.RateThisApp;
import com.mm.the_random_project.R;
import com.mm.the_random_project.adapters.RandomAdapter;
import com.mm.the_random_project.model.Song;
import com.mm.the_random_project.utils.AppState;
import com.mm.the_random_project.utils.SongDatabase;

import info.abdolahi.CircularMusicProgressBar;
import info.abdolahi.OnCircularSeekBarChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the PlaybackListener handed to RandomAdapter, whose song and favourite callbacks below
 * drive playback, favourites and the ringtone menu. It is also the Runnable whose run() polls
 * playback progress on a new thread each time playSong starts a track.
 */
public class root_and_MainActivity_kaising extends AppCompatActivity implements PlaybackListener, Runnable {


    public static ArrayList<andromo_modul_profile> profiles = new ArrayList<>();
    private AdView bannerAd;
    /**
     * Milliseconds added to the seek distance on each SeekRunnable tick. Each press of rewind or
     * forward resets it to 0, so a new hold starts with a small jump.
     */
    public int seekStep;
    SlidingPaneLayout slidingPanel;
    ValueEventListener valueListener;
    RandomAdapter songAdapter;
    boolean pausedByUser;
    ImageView marketButton, shareButton;
    /**
     * Set by onSongStarted and by the next and previous buttons. showInterstitial shows an ad only
     * while it is true and then clears it, so each such start can show at most one ad.
     */
    boolean autoPlayNext;
    InterstitialAd interstitialAd;
    RecyclerView tracksRecycler, categoriesRecycler, horizontalRecycler;
    ImageView previousView, stopView;
    ImageView nextView;
    RadioRealButton ourAppsButton;
    DatabaseReference databaseRef;
    RadioRealButton moreButton, favButton, allDataButton;
    TextView timeText;
    private TextView durationText;
    SongDatabase favoriteDb;
    ImageView forwardView, rewindView;
    SeekBar progressSeek;
    /**
     * Name of the child in the Firebase snapshot that must hold the boolean true to leave ads as
     * they are.
     */
    String activeFlagKey;
    /**
     * Path segment read under AppState.appKey. Registration and both removals in
     * setupFirebaseListener use this same path.
     */
    String appNode;
    AlphaAnimation fadeIn, fadeOut;
    private Button callButton, clockButton, notifyButton, allSetButton;
    /**
     * Rebuilt on each buildSongMenu call, so the button listeners always capture the index of the
     * song whose menu was asked for.
     */
    private MediaPickerDialog pickerDialog;
    TextView artistText, trackText;
    SectionAdapter categoryAdapter;
    RecyclerView sectionsRecycler;
    AppAdapter sectionAdapter;
    PhoneStateListener phoneListener;
    /**
     * Remembers that a song was playing when a call began, so the idle state can restart it. It is
     * cleared as soon as it is used.
     */
    boolean resumeAfterCall;
    LinearLayout paneAnchor;
    String currentTitle;
    /**
     * Keyed by AppState.selectedIndex; the tracks list click listener toggles the entry for the
     * current track.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Index of the song whose menu was last requested. onRequestPermissionsResult reopens the menu
     * for it after permission is granted.
     */
    int pendingSongIndex;
    CircularMusicProgressBar circularProgress;
    GifImageView eqGif;


    /**
     * Created along with the activity, so it posts to the thread that builds the activity, the
     * main thread; SeekRunnable ticks and their seekTo calls therefore run there.
     */
    private Handler handler = new Handler();
    /**
     * Read on each SeekRunnable tick. The touch listeners clear them on release, and the chain of
     * posted ticks ends at the next tick.
     */
    private boolean rewinding, fastForwarding;

    /**
     * Sets the Firebase keys and the starting state, and builds a panel listener whose callbacks
     * do nothing; onCreate installs that listener on slidingPanel.
     */
    public root_and_MainActivity_kaising() {
        this.rewinding = false;
        this.fastForwarding = false;
        this.activeFlagKey = "is_active";
        this.appNode = "andromoapp";
        this.databaseRef = null;
        this.pendingSongIndex = 0;
        panelListener = new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelOpened(View view) {

            }

            @Override
            public void onPanelClosed(View view) {

            }

            @Override
            public void onPanelSlide(View view, float v) {
            }
        };
    }

    /**
     * With isPlaying true, marks each song whose title matches the title at index, ignoring case,
     * as playing, and clears the rest. For titles "a.mp3", "A.mp3" and "b.mp3", index 0 marks the
     * first two. With false, every flag is cleared and index only feeds the comparison. An index
     * out of range throws inside the loop, and the empty catch swallows it before the adapter
     * refresh.
     */
    private void setPlayingState(final int index, boolean isPlaying) {
        try {
            for (int i = 0; i < AppState.songs.size(); i++) {
                if (AppState.songs.get(i).getTitle().equalsIgnoreCase(AppState.songs.get(index).getTitle())) {
                    if (isPlaying) {
                        AppState.songs.get(i).setPlaying(true);
                        // Skips the reset below so a matching song keeps its playing flag.
                        continue;
                    }

                }
                AppState.songs.get(i).setPlaying(false);

            }

            // Redraws the list rows so they show the new playing flags.
            songAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void loadBanner(AdView bannerAd) {
        loadAdIfAllowed(bannerAd);
    }

    /**
     * Fills the vertical sections list from getProfiles. Nested scrolling is off, so the list
     * scrolls with its parent instead of on its own.
     */
    private void setupSectionsList() {
        this.sectionAdapter = new AppAdapter(this, getProfiles());
        this.sectionsRecycler = findViewById(R.id.recycle_more_sectionsa);
        this.sectionsRecycler.setHasFixedSize(true);
        this.sectionsRecycler.setItemViewCacheSize(20);
        this.sectionsRecycler.setDrawingCacheEnabled(true);
        this.sectionsRecycler.setNestedScrollingEnabled(false);
        this.sectionsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        this.sectionsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.sectionsRecycler.setAdapter(this.sectionAdapter);
        this.sectionAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a new bottom-sheet dialog each time. The call, notify and clock buttons each pass
     * exactly one true flag to applyRingtoneSettings, and the dialog stays open after them; only
     * the fourth button dismisses it.
     */
    private void buildSongMenu(final int index) {
        this.pickerDialog = new MediaPickerDialog(this, 0, 0, R.layout.bootom_dialogmedia_random, R.style.Theme_dialog, Gravity.BOTTOM, R.style.pop_anim_style);
        this.callButton = this.pickerDialog.findViewById(R.id.btn_set_call);
        this.notifyButton = this.pickerDialog.findViewById(R.id.btn_set_notify);
        this.clockButton = this.pickerDialog.findViewById(R.id.btn_set_clock);
        this.allSetButton = this.pickerDialog.findViewById(R.id.btn_set_all);
        this.callButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                applyRingtoneSettings(index, true, false, false);
            }
        });
        this.notifyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                applyRingtoneSettings(index, false, true, false);
            }
        });
        this.clockButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                applyRingtoneSettings(index, false, false, true);
            }
        });
        this.allSetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        this.pickerDialog.show();
    }


    /**
     * Must run on the UI thread, which nowPlayingUpdater ensures. It shows the cleaned title set
     * by playSong and switches the stop button to its pause icon.
     */
    private void refreshNowPlaying() {
        trackText.setText(currentTitle);


        stopView.setImageResource(R.drawable.random_big_paus);


    }

    /**
     * Acts only when an ad has already loaded. postDelayed with 0 moves the autoPlayNext check and
     * the show call to a later pass of the handler's thread, here the UI thread, since adDisplayer
     * routes the call there.
     */
    private void showInterstitial() {
        if (this.interstitialAd.isLoaded()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (autoPlayNext) {
                        interstitialAd.show();
                        autoPlayNext = false;
                    }
                }
            }, 0);
        }
    }


    /**
     * startNowPlayingUpdate runs this on a new thread, where Looper.myLooper() is not the main
     * looper, so the view update is forwarded with runOnUiThread. The else branch covers a direct
     * call from the main thread.
     */
    Runnable nowPlayingUpdater = new Runnable() {
        public void run() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        refreshNowPlaying();
                    }
                });
            } else {
                refreshNowPlaying();
            }
        }
    };

    /**
     * Same thread switch as nowPlayingUpdater, so showInterstitial and the Handler it creates
     * always run on the UI thread.
     */
    Runnable adDisplayer = new Runnable() {
        public void run() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showInterstitial();
                    }
                });
            } else {
                showInterstitial();
            }
        }
    };

    /**
     * Starts a short thread whose only job is to forward the now-playing refresh to the UI thread.
     * Any exception from starting the thread is swallowed.
     */
    public void startNowPlayingUpdate() {
        try {
            new Thread(this.nowPlayingUpdater).start();
        } catch (Exception e) {
        }
    }

    SlidingPaneLayout.PanelSlideListener panelListener;

    @Override
    public void onFavoriteAdded(final int selectedSongIndex) {
        // Stores the song's track id, its place in the full asset list, in the song_name column.
        // loadFavoritesFromJson later reads that index back into AppState.songs, so saved
        // favourites only stay valid while the asset listing keeps the same order.
        Log.e("song_name=", AppState.songs.get(selectedSongIndex).getTitle() + " id=:" + AppState.songs.get(selectedSongIndex).getTrackId());
        favoriteDb = new SongDatabase(this);
        // Deleting any row with this id before inserting keeps at most one row per song, so adding
        // the same song twice still leaves a single favourite.
        favoriteDb.execSql("delete from " + favoriteDb.favTable + " where id=" + AppState.songs.get(selectedSongIndex).getTrackId());
        ContentValues cv = new ContentValues();
        cv.put("song_name", AppState.songs.get(selectedSongIndex).getTrackId());
        cv.put("id", AppState.songs.get(selectedSongIndex).getTrackId());
        favoriteDb.insertRow(cv, favoriteDb.favTable);
        showConfirmation(getString(R.string.favorit), getString(R.string.succss_add_to_fafvorit));
    }

    /**
     * The duration is stored in seconds by loadSongList, so 215 shows as "03:35". The autoplay
     * flag is stored first so that the ad thread playSong starts sees it.
     */
    @Override
    public void onSongStarted(int selectedSongIndex, boolean autoplayNext) {
        autoPlayNext = autoplayNext;
        artistText.setText("");

        durationText.setText(DateUtils.formatElapsedTime(AppState.songs.get(selectedSongIndex).getDuration()));
        eqGif.setImageResource(R.drawable.eq_on);
        playSong(selectedSongIndex);
    }


    /**
     * From Android M on, both the storage permission and the write-settings permission are needed.
     * A missing one prompts the user and returns without installing; after a grant,
     * onRequestPermissionsResult reopens the menu instead of resuming here. Older versions go
     * straight to the install.
     */
    void applyRingtoneSettings(int index, boolean isRingTone, boolean isNotification, boolean isAlarm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkWritePermission()) {
                return;
            }
            if (!Settings.System.canWrite(this)) {
                // This action string is the system screen for letting an app modify system
                // settings, and the package: Uri opens the page for this app.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
                startActivity(intent);
                return;
            }
        }
        installAudioAsRingtone(AppState.songs.get(index).getTitle(), isRingTone, isNotification, isAlarm);
    }

    /**
     * Plain alert with a single OK button that only closes it. moreButton uses it to show the
     * about text.
     */
    public void showMessage(Context ctx, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Sends a request only when AppState.isOwnAd accepts the view's unit id; otherwise the banner
     * is left without an ad.
     */
    void loadAdIfAllowed(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AppState.isOwnAd(adView.getAdUnitId())) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Plain SweetAlert dialog; showConfirmation is the success-styled variant.
     */
    void showSweetAlert(String title, String msg) {
        new SweetAlertDialog(this).setTitleText(title).setContentText(msg).show();
    }

    /**
     * Request used for the first interstitial load in onCreate. Reloads after an ad closes build
     * their own request.
     */
    AdRequest adRequest = null;

    /**
     * Copies the asset media_path/songName to external storage, registers it in MediaStore, and
     * makes it the default sound for one type. A copy that fails stops there, with no MediaStore
     * row written.
     */
    void installAudioAsRingtone(String songName, boolean isRingTone, boolean isNotification, boolean isAlarm) {
        // The folder is created on first use. mkdirs also creates any missing parent folders.
        File ringtoneFolder = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!ringtoneFolder.exists()) {
            ringtoneFolder.mkdirs();
        }
        String baseFilesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        // The file is named after the asset, so installing the same song again writes to the same
        // path and overwrites the earlier copy.
        File destFile = new File(baseFilesDir + "/", songName);
        ContentResolver contentResolver = getContentResolver();
        // Copies in chunks of 1024 bytes until read returns -1 at the end of the asset.
        byte[] buffer = new byte[1024];
        try (InputStream ios = getBaseContext().getAssets().open("media_path/" + songName);
             OutputStream outputStream = new FileOutputStream(destFile)) {
            while (true) {
                int len = ios.read(buffer);
                if (len != -1) {
                    outputStream.write(buffer, 0, len);
                } else {
                    outputStream.close();
                    break;
                }
            }
        } catch (IOException e) {
            Log.e("t==", e.toString());
            return;
        }
        ContentValues contentValues = new ContentValues();
        // These keys are MediaStore audio column names: file path, title, MIME type, size in bytes
        // and artist, plus one flag per sound type.
        contentValues.put("_data", destFile.getAbsolutePath());
        contentValues.put("title", songName);
        contentValues.put("mime_type", "audio/mp3");
        contentValues.put("_size", destFile.length());
        contentValues.put("artist", getString(R.string.app_name));
        contentValues.put("is_ringtone", Boolean.valueOf(isRingTone));
        contentValues.put("is_notification", Boolean.valueOf(isNotification));
        contentValues.put("is_alarm", Boolean.valueOf(isAlarm));
        contentValues.put("is_music", Boolean.valueOf(false));
        // getContentUriForPath picks the MediaStore audio table that fits the file's location on
        // storage.
        Uri newUri = contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(destFile.getAbsolutePath()), contentValues);
        String fieldName = "ringtone";
        // Each ringtone type is paired with the matching Settings.System key. If several flags are
        // set, the later branch wins, so alarm overrides notification and notification overrides
        // ringtone.
        int ringtoneType = RingtoneManager.TYPE_RINGTONE;
        if (isNotification) {
            ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
            fieldName = "notification_sound";
        }
        if (isAlarm) {
            ringtoneType = RingtoneManager.TYPE_ALARM;
            fieldName = "alarm_alert";
        }
        // Sets the default through RingtoneManager and also writes the matching Settings.System
        // key. Any throwable from these calls is logged, and the success dialog is then skipped.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
            Settings.System.putString(contentResolver, fieldName, newUri.toString());
            showConfirmation("ok", getString(R.string.successful));
        } catch (Throwable t) {
            Log.e("t==", t.toString());
        }
    }


    /**
     * Each object's song_name is read as an index into the full AppState.songs, and that song is
     * marked and collected. With four songs and [{"song_name":2},{"song_name":5}], song 2 is
     * marked and index 5 throws, which ends the loop and keeps one favourite. With withAlert true,
     * the list shown is replaced by the favourites alone, or an alert says there are none; with
     * false, the full list stays and only its marks are refreshed.
     */
    public void loadFavoritesFromJson(JSONArray favorJsonArr, boolean withAlert) {
        ArrayList<Song> favorites = new ArrayList<>();
        int counter = 0;
        try {
            for (; counter < favorJsonArr.length(); counter++) {
                JSONObject songObject = favorJsonArr.getJSONObject(counter);
                AppState.songs.get(songObject.getInt("song_name")).setSelected(true);
                favorites.add(AppState.songs.get(songObject.getInt("song_name")));
            }
        } catch (IndexOutOfBoundsException e1) {
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (favorites.size() > 0 && withAlert) {
            AppState.songs.clear();
            AppState.songs.addAll(favorites);
            songAdapter.notifyDataSetChanged();
        } else if (!withAlert) {
            songAdapter.notifyDataSetChanged();
        }
        if (favorites.size() == 0 && withAlert) {
            showSweetAlert(getString(R.string.favorit), getString(R.string.no_favorite));
        }
    }

    /**
     * Reads every favourite row as a JSON text. A trimmed result of three characters or fewer
     * counts as having no favourites; the empty JSON array "[]" is two characters. The dialog flag
     * is passed on as withAlert, so the favourites button filters the list and the other callers
     * only mark favourites.
     */
    void loadFavorites(boolean showErrorDialog) {
        prepareFadeIn();
        favoriteDb = new SongDatabase(getBaseContext());
        String favJson = favoriteDb.queryToJson("select * from " + favoriteDb.favTable, "jsnnsn");
        if (favJson.trim().length() > 3) {
            Log.e("jsn=", favJson);
            JSONArray playlists = null;
            try {
                playlists = new JSONArray(favJson);
            } catch (JSONException e) {
                prepareFadeOut();
                e.printStackTrace();
            }
            // Only a non-empty array reaches loadFavoritesFromJson.
            if (playlists.length() > 0) {
                loadFavoritesFromJson(playlists, showErrorDialog);
            }
        } else {
            prepareFadeOut();
            if (showErrorDialog) {
                showSweetAlert(getString(R.string.favorit), getString(R.string.no_favorite));
            }
        }
        prepareFadeOut();
    }

    /**
     * Listens at AppState.appKey/andromoapp. When the snapshot exists and the flag is true, the
     * listener is removed and the ad state is left unchanged. When it exists without a true flag,
     * AppState.adsEnabled is set false and the listener is removed. While the node does not exist,
     * the listener stays attached and waits for later changes.
     */
    void setupFirebaseListener() {
        this.databaseRef = FirebaseDatabase.getInstance().getReference();
        this.valueListener = new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // getValue() on a missing child is null, which counts as not true.
                    if (Boolean.valueOf(true).equals(snapshot.child(root_and_MainActivity_kaising.this.activeFlagKey).getValue())) {
                        // After removal the field is null, so a callback that arrives later does
                        // not try to remove the listener again.
                        if (root_and_MainActivity_kaising.this.valueListener != null) {
                            root_and_MainActivity_kaising.this.databaseRef.child(AppState.appKey).child(root_and_MainActivity_kaising.this.appNode).removeEventListener(valueListener);
                            valueListener = null;
                            return;
                        }
                        return;
                    }
                    AppState.adsEnabled = false;
                    if (root_and_MainActivity_kaising.this.valueListener != null) {
                        root_and_MainActivity_kaising.this.databaseRef.child(AppState.appKey).child(root_and_MainActivity_kaising.this.appNode).removeEventListener(valueListener);
                        valueListener = null;
                    }
                }
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        };
        this.databaseRef.child(AppState.appKey).child(this.appNode).addValueEventListener(this.valueListener);
    }

    /**
     * Deletes the row by track id only; the in-memory list and its selected flags are left as they
     * are.
     */
    @Override
    public void onFavoriteRemoved(int selectedSongIndex) {
        this.favoriteDb = new SongDatabase(this);
        this.favoriteDb.execSql("delete from " + this.favoriteDb.favTable + " where id=" + AppState.songs.get(selectedSongIndex).getTrackId());
        showConfirmation(getString(R.string.favorit), getString(R.string.ok_remove_from_fafvorite));
    }


    /**
     * Success-styled dialog used after favourite changes and after a ringtone is installed.
     */
    void showConfirmation(String title, String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(title).setContentText(msg).show();
    }

    /**
     * Stored before building the menu so that a permission grant can reopen the menu for the same
     * song.
     */
    @Override
    public void onSongMenuRequested(int selectedSongIndex) {
        pendingSongIndex = selectedSongIndex;

        buildSongMenu(selectedSongIndex);
    }

    /**
     * Both the sections list and the category list take their items from
     * abdromo_last_app_lst.getApps().
     */
    ArrayList<andromo_modul_profile> getProfiles() {
        return abdromo_last_app_lst.getApps();
    }

    /**
     * Shows the paused equaliser, clears every playing flag, because false clears all of them, and
     * hands the player to AppState.releasePlayer. Playing again goes through playSong, which loads
     * the track anew.
     */
    @Override
    public void onSongPaused(int index) {
        eqGif.setImageResource(R.drawable.eq_pause);
        setPlayingState(index, false);
        AppState.releasePlayer();
    }

    /**
     * Only builds a one-second animation from opaque to transparent; prepareFadeIn builds the
     * reverse.
     */
    void prepareFadeOut() {
        this.fadeOut = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOut.setDuration(1000);
    }

    /**
     * The shown title drops every digit and then the last extension. "01 Rain.mp3" becomes "
     * Rain.mp" and then " Rain", since the 3 in mp3 is also a digit. The UI refresh and the ad
     * thread start before the player is replaced.
     */
    public void playSong(int index) {
        currentTitle = AppState.songs.get(index).getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", "");
        startNowPlayingUpdate();
        paneAnchor.setVisibility(View.VISIBLE);
        startAdTimer();
        setPlayingState(index, true);
        AppState.releasePlayer();
        // releasePlayer runs just above, and a new MediaPlayer is made only if the field is null
        // afterwards.
        if (AppState.player == null) {
            AppState.player = new MediaPlayer();
        }
        // On completion, selectedIndex moves to the next song and wraps to 0 after the last one;
        // with five songs, index 4 goes to 0. If the list shrank and the lookup throws, playback
        // falls back to the first song.
        AppState.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer m) {
                try {
                    if (AppState.selectedIndex < AppState.songs.size() - 1) {
                        AppState.selectedIndex++;
                    } else {
                        AppState.selectedIndex = 0;
                    }
                    AppState.currentSong = AppState.songs.get(AppState.selectedIndex);
                    playSong(AppState.selectedIndex);
                } catch (IndexOutOfBoundsException e1) {
                    AppState.selectedIndex = 0;
                    AppState.currentSong = AppState.songs.get(AppState.selectedIndex);
                    playSong(0);
                } catch (Exception e2) {
                }
            }
        });
        try {
            // The asset is read through its file descriptor, offset and length, so the player
            // reads just this entry inside the package file. The end variable holds the length,
            // which is what setDataSource expects.
            AssetFileDescriptor afd = getAssets().openFd("media_path/" + AppState.songs.get(index).getTitle());
            long start = afd.getStartOffset();
            long end = afd.getLength();
            if (AppState.player == null) {
                AppState.player = new MediaPlayer();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Older devices take a stream type instead of audio attributes.
                AppState.player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            } else {
                AppState.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            AppState.player.setDataSource(afd.getFileDescriptor(), start, end);
            // The player keeps its own reference to the descriptor, so it can be closed once
            // setDataSource has returned.
            afd.close();
            // prepare is synchronous and runs on the calling thread, usually the UI thread, before
            // start.
            AppState.player.prepare();
            AppState.player.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Each play starts a new run() thread that feeds the seek bar and the elapsed time.
        new Thread(this).start();
    }

    /**
     * Returns true below Android M or when the storage permission is already granted. Otherwise it
     * shows an explanation dialog whose OK button requests the permission with request code 1, and
     * it returns false at once, without waiting for the user.
     */
    public boolean checkWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e("", "Permission is granted");
            return true;
        } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "Permission is granted");
            return true;
        } else {
            new AlertDialog.Builder(this).setTitle(getString(R.string.allow_app)).setMessage(getString(R.string.request_save_file_to_use_asringtone)).setPositiveButton("ok", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(root_and_MainActivity_kaising.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                }
            }).setNegativeButton("no", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            Log.e("", "Permission is revoked");
            return false;
        }
    }


    /**
     * Rebuilds AppState.songs from the files in the media_path asset folder. Each id equals its
     * position in the list, starting from 0. The duration is read in milliseconds and stored as
     * seconds, so 215000 becomes 215. An IOException stops the scan and keeps the songs
     * read so far.
     */
    public ArrayList<Song> loadSongList() {
        prepareFadeIn();
        AppState.songs.clear();
        try {
            String[] files = getAssets().list("media_path");
            if (files.length > 0) {
                int recordId = 0;
                for (String file_name : files) {
                    // Each file is opened by descriptor with its offset and length so the metadata
                    // reader sees only that asset.
                    AssetFileDescriptor afd = getAssets().openFd("media_path/" + file_name);
                    long start = afd.getStartOffset();
                    long end = afd.getLength();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(afd.getFileDescriptor(), start, end);
                    afd.close();
                    int durationMs = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Log.e("media_dur=", "" + durationMs);
                    mmr.release();
                    // The file name is kept as the title that playSong and installAudioAsRingtone
                    // open again under media_path, and the value in seconds is what onSongStarted
                    // formats.
                    AppState.songs.add(new Song(recordId, R.drawable.unlike, file_name, getString(R.string.artist_name), durationMs / 1000));
                    Log.e("file_name", file_name);
                    recordId++;
                }
            }
        } catch (IOException e) {
        }
        // songAdapter must exist before this runs; onCreate creates it before its first call to
        // loadSongList.
        songAdapter.notifyDataSetChanged();
        prepareFadeOut();
        return AppState.songs;
    }

    /**
     * Starts a short thread that only forwards showInterstitial to the UI thread, as
     * startNowPlayingUpdate does for the title.
     */
    public void startAdTimer() {
        try {
            new Thread(this.adDisplayer).start();
        } catch (Exception e) {
        }
    }


    void prepareFadeIn() {
        this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
        this.fadeIn.setDuration(1000);
    }

    /**
     * Releases the shared player, then finishAffinity closes this activity and the activities
     * below it in the same task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppState.releasePlayer();
        finishAffinity();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.menunavigation8_layout);

        // Sections list is set up right after the layout, using the same app list as the category
        // list set up later.
        setupSectionsList();
        marketButton=findViewById(R.id.imageView2);
         shareButton=findViewById(R.id.imageView33);
        // Opens the store app page through the market scheme, and falls back to the web page when
        // no app can handle that scheme.
        marketButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                try {
                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                    root_and_MainActivity_kaising.this.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    root_and_MainActivity_kaising.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        setupFirebaseListener();

        this.slidingPanel = findViewById(R.id.SlidingPanel);

        this.slidingPanel.setPanelSlideListener(this.panelListener);

        // Transparent fade colour keeps the main pane from being dimmed while the side pane slides
        // over it.
        this.slidingPanel.setParallaxDistance(100);
        this.slidingPanel.setSliderFadeColor(ContextCompat.getColor(this, android.R.color.transparent));
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.app_name));
            // The home button shows the menu icon; onOptionsItemSelected uses it to open or close
            // the sliding pane.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.mymenu);
        }
        try {
            // Ringing and off hook release playback, and a song that was playing sets
            // resumeAfterCall. Idle restarts the current song only when it is set.
            this.phoneListener = new PhoneStateListener() {
                public void onCallStateChanged(int state, String phoneNumber) {
                    if (state != TelephonyManager.CALL_STATE_IDLE && AppState.player != null && AppState.player.isPlaying()) {
                        resumeAfterCall = true;
                    }
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        onSongPaused(AppState.selectedIndex);
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        if (resumeAfterCall) {
                            resumeAfterCall = false;
                            playSong(AppState.selectedIndex);
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        onSongPaused(AppState.selectedIndex);
                    }
                    super.onCallStateChanged(state, phoneNumber);
                }
            };
            // "phone" is the TELEPHONY_SERVICE name, and the result is checked for null before
            // registering.
            TelephonyManager telephony = (TelephonyManager) getSystemService("phone");
            if (telephony != null) {
                // The matching unregistration is in onDestroy.
                telephony.listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
        }


        circularProgress = findViewById(R.id.new_progresss);
        // Turns on animated progress changes for the circular bar, which the seek bar listener
        // later feeds with percentages.
        circularProgress.setProgressAnimationState(true);
        eqGif = findViewById(R.id.waf_thift);


        setupRateApp();
        bannerAd = findViewById(R.id.on_top_firest);

        favoriteDb = new SongDatabase(this);


        favButton = findViewById(R.id.btn_fav_data);
        moreButton = findViewById(R.id.btn_more_data);
        ourAppsButton = findViewById(R.id.btn_our_apps);
        allDataButton = findViewById(R.id.btn_all_data);

        // LinkMovementMethod makes links inside the text clickable; a click on the view also opens
        // policy_url, and the catch branch starts the same intent again.
        TextView privacytxt = findViewById(R.id.text_police);
        privacytxt.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.txtMore_centers).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(root_and_MainActivity_kaising.this, andromo_more_centers.class);
                root_and_MainActivity_kaising.this.startActivity(intent);
            }
        });


        privacytxt.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                try {
                    root_and_MainActivity_kaising.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(root_and_MainActivity_kaising.this.getString(R.string.policy_url))));
                } catch (ActivityNotFoundException e) {
                    root_and_MainActivity_kaising.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(root_and_MainActivity_kaising.this.getString(R.string.policy_url))));
                }
            }
        });


        loadBanner(bannerAd);


        // The horizontal category list uses the same app list as the sections list set up earlier.
        categoryAdapter = new SectionAdapter(this, abdromo_last_app_lst.getApps());

        categoriesRecycler = findViewById(R.id.recycl_ceatgoriz);

        categoriesRecycler.setItemViewCacheSize(20);
        categoriesRecycler.setDrawingCacheEnabled(true);
        categoriesRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        categoriesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        categoriesRecycler.setAdapter(categoryAdapter);


                // Shakes the button, then offers a plain-text share holding the app name and its
                // store page address through the system chooser.
                shareButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Animation milkshake = AppState.loadMilkshakeAnimation(root_and_MainActivity_kaising.this);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                String msg_app = root_and_MainActivity_kaising.this.getString(R.string.app_name) + "  " + "https://play.google.com/store/apps/details?id=" + root_and_MainActivity_kaising.this.getApplicationContext().getPackageName();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, root_and_MainActivity_kaising.this.getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg_app);
                root_and_MainActivity_kaising.this.startActivity(Intent.createChooser(sendIntent, "مشاركه عبر"));
            }
        });

        // Receives its adapter near the end of onCreate: the same songAdapter instance as the
        // tracks list.
        this.horizontalRecycler = findViewById(R.id.recycl_horizontal);
        this.horizontalRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        this.horizontalRecycler.setItemViewCacheSize(20);
        this.horizontalRecycler.setDrawingCacheEnabled(true);
        this.horizontalRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        stopView = findViewById(R.id.stop_all);
        previousView = findViewById(R.id.previous_main);
        nextView = findViewById(R.id.next_main);
        forwardView = findViewById(R.id.forward_main);
        rewindView = findViewById(R.id.rewind_main);

        AppState.initAdUnitIds();

        // Moves forward with wrap-around: with three songs, index 2 goes to 0. autoPlayNext is set
        // so the ad thread that playSong starts may show the interstitial.
        nextView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                autoPlayNext = true;
                Animation milkshake = AppState.loadMilkshakeAnimation(root_and_MainActivity_kaising.this);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);

                AppState.selectedIndex = AppState.selectedIndex + 1 <= AppState.songs.size() - 1 ? AppState.selectedIndex + 1 : 0;
                AppState.currentSong = AppState.songs.get(AppState.selectedIndex);
                playSong(AppState.selectedIndex);
            }
        });
        // Moves back with wrap-around: index 0 goes to the last song, size minus 1.
        previousView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                autoPlayNext = true;
                Animation milkshake = AppState.loadMilkshakeAnimation(root_and_MainActivity_kaising.this);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);

                AppState.selectedIndex = AppState.selectedIndex - 1 < 0 ? AppState.songs.size() - 1 : AppState.selectedIndex - 1;
                AppState.currentSong = AppState.songs.get(AppState.selectedIndex);
                playSong(AppState.selectedIndex);
            }
        });
        // When nothing is playing, clears all playing flags and starts the selected song again
        // from its beginning through playSong. When a song is playing, it pauses in place and
        // switches to the play icon, and the polling loop in run() ends because isPlaying becomes
        // false.
        stopView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation milkshake = AppState.loadMilkshakeAnimation(root_and_MainActivity_kaising.this);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);
                if (AppState.player == null || !AppState.player.isPlaying()) {
                    try {
                        stopView.setImageResource(R.drawable.random_big_paus);
                        AppState.releasePlayer();
                        setPlayingState(0, false);
                        playSong(AppState.selectedIndex);
                        eqGif.setImageResource(R.drawable.eq_on);
                    } catch (Exception e2) {
                    }
                } else {
                    AppState.player.pause();
                    stopView.setImageResource(R.drawable.random_pig_play);
                    pausedByUser = true;
                    eqGif.setImageResource(R.drawable.eq_pause);
                }
            }
        });


        rewindView.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event) {
                Animation milkshake = AppState.loadMilkshakeAnimation(root_and_MainActivity_kaising.this);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);
                // ACTION_DOWN starts the repeating seek, and ACTION_UP or ACTION_CANCEL stops it.
                // Returning false lets the view keep its normal touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    rewinding = true;
                    // Reset on each press so the hold starts with a 50 ms step.
                    seekStep = 0;
                    handler.post(new SeekRunnable());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                    if (rewinding) {
                        rewinding = false;
                    }
                }
                return false;
            }
        });
        // Mirrors the rewind button but moves the position forward.
        forwardView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Animation milkshake = AppState.loadMilkshakeAnimation(root_and_MainActivity_kaising.this);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    fastForwarding = true;
                    seekStep = 0;
                    handler.post(new SeekRunnable());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                    if (fastForwarding) {
                        fastForwarding = false;
                    }
                }
                return false;
            }
        });



        // The unit id comes from resources, and the ad is loaded only when AppState.isOwnAd
        // accepts it. After an ad is closed, the next one is loaded, so isLoaded can be true again
        // for the next showInterstitial.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ful_music));
        if (AppState.isOwnAd(this.interstitialAd.getAdUnitId())) {
            this.adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(this.adRequest);
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }


        paneAnchor = findViewById(R.id.pane_anchor);
        timeText = findViewById(R.id.time);
        progressSeek = findViewById(R.id.progress);

        // A user drag on the circle is a percentage and is turned into seek bar units: 40 with a
        // max of 200 gives 80. setProgress from code reaches the seek bar listener with fromUser
        // false, so that listener updates the circle but does not call seekTo.
        circularProgress.setOnCircularBarChangeListener(new OnCircularSeekBarChangeListener(){

            public void onProgressChanged(CircularMusicProgressBar circularBar, int progr, boolean
                    fromUser) {

                if (fromUser) {
                    progressSeek.setProgress(progr * progressSeek.getMax() / 100);
                }
            }
            public void onClick(CircularMusicProgressBar circularBar) {
            }
            public void onLongPress(CircularMusicProgressBar circularBar)
            {
            }

        });
        // The seek bar max is the duration in seconds, set by run(), so progress 80 of 200 puts
        // the circle at 40 percent and a user drag to 80 seeks to 80000 ms. The empty catch also
        // absorbs a zero max.
        progressSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (AppState.player != null) {
                    try {
                        // percentage of the track played
                        circularProgress.setValue(100 * progress / progressSeek.getMax());
                        if (AppState.player != null && fromUser) {
                            AppState.player.seekTo(progress * 1000);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });


        // Found here, before any song starts; onSongStarted and run() write to it.
        durationText = findViewById(R.id.duration);
        // Reloads the full asset list first, so the stored indices line up, then marks favourites
        // without filtering or showing an alert.
        allDataButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                loadSongList();
                loadFavorites(false);
            }
        });
        // Opens the developer page in the store app, and falls back to the web page when the
        // market scheme cannot be handled.
        ourAppsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    root_and_MainActivity_kaising.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://developer?id=" + root_and_MainActivity_kaising.this.getString(R.string.devlper_name))));
                } catch (ActivityNotFoundException e) {
                    root_and_MainActivity_kaising.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + root_and_MainActivity_kaising.this.getString(R.string.devlper_name))));
                }
            }
        });



        // Reloads the full list first so stored indices point at the right songs, then narrows the
        // list to favourites or alerts when there are none.
        favButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v){

                loadSongList();
                loadFavorites(true);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v){
                showMessage(root_and_MainActivity_kaising.this,getString(R.string.abpoutapp),getString(R.string.app_name));
            }
        });



        // Given AppState.songs, which loadSongList and loadFavoritesFromJson change in place
        // before calling notifyDataSetChanged. It is created before loadSongList runs below, which
        // needs it.
        songAdapter = new RandomAdapter(AppState.songs,getBaseContext(), this);
        this.artistText = findViewById(R.id.txt_arstist_name);
        this.trackText = findViewById(R.id.txt_track_name);
        this.tracksRecycler = findViewById(R.id.tracks);
        this.tracksRecycler.setNestedScrollingEnabled(false);
        assert this.tracksRecycler != null;
        ArrayList<Song> songsFromSD = new ArrayList<>();
        // Fills AppState.songs from the assets and copies the result into a separate list for
        // SongPagerAdapter.
        songsFromSD.addAll(loadSongList());

        new SongPagerAdapter(songsFromSD, getBaseContext(), this);
        this.tracksRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.tracksRecycler.setAdapter(songAdapter);

        // toggles the selection mark of the current track
        this.tracksRecycler.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean selected = false;
                // A second click on the same track removes its entry, so the mark toggles between
                // on and off.
                if (selectedItems.get(AppState.selectedIndex, false)) {
                    selectedItems.delete(AppState.selectedIndex);
                } else {
                    selected = true;
                    selectedItems.put(AppState.selectedIndex, true);
                }
                v.setSelected(selected);
            }
        });
        this.horizontalRecycler.setAdapter(songAdapter);
        // Marks saved favourites in the full list at startup without filtering and without an
        // alert.
        loadFavorites(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // LISTEN_NONE detaches the call-state listener registered in onCreate.
            TelephonyManager manager = (TelephonyManager) getSystemService("phone");
            if (manager != null) {
                // Removal has to use the same listener instance that onCreate registered.
                manager.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (NullPointerException ignored) {
        } catch (IllegalStateException ignored) {
        }
    }


    /**
     * Only the home button is handled, and it toggles the sliding pane; true is returned for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (this.slidingPanel.isOpen()) {
                this.slidingPanel.closePane();
            } else {
                this.slidingPanel.openPane();
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After storage is granted, the menu for pendingSongIndex reopens only if write-settings is
        // also allowed. Otherwise the system settings page is opened instead.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first permission and result are read, since the request asks for a single
            // permission.
            Log.e("", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    buildSongMenu(this.pendingSongIndex);
                    return;
                }
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
                startActivity(intent);
            }
        }
    }

    // What the polling loop's failures post to the UI thread to start the first song again.
    final Runnable playFirstSong = new Runnable() {
        public void run() {
            playSong(0);
        }
    };

    // Polls the player and pushes its position to the seek bar while the track plays.
    @Override
    public void run() {
        // Runs on its own thread, started by playSong. The seek bar max is the duration in
        // seconds, for example 185000 ms gives 185 and "03:05". The loop posts one UI update
        // every 200 ms until playback stops or reaches the duration.
        try {
            // Returns at once when nothing is playing, for example when prepare or start failed in
            // playSong.
            if (AppState.player == null || !AppState.player.isPlaying()) {
                return;
            }
            int position = AppState.player.getCurrentPosition();
            final int duration = AppState.player.getDuration();
            // The max and the total time are posted once per playback, before the loop starts.
            runOnUiThread(new Runnable() {
                public void run() {
                    progressSeek.setMax(duration / 1000);
                    durationText.setText(DateUtils.formatElapsedTime(duration / 1000));
                }
            });
            // Any failure inside the loop either releases the player or restarts playback, which
            // playSong does on the UI thread.
            while (AppState.player != null && AppState.player.isPlaying() && position < duration) {
                try {
                    position = AppState.player.getCurrentPosition();
                    final int position2 = position;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                progressSeek.setProgress(position2 / 1000);
                                timeText.setText(DateUtils.formatElapsedTime(position2 / 1000));
                                if (position2 < -10) {
                                    playSong(AppState.selectedIndex);
                                }
                            } catch (NullPointerException ex) {
                                Log.e("===", ex.toString());
                                AppState.releasePlayer();
                            } catch (Exception e) {
                                Log.e("===", e.toString());
                                AppState.releasePlayer();
                            }
                        }
                    });
                    // Sets the update rate to about five seek bar updates per second.
                    Thread.sleep(200);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    AppState.releasePlayer();
                } catch (Exception e) {
                    runOnUiThread(playFirstSong);
                    Log.e("eeeerrror==", e.getMessage());
                }
            }
        } catch (NullPointerException e1) {
            runOnUiThread(playFirstSong);
        } catch (IllegalStateException e2) {
            runOnUiThread(new Runnable() {
                public void run() {
                    playSong(AppState.selectedIndex);
                }
            });
            Log.e("illegal_errror==", e2.toString());
        } catch (Exception e3) {
            runOnUiThread(playFirstSong);
            Log.e("eeeerrrorlast==", e3.toString());
        }
    }

    // Keeps seeking while a seek button is held, with a growing step.
    class SeekRunnable implements Runnable {
        /**
         * Each tick creates a new instance, and state lives in the outer fields, so a new instance
         * carries nothing over.
         */
        SeekRunnable() {
        }

        @Override
        public void run() {
            // Each tick grows seekStep by 50 ms and posts the next tick 30 ms later, so holding
            // the button seeks further with every step. Each press resets seekStep, so it starts
            // from a small step.
            try {
                // With the button held, seekStep goes 50, 100, 150 and so on, and each tick jumps
                // by the current step from the present position; after ten ticks, about 300 ms of
                // holding, one jump is 500 ms. An exception, such as a missing player, ends the
                // chain because no further tick is posted.
                if (rewinding) {
                    seekStep += 50;
                    AppState.player.seekTo(AppState.player.getCurrentPosition() - seekStep);
                    handler.postDelayed(new SeekRunnable(), 30);
                } else if (fastForwarding) {
                    seekStep += 50;
                    AppState.player.seekTo(AppState.player.getCurrentPosition() + seekStep);
                    handler.postDelayed(new SeekRunnable(), 30);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The config is passed to init before onCreate and showRateDialogIfNeeded, which decide
     * whether the rate dialog appears on this launch. The callback shows a toast for each of the
     * three choices.
     */
    void  setupRateApp() {//rate app
        RateThisApp.init(new RateThisApp.Config(2, 2));

        RateThisApp.onCreate(this);
// Show a dialog if criteria is satisfied
        RateThisApp.showRateDialogIfNeeded(this);

        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
                Toast.makeText(root_and_MainActivity_kaising.this, "Yes event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoClicked() {
                Toast.makeText(root_and_MainActivity_kaising.this, "No event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelClicked() {
                Toast.makeText(root_and_MainActivity_kaising.this, "Cancel event", Toast.LENGTH_SHORT).show();
            }
        });
    }//end rate app

}
