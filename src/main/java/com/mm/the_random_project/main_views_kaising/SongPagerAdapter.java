/*
 * Builds one ViewPager page per Song, showing its cleaned title, its formatted duration and a play
 * or pause icon, with a ripple and VU meter while it plays. A tap toggles the Song's playing flag,
 * records the index and the Song in AppState, and calls the PlaybackListener. notifyDataSetChanged
 * then works with getItemPosition returning POSITION_NONE to rebuild every page from the flags.
 * The pages and the listener share state only through the Song objects in the list and through
 * AppState.
 */
package com.mm.the_random_project.main_views_kaising;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.mm.the_random_project.R;
import com.mm.the_random_project.model.Song;
import com.mm.the_random_project.utils.AppState;
import com.skyfishjy.library.RippleBackground;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.List;

class SongPagerAdapter extends PagerAdapter
{
    /**
     * Held by reference, so the playing flags set here land on the caller's Song objects.
     */
    List<Song> songs;
    PlaybackListener listener;
    private LayoutInflater inflater;
    Context context;

    public SongPagerAdapter(List<Song> songs, Context context, PlaybackListener listener)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.songs = songs;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // instantiateItem returns the page view itself as the key, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return songs.size();
    }



    // Forces every page to be rebuilt on notifyDataSetChanged().
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added by container.addView below.
        View view = inflater.inflate(R.layout.content_list_item_random, container, false);

        final TextView title = view.findViewById(R.id.title);
        final TextView duration = view.findViewById(R.id.duration);
        final Song song = songs.get(position);
        final LinearLayout musicContainer = view.findViewById(R.id.liner_mucis_view);
        final ImageView playCircle = view.findViewById(R.id.ib_play_circle);
        RippleBackground rippleBackground = view.findViewById(R.id.content);
        final VuMeterView vuMeter = view.findViewById(R.id.vumeter);

        // Toggles playback without the shake animation; the whole page has its own listener below,
        // which also shakes and shows the VU meter.
        musicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.selectedIndex = position;

                if(song.isPlaying()){
                    playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icons));
                    songs.get(position).setPlaying(false);
                    AppState.currentSong = songs.get(position);
                    listener.onSongPaused(position);
                }else{
                    playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_pausee));
                    songs.get(position).setPlaying(true);
                    notifyDataSetChanged();
                    AppState.currentSong = songs.get(position);
                    listener.onSongStarted(position, true);
                }

                // Refreshes the pages after either branch; with POSITION_NONE every page is
                // recreated and rereads the flags.
                notifyDataSetChanged();
            }

        });


        // Only a playing page gets a dark title, the ripple and a visible meter; other pages hide
        // the meter and clear the container background.
        if (songs.get(position).isPlaying()){

            title.setTextColor(Color.parseColor("#000000"));
            rippleBackground.startRippleAnimation();
            vuMeter.setVisibility(View.VISIBLE);
        }else {

            vuMeter.setVisibility(View.INVISIBLE);
            musicContainer.setBackgroundColor(Color.TRANSPARENT);
            title.setTextColor(Color.parseColor("#ffffff"));
        }

                // Removes every digit, then a trailing extension, so 01 Intro.mp3 becomes Intro
                // with a leading space. A title with no dot keeps its text minus the digits.
                title.setText(song.getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", ""));
                // formatElapsedTime reads seconds, so a duration of 185 shows as 03:05.
                duration.setText(DateUtils.formatElapsedTime(song.getDuration()));

                if (song.isPlaying()) {
                    playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_pausee));
                }
                else
                    playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icons));

                // A tap anywhere on the page shows the meter at once, shakes the page, then
                // toggles like the container listener. The rebuild from notifyDataSetChanged sets
                // the final meter state.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        vuMeter.setVisibility(View.VISIBLE);
                            Animation milkshake = AppState.loadMilkshakeAnimation(context);
                            milkshake.setInterpolator(AppState.milkshakeInterpolator);
                            v.startAnimation(milkshake);

                        AppState.selectedIndex = position;

                        if (song.isPlaying()) {
                            playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icons));
                            songs.get(position).setPlaying(false);
                            notifyDataSetChanged();

                            AppState.currentSong = songs.get(position);
                            listener.onSongPaused(position);
                        } else {

                            playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_pausee));
                            songs.get(position).setPlaying(true);
                            notifyDataSetChanged();

                            AppState.currentSong = songs.get(position);
                            listener.onSongStarted(position, true);
                        }
                    }

                });

        // The returned view is also the key object passed back to destroyItem and
        // isViewFromObject.
        container.addView(view, 0);

        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
