/*
 * Shows app profiles as RecyclerView rows with a title and an image button, loading each image
 * through Glide with CircleTransform applied. onCreateViewHolder inflates the row, and
 * SectionViewHolder finds the button and the title. onBindViewHolder fills them and wires one
 * click listener that shakes the tapped view and opens the profile's store page. The list passed
 * to the constructor is kept by reference, so changes to it show only after the caller notifies
 * the adapter.
 */
package com.mm.the_random_project.main_views_kaising;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.the_random_project.R;
import com.mm.the_random_project.adapters.CircleTransform;
import com.mm.the_random_project.utils.AppState;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder>  {

    private ArrayList<andromo_modul_profile> profiles;
    private Context context;


    public SectionAdapter(Context context, ArrayList<andromo_modul_profile> profiles) {

        this.profiles = profiles;
        this.context = context;

    }

    /**
     * Runs only while canLoadImages accepts the context. The logo stands in while loading and on
     * error, and the image is decoded at 480 by 480 before CircleTransform runs. Glide raises
     * IllegalArgumentException for a destroyed Activity; that exception is swallowed, so the
     * button keeps its current image.
     */
    private void loadImage(ImageButton image, String url){
        try{
            if (canLoadImages(context)){

                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .override(480, 480).bitmapTransform(new CircleTransform(context))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                        .into(image);
            }
        }catch (IllegalArgumentException ex){

        }

    }
    /**
     * A null context gives false and a non-Activity context gives true. An Activity gives false
     * when it is finishing or destroyed. Below API 17, where Activity.isDestroyed is not
     * available, an Activity is accepted unconditionally.
     */
    public static boolean canLoadImages(Context context)
    {
        if(context != null)
        {
            if(context instanceof Activity)
            {
                Activity activity = (Activity) context;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
                {
                    if(activity.isDestroyed() || activity.isFinishing())
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                else
                {
                    return true;
                }
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.top_sections_random, parent, false);
        SectionViewHolder holder = new SectionViewHolder(root);
        // This listener does nothing; the listener set in onBindViewHolder on the same itemView
        // takes its place.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(final SectionViewHolder holder, final int position) {


        holder.title.setText(profiles.get(position).getName());
        loadImage(holder.button, profiles.get(position).getImageUrl());

        View.OnClickListener onItemClicked = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation milkshake = AppState.loadMilkshakeAnimation(context);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+profiles.get(position).getPackageId())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+profiles.get(position).getPackageId())));
                }
            }
        };

        // The row, the button and the title share one listener, so a tap on any of them has the
        // same effect.
        holder.itemView.setOnClickListener(onItemClicked);
        holder.button.setOnClickListener(onItemClicked);
        holder.title.setOnClickListener(onItemClicked);
    }


    @Override
    public int getItemCount() {
        return profiles.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        ImageButton button;
        TextView title;

        public SectionViewHolder(View itemView) {
            super(itemView);

            button = itemView.findViewById(R.id.imageButton_section);
            title = itemView.findViewById(R.id.txt_coment_categories);
        }
    }


}
