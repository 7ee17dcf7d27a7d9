/*
 * Builds a counting scene of two apple-tree panels side by side, each holding a random number of
 * apples, some of which fall, bounce and roll to the ground. The constructor stores the level and
 * the Activity, then calls initView. initView scales a 2048x1440 reference layout to the screen
 * and picks the counts. It builds both panels, then starts a one-shot timer that queues narration
 * clips. Last, it hands the totals to NumberSelectionClass. Both panels take their apple spots
 * from the same shuffled myPoints list, so apple i sits at the same place on each tree.
 */
package com.elvania;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mathematihkka.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LinearLayoutApple extends LinearLayout {

    /**
     * Number of apples on the left tree; after initView it is from 1 to 4 on level 1 and from 1 to
     * 9 otherwise.
     */
    private int firstCount;
    /**
     * How many of the left tree's apples animate off the tree; they are the first ones in
     * placement order.
     */
    private int firstDroppedCount;
    private int secondCount;
    private int secondDroppedCount;
    /**
     * Screen width divided by the reference width below; every x size and position is multiplied
     * by it.
     */
    float widthRatio;
    /**
     * Reference design size in which all hard-coded coordinates and sizes are written.
     */
    float width = 2048f;
    float height = 1440f;
    float heightRatio;
    float randomTree1;
    /**
     * Ten apple positions in screen pixels, shuffled once per initView; a tree's count must not
     * exceed ten or get(i) would go out of range.
     */
    ArrayList<Point> myPoints = new ArrayList<>();
    Point[] points;
    private int level;
    Activity activity;

    public LinearLayoutApple(Context context, int level) {
        super(context);
        // The context must be an Activity, or this cast throws; initView needs it for the window
        // manager.
        this.activity = (Activity) context;
        this.level = level;
        Random random = new Random();
        // randomTree1 is 1 to 9 on level 1 and 1 to 19 on other levels.
        if (level == 1) randomTree1 = random.nextInt(9) + 1;
        else randomTree1 = random.nextInt(19) + 1;

        setBackgroundResource(R.drawable.bg_image);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each panel below has weight 1, so a sum of 2 gives each tree half the width.
        setWeightSum(2);
        // Runs last because it reads level and activity set above.
        initView();
    }

    public void initView() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // For example, a 1024x720 screen gives widthRatio 0.5 and heightRatio 0.5.
        widthRatio = width / this.width;
        heightRatio = height / this.height;
        points = new Point[]{
                new Point((int) ((widthRatio * 237)), (int) ((heightRatio * 412))),
                new Point((int) ((widthRatio * 224)), (int) ((heightRatio * 293))),
                new Point((int) ((widthRatio * 275)), (int) ((heightRatio * 181))),
                new Point((int) ((widthRatio * 393)), (int) ((heightRatio * 117))),
                new Point((int) ((widthRatio * 590)), (int) ((heightRatio * 131))),
                new Point((int) ((widthRatio * 658)), (int) ((heightRatio * 192))),
                new Point((int) ((widthRatio * 678)), (int) ((heightRatio * 327))),
                new Point((int) ((widthRatio * 678)), (int) ((heightRatio * 436))),
                new Point((int) ((widthRatio * 590)), (int) ((heightRatio * 354))),
                new Point((int) ((widthRatio * 393)), (int) ((heightRatio * 402))),
        };

        // The y value shifts the reference y by half the status bar height and scales by
        // heightRatio twice. With a bar height of 48 and a ratio of 0.5 this gives (12 + 412) *
        // 0.5 = 212.
        myPoints.add(new Point((int) (widthRatio * 247), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 412) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 284), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 293) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 345), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 181) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 433), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 117) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 500), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 131) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 560), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 192) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 600), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 327) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 400), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 206) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 690), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 304) * heightRatio)));
        myPoints.add(new Point((int) (widthRatio * 645), (int) ((BaseActivity.statusBarHeight / 2 * heightRatio + 202) * heightRatio)));
        // Shuffling gives new apple spots each round; both trees then use the same leading
        // entries.
        Collections.shuffle(myPoints);
        Random firstCountRandom = new Random();
        // nextInt gives 0 to 4 on level 1 or 0 to 9 on other levels; a zero becomes 2, so the
        // count is never zero.
        firstCount = firstCountRandom.nextInt(level == 1 ? 5 : 10);
        if (firstCount == 0)
            firstCount = 2;
        // nextInt(firstCount) needs a positive bound, which the zero check guarantees. The result
        // is below firstCount, so at least one left apple stays up unless the fallback below
        // changes it.
        firstDroppedCount = firstCountRandom.nextInt(firstCount);

        Random secondCountRandom = new Random();
        secondCount = secondCountRandom.nextInt(level == 1 ? 5 : 10);
        // Here a zero becomes 1; with secondCount 1, secondDroppedCount can only be 0.
        if (secondCount == 0)
            secondCount = 1;
        secondDroppedCount = secondCountRandom.nextInt(secondCount);

        // Guarantees at least one apple falls in total. If firstCount is 1, this makes its only
        // apple fall.
        if (firstDroppedCount == 0 && secondDroppedCount == 0) {
            firstDroppedCount = 1;
        }

        Log.d("MinusGame Inputs", " " + firstCount + " : " + firstDroppedCount + " --- " + secondCount + " : " + secondDroppedCount);

        LinearLayout linearLayout1 = new LinearLayout(activity);
        // Each panel is 1000 reference units square, scaled, with layout weight 1.
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams((int) (widthRatio * 1000), (int) (heightRatio * 1000), 1f));
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) (widthRatio * 1000), (int) (heightRatio * 1000)));

        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) (widthRatio * 1000), (int) (heightRatio * 1000)));
        // Logs each touch position on the tree image and returns true, so the image consumes the
        // touch events.
        imageView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("points1", "" + event.getX() + "," + event.getY());
                return true;
            }
        });
        imageView.setImageResource(R.drawable.apple_tree);
        relativeLayout.addView(imageView);

        // Apple i goes to myPoints[i]; only indexes below firstDroppedCount get the falling
        // animations.
        for (int i = 0; i < firstCount; i++) {
            ImageView iv1 = new ImageView(activity);
            iv1.setLayoutParams(new RelativeLayout.LayoutParams((int) (widthRatio * 80), (int) (heightRatio * 80)));
            iv1.setImageResource(R.drawable.apple_image);
            iv1.setX(myPoints.get(i).x);
            iv1.setY(myPoints.get(i).y);
            if (i < firstDroppedCount) {
                // Floor line is the panel height minus the apple height, so a fallen apple's
                // bottom edge meets the panel's bottom.
                float bottomOfScreen = ((heightRatio * 1000) - (heightRatio * 80));
                // The random delay of 1000 to 1499 ms is shared by the spin and the fall, so both
                // start together.
                int duration = firstCountRandom.nextInt(500) + 1000;
                // The spin lasts 1500 ms but the fall only 800 ms, so the apple keeps turning
                // after it lands and ends at 180 degrees.
                ObjectAnimator animation1 = ObjectAnimator.ofFloat(iv1, "rotation", 0f, 80f, 120f, 180f);
                animation1.setDuration(1500);
                animation1.setStartDelay(duration);
                // The start y comes from the setY call above.
                ObjectAnimator animation2 = ObjectAnimator.ofFloat(iv1, "y", iv1.getY(), bottomOfScreen);
                animation2.setDuration(800);
                animation2.setInterpolator(new AccelerateInterpolator());
                animation2.setStartDelay(duration);
                // When the fall ends, the apple bounces, turns and rolls right.
                animation2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A new duration of 1000 to 2299 ms is shared by the bounce, turn and roll
                        // so they finish together.
                        int duration = new Random().nextInt(1300) + 1000;
                        AnimatorSet animatorSet = new AnimatorSet();
                        // The keyframes rise 15, 10 and then 5 pixels above the floor and return
                        // each time, so the bounces shrink and it ends on the floor.
                        ObjectAnimator animation1 = ObjectAnimator.ofFloat(iv1, "y", bottomOfScreen, bottomOfScreen - 15, bottomOfScreen, bottomOfScreen - 10, bottomOfScreen, bottomOfScreen - 5, bottomOfScreen);
                        animation1.setDuration(duration);
                        animation1.setInterpolator(new AccelerateInterpolator());
                        // The turn picks up at 180 degrees, where the falling spin stops.
                        ObjectAnimator animation2 = ObjectAnimator.ofFloat(iv1, "rotation", 180f, 210f, 270f);
                        animation2.setDuration(duration);
                        animation2.start();
                        // The roll starts from the apple's x after the fall and moves it 100
                        // pixels right in uneven steps.
                        ObjectAnimator animation3 = ObjectAnimator.ofFloat(iv1, "x", iv1.getX(), iv1.getX() + 60, iv1.getX() + 80, iv1.getX() + 100);
                        animation3.setDuration(duration);
                        animation3.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playTogether(animation1, animation2, animation3);
                        animatorSet.start();
                    }
                });
                // Plays the spin and the fall as one set.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animation1, animation2);
                animatorSet.start();
            }
            relativeLayout.addView(iv1);
        }
        linearLayout1.addView(relativeLayout);
        addView(linearLayout1);


        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams((int) (widthRatio * 1000), (int) (heightRatio * 1000), 1f));
        RelativeLayout relativeLayout2 = new RelativeLayout(activity);
        relativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams((int) (widthRatio * 1000), (int) (heightRatio * 1000)));

        ImageView imageView2 = new ImageView(activity);
        imageView2.setImageResource(R.drawable.apple_tree);
        imageView2.setLayoutParams(new RelativeLayout.LayoutParams((int) (widthRatio * 1000), (int) (heightRatio * 1000)));
        imageView2.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("points2", "" + event.getX() + "," + event.getY());
                return true;
            }
        });
        relativeLayout2.addView(imageView2);

        // The right tree reads the same first entries of myPoints, so its apples mirror the left
        // tree's spots.
        for (int i = 0; i < secondCount; i++) {

            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(new RelativeLayout.LayoutParams((int) (widthRatio * 80), (int) (heightRatio * 80)));
            iv.setImageResource(R.drawable.apple_image);
            iv.setX(myPoints.get(i).x);
            iv.setY(myPoints.get(i).y);
            if (i < secondDroppedCount) {
                float bottomOfScreen = ((heightRatio * 1000) - (heightRatio * 80));
                // The delay of 1000 to 1499 ms comes from the left tree's generator; this tree's
                // apples fall without the spin animation.
                int duration = firstCountRandom.nextInt(500) + 1000;
                ObjectAnimator animation2 = ObjectAnimator.ofFloat(iv, "y", iv.getY(), bottomOfScreen);
                animation2.setDuration(800);
                animation2.setInterpolator(new AccelerateInterpolator());
                animation2.setStartDelay(duration);
                animation2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int duration = new Random().nextInt(1300) + 1000;
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator animation1 = ObjectAnimator.ofFloat(iv, "y", bottomOfScreen, bottomOfScreen - 15, bottomOfScreen, bottomOfScreen - 10, bottomOfScreen, bottomOfScreen - 5, bottomOfScreen);
                        animation1.setDuration(duration);
                        animation1.setInterpolator(new AccelerateInterpolator());
                        ObjectAnimator animation2 = ObjectAnimator.ofFloat(iv, "rotation", 180f, 210f, 270f);
                        animation2.setDuration(duration);
                        animation2.start();
                        ObjectAnimator animation3 = ObjectAnimator.ofFloat(iv, "x", iv.getX(), iv.getX() + 60, iv.getX() + 80, iv.getX() + 100);
                        animation3.setDuration(duration);
                        animation3.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playTogether(animation1, animation2, animation3);
                        animatorSet.start();
                    }
                });
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animation2);
                animatorSet.start();
            }
            relativeLayout2.addView(iv);
        }

        linearLayout2.addView(relativeLayout2);
        addView(linearLayout2);

        // One-shot timer: it fires once after 1500 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside run ends the timer's thread after this single run.
                timer.cancel();
                ArrayList<AudioFileData> audioFileData = new ArrayList<>();
                audioFileData.add(new AudioFileData("14a", 0L));
                // The clip name is an integer sum turned into a string: firstCount 3 and
                // secondCount 4 give 3 + 30 + 4 = "37".
                audioFileData.add(new AudioFileData((firstCount + 30 + secondCount) + "", 0L));
                audioFileData.add(new AudioFileData("29b", 0L));
                // Built the same way from the fall counts, with 1000 as the second value.
                audioFileData.add(new AudioFileData((firstDroppedCount + 30 + secondDroppedCount) + "", 1000L));
                // Picks "21b" when exactly one apple fell in total, else "21".
                audioFileData.add(new AudioFileData(((firstDroppedCount + secondDroppedCount) == 1) ? "21b" : "21", 0L));
                audioFileData.add(new AudioFileData("13", 1000L));
                BaseActivity.playAudio(activity, audioFileData);
            }
        }, 1500);

        // Passes the total apples, the fallen apples and the remaining apples. For example, counts
        // 3 and 4 with 1 and 2 fallen give 7, 3 and 4.
        NumberSelectionClass.setInputdata(firstCount + secondCount, firstDroppedCount + secondDroppedCount, (firstCount + secondCount) - (firstDroppedCount + secondDroppedCount));
    }
}
