/*
 * Records, through Clips, the spoken prompts of the game screens. The first test stores language 2
 * and opens level four's table screen. It then checks the six clip names, the gaps between their
 * starts, and that pausing the screen ends the playing MediaPlayer, empties BaseActivity.mypaths
 * and lets no further clip play. The second test answers a multiplication round while the prompt
 * waits between clips, and checks that the new prompt's clips come out unchanged.
 */
package com.elvania;

import static com.elvania.Clips.CLIP_MILLIS;
import static com.elvania.Screens.answerRound;
import static com.elvania.Screens.idle;
import static com.elvania.Screens.selector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;

import com.mathematihkka.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePromptTest {

    @Test
    public void promptPlaysInTheStoredLanguageClipAfterClipAndStopsWhenTheScreenIsLeft() throws Exception {
        StageSelectionActivity map = Screens.levelMap().get();
        // Language 2 gives the J-prefixed clip names asserted below; the language map test also
        // pairs language 2 with J01.wav.
        new SharedPref(map).saveLanguage(Constants.LANGUAGE, 2);
        Clips clips = new Clips(map);
        map.findViewById(R.id.levelFourIV).performClick();
        ActivityController<TableActivity> table = Screens.follow(map, TableActivity.class);

        // The table's prompt is queued on a timer one second after the table is laid.
        for (int waited = 0; clips.played.isEmpty() && waited < 5000; waited += 50) {
            Thread.sleep(50);
        }
        List<Long> starts = new ArrayList<>();
        starts.add(SystemClock.uptimeMillis());
        // starts[0] is the clock when the first clip was seen, and each later entry is the clock
        // when one more clip appeared. The clock moves 5 ms per step, so each start is known to
        // within about 5 ms. The 2000-entry cap on starts is meant to stop the loop if fewer than
        // six clips play.
        while (clips.played.size() < 6 && starts.size() < 2000) {
            idle(5);
            if (clips.played.size() > starts.size()) {
                starts.add(SystemClock.uptimeMillis());
            }
        }
        // A clip's number is its operand plus 30, so an operand of 4 names J34.wav.
        String apples = (NumberSelectionClass.firstInput + 30) + "";
        String persons = (NumberSelectionClass.secondInput + 50) + "";
        assertEquals(Arrays.asList("J25a.wav", "J" + apples + ".wav", "J25b.wav", "J" + persons + ".wav",
                "J25c.wav", "J27.wav"), clips.played);
        // Each gap is the 500 ms clip plus a pause: 15 ms after each of the first four clips and
        // 1000 ms before J27.wav. For example, the first gap must be 515 ms, give or take 5 ms.
        long[] pauses = {15, 15, 15, 15, 1000};
        for (int i = 0; i < pauses.length; i++) {
            assertEquals(CLIP_MILLIS + pauses[i], starts.get(i + 1) - starts.get(i), 5);
        }

        MediaPlayer playing = clips.players.get(clips.players.size() - 1);
        assertTrue(playing.isPlaying());
        table.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(BaseActivity.mypaths.isEmpty());
        // Moving the clock 5 s after the pause shows that no pending clip starts once the screen
        // is left.
        idle(5000);
        assertEquals(6, clips.played.size());
    }

    @Test
    public void aNewPromptIsNotRestartedByTheClipThatTheLastOneHadPending() throws Exception {
        Main2Activity game = Screens.multiplication().get();
        Clips clips = new Clips(game);
        // The prompt starts at 500 ms; by 2250 ms its third clip has ended, and the fourth waits
        // 1500 ms.
        idle(2250);
        // Three clips have played by 2250 ms; the fourth is still waiting out its 1500 ms gap.
        assertEquals(3, clips.played.size());

        // A quick answer: the next round's prompt starts while that wait is still pending.
        answerRound(selector(game));
        idle(2500);
        // From index 4 on, the list must hold only the new prompt's number clip and D22b.wav. A
        // clip left over from the old prompt would add to this list or change its order.
        assertEquals(Arrays.asList("D" + (NumberSelectionClass.firstInput + 30) + ".wav", "D22b.wav"),
                clips.played.subList(4, clips.played.size()));
    }
}
