/*
 * Plays MainActivity's add, subtract and mixed games, each reached from the level map and the
 * picker through Screens.game. The scene helper reads the scene inside owlLL, and owls counts the
 * GifView owls on the scene's first child. The tests check each scene against the static
 * firstInput, secondInput and resultVal of NumberSelectionClass. They also check the drag-and-drop
 * rules of the answer boxes and the pinecone count, and that ten rounds save a flag and change the
 * map tile. The last test checks that back stops the sound and plays the slide animation.
 */
package com.elvania;

import static com.elvania.Screens.answer;
import static com.elvania.Screens.answerRound;
import static com.elvania.Screens.await;
import static com.elvania.Screens.blackPinecones;
import static com.elvania.Screens.box;
import static com.elvania.Screens.idle;
import static com.elvania.Screens.selector;
import static com.elvania.Screens.shownResource;
import static com.elvania.Screens.sign;
import static com.elvania.Screens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cunoraz.gifview.library.GifView;
import com.mathematihkka.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The scenes queue their prompts and flying owls on timers; let them fire within this test. */
    @After
    public void letTimersFire() throws InterruptedException {
        Thread.sleep(3100);
    }

    static View scene(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.owlLL)).getChildAt(0);
    }

    static int owls(View scene) {
        // The scene's first child holds the owls; only its GifView children are counted, so any
        // other views in it are ignored.
        ViewGroup tree = (ViewGroup) ((ViewGroup) scene).getChildAt(0);
        int owls = 0;
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (tree.getChildAt(i) instanceof GifView) {
                owls++;
            }
        }
        return owls;
    }

    @Test
    public void additionSeatsOwlsFliesMoreInAndAsksForTheSum() throws Exception {
        MainActivity activity = Screens.game(Screens.levelMap().get(), R.id.levelOneIV, R.id.addIV).get();
        Clips clips = new Clips(activity);
        int sitting = NumberSelectionClass.firstInput;
        int flying = NumberSelectionClass.secondInput;
        View scene = scene(activity);

        assertTrue(scene instanceof OwlGameScreenLayout);
        assertEquals(R.drawable.plus, sign(selector(activity)));
        assertEquals(sitting + flying, NumberSelectionClass.resultVal);
        assertTrue(sitting + flying < 10);
        // At first only the sitting owls are on the tree; the flying ones join later.
        assertEquals(sitting, owls(scene));

        // Lets real time pass until every owl has arrived and at least one clip has played.
        await(() -> owls(scene) == sitting + flying && !clips.played.isEmpty());
        idle(6000);
        List<String> prompt = new ArrayList<>();
        // One sitting owl gives D14c and D14d with no number clip; more give D14a, the count clip
        // and D14b. Then come the flying count clip, D15b for one owl or D15 for more, and D13.
        // For example, 3 sitting and 2 flying expect D14a, D33, D14b, D32, D15, D13.
        if (sitting == 1) {
            prompt.add("D14c.wav");
            prompt.add("D14d.wav");
        } else {
            prompt.add("D14a.wav");
            prompt.add("D" + (sitting + 30) + ".wav");
            prompt.add("D14b.wav");
        }
        prompt.add("D" + (flying + 30) + ".wav");
        prompt.add(flying == 1 ? "D15b.wav" : "D15.wav");
        prompt.add("D13.wav");
        assertEquals(prompt, clips.played);
    }

    @Test
    public void subtractionGrowsApplesAndDropsSome() {
        MainActivity activity = Screens.game(Screens.levelMap().get(), R.id.levelOneIV, R.id.subIV).get();
        ViewGroup scene = (ViewGroup) scene(activity);
        assertTrue(scene instanceof LinearLayoutApple);
        assertEquals(R.drawable.minus, sign(selector(activity)));

        idle(5000);
        // The ground line on the 800 px high screen is 800/1440 of (1000 - 80), about 511.1 px. An
        // apple whose Y is past ground - 1 counts as fallen.
        float ground = 800 / 1440f * 1000 - 800 / 1440f * 80;
        int apples = 0;
        int fallen = 0;
        for (int tree = 0; tree < 2; tree++) {
            // Each tree's first child is its trunk, and every trunk child after index 0 is an
            // apple.
            ViewGroup trunk = (ViewGroup) ((ViewGroup) scene.getChildAt(tree)).getChildAt(0);
            for (int i = 1; i < trunk.getChildCount(); i++) {
                apples++;
                if (trunk.getChildAt(i).getY() > ground - 1) {
                    fallen++;
                }
            }
        }
        assertEquals(NumberSelectionClass.firstInput, apples);
        assertEquals(NumberSelectionClass.secondInput, fallen);
        assertTrue(fallen > 0);
        // For example, 7 apples with 3 fallen must give a resultVal of 4.
        assertEquals(apples - fallen, NumberSelectionClass.resultVal);
    }

    @Test
    public void mixedGameShowsTheSignOfEachRoundsScene() {
        MainActivity activity = Screens.game(Screens.levelMap().get(), R.id.levelTwoIV, R.id.addSubIV).get();
        NumberSelectionClass selector = selector(activity);
        // Level two offers the tiles 1 to 20 in two rows.
        assertEquals(2, ((ViewGroup) selector.getChildAt(selector.getChildCount() - 1)).getChildCount());

        for (int round = 0; round < 5; round++) {
            // The scene's type decides the sign: an owl scene means addition, and any other scene
            // means subtraction.
            boolean addition = scene(activity) instanceof OwlGameScreenLayout;
            assertEquals(addition ? R.drawable.plus : R.drawable.minus, sign(selector));
            int expected = addition ? NumberSelectionClass.firstInput + NumberSelectionClass.secondInput
                    : NumberSelectionClass.firstInput - NumberSelectionClass.secondInput;
            assertEquals(expected, NumberSelectionClass.resultVal);
            answerRound(selector);
            // After 600 ms the next round's scene is in place before the next check.
            idle(600);
        }
        assertEquals(5, NumberSelectionClass.playedCount);
    }

    @Test
    public void onlyTheRightNumberStaysInABoxAndThreeRightOnesCountTheRound() {
        MainActivity activity = Screens.game(Screens.levelMap().get(), R.id.levelOneIV, R.id.addIV).get();
        NumberSelectionClass selector = selector(activity);
        View scene = scene(activity);
        // Level one has a single row of tiles, 1 to 10, and all ten pinecones are black before any
        // round is won.
        assertEquals(1, ((ViewGroup) selector.getChildAt(selector.getChildCount() - 1)).getChildCount());
        assertEquals(10, blackPinecones(selector));

        // firstInput % 10 + 1 never equals firstInput: 4 gives 5, and 9 gives 10.
        int wrong = NumberSelectionClass.firstInput % 10 + 1;
        answer(selector, wrong, 0);
        // A wrong number leaves box 0 empty, and its tile stays visible.
        assertNull(box(selector, 0).getDrawable());
        assertEquals(View.VISIBLE, tile(selector, wrong).getVisibility());

        answer(selector, NumberSelectionClass.firstInput, 0);
        answer(selector, NumberSelectionClass.secondInput, 1);
        // A right number shows selector.images at number - 1, so 3 shows images[2].
        assertEquals(selector.images[NumberSelectionClass.firstInput - 1], shownResource(box(selector, 0)));
        assertEquals(selector.images[NumberSelectionClass.secondInput - 1], shownResource(box(selector, 1)));
        assertEquals(0, NumberSelectionClass.playedCount);

        // The third right answer completes the round: playedCount rises to 1, one pinecone stops
        // being black, and box 0 is cleared.
        answer(selector, NumberSelectionClass.resultVal, 2);
        assertEquals(1, NumberSelectionClass.playedCount);
        assertEquals(9, blackPinecones(selector));
        assertNull(box(selector, 0).getDrawable());
        idle(600);
        assertNotSame(scene, scene(activity));
    }

    @Test
    public void aSelectorInflatedFromALayoutShowsItsBoxesAndTiles() {
        StageSelectionActivity map = Screens.levelMap().get();
        // A selector built from an empty attribute set still shows the plus sign. Tile 10's image
        // is 1280/2048 of 110 wide, which truncates to 68 px on this 1280 px screen.
        NumberSelectionClass selector = new NumberSelectionClass(map, Robolectric.buildAttributeSet().build());
        assertEquals(R.drawable.plus, sign(selector));
        assertEquals((int) (1280 / 2048f * 110), ((ViewGroup) tile(selector, 10)).getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void tenthRoundSavesTheFlagClosesTheGameAndTheMapShowsTheOwl() {
        ActivityController<StageSelectionActivity> map = Screens.levelMap();
        SharedPref pref = new SharedPref(map.get());
        // With add and add_sub already saved, finishing sub completes level one.
        pref.setBoolean("levelOne_add", true);
        pref.setBoolean("levelOne_add_sub", true);
        MainActivity activity = Screens.game(map.get(), R.id.levelOneIV, R.id.subIV).get();

        for (int round = 1; round <= 10; round++) {
            assertFalse(activity.isFinishing());
            answerRound(selector(activity));
            idle(600);
        }
        assertTrue(activity.isFinishing());
        assertTrue(pref.getBoolean("levelOne_sub"));
        // Only the played level's sub flag is set.
        assertFalse(pref.getBoolean("levelTwo_sub"));

        // After pause and resume the map shows the saved flags, so level one's tile becomes
        // one_owl.
        map.pause().resume();
        assertEquals(R.drawable.one_owl, shownResource(map.get().findViewById(R.id.levelOneIV)));
    }

    @Test
    public void backStopsTheSoundAndSlidesBackToThePicker() throws Exception {
        MainActivity activity = Screens.game(Screens.levelMap().get(), R.id.levelOneIV, R.id.subIV).get();
        Clips clips = new Clips(activity);
        // Waits in real time until the prompt has created its first player, which must then be
        // playing.
        await(() -> !clips.players.isEmpty());
        MediaPlayer playing = clips.players.get(0);
        assertTrue(playing.isPlaying());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // Back must end the playing MediaPlayer and empty BaseActivity.mypaths, then set the
        // slide-right enter and exit animations.
        assertTrue(BaseActivity.mypaths.isEmpty());
        assertEquals(R.anim.trans_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.trans_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        idle(5000);
        // Five more seconds add no clip, so only the clip that was playing was ever recorded.
        assertEquals(1, clips.played.size());
    }
}
