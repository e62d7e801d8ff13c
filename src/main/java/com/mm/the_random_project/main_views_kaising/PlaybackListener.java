/*
 * Callbacks through which a song pager reports playback and favorite events to its host, by list
 * position.
 */
package com.mm.the_random_project.main_views_kaising;

public interface PlaybackListener {
    void onSongStarted(int position, boolean fromTap);
    void onFavoriteRemoved(int position);
    void onSongMenuRequested(int position);
    void onSongPaused(int position);
    void onFavoriteAdded(int position);
}
