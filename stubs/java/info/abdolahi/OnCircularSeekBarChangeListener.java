// Stand-in for the CircularMusicProgressBar library's listener (not served here).
package info.abdolahi;

public interface OnCircularSeekBarChangeListener {
    void onProgressChanged(CircularMusicProgressBar circularBar, int progress, boolean fromUser);
}
