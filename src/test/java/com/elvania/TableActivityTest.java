/*
 * Drives the division level through Robolectric, from the level map into TableActivity, and checks
 * how apples are dragged from the centre plate onto the person plates. The static helpers read the
 * view tree for the table, its drop area and the apples on a plate, and drop an apple through the
 * shared Screens helpers. The round's numbers come from static fields on NumberSelectionClass, so
 * the counts checked later depend on what that class set up for the round.
 */
package com.elvania;

import static com.elvania.Screens.answerRound;
import static com.elvania.Screens.await;
import static com.elvania.Screens.dragAndDrop;
import static com.elvania.Screens.idle;
import static com.elvania.Screens.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mathematihkka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {

    /**
     * A new table replaces this child after a right answer, so callers look it up again rather
     * than keep the old reference.
     */
    static RelativeLayoutTable table(TableActivity activity) {
        return (RelativeLayoutTable) ((ViewGroup) activity.findViewById(R.id.relativeLayoutMain)).getChildAt(0);
    }

    /** The area under the table that takes the drags: the plates, then the centre plate. */
    static ViewGroup dropArea(RelativeLayoutTable table) {
        // Each cast takes the first child, so the layout must nest three ViewGroups here or the
        // casts throw.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    /**
     * The point is the centre of place in the drop area's coordinates; for example, x 100 and
     * width 80 give a drop at 140.
     */
    static void dropOn(RelativeLayoutTable table, View apple, View place) {
        dragAndDrop(apple, table, dropArea(table), place.getX() + place.getWidth() / 2f,
                place.getY() + place.getHeight() / 2f);
    }

    static int visibleApples(ViewGroup plate) {
        int apples = 0;
        // Index 0 is skipped; for example, a plate with three visible apples and two gone ones
        // counts 3.
        for (int i = 1; i < plate.getChildCount(); i++) {
            if (plate.getChildAt(i).getVisibility() == View.VISIBLE) {
                apples++;
            }
        }
        return apples;
    }

    @Test
    public void platesTakeTheirShareAndTheRightAnswerFillsThemAndLaysANewTable() throws Exception {
        StageSelectionActivity map = Screens.levelMap().get();
        map.findViewById(R.id.levelFourIV).performClick();
        TableActivity activity = Screens.follow(map, TableActivity.class).get();
        NumberSelectionClass selector =
                (NumberSelectionClass) ((ViewGroup) activity.findViewById(R.id.relativeLayoutBottom)).getChildAt(0);
        RelativeLayoutTable table = table(activity);
        ViewGroup area = dropArea(table);
        ViewGroup firstPlate = (ViewGroup) area.getChildAt(0);
        ViewGroup centre = (ViewGroup) area.getChildAt(6);
        int apples = NumberSelectionClass.firstInput;
        int persons = NumberSelectionClass.secondInput;
        int share = NumberSelectionClass.resultVal;

        assertEquals(R.drawable.devide, sign(selector));
        // For example, 12 apples for 4 persons gives a share of 3.
        assertEquals(apples, persons * share);
        // Indices 0 to 5 are the six person plates, and only the first persons of them show; index
        // 6 is the centre plate.
        for (int plate = 0; plate < 6; plate++) {
            assertEquals(plate < persons ? View.VISIBLE : View.GONE, area.getChildAt(plate).getVisibility());
        }
        assertEquals(apples, visibleApples(centre));

        for (int moved = 1; moved <= share; moved++) {
            dropOn(table, centre.getChildAt(1), firstPlate);
            assertEquals(moved, visibleApples(firstPlate));
            assertEquals(apples - moved, visibleApples(centre));
        }
        // A plate takes no more than its share; that apple and one dropped off the plates go back.
        dropOn(table, centre.getChildAt(1), firstPlate);
        dropOn(table, centre.getChildAt(1), centre);
        assertEquals(share, visibleApples(firstPlate));
        assertEquals(apples - share, visibleApples(centre));
        View apple = centre.getChildAt(1);
        // A touch and a drag that enters and leaves but never drops must leave the centre count as
        // it was.
        apple.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DRAG_ENDED}) {
            table.onDrag(area, DragEventBuilder.newBuilder().setAction(action).build());
        }
        assertEquals(apples - share, visibleApples(centre));

        // After the answer, the centre is empty and every other shown plate holds its share.
        answerRound(selector);
        assertEquals(1, NumberSelectionClass.playedCount);
        assertEquals(0, visibleApples(centre));
        for (int plate = 1; plate < persons; plate++) {
            assertEquals(share, visibleApples((ViewGroup) area.getChildAt(plate)));
        }
        await(() -> table(activity) != table);
        assertFalse(activity.isFinishing());

        // The tenth right answer saves the flag and closes the game.
        NumberSelectionClass.playedCount = 9;
        answerRound(selector);
        await(activity::isFinishing);
        assertTrue(new SharedPref(activity).getBoolean("levelFour"));
    }
}
