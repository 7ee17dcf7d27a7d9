/*
 * Base for the app's screens, keeping one static MediaPlayer and a static audio queue shared by
 * all of them. playAudio replaces the queue and plays the first clip at once; each completion
 * releases the player, advances counter and posts runnable after the next clip's pause, and
 * runnable plays the clip at counter. onPause and back presses stop the player and empty the
 * queue, which ends the chain. ctx always points to the most recently created screen and supplies
 * the assets the runnable opens.
 */
package com.elvania;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.mathematihkka.R;

import java.util.ArrayList;
import java.util.Timer;

public class BaseActivity extends Activity {

    private static boolean countCheck;
    private static MediaPlayer mPlayer;

    /**
     * One-letter prefix picked from the language preference and put before every file name.
     */
    static String langDir;

    /**
     * Index in mypaths of the clip now playing or waiting to play.
     */
    private static int counter;

    /**
     * playAudio stores the caller's list itself here, so clearing the queue also empties that
     * caller's list.
     */
    static ArrayList<AudioFileData> mypaths = new ArrayList<>();
    public static BaseActivity ctx;

    public static SharedPref pref;
    public static int statusBarHeight;

    public static Handler handler = new Handler();
    public static Runnable runnable;
    public static Timer t;

    static {
        // Plays the next queued audio file after its pause delay
        runnable = new Runnable() {

            @Override
            public void run() {
                Log.d("Handler##", "Runable");
                // The queue can be emptied by stopTimer between posting and running, so an empty
                // list plays nothing.
                if (!mypaths.isEmpty())
                    playAudioFile(ctx, langDir + mypaths.get(counter).getFilename() + ".wav");

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;
        pref = new SharedPref(this);
        statusBarHeight = getStatusBarHeight();

        Log.d("StatusBar_height", "" + getStatusBarHeight());
    }


    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; getIdentifier returns 0 when it is
        // not found, so the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void stopTimer() {
        if (handler != null) {
            if (mPlayer != null)
                stopPlayer();
            // Resetting counter and clearing the list means a completion that still fires finds
            // counter not below the size and posts nothing.
            counter = 0;
            mypaths.clear();
            removehandler();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopPlayer();
        stopTimer();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }

    public void removehandler() {
        if (handler != null) {
            Log.d("Handler##", "Stopped");
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlayer();
        stopTimer();

    }


    public static void playAudio(Context context, ArrayList<AudioFileData> paths) {

        // A true SOUND_CHECK preference suppresses playback and leaves the current queue
        // untouched.
        if (pref.getBoolean(Constants.SOUND_CHECK)) {
            return;
        }

        // A clip still pending from the previous queue would otherwise play from this one.
        handler.removeCallbacks(runnable);
        // If paths is the same list object already queued, this clear empties it and the size
        // check below returns without playing.
        mypaths.clear();
        counter = 0;
        mypaths = paths;

        if (paths.size() == 0) {
            return;
        }
        // Language 1 or any unknown value gives "D", 2 gives "J", 3 gives "L"; with language 2 and
        // file "five" the asset opened is "Jfive.wav".
        int i = pref.getLanguage(Constants.LANGUAGE);

        if (i == 1) {
            langDir = "D";
        } else if (i == 2) {
            langDir = "J";
        } else if (i == 3) {
            langDir = "L";
        } else
            langDir = "D";

        playAudioFile(context, langDir + paths.get(counter).getFilename() + ".wav");

    }

    private static void playAudioFile(Context context, String filename) {

        Log.d("MyFile ", filename);

        try {

            // Only one clip plays at a time: any earlier player is released first.
            stopPlayer();

            mPlayer = new MediaPlayer();

            AssetFileDescriptor descriptor = context.getAssets().openFd(filename);
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());

            // The player keeps its own reference to the file after setDataSource, so the
            // descriptor can be closed before prepare.
            descriptor.close();

            mPlayer.prepare();

            mPlayer.start();

            mPlayer.setOnCompletionListener(new AudioCompletion() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d("Handler##", "onCompletion");
                    mp.release();
                    mPlayer = null;
                    // With three clips, the first completion sets counter to 1 and posts the
                    // runnable after clip 1's pause; after the third, counter is 3 and the chain
                    // stops.
                    counter++;
                    if (counter < mypaths.size()) {
                        handler.postDelayed(runnable, mypaths.get(counter).getPauseTime());
                    }

                }

            });

        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.d("@####Errror", e.getLocalizedMessage());

        } catch (Exception e) {
            // A missing asset or failed prepare is only logged; no completion listener is set, so
            // the rest of the queue never plays.
            Log.d("@####Errror", e.getLocalizedMessage());
        }

    }

    private void releaseMediaPlayer() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void stopPlayer() {
        try {
            if (mPlayer != null) {
                // stop and reset are called only while playing; release runs in both cases and the
                // field is cleared so later calls skip it.
                if (mPlayer.isPlaying()) {
                    Log.d("Handler##", "mPlayerPlaying");

                    mPlayer.stop();
                    mPlayer.reset();
                    Log.d("Handler##", "mPlayerReset");

                }
                mPlayer.release();
                mPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base type for the anonymous completion listener created in playAudioFile.
     */
    static abstract class AudioCompletion implements MediaPlayer.OnCompletionListener {
        public boolean playNext;
        public String audioFile;
        private int gameType;

        public AudioCompletion() {
        }
    }

}
