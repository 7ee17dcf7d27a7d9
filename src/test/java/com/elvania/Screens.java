package com.elvania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers: moves between the app's screens as a user does, and records the clips that the
 * app hands to its MediaPlayer (Robolectric stands in for the speaker; each clip lasts 500 ms).
 */
final class Screens {
    static final int CLIP_MILLIS = 500;

    /** Asset names of the clips played, in order. */
    final List<String> played = new ArrayList<>();
    final List<MediaPlayer> players = new ArrayList<>();

    Screens(Context context) throws IOException {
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

    static ActivityController<StageSelectionActivity> levelMap() {
        return Robolectric.buildActivity(StageSelectionActivity.class).setup();
    }

    /** Builds the screen that the tap on {@code from} started, and checks which one it is. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int backgroundResource(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
