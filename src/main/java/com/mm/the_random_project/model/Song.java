/*
 * Plain data holder for a track: an id, a title, a duration in seconds as the pager reads it, and
 * two mutable flags, selected and playing, that the UI toggles.
 */
package com.mm.the_random_project.model;

public class Song {

    public int trackId;
    private String title;
    private long duration;
    private boolean selected;
    /**
     * Set and cleared by SongPagerAdapter taps; the pager reads it to pick the icon, the colors
     * and the meter state.
     */
    private boolean playing;

    public Song() {
    }

    /**
     * image and artist are accepted but not kept; only trackId, title and duration are
     * stored.
     */
    public Song(int trackId, int image, String title, String artist, long duration) {
        this.title = title;
        this.duration = duration;
        this.trackId = trackId;
    }

    public long getDuration() {
        return duration;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPlaying() {
        return playing;
    }
}
