/*
 * Shows a list of app profiles in a RecyclerView, one inflated row per profile with its name and a
 * Glide-loaded image. onCreateViewHolder inflates the row and AppViewHolder looks up its three
 * views. onBindViewHolder fills them and attaches one click listener that shakes the tapped view
 * and opens the profile's store page. The adapter keeps the caller's list by reference, so the
 * caller must change that list in place and then notify the adapter.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.the_random_project.R;
import com.mm.the_random_project.utils.AppState;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    /**
     * This is the same list object the caller passed in; getItemCount and every bind read it
     * directly.
     */
    private ArrayList<andromo_modul_profile> profiles;
    /**
     * Used for Glide requests, the shake animation and starting the store activity.
     */
    private Context context;


    public AppAdapter(Context context, ArrayList<andromo_modul_profile> profiles) {

        this.profiles = profiles;

        this.context = context;

    }

    /**
     * The logo drawable stands in while loading and on error, and 480 by 480 caps the decoded
     * size. The lifecycle check and the catch both keep a load into a closing Activity from
     * crashing, since Glide rejects destroyed activities with IllegalArgumentException.
     */
    private void loadImage(ImageView image, String url){
        try{
            if (canLoadImages(context)){

                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .override(480, 480)

                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
            }
        }catch (IllegalArgumentException ex){

        }

    }
    /**
     * Returns false only for a null context or an Activity that is finishing or destroyed; other
     * contexts return true. Before API 17 Activity.isDestroyed does not exist, so an Activity is
     * then always accepted.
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
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.grid_profile1_random_app, parent, false);
        AppViewHolder holder = new AppViewHolder(root);
        // This listener does nothing; onBindViewHolder replaces it on the same itemView.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {


        holder.title.setText(profiles.get(position).getName());
        loadImage(holder.image, profiles.get(position).getImageUrl());

        View.OnClickListener onItemClicked = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation milkshake = AppState.loadMilkshakeAnimation(context);
                milkshake.setInterpolator(AppState.milkshakeInterpolator);
                v.startAnimation(milkshake);

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ profiles.get(position).getPackageId())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+profiles.get(position).getPackageId())));
                }
            }
        };

        holder.itemView.setOnClickListener(onItemClicked);
        holder.image.setOnClickListener(onItemClicked);
        holder.loveButton.setOnClickListener(onItemClicked);
    }


    @Override
    public int getItemCount() {
        return profiles.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        ImageButton loveButton;

        public AppViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.txt_app_title);
            image = itemView.findViewById(R.id.aimg_ads_in_row);
            loveButton = itemView.findViewById(R.id.donw_loveCount);
        }
    }

}
