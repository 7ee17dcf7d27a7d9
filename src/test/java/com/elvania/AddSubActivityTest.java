/*
 * Checks that level tiles 1 and 2 on the level map open the game-type picker, carrying that level
 * in its intent. It also checks that the picker's add, sub and add-sub buttons each start
 * MainActivity with the same level and a game type, and that its back button finishes the picker.
 */
package com.elvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mathematihkka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddSubActivityTest {

    @Test
    public void levelTilesOpenThePickerWhoseButtonsOpenEachGameType() {
        int[] tiles = {R.id.levelOneIV, R.id.levelTwoIV};
        int[] buttons = {R.id.addIV, R.id.subIV, R.id.addSubIV};
        // level runs from 1 to 2, so tiles[level - 1] taps levelOneIV and then levelTwoIV, and a
        // new map is built for each pass.
        for (int level = 1; level <= 2; level++) {
            StageSelectionActivity map = Screens.levelMap().get();
            map.findViewById(tiles[level - 1]).performClick();
            AddSubActivity picker = Screens.follow(map, AddSubActivity.class).get();
            assertEquals(level, picker.getIntent().getIntExtra(Constants.GAME_LEVEL, 0));

            for (int type = 0; type < buttons.length; type++) {
                picker.findViewById(buttons[type]).performClick();
                Intent game = shadowOf(picker).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
                assertEquals(level, game.getIntExtra(Constants.GAME_LEVEL, 0));
                // The type extra is the button's index in buttons: add gives 0, sub 1 and add-sub
                // 2. The default of -1 makes a missing extra fail the check.
                assertEquals(type, game.getIntExtra(Constants.GAME_TYPE, -1));
            }
            picker.findViewById(R.id.backIV).performClick();
            assertTrue(picker.isFinishing());
        }
    }
}
