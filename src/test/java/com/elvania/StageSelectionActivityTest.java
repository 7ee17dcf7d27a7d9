package com.elvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mathematihkka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StageSelectionActivityTest {

    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void levelMapMeasuresTheScreenAndShowsFinishedLevels() {
        ActivityController<StageSelectionActivity> controller =
                Robolectric.buildActivity(StageSelectionActivity.class).setup();
        StageSelectionActivity activity = controller.get();
        SharedPref pref = new SharedPref(activity);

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
        pref.setBoolean("levelFour", true);
        pref.setBoolean(Constants.SOUND_CHECK, true);
        controller.pause().resume();

        assertEquals(R.drawable.level_one, shownResource(levelOne));
        assertEquals(R.drawable.two_owl, shownResource(activity.findViewById(R.id.levelTwoIV)));
        assertEquals(R.drawable.level_three, shownResource(activity.findViewById(R.id.levelThreeIV)));
        assertEquals(R.drawable.four_owl, shownResource(activity.findViewById(R.id.levelFourIV)));
        assertEquals(R.drawable.sound_off, shownResource(activity.findViewById(R.id.ivSound)));

        pref.setBoolean("levelOne_add_sub", true);
        controller.pause().resume();
        assertEquals(R.drawable.one_owl, shownResource(levelOne));
    }
}
