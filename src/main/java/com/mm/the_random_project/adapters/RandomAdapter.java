/*
 * Each bind rebuilds one row from its Song's selected and playing flags and attaches tap handlers
 * that flip those flags in place on the shared items list. The handlers write
 * AppState.selectedIndex and AppState.currentSong, report to the PlaybackListener, and ask for a
 * rebind so the styling code runs again. Rows at positions 4, 8, 12 and so on also show one
 * AdView, and the counter adSlotIndex picks which one. That counter moves on every ad-row bind, so
 * the ad a row shows depends on the order of binds, not on its position. Holders are never
 * recycled, so each bind starts from a freshly inflated layout.
 */
package com.mm.the_random_project.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mm.the_random_project.R;
import com.mm.the_random_project.model.Song;
import com.mm.the_random_project.utils.AppState;
import com.mm.the_random_project.main_views_kaising.PlaybackListener;
import com.skyfishjy.library.RippleBackground;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.ArrayList;

/**
 * Binds songs to list rows and shows one of four ad views on some rows; play, favourite and menu
 * taps go to the PlaybackListener by row position.
 */
public class RandomAdapter extends RecyclerView.Adapter<RandomAdapter.ItemHolder> {

    /**
     * The caller's list is kept as given, and taps change its Song objects directly, so the caller
     * sees the same flag changes.
     */
    public final ArrayList<Song> items;
    PlaybackListener callback;
    Context context;
    /**
     * Stays false until the first tap on musicContainer; root taps never set it, and playingIndex
     * is only written once it is true.
     */
    boolean songTapped;

    /**
     * Cycles 1, 2, 3, 4, then back to 1, choosing the AdView for the next ad-row bind.
     */
    int adSlotIndex = 1;


    /**
     * Collects each ad-row position in bind order; a row bound again is added again.
     */
    ArrayList<Integer> adPositions;


    /**
     * Takes the list by reference, and adPositions starts empty for each adapter.
     */
    public RandomAdapter(ArrayList<Song> items, Context context, PlaybackListener callback) {
        this.context = context;
        this.callback = callback;
        this.items = items;
        adPositions = new ArrayList<>();

    }


    /**
     * Every view type inflates the same layout, so every row carries all four AdViews and the ad
     * block in onBindViewHolder decides which one is shown.
     */
    @Override
    public RandomAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_list_item_random, parent, false);

        return new ItemHolder(view);
    }

    /**
     * A request is sent only when AppState.isOwnAd accepts the view's ad unit ID; otherwise the
     * view is hidden and nothing is loaded.
     */
    void loadAdView(AdView adView) {

        AdRequest adRequest = new AdRequest.Builder().build();

        if (AppState.isOwnAd(adView.getAdUnitId())) {
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBindViewHolder(final ItemHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Without this, RecyclerView could hand the holder to another position. State set on only
        // some branches, such as the favourite icon or a visible AdView, would then carry over.
        holder.setIsRecyclable(false);


        // Only the selected case sets an icon, so unselected rows keep whatever the inflated
        // layout shows.
        if (items.get(position).isSelected()) {
            holder.favButton.setImageResource(R.drawable.random_favme);
        }


        // The position is captured at bind time, so the toggle and the callback always refer to
        // that index in items.
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (items.get(position).isSelected()) {
                    holder.favButton.setImageResource(R.drawable.un_fav);
                    items.get(position).setSelected(false);
                    callback.onFavoriteRemoved(position);


                } else {
                    items.get(position).setSelected(true);
                    holder.favButton.setImageResource(R.drawable.random_favme);
                    callback.onFavoriteAdded(position);

                }
            }
        });

        // Toggles the playing flag, then notifyDataSetChanged rebinds every row, so every row is
        // restyled and the playing row can update AppState.playingIndex.
        holder.musicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once set this stays true, so every later bind of the playing row writes its
                // position into AppState.playingIndex.
                songTapped = true;

                Animation animation = AppState.loadMilkshakeAnimation(context);
                animation.setInterpolator(AppState.milkshakeInterpolator);

                view.startAnimation(animation);

                AppState.selectedIndex = position;

                // holder.song is the same object as items.get(position), assigned later in this
                // bind, so this reads the flag left by the previous tap.
                if (holder.song.isPlaying()) {
                    holder.playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icons));
                    items.get(position).setPlaying(false);

                    AppState.currentSong = items.get(position);
                    callback.onSongPaused(position);


                } else {
                    holder.playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_big_paus));

                    items.get(position).setPlaying(true);
                    AppState.currentSong = items.get(position);
                    callback.onSongStarted(position, true);


                }

                // Rebinding all rows also reruns the ad block, so adSlotIndex advances again for
                // each ad row that gets bound.
                notifyDataSetChanged();

            }
        });



        // Row styling follows the song's playing flag.
        if (items.get(position).isPlaying()) {
            Log.e("playnow", String.valueOf(position));
            holder.playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_big_paus));
            holder.itemView.setBackgroundResource(R.drawable.random_gradient_3);
            holder.titleText.setTextColor(Color.parseColor("#FFB400"));
            holder.rippleBackground.startRippleAnimation();
            holder.vuMeter.setVisibility(View.VISIBLE);

        } else {
            Log.e("stopnow", String.valueOf(position));
            holder.vuMeter.setVisibility(View.INVISIBLE);
            holder.musicContainer.setBackgroundColor(Color.TRANSPARENT);
            holder.titleText.setTextColor(Color.parseColor("#ffffff"));
            holder.rippleBackground.stopRippleAnimation();
            holder.playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_pig_play));

        }


        Log.e("_last_pos=", String.valueOf(AppState.playingIndex));


        // Only inlineAd is reset here; the other three AdViews keep their layout visibility unless
        // the ad block below hides them.
        holder.inlineAd.setVisibility(View.GONE);


        // store the song
        holder.song = items.get(position);

        // set the title and the duration
        String removeIntegers = holder.song.getTitle().replaceAll("[0-9]", "");
        // Removes every digit, then the last dot and what follows it: "01 Song.mp3" becomes "
        // Song.mp" and then " Song", keeping the leading space.
        holder.titleText.setText(removeIntegers.replaceFirst("[.][^.]+$", ""));
        // formatElapsedTime reads the value as seconds, so 245 shows as 04:05.
        holder.durationText.setText(DateUtils.formatElapsedTime(holder.song.getDuration()));

        // Repeats the icon choice made by the styling block above, based on the same playing flag.
        holder.playCircle.setImageDrawable(holder.song.isPlaying() ? context.getResources().getDrawable(R.drawable.random_big_paus) : context.getResources().getDrawable(R.drawable.random_pig_play));

        // Returning true marks the long press as handled, so releasing it does not also fire the
        // click listener.
        holder.musicContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;

            }
        });

        holder.playMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation animation = AppState.loadMilkshakeAnimation(context);
                animation.setInterpolator(AppState.milkshakeInterpolator);

                v.startAnimation(animation);

                // Opens the ringtone menu for the bind-time position.
                callback.onSongMenuRequested(position);
            }
        });
        // Does the same toggle as musicContainer, but it only calls notifyItemChanged for this row
        // and leaves songTapped unchanged.
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Animation animation = AppState.loadMilkshakeAnimation(context);
                animation.setInterpolator(AppState.milkshakeInterpolator);

                view.startAnimation(animation);

                AppState.selectedIndex = position;

                if (holder.song.isPlaying()) {
                    holder.playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_pig_play));
                    items.get(position).setPlaying(false);

                    notifyItemChanged(position);
                    AppState.currentSong = items.get(position);
                    callback.onSongPaused(position);


                } else {
                    holder.playCircle.setImageDrawable(context.getResources().getDrawable(R.drawable.random_big_paus));

                    items.get(position).setPlaying(true);

                    notifyItemChanged(position);
                    AppState.currentSong = items.get(position);
                    callback.onSongStarted(position, true);


                }


            }
        });


        // Ad rows are positions that are multiples of 4 and above 1. Binding 4, 8, 12, 16 and 20
        // in that order shows inlineAd, firstAdView, secondAdView, thirdAdView and then inlineAd.
        // Each branch destroys and hides the other three views.
        if (position > 1) {

            if (position % 4 == 0) {

                // Slots 1 to 3 return early and skip the playingIndex update below; only slot 4
                // falls through to it.
                if (adSlotIndex == 1) {
                    holder.inlineAd.setVisibility(View.VISIBLE);
                    holder.firstAdView.destroy();
                    holder.secondAdView.destroy();
                    holder.thirdAdView.destroy();
                    holder.firstAdView.setVisibility(View.GONE);
                    holder.secondAdView.setVisibility(View.GONE);
                    holder.thirdAdView.setVisibility(View.GONE);
                    loadAdView(holder.inlineAd);
                    Log.e("Add_index=", adSlotIndex + ",pos=" + position);
                    adSlotIndex += 1;
                    adPositions.add(position);
                    return;
                } else if (adSlotIndex == 2) {
                    holder.firstAdView.setVisibility(View.VISIBLE);
                    holder.inlineAd.destroy();
                    holder.secondAdView.destroy();
                    holder.thirdAdView.destroy();
                    holder.inlineAd.setVisibility(View.GONE);
                    holder.secondAdView.setVisibility(View.GONE);
                    holder.thirdAdView.setVisibility(View.GONE);
                    loadAdView(holder.firstAdView);
                    Log.e("Add_index=", adSlotIndex + ",pos=" + position);
                    adSlotIndex += 1;
                    adPositions.add(position);
                    return;
                } else if (adSlotIndex == 3) {
                    holder.secondAdView.setVisibility(View.VISIBLE);
                    holder.inlineAd.destroy();
                    holder.firstAdView.destroy();
                    holder.thirdAdView.destroy();
                    holder.inlineAd.setVisibility(View.GONE);
                    holder.firstAdView.setVisibility(View.GONE);
                    holder.thirdAdView.setVisibility(View.GONE);
                    loadAdView(holder.secondAdView);
                    Log.e("Add_index=", adSlotIndex + ",pos=" + position);
                    adSlotIndex += 1;
                    adPositions.add(position);
                    return;
                } else if (adSlotIndex == 4) {
                    holder.thirdAdView.setVisibility(View.VISIBLE);
                    holder.inlineAd.destroy();
                    holder.secondAdView.destroy();
                    holder.firstAdView.destroy();
                    holder.inlineAd.setVisibility(View.GONE);
                    holder.secondAdView.setVisibility(View.GONE);
                    holder.firstAdView.setVisibility(View.GONE);
                    loadAdView(holder.thirdAdView);
                    Log.e("Add_index=", adSlotIndex + ",pos=" + position);

                    adPositions.add(position);

                    // Resets the cycle instead of incrementing, so the next ad row starts again
                    // with inlineAd.
                    adSlotIndex = 1;

                }
            }
        }


        if (songTapped && items.get(position).isPlaying()) {
            AppState.playingIndex = position;
            Log.e("final_lastpos=", String.valueOf(position));
        }


    }

    /**
     * Ads sit inside song rows, so the count is just the number of songs and adds no extra
     * positions.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once in the constructor; song is replaced on each bind and is read
     * by the tap handlers.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {


        public final View root;
        public final TextView titleText;
        public final TextView durationText;
        public AdView inlineAd;

        public AdView firstAdView;
        public AdView secondAdView;
        public AdView thirdAdView;

        public ImageView playCircle;
        public LinearLayout musicContainer;

        VuMeterView vuMeter;
        RippleBackground rippleBackground;

        ImageButton favButton;

        ImageView playMenuButton;
        public Song song;

        public ItemHolder(View view) {
            super(view);

            root = view;
            playMenuButton = view.findViewById(R.id.ib_play_circle_menu);

            vuMeter = view.findViewById(R.id.vumeter);
            favButton = view.findViewById(R.id.ib_fav);

            musicContainer = view.findViewById(R.id.liner_mucis_view);
            inlineAd = view.findViewById(R.id.ads_in_adapter);
            firstAdView = view.findViewById(R.id.adView1);
            secondAdView = view.findViewById(R.id.adView2);
            thirdAdView = view.findViewById(R.id.adView3);

            titleText = view.findViewById(R.id.title);
            durationText = view.findViewById(R.id.duration);
            playCircle = view.findViewById(R.id.ib_play_circle);
            rippleBackground = view.findViewById(R.id.content);
        }
    }
}
