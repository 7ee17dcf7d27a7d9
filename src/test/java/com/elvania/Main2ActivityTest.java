/*
 * Tests the multiplication screen reached from level tile 3, with frames paused so that the fly-in
 * advances only as idle moves the clock. The first test follows the rounds. The vehicle GifView
 * turns visible, then is hidden once a CarGameView shows count vehicles; the answer is wheels
 * times count; and the tenth right answer saves levelThree and finishes the screen. The second
 * test rebuilds the screen mid fly-in and checks that only one CarGameView appears.
 */
package com.elvania;

import static com.elvania.Screens.answerRound;
import static com.elvania.Screens.idle;
import static com.elvania.Screens.selector;
import static com.elvania.Screens.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.cunoraz.gifview.library.GifView;
import com.mathematihkka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Test
    public void vehicleFliesInThenCountVehiclesShowAndTheAnswerIsWheelsTimesCount() throws Exception {
        Main2Activity activity = Screens.multiplication().get();
        Clips clips = new Clips(activity);
        ViewGroup stage = activity.findViewById(R.id.llll);
        View vehicle = stage.getChildAt(0);
        assertTrue(vehicle instanceof GifView);
        // Before the clock moves the vehicle is GONE; 600 ms later it must be visible.
        assertEquals(View.GONE, vehicle.getVisibility());

        idle(600);
        assertEquals(View.VISIBLE, vehicle.getVisibility());
        int wheels = NumberSelectionClass.firstInput;
        int count = NumberSelectionClass.secondInput;
        // wheels is one of 2, 3, 4 or 6. For example, 4 wheels and a count of 3 give a resultVal
        // of 12.
        assertTrue(Arrays.asList(2, 3, 4, 6).contains(wheels));
        assertEquals(wheels * count, NumberSelectionClass.resultVal);
        assertEquals(R.drawable.multiply, sign(selector(activity)));
        // The prompt names the vehicle by its wheels.
        idle(700);
        // By 1300 ms the second clip is the vehicle's clip, numbered wheels plus 30, so 4 wheels
        // names D34.wav.
        assertEquals("D" + (wheels + 30) + ".wav", clips.played.get(1));

        idle(5000);
        assertEquals(View.GONE, vehicle.getVisibility());
        // After the fly-in, the stage's second child is the CarGameView, with one adapter item and
        // one child view per vehicle.
        CarGameView vehicles = (CarGameView) stage.getChildAt(1);
        assertEquals(count, vehicles.getAdapter().getCount());
        assertEquals(count, vehicles.getChildCount());

        NumberSelectionClass selector = selector(activity);
        answerRound(selector);
        assertEquals(1, NumberSelectionClass.playedCount);
        idle(700);
        assertNotSame(selector, selector(activity));
        assertNotSame(vehicle, stage.getChildAt(0));
        // A single round does not set the levelThree flag.
        assertFalse(new SharedPref(activity).getBoolean("levelThree"));

        // The tenth right answer saves the flag and closes the game.
        NumberSelectionClass.playedCount = 9;
        // With playedCount set to 9, this answer is the tenth right one.
        answerRound(selector(activity));
        idle(200);
        assertTrue(activity.isFinishing());
        assertTrue(new SharedPref(activity).getBoolean("levelThree"));
    }

    @Test
    public void aScreenRecreatedDuringTheFlyInGetsNoVehiclesFromTheOldOne() {
        ActivityController<Main2Activity> game = Screens.multiplication();
        // The old vehicle is still flying when the screen is made anew, as when the device turns.
        idle(3000);
        game.pause().stop().destroy();
        // The new screen is built from the old screen's intent, as a recreated screen would be.
        ViewGroup stage = Robolectric.buildActivity(Main2Activity.class, game.get().getIntent()).setup().get()
                .findViewById(R.id.llll);

        idle(2500);
        // At 2500 ms after the rebuild the stage still holds only the vehicle. By 5500 ms the
        // CarGameView has been added, and just one, so the old screen's fly-in added no vehicles
        // to this stage.
        assertEquals(1, stage.getChildCount());
        idle(3000);
        assertTrue(stage.getChildAt(1) instanceof CarGameView);
        assertEquals(2, stage.getChildCount());
    }
}
