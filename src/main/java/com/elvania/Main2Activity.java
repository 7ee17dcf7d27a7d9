/*
 * Runs a picture-and-audio multiplication round: a gif is added to a static LinearLayout, grows,
 * moves by a computed offset, comes back and shrinks, and then a CarGameView is added to the same
 * layout. onCreate and recreateView prepare a round the same way. Each picks a random gametype,
 * builds a NumberSelectionClass in myLL, posts runnable2 to choose vehicleCount and queue audio,
 * and calls scaleCenterGif. The last end action of scaleCenterGif calls playgame(false), which
 * shows the cars. playgame(true) fades the layout, and then recreateView(true) starts the next
 * round. Once NumberSelectionClass.playedCount reaches 10, the "levelThree" flag is saved and the
 * activity finishes.
 */
package com.elvania;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cunoraz.gifview.library.GifView;
import com.mathematihkka.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class Main2Activity extends BaseActivity {
    /**
     * Static, so the static playgame and recreateView act on whichever Main2Activity instance was
     * created last; each onCreate overwrites it.
     */
    public static Main2Activity ctx;
    public static RelativeLayout parentRL;
    static SharedPref pref;
    private int gameLevel;
    private  LinearLayout myLL;
    private ScaleAnimation scaleAnimation;
    /**
     * Screen size divided by the 2048 x 1536 design size; every size and offset of the gif is
     * multiplied by these.
     */
    private float heightRatio, widthRatio;
    float originalWidth= 2048;
    float originalHeight = 1536;
    public GifView gf ;
     private static Timer timer;
     private Timer tt;
    private ValueAnimator va, va1;
    /**
     * Keeps the shrink, which is started from the return animation's update listener, to one start
     * per round.
     */
    private boolean scalingStarted;
    /**
     * Set by runnable2 for the current round and passed to CarGameView in recreateView(false). It
     * is 1 or more whenever gametype matched one of the four constants.
     */
    private int vehicleCount;
    private int gametype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        pref = new SharedPref(Main2Activity.this);
        ctx = Main2Activity.this;

        parentRL = findViewById(R.id.parentRL);
        ll = findViewById(R.id.llll);
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("myinputs : ",event.getX()+" " +event.getY());
                return true;
            }
        });

        // Needs MainActivity to have stored the screen size first. On a 1024 x 768 screen both
        // ratios are 0.5; the float divisor makes the int size divide as a float.
        heightRatio = MainActivity.height/originalHeight;
        widthRatio = MainActivity.width/originalWidth;
        myLL = findViewById(R.id.myLL);

        gf = new GifView(Main2Activity.this);
        gf.setGifResource(   R.mipmap.new_white_owl    );


        Random r = new Random();
        // nextInt(4) gives 0 to 3; scaleCenterGif and runnable2 each compare it with the four
        // MULTIPLY_GAME_TYPE constants.
        gametype = r.nextInt(4);
        scaleCenterGif(gametype);
        // gameLevel is not assigned in this class, so it stays 0 and the ternary passes 2.
        NumberSelectionClass nsc = new   NumberSelectionClass(Main2Activity.this,( ((gameLevel==1)?1:2)),2 );

        // Posted after gametype is set, so runnable2 reads this round's type when it runs 500 ms
        // later.
        ctx.handler2.postDelayed(ctx.runnable2,500);

        myLL.addView( nsc  );

    }
    /**
     * Holds the gif during the intro and the CarGameView afterwards. It is static so playgame,
     * runnable3 and recreateView can clear, fade and fill it.
     */
    private static LinearLayout ll;

    private void scaleCenterGif(final int gametype) {

        if( gametype == Constants.MULTIPLY_GAME_TYPE_FIRST) {
            gf.setGifResource(R.mipmap.big_car);
        }else if(gametype == Constants.MULTIPLY_GAME_TYPE_SECOND){
            gf.setGifResource(R.mipmap.bigcycle);
        }else if(gametype == Constants.MULTIPLY_GAME_TYPE_THIRD){
            gf.setGifResource(R.mipmap.big_try_car);
        }else if(gametype == Constants.MULTIPLY_GAME_TYPE_FOURTH){
            gf.setGifResource(R.mipmap.big_gaddi);
        }

        // Gif box scaled from 1400 x 1000 design pixels, e.g. 700 x 500 when both ratios are 0.5.
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams( (int)(1400*widthRatio),(int)(1000*heightRatio) );

        l.setMargins(10,10,0,0);

        gf.setLayoutParams(l);
        // The gif is not laid out yet, so the pivot is taken from its layout size.
        scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, l.width/4f, l.height/4f);

        scaleAnimation.setDuration(2000);
        scaleAnimation.setInterpolator(Main2Activity.this, android.R.interpolator.accelerate_decelerate);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("ScaleActivity", "Scale started...");

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("ScaleActivity", "Scale ended...");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Kept hidden until runnable1 shows it and starts the 0.5-to-1 scale 500 ms later.
        gf.setVisibility(View.GONE);
        ctx.handler1.postDelayed(ctx.runnable1,500);

        // Moves the gif after a 1000 ms delay, and the trailing setDuration(1000) replaces the
        // earlier 2000. With both ratios at 1 and statusBarHeight 0, the move is 947 - 600 = 347
        // down and 2048/2 - 700 = 324 right. The end action then shows the gif and sends it back.
        gf.animate().setInterpolator(new FastOutLinearInInterpolator()).translationY((947-statusBarHeight*heightRatio)*heightRatio - 600*heightRatio).translationX(MainActivity.width/2*widthRatio - 700*widthRatio).setDuration(2000).setStartDelay(1000).withEndAction(new Myrunnable(gf) {
            @Override
            public void run() {
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gf.setVisibility(View.VISIBLE);
                        // Return trip to translation (20, 0) after a further 2000 ms wait, again
                        // lasting 1000 ms; its end action hides the gif and adds the car game.
                        gf.animate().setInterpolator(new FastOutLinearInInterpolator()).translationY(0).translationX(20).setDuration(1000).setStartDelay(2000).withEndAction(new Myrunnable(gf) {
                            @Override
                            public void run() {
                                gf.setVisibility(View.GONE);
                              // When the gif leaves, the car game is added, unless the activity is
                              // already closing or destroyed, as when it is made anew.
                              if(!Main2Activity.this.isFinishing() && !Main2Activity.this.isDestroyed())
                                playgame(false);
                            }
                        }).setDuration(1000).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // scalingStarted is set in onAnimationStart, which keeps later
                                // frames from starting another shrink. recreateView clears it for
                                // the next round.
                                if (scalingStarted) {
                                    return;
                                }
                                // This ScaleAnimation constructor takes the pivot in absolute
                                // pixels, so 0.5f, 0.5f shrinks the gif from 1 to 0.5 toward its
                                // top-left corner over 1000 ms.
                                ScaleAnimation scaleAnimat = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, 0.5f, 0.5f);
                                scaleAnimat.setDuration(1000);
                                scaleAnimat.setInterpolator(Main2Activity.ctx, android.R.interpolator.accelerate_decelerate);
                                gf.startAnimation(scaleAnimat);
                                scaleAnimat.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        scalingStarted = true;
                                        Log.d("ScaleActivity", "Scale started...");

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        Log.d("ScaleActivity", "Scale ended...");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });

                            }
                        });
                    }
                });

            }
        }).setDuration(1000);
        // The gif is added only after its animations are set up; recreateView clears ll before
        // this method runs again, so a round holds one gif.
        ll.addView(gf);

    }



    /**
     * With play true, ll fades out over 50 ms and runnable3 rebuilds the round 100 ms later. With
     * play false, recreateView adds the car game to ll straight away.
     */
    public static void playgame(boolean play) {

        if(play) {
            stopPlayer();
            ObjectAnimator animator = ObjectAnimator.ofFloat(ll, "alpha", 0);
            animator.setDuration(50);
            animator.start();
        }
        if(play) {
            ctx.handler3.postDelayed(ctx.runnable3,100);
        }else{
            recreateView(play);
        }
    }
    Handler handler3 = new Handler();
    Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            // Fades ll back in as the next round is built, undoing the fade-out from
            // playgame(true).
            ObjectAnimator animator = ObjectAnimator.ofFloat(ll, "alpha", 1);
            animator.setDuration(50);
            animator.start();
            recreateView(true);
        }
    };

    private static void recreateView(boolean newView) {
        // Checked before either branch, so after 10 played rounds neither a new round nor a car
        // game is made; the flag is saved and the activity closes.
        if(NumberSelectionClass.playedCount>=10){
            pref.setBoolean("levelThree",true);
            ctx.finish();
            return;
        }

        if (newView) {
            stopPlayer();

            // Both containers are emptied so the old gif or car view and the old
            // NumberSelectionClass don't stay beside the new ones.
            ll.removeAllViews();
            ctx.myLL.removeAllViews();
            NumberSelectionClass nsc = new   NumberSelectionClass(ctx,( ((ctx.gameLevel==1)?1:2)),2 );
            ctx.myLL.addView( nsc  );

            // Fields are reset in this order so the new round uses a fresh gif and a cleared
            // scalingStarted before scaleCenterGif starts the animations.
            ctx.gf = null;
            mypaths.clear();
            // Posted before gametype is reassigned below, but it runs 500 ms later, so it still
            // reads the new type.
            ctx.handler2.postDelayed(ctx.runnable2,500);
            ctx.gf = new GifView(ctx);
            ctx.scalingStarted = false;
            ctx.gf.setGifResource( R.mipmap.new_white_owl    );
            Random r = new Random();
            ctx.gametype = r.nextInt(4);
            ctx.scaleCenterGif(ctx.gametype);

        } else {
            // vehicleCount and gametype come from the runnable2 run of this round.
            CarGameView cg = new CarGameView(ctx,ctx.vehicleCount,ctx.gametype);
            ll.addView(cg);
        }

    }

    Handler handler1 = new Handler();
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gf.setVisibility(View.VISIBLE);
                }
            });
            // handler1 was created with the activity, so this runs on the main thread. gf is the
            // activity's current gif, the one recreateView replaces each round.
            gf.startAnimation(scaleAnimation);
        }
    };

    Handler handler2 = new Handler();
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            ArrayList<AudioFileData> audioFileData = new ArrayList<>();
            Random  r = new   Random();
            // Reset so that a gametype matching none of the constants leaves 0 and an empty audio
            // list.
            vehicleCount = 0;

            if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_FIRST) {
                // nextInt(6) gives 0 to 5 and a 0 becomes 1, so there are 1 to 5 vehicles. The
                // data passed is the per-vehicle factor, the count and their product, e.g. a draw
                // of 3 gives (4, 3, 12). The other types use 1 to 9 with 2, 1 to 6 with 3 and 1 to
                // 3 with 6.
                vehicleCount = r.nextInt(6);
                if(vehicleCount  ==0){
                    vehicleCount = 1;
                }
                NumberSelectionClass.setInputdata(4,vehicleCount,vehicleCount*4);
            }else if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_SECOND){
                vehicleCount = r.nextInt(10);
                if(vehicleCount ==0){
                    vehicleCount = 1;
                }
                NumberSelectionClass.setInputdata(2,vehicleCount,vehicleCount*2);
            }else if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_THIRD){
                vehicleCount = r.nextInt(7);
                if(vehicleCount ==0){
                    vehicleCount = 1;
                }
                NumberSelectionClass.setInputdata(3,vehicleCount,vehicleCount*3);
            }else if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_FOURTH){
                vehicleCount = r.nextInt(4);
                if(vehicleCount ==0){
                    vehicleCount = 1;
                }
                NumberSelectionClass.setInputdata(6,vehicleCount,vehicleCount*6);
            }

            if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_FIRST) {
                audioFileData.add(new AudioFileData("22a", 15L));
                audioFileData.add(new AudioFileData("34", 15L));
                audioFileData.add(new AudioFileData("22b", 15L));
                audioFileData.add(new AudioFileData("20a", 1500L));
                // The one entry that changes per round: its name is secondInput plus 50, e.g. "53"
                // when secondInput is 3.
                audioFileData.add(new AudioFileData((NumberSelectionClass.secondInput+50)+"", 15L));
                audioFileData.add(new AudioFileData("23b", 15L));
                audioFileData.add(new AudioFileData("13", 1000L));
            } else if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_SECOND){
                audioFileData.add(new AudioFileData("19a", 100L));
                audioFileData.add(new AudioFileData("32", 100L));
                audioFileData.add(new AudioFileData("22b", 100L));
                audioFileData.add(new AudioFileData("20a", 1500L));
                audioFileData.add(new AudioFileData((NumberSelectionClass.secondInput+50)+"", 15L));
                audioFileData.add(new AudioFileData("20b", 15L));
                audioFileData.add(new AudioFileData("13", 1000L));
            }else if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_THIRD){
                audioFileData.add(new AudioFileData("19a", 15L));
                audioFileData.add(new AudioFileData("33", 15L));
                audioFileData.add(new AudioFileData("22b", 15L));
                audioFileData.add(new AudioFileData("20a", 1500L));
                audioFileData.add(new AudioFileData((NumberSelectionClass.secondInput+50)+"", 15L));
                audioFileData.add(new AudioFileData("20b", 15L));
                audioFileData.add(new AudioFileData("13", 1000L));
            }else if(ctx.gametype == Constants.MULTIPLY_GAME_TYPE_FOURTH){
                audioFileData.add(new AudioFileData("19c", 15L));
                audioFileData.add(new AudioFileData("36", 15L));
                audioFileData.add(new AudioFileData("22b", 15L));
                audioFileData.add(new AudioFileData("20a", 1500L));
                audioFileData.add(new AudioFileData((NumberSelectionClass.secondInput+50)+"", 15L));
                audioFileData.add(new AudioFileData("19d", 15L));
                audioFileData.add(new AudioFileData("13", 1000L));
            }

            // The list is handed to playAudio in the order it was built.
            playAudio(BaseActivity.ctx, audioFileData);
        }
    };

    @Override
    public void onBackPressed() {
        // Removes posted runnables so none runs against this activity after it is left. Animator
        // end actions are not removed here; the last one checks isFinishing and isDestroyed
        // itself.
        handler1.removeCallbacks(runnable1);
        handler2.removeCallbacks(runnable2);
        handler3.removeCallbacks(runnable3);
        super.onBackPressed();

    }
  /**
   * Subclasses inherit the gf field, and inside them, including their nested listeners and
   * runnables, the name gf resolves to this field before the activity's field. So the end actions
   * keep working on the gif they were built with even after recreateView assigns a new ctx.gf.
   */
  abstract   class Myrunnable implements Runnable {
public GifView gf;
      public Myrunnable (GifView gf){
          this.gf = gf;
      }
    }
}
