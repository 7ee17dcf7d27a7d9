package com.elvania;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the clips that the app hands to its MediaPlayer, by asset name. Robolectric stands in for
 * the speaker; each clip lasts 500 ms.
 */
final class Clips {
    static final int CLIP_MILLIS = 500;

    /** Asset names of the clips played, in order. */
    final List<String> played = new ArrayList<>();
    final List<MediaPlayer> players = new ArrayList<>();

    Clips(Context context) throws IOException {
        Map<Long, String> byOffset = new HashMap<>();
        for (String name : context.getAssets().list("")) {
            if (name.endsWith(".wav")) {
                try (AssetFileDescriptor descriptor = context.getAssets().openFd(name)) {
                    byOffset.put(descriptor.getStartOffset(), name);
                }
            }
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> byOffset.get(offset));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (String name : byOffset.values()) {
                if (DataSource.toDataSource(name).equals(source)) {
                    played.add(name);
                }
            }
            return new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0);
        });
    }
}
