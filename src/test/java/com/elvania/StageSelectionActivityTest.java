/*
 * Tests the level map screen. It checks the measured 1280 by 800 screen and the tile size. It
 * checks that the owl pictures and the sound icon follow the saved flags across pause and resume,
 * and that the sound switch mutes the language clip. With frames paused, it checks that the
 * language map slides down and up and stores the tapped language. Finally, it checks that the info
 * button opens InfoActivity and that back returns to the map.
 */
package com.elvania;

import static com.elvania.Screens.backgroundResource;
import static com.elvania.Screens.idle;
import static com.elvania.Screens.shownResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mathematihkka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StageSelectionActivityTest {

    @Test
    public void levelMapMeasuresTheScreenAndShowsFinishedLevels() {
        ActivityController<StageSelectionActivity> controller = Screens.levelMap();
        StageSelectionActivity activity = controller.get();
        SharedPref pref = new SharedPref(activity);

        // The map stores the screen size in MainActivity's static width and height. Tile sizes
        // scale by width/2048, so level one's 150 becomes 93 px.
        assertEquals(1280, MainActivity.width);
        assertEquals(800, MainActivity.height);
        ImageView levelOne = activity.findViewById(R.id.levelOneIV);
        assertTrue(levelOne.getParent() instanceof LinearLayout);
        assertEquals((int) (1280 / 2048f * 150), levelOne.getLayoutParams().width);
        assertEquals(R.drawable.level_one, shownResource(levelOne));
        assertEquals(R.drawable.sound_on, shownResource(activity.findViewById(R.id.ivSound)));

        // Levels 1 and 2 need all three of add, sub and add_sub; levels 3 and 4 one flag.
        pref.setBoolean("levelOne_add", true);
        pref.setBoolean("levelOne_sub", true);
        pref.setBoolean("levelTwo_add", true);
        pref.setBoolean("levelTwo_sub", true);
        pref.setBoolean("levelTwo_add_sub", true);
        // Level one lacks add_sub, so it keeps level_one. Level two has all three flags and shows
        // two_owl, level three has none, and levelFour alone is enough for four_owl. A true
        // SOUND_CHECK shows sound_off.
        pref.setBoolean("levelFour", true);
        pref.setBoolean(Constants.SOUND_CHECK, true);
        // Pause then resume makes the map show the flags just saved.
        controller.pause().resume();

        assertEquals(R.drawable.level_one, shownResource(levelOne));
        assertEquals(R.drawable.two_owl, shownResource(activity.findViewById(R.id.levelTwoIV)));
        assertEquals(R.drawable.level_three, shownResource(activity.findViewById(R.id.levelThreeIV)));
        assertEquals(R.drawable.four_owl, shownResource(activity.findViewById(R.id.levelFourIV)));
        assertEquals(R.drawable.sound_off, shownResource(activity.findViewById(R.id.ivSound)));

        // Saving the missing add_sub completes level one.
        pref.setBoolean("levelOne_add_sub", true);
        controller.pause().resume();
        assertEquals(R.drawable.one_owl, shownResource(levelOne));
    }

    @Test
    public void soundSwitchSilencesPromptsUntilSwitchedBackOn() throws Exception {
        StageSelectionActivity activity = Screens.levelMap().get();
        Clips clips = new Clips(activity);
        ImageView sound = activity.findViewById(R.id.ivSound);

        // A tap sets SOUND_CHECK to true, which mutes the app, so the blue area then plays
        // nothing.
        sound.performClick();
        assertTrue(new SharedPref(activity).getBoolean(Constants.SOUND_CHECK));
        assertEquals(R.drawable.sound_off, shownResource(sound));
        activity.findViewById(R.id.blueAreaIV).performClick();
        assertEquals(Collections.emptyList(), clips.played);

        sound.performClick();
        assertFalse(new SharedPref(activity).getBoolean(Constants.SOUND_CHECK));
        assertEquals(R.drawable.sound_on, shownResource(sound));
        activity.findViewById(R.id.blueAreaIV).performClick();
        // With sound on again, the blue area plays D01.wav.
        assertEquals(Collections.singletonList("D01.wav"), clips.played);
    }

    @Test
    public void languageMapStoresTheTappedLanguageAndSpeaksInIt() throws Exception {
        StageSelectionActivity activity = Screens.levelMap().get();
        Clips clips = new Clips(activity);
        View map = activity.findViewById(R.id.languageMapRL);
        ImageView girl = activity.findViewById(R.id.girlIV);
        // The lowered map sits at 800/1440 of 1400 px, truncated to 777.
        float shownY = (int) (800 / 1440f * 1400);
        // Frames run only as the test moves the clock, so the slides take their real time.
        ShadowChoreographer.setPaused(true);

        activity.findViewById(R.id.mapIV).performClick();
        idle(3000);
        assertEquals(View.VISIBLE, girl.getVisibility());
        assertEquals(shownY, map.getTranslationY(), 0.5f);

        // Back while the map is down, and again while it slides, slides it up and keeps the
        // screen open; once it is up, it is hidden.
        activity.onBackPressed();
        idle(2500);
        // Midway up, the map's offset lies between 0 and shownY; a second back press must not
        // close the screen.
        assertTrue(map.getTranslationY() > 0 && map.getTranslationY() < shownY);
        activity.onBackPressed();
        idle(4500);
        assertFalse(activity.isFinishing());
        assertEquals(0f, map.getTranslationY(), 0.5f);
        assertEquals(View.INVISIBLE, map.getVisibility());
        assertEquals(View.GONE, girl.getVisibility());

        int[] areas = {R.id.blueAreaIV, R.id.redAreaIV, R.id.yellowAreaIV};
        int[] pictures = {R.drawable.blue_image_min, R.drawable.red_image_min, R.drawable.yellow_image_min};
        int[] girls = {R.drawable.girl_hand_top, R.drawable.girl_hand_mid, R.drawable.girl_hand_down};
        // Areas, backgrounds and girl pictures match by index. Area i stores language i + 1, so
        // blue is 1, red 2 and yellow 3, and each plays its first clip: D01, J01 or L01.
        for (int i = 0; i < areas.length; i++) {
            activity.findViewById(R.id.mapIV).performClick();
            idle(3000);
            activity.findViewById(areas[i]).performClick();

            assertEquals(i + 1, new SharedPref(activity).getLanguage(Constants.LANGUAGE));
            assertEquals(pictures[i], backgroundResource(map));
            assertEquals(girls[i], shownResource(girl));
            idle(4500);
            // After 4.5 s the map is fully up again.
            assertEquals(0f, map.getTranslationY(), 0.5f);
        }
        assertEquals(Arrays.asList("D01.wav", "J01.wav", "L01.wav"), clips.played);

        // Once the map is up again, back leaves the screen.
        assertEquals(View.INVISIBLE, map.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoButtonOpensTheInfoScreenAndBackReturns() {
        StageSelectionActivity map = Screens.levelMap().get();
        map.findViewById(R.id.infoIV).performClick();
        InfoActivity info = Screens.follow(map, InfoActivity.class).get();
        ViewGroup content = info.findViewById(android.R.id.content);
        // The info layout's root is an ImageView that shows info_image.
        assertEquals(R.drawable.info_image, shownResource((ImageView) content.getChildAt(0)));

        info.onBackPressed();
        assertTrue(info.isFinishing());
        // Back finishes only the info screen; the map stays open.
        assertFalse(map.isFinishing());
    }
}
