package com.elvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mathematihkka.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: move between the app's screens, and tap and drag on them, as a user does.
 */
final class Screens {
    static ActivityController<StageSelectionActivity> levelMap() {
        return Robolectric.buildActivity(StageSelectionActivity.class).setup();
    }

    /** Builds the screen that the tap on {@code from} started, and checks which one it is. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Level map, level tile, then the add, sub or add-sub button: the game screen they open. */
    static ActivityController<MainActivity> game(StageSelectionActivity map, int levelTile, int typeButton) {
        map.findViewById(levelTile).performClick();
        AddSubActivity picker = follow(map, AddSubActivity.class).get();
        picker.findViewById(typeButton).performClick();
        ActivityController<MainActivity> game = follow(picker, MainActivity.class);
        idle(20);
        return game;
    }

    /**
     * Level map, then level tile 3. Frames run only as the test moves the clock, so the fly-in can
     * be watched step by step.
     */
    static ActivityController<Main2Activity> multiplication() {
        StageSelectionActivity map = levelMap().get();
        ShadowChoreographer.setPaused(true);
        map.findViewById(R.id.levelThreeIV).performClick();
        return follow(map, Main2Activity.class);
    }

    /** The number selector of the add, subtract, mixed and multiplication games. */
    static NumberSelectionClass selector(Activity game) {
        return (NumberSelectionClass) ((ViewGroup) game.findViewById(R.id.myLL)).getChildAt(0);
    }

    /** The row of three answer boxes that the selector shows now; its drag listener is the selector. */
    static LinearLayout boxRow(NumberSelectionClass selector) {
        ViewGroup top = (ViewGroup) selector.getChildAt(selector.getChildCount() - 2);
        return (LinearLayout) top.getChildAt(1);
    }

    /** The answer box at 0, 1 or 2, as the image that shows its number. */
    static ImageView box(NumberSelectionClass selector, int box) {
        return (ImageView) ((ViewGroup) boxRow(selector).getChildAt(2 * box)).getChildAt(0);
    }

    static int sign(NumberSelectionClass selector) {
        return shownResource((ImageView) ((ViewGroup) boxRow(selector).getChildAt(1)).getChildAt(0));
    }

    static View tile(NumberSelectionClass selector, int number) {
        ViewGroup rows = (ViewGroup) selector.getChildAt(selector.getChildCount() - 1);
        return ((ViewGroup) rows.getChildAt((number - 1) / 10)).getChildAt((number - 1) % 10);
    }

    static int blackPinecones(NumberSelectionClass selector) {
        ViewGroup cones = (ViewGroup) ((ViewGroup) selector.getChildAt(selector.getChildCount() - 2)).getChildAt(0);
        int black = 0;
        for (int row = 0; row < cones.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) cones.getChildAt(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                if (shownResource((ImageView) line.getChildAt(i)) == R.drawable.pinecones_black) {
                    black++;
                }
            }
        }
        return black;
    }

    /** Touches a view, then sends a whole drag to listener: in at its view, dropped at (x, y), ended. */
    static void dragAndDrop(View touched, View.OnDragListener listener, View target, float x, float y) {
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            listener.onDrag(target, DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                    .setLocalState(touched).build());
        }
        idle(20);
    }

    /** Drags number tile onto answer box 0, 1 or 2, at the middle of the box. */
    static void answer(NumberSelectionClass selector, int number, int box) {
        LinearLayout row = boxRow(selector);
        View target = row.getChildAt(2 * box);
        dragAndDrop(tile(selector, number), selector, row,
                target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);
    }

    static void answerRound(NumberSelectionClass selector) {
        answer(selector, NumberSelectionClass.firstInput, 0);
        answer(selector, NumberSelectionClass.secondInput, 1);
        answer(selector, NumberSelectionClass.resultVal, 2);
    }

    /** Moves the clock in small steps, so that what a task posts with a short delay runs on time. */
    static void idle(long millis) {
        for (long step = 0; step < millis; step += 10) {
            ShadowLooper.idleMainLooper(Math.min(10, millis - step), TimeUnit.MILLISECONDS);
        }
    }

    /** Lets real time pass for the app's timers, and the clock with it, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; !done.getAsBoolean() && waited < 10000; waited += 20) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int backgroundResource(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
