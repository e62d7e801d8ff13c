package com.mm.the_random_project;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * What a phone's media framework knows and Robolectric's shadows don't: the duration of each song
 * in assets/media_path, read from its Ogg file, for the metadata reader and the player. A source
 * is keyed by its offset in the APK, which is where the app opens each asset.
 */
public final class BundledSongs {
    public static final Map<String, Integer> MILLIS = new HashMap<>();

    private BundledSongs() {
    }

    public static void register() throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        Map<DataSource, Integer> bySource = new HashMap<>();
        for (String name : assets.list("media_path")) {
            int millis;
            try (InputStream in = assets.open("media_path/" + name)) {
                millis = oggMillis(in.readAllBytes());
            }
            DataSource source = source(assets, name);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
            bySource.put(source, millis);
            MILLIS.put(name, millis);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(bySource.get(source), 0));
    }

    /** The source under which the app's player and metadata reader see that song. */
    public static DataSource source(AssetManager assets, String name) throws IOException {
        AssetFileDescriptor afd = assets.openFd("media_path/" + name);
        return DataSource.toDataSource("asset@" + afd.getStartOffset());
    }

    /** The last page's granule position (samples) over the identification header's sample rate. */
    static int oggMillis(byte[] ogg) {
        long rate = littleEndian(ogg, indexOf(ogg, "\u0001vorbis", 0) + 12, 4);
        int last = 0;
        for (int at = 0; (at = indexOf(ogg, "OggS", at)) >= 0; at++) {
            last = at;
        }
        return (int) (littleEndian(ogg, last + 6, 8) * 1000 / rate);
    }

    private static int indexOf(byte[] data, String text, int from) {
        search:
        for (int i = from; i <= data.length - text.length(); i++) {
            for (int j = 0; j < text.length(); j++) {
                if (data[i + j] != (byte) text.charAt(j)) continue search;
            }
            return i;
        }
        return -1;
    }

    private static long littleEndian(byte[] data, int at, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = value << 8 | (data[at + i] & 0xFF);
        }
        return value;
    }
}
