/*
 * Starts an addition and subtraction session: it reads the level and type from the intent,
 * measures the full screen into static width and height, builds a NumberSelectionClass in myLL and
 * calls playGame(false). Main2Activity scales its views by that static width and height. playGame
 * posts runnable, which fades owlLL in and calls playAddSubGame. playAddSubGame puts an
 * OwlGameScreenLayout (type 0) or a LinearLayoutApple (type 1) into owlLL, and with type 2 each
 * round picks 0 or 1 at random. Once NumberSelectionClass.playedCount reaches 10, a completion
 * flag chosen by level and type is saved and the activity finishes.
 */
package com.elvania;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mathematihkka.R;

import java.lang.reflect.Method;
import java.util.Random;

public class MainActivity extends BaseActivity {
    private int gameLevel;
    private  LinearLayout myLL;
    private int nMaxScreenHeight;
    private long nMaxScreenWidth;
    private RelativeLayout parentRL;
    private int layoutWidth;
    private int layoutheight;
    private RelativeLayout owlLL;
    public static MainActivity ctx;
   /**
    * Real screen size in pixels, static so Main2Activity can read it; zero until this activity's
    * onCreate has run.
    */
   public static int height, width;
    private int gameType;
    SharedPref pref;
  private   NumberSelectionClass numberSelection;
    private int prefGameType;
    private int prefGameLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = new SharedPref(MainActivity.this);
        Intent i = getIntent();
        // Both default to 1 when the extra is missing; the pref copies are what playAddSubGame
        // uses to choose the completion flag.
        gameLevel = i.getIntExtra(Constants.GAME_LEVEL, 1);
        gameType = getIntent().getIntExtra(Constants.GAME_TYPE, 1);
        prefGameType = gameType;
        prefGameLevel = gameLevel;

        myLL = findViewById(R.id.myLL);
         ctx = MainActivity.this;

        owlLL = findViewById(R.id.owlLL);
        parentRL = findViewById(R.id.parentRL);

        layoutWidth = owlLL.getWidth();
        layoutheight = owlLL.getHeight();
        // Resets the shared round counter that playAddSubGame and Main2Activity compare with 10.
        NumberSelectionClass.playedCount = 0;

        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();

        int width = 0;
        int height = 0;
        // Uses the most exact size the API level offers: real metrics from API 17, and the raw
        // getters through reflection on 14 to 16. Otherwise, or if reflection fails, it falls back
        // to the plain display size.
        if (Build.VERSION.SDK_INT >= 17) {
            //new pleasant way to get real metrics
            DisplayMetrics realMetrics = new DisplayMetrics();
            d.getRealMetrics(realMetrics);
            width = realMetrics.widthPixels;
            height = realMetrics.heightPixels;

        } else if (Build.VERSION.SDK_INT >= 14) {
            //reflection for this weird in-between time
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                width = (Integer) mGetRawW.invoke(d);
                height = (Integer) mGetRawH.invoke(d);
            } catch (Exception e) {
                //this may not be 100% accurate, but it's all we've got
                width = d.getWidth();
                height = d.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }

        } else {
            width = d.getWidth();
            height = d.getHeight();
        }
        // These assign the static fields through the instance, from the locals that shadow them
        // above.
        this.height = height;
        this.width = width;

        myLL.removeAllViews();
        // Mode 0 here, while Main2Activity passes 2.
        numberSelection = new NumberSelectionClass(MainActivity.this, ((gameLevel == 1) ? 1 : 2), 0);
        numberSelection.setInputdata(15, 5, 20);

        myLL.addView(numberSelection);
        // With false, the first round is posted with no delay and owlLL is not faded out.
        playGame(false);
        final View vContent = findViewById(android.R.id.content);
        vContent.post(new Runnable() {
            @Override
            public void run() {
                nMaxScreenWidth = vContent.getWidth();
                nMaxScreenHeight = vContent.getHeight();
                Log.d("###", nMaxScreenWidth + " , " + MainActivity.width + " ,h " + nMaxScreenHeight + " " + MainActivity.height);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            owlLL.removeAllViews();
            ObjectAnimator animator = ObjectAnimator.ofFloat(owlLL, "alpha", 1);
            animator.setDuration(500);
            animator.start();
            // Sets the shared type, which is passed on to OwlGameScreenLayout, to 1 before each
            // round.
            Constants.gameType = 1;
            if (gameType == 2) {
                Random r = new Random();
                // Gives 0 or 1, so in mixed mode each round is one of the two kinds at random; the
                // symbol is set here and again in playAddSubGame.
                int game_type = r.nextInt(2);
                numberSelection.handleMathSymbol(game_type);
                playAddSubGame(game_type);
            } else {
                playAddSubGame(gameType);
            }
        }
    };

    public void playGame(boolean animate) {
        stopPlayer();
        // With animate true, the round swap waits 500 ms, the length of the fade-out below, and
        // runnable then fades owlLL back in.
        handler.postDelayed(runnable, (animate) ? 500 : 0);
        if (animate) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(owlLL, "alpha", 0);
            animator.setDuration(500);
            animator.start();
        }

    }

    private void playAddSubGame(int game_type) {
        numberSelection.handleMathSymbol(game_type);
        stopPlayer();

        // Checked before a new view is built. Level 1 maps to the levelOne_ keys and any other
        // level to levelTwo_; types 0, 1 and 2 pick _add, _sub and _add_sub.
        if (NumberSelectionClass.playedCount >= 10) {
           if( prefGameLevel == 1){
               if(prefGameType == 0 ){
            pref.setBoolean("levelOne_add",true);
               }else if(prefGameType == 1 ){
                   pref.setBoolean("levelOne_sub",true);
               }else if(prefGameType == 2 ){
                   pref.setBoolean("levelOne_add_sub",true);
               }
           }else{
               if(prefGameType == 0 ){
                   pref.setBoolean("levelTwo_add",true);
               }else if(prefGameType == 1 ){
                   pref.setBoolean("levelTwo_sub",true);
               }else if(prefGameType == 2 ){
                   pref.setBoolean("levelTwo_add_sub",true);
               }
           }
           finish();
            return;
        }
        // Other values add nothing, and owlLL stays empty because runnable cleared it.
        if (game_type == 0) {
            owlLL.removeAllViews();
            OwlGameScreenLayout apple = new OwlGameScreenLayout(MainActivity.this, ((gameLevel == 1) ? 1 : 2),5, Constants.gameType);
            owlLL.addView(apple);
        } else if (game_type == 1) {
            owlLL.removeAllViews();
            LinearLayoutApple apple = new LinearLayoutApple(MainActivity.this, ((gameLevel == 1) ? 1 : 2));
            owlLL.addView(apple);
        }

    }


}
