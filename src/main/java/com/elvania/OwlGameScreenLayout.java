/*
 * Builds one round of an owl-counting screen: a tree background, owls already perched, owls that
 * fly in and land, and then a spoken prompt. The constructor works out scale ratios from the
 * screen size and calls getRandomNumber, which picks the round's numbers and passes them to
 * NumberSelectionClass. Only after that does it run initUI, which reads
 * NumberSelectionClass.firstInput and secondInput to split shuffled perch points into sitting and
 * flying owls. Positions are written on a 2048 by 1536 design canvas and multiplied by widthRatio
 * and heightRatio. Delayed work runs on java.util.Timer threads and reaches the UI thread through
 * the MainActivity context.
 */
package com.elvania;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cunoraz.gifview.library.GifView;
import com.mathematihkka.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class OwlGameScreenLayout extends RelativeLayout {
    private Context context;
    private Point[] points;
    private int count, level, gameType, bottombar;
    private float widthRatio, heightRatio;
    /**
     * Design canvas size; every hard-coded coordinate and size below is in these units and is
     * scaled by widthRatio or heightRatio.
     */
    float originalWidth = 2048;
    float originalHeight = 1536;

    /**
     * After initUI this holds the shuffled perch list: its first firstInput entries are sitting
     * perches and the next secondInput entries are landing targets.
     */
    ArrayList<Point> copyMyPoints = new ArrayList<>();

    ArrayList<Point> sittingOwlList = new ArrayList<>();
    ArrayList<Point> flyOwlList = new ArrayList<>();

    public OwlGameScreenLayout(Context context, int level, int count, int gameType) {
        super(context);
        this.context = context;
        this.count = count;
        this.gameType = gameType;
        this.level = level;
        // Only the landscape navigation bar height is looked up; it is 0 when the system has no
        // such resource.
        bottombar = getNavigationBarHeight(context,Configuration.ORIENTATION_LANDSCAPE);
        // Part of the bar is added back before scaling, and dividing by 1.7 is floating point. For
        // example, height 768 and a 48 px bar give (768 + 28.24) / 1536 ≈ 0.518.
        heightRatio = (float) ((MainActivity.height+bottombar/1.7)/originalHeight);
        widthRatio = MainActivity.width/originalWidth;
        // The return value is only logged, but the call sets the NumberSelectionClass inputs that
        // initUI reads, so it must stay before initUI.
        Log.d("Random",getRandomNumber(level,gameType)+"");
        initUI();
    }


    /**
     * Static, so shared by every instance: the mode chosen by the last getRandomNumber call,
     * either 1 or 2. A type other than 1, 2 or 3 leaves both this and NumberSelectionClass
     * untouched.
     */
    private static int randomType;

    /**
     * Picks a total randomval and a split with firstnumber + secondnumber = randomval. It passes
     * the three numbers to NumberSelectionClass.setInputdata in an order set by the mode, then
     * returns the total.
     */
    public static int getRandomNumber(int level,int type){
        int randomval = 0;
        ArrayList<Integer> arrayList = new ArrayList<>();

        Random random = new Random();
         // Level 1 draws 0..9 and any other level draws 0..19. Raising 0 and 1 to 2 keeps the
         // total at 2..9 or 2..19, so nextInt(randomval) below never gets a bound under 2.
         randomval = random.nextInt(level == 1 ? 10 : 20);
         if (randomval==0 || randomval==1){
             randomval = 2;
         }
        if (type == 1) {//order random num
            randomType = 1;//i.e for reset counter;
            int firstnumber = random.nextInt(randomval);
            if(firstnumber==0){
                firstnumber = 1;
            }
            // Example: randomval 7 and firstnumber 3 give secondnumber 4, and this branch passes
            // (4, 3, 7), with the total last.
            int secondnumber = randomval - firstnumber;
            Log.d("Inputs ##"," "+secondnumber+" "+firstnumber+" "+randomval);
            NumberSelectionClass.setInputdata(secondnumber, firstnumber, randomval);
        }else if (type==2){
            randomType = 2;//for change counter
            int firstnumber = random.nextInt(randomval);
            if(firstnumber==0){
                firstnumber = 1;
            }
            int secondnumber = randomval - firstnumber;
            Log.d("Inputs ##"," "+secondnumber+" "+firstnumber+" "+randomval);
            // Same split as above, but the total goes first: randomval 7 and firstnumber 3 give
            // (7, 3, 4).
            NumberSelectionClass.setInputdata(randomval, firstnumber, secondnumber);
        }else if (type == 3) {//change and reset random select.
            // Picks mode 1 or 2 with equal chance, then repeats the matching branch above.
            randomType = random.nextInt(2) + 1;
            if (randomType==1){//for reset
                int firstnumber = random.nextInt(randomval);
                if(firstnumber==0){
                    firstnumber = 1;
                }
                int secondnumber = randomval - firstnumber;
                Log.d("Inputs ##"," "+secondnumber+" "+firstnumber+" "+randomval);
                NumberSelectionClass.setInputdata(secondnumber, firstnumber, randomval);
            }else if(randomType == 2){//for change
                // As in the type 2 branch, firstnumber is in 1..randomval-1, so secondnumber is at
                // least 1.
                int firstnumber = random.nextInt(randomval);
                if(firstnumber==0){
                    firstnumber = 1;
                }
                int secondnumber = randomval - firstnumber;
                NumberSelectionClass.setInputdata(randomval,firstnumber,secondnumber);
            }
        }

        return randomval;
    }

    /**
     * Builds the whole view tree once; NumberSelectionClass.firstInput and secondInput must
     * already be set.
     */
    private void initUI() {
        //first stage add background image in this game tree image
        final RelativeLayout parentlayout = new RelativeLayout(context);
        ImageView bgImage = new ImageView(context);
        // The background fills 2000 by 1400 design units above a 150-unit bottom margin, and
        // FIT_XY stretches the image to that box.
        RelativeLayout.LayoutParams bgparams = new RelativeLayout.LayoutParams((int)(2000*widthRatio),(int)(1400*heightRatio));
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImage.setImageResource(R.drawable.tree_image);
        bgparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bgparams.setMargins(0,0,0,(int)(150*heightRatio));
        bgImage.setLayoutParams(bgparams);
        // Each touch is logged and reported as handled, so it goes no further than this layout.
        parentlayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("Points",motionEvent.getX()+" "+motionEvent.getY());
                return true;
            }
        });
        RelativeLayout.LayoutParams mainparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ArrayList<Point> myList = new ArrayList<>();
        // Twenty perch points on the tree, given in design units and converted to pixels as each
        // is added.
        myList.add(new Point((int)(251*widthRatio),(int)(408*heightRatio)));
        myList.add(new Point((int)(325*widthRatio),(int)(540*heightRatio)));
        myList.add(new Point((int)(169*widthRatio),(int)(615*heightRatio)));

        myList.add(new Point((int)(417*widthRatio),(int)(578*heightRatio)));
        myList.add(new Point((int)(532*widthRatio),(int)(442*heightRatio)));
        myList.add(new Point((int)(712*widthRatio),(int)(280*heightRatio)));
        myList.add(new Point((int)(909*widthRatio),(int)(418*heightRatio)));

        myList.add(new Point((int)(593*widthRatio),(int)(639*heightRatio)));
        myList.add(new Point((int)(1888*widthRatio),(int)(388*heightRatio)));

        myList.add(new Point((int)(1092*widthRatio),(int)(205*heightRatio)));
        myList.add(new Point((int)(1282*widthRatio),(int)(283*heightRatio)));
        myList.add(new Point((int)(1156*widthRatio),(int)(564*heightRatio)));

        myList.add(new Point((int)(1227*widthRatio),(int)(862*heightRatio)));

        myList.add(new Point((int)(1353*widthRatio),(int)(859*heightRatio)));
        myList.add(new Point((int)(1482*widthRatio),(int)(835*heightRatio)));
        myList.add(new Point((int)(1627*widthRatio),(int)(259*heightRatio)));

        myList.add(new Point((int)(1617*widthRatio),(int)(435*heightRatio)));
        myList.add(new Point((int)(1766*widthRatio),(int)(405*heightRatio)));
        myList.add(new Point((int)(1532*widthRatio),(int)(303*heightRatio)));

        myList.add(new Point((int)(698*widthRatio),(int)(666*heightRatio)));

        // Shuffling lets each round draw different perches from the same twenty.
        Collections.shuffle(myList);
        copyMyPoints = myList;
        //add random places to owl and add fly Gif view in level for.
        Log.d("####@@@@@##",getNavigationBarHeight(context,Configuration.ORIENTATION_LANDSCAPE)+"");
        // Sitting owls take the first firstInput shuffled points and flying owls take the
        // following secondInput points. subList throws IndexOutOfBoundsException if the two add up
        // to more than 20 or either is negative.
        sittingOwlList.addAll(copyMyPoints.subList(0,NumberSelectionClass.firstInput));
        flyOwlList.addAll(copyMyPoints.subList(NumberSelectionClass.firstInput,NumberSelectionClass.firstInput+NumberSelectionClass.secondInput));

        // The background is added first so the owls added after it draw on top.
        parentlayout.addView(bgImage);

        for (int i = 0; i < sittingOwlList.size(); i++) {
            GifView gfView = new GifView(context);
            gfView.setGifResource(R.mipmap.new_white_owl);
            // Shifting by half the 160-unit width centres the owl on its point; the y value is
            // lifted 150 units and gets half the status bar height added, scaled.
            gfView.setX(sittingOwlList.get(i).x-(80*widthRatio));
            gfView.setY(sittingOwlList.get(i).y+(BaseActivity.statusBarHeight/2 * heightRatio)-(150*heightRatio));
            gfView.setLayoutParams(new RelativeLayout.LayoutParams((int)(160*widthRatio),(int)(160*heightRatio)));
            parentlayout.addView(gfView);
        }

        Random random = new Random();

        for (int i = 0; i < flyOwlList.size(); i++) {
            final GifView gfView = new GifView(context);
            // Each owl gets its own animation, pivoting at a third of its 320 flying size.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, (int)(320*widthRatio) / 3f, (int)(320*heightRatio) / 3f);
            scaleAnimation.setDuration(4000);

            scaleAnimation.setInterpolator(context, android.R.interpolator.accelerate_decelerate);
            RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams((int)(320*widthRatio),(int)(320*heightRatio));
            // A random delay of 1000..2999 ms staggers the flyers.
            int delay = random.nextInt(2000) + 1000;
            // Each flyer moves from (0, 0) to its perch. The target is offset by half its 320-unit
            // size on x, and on y it is lifted 100 units and gets half the status bar added.
            final ObjectAnimator moveX = ObjectAnimator.ofFloat(gfView, "x", 0, flyOwlList.get(i).x - (int)(160*widthRatio));
            final ObjectAnimator movey = ObjectAnimator.ofFloat(gfView, "y", 0, flyOwlList.get(i).y + (BaseActivity.statusBarHeight/2 * heightRatio)- (int)(100*heightRatio));
            movey.setDuration(4000);
            movey.setInterpolator(new FastOutLinearInInterpolator());
            movey.setStartDelay(delay);
            moveX.setDuration(4000);
            moveX.setInterpolator(new FastOutLinearInInterpolator());
            // The animators carry this delay too, so the move starts a second delay after the
            // timer adds the view. With delay 1500 the owl appears at 1.5 s, scales until 5.5 s
            // and travels from 3 s to 7 s.
            moveX.setStartDelay(delay);
            gfView.setLayoutParams(myParams);
            gfView.setGifResource(R.mipmap.final_fly_owl);
            final int pos = i;
            final AnimatorSet set = new AnimatorSet();
            set.playTogether(moveX,movey);

            // The Timer thread cannot touch views, so its task only posts the start to the UI
            // thread. The context must be the MainActivity, or the cast throws.
            Timer flyTimer = new Timer();
            flyTimer.schedule(new FlyTimerTask(set,gfView,parentlayout) {
                @Override
                public void run() {
                    // Cancelling inside the one-shot task lets this Timer's thread finish.
                    flyTimer.cancel();
                    ((MainActivity)context).runOnUiThread(new Myrunnable(set,gf,myparentlayout) {
                        @Override
                        public void run() {
                            gf.startAnimation(scaleAnimation);
                            set.start();
                            myparentlayout.addView(gf);
                        }
                    });
                }
            }, delay);
            // When both moves end, a 300 ms pause follows before the flying GIF is swapped for the
            // sitting one.
            set.addListener(new LandingListener(gfView,pos) {
                @Override
                public void onAnimationEnd(Animator a) {
                    Timer myTimer = new Timer();
                    TimerTask mytask = new TimerTask() {
                        @Override
                        public void run() {
                            myTimer.cancel();
                            ((MainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    gfView.setGifResource(R.mipmap.sitting);
                                    // Shrinks the owl from 320 to 160 units and places it with the
                                    // sitting owls' offsets, so a landed owl lines up with the
                                    // perched ones; pos selects its own point.
                                    RelativeLayout.LayoutParams gfViparam = new RelativeLayout.LayoutParams((int) (160 * widthRatio), (int) (160 * heightRatio));
                                    gfView.setLayoutParams(gfViparam);
                                    gfView.setX(flyOwlList.get(pos).x - (int) (80 * widthRatio));
                                    gfView.setY(flyOwlList.get(pos).y + (BaseActivity.statusBarHeight / 2 * heightRatio) - (int) (150 * heightRatio));
                                }
                            });
                        }
                    };
                    myTimer.schedule(mytask,300);

                }
            });
        }
        parentlayout.setLayoutParams(mainparams);
        setGravity(10);
        addView(parentlayout);
        // After 1500 ms the prompt is queued. The list is built and playAudio is called on this
        // Timer's thread, not the UI thread.
        Timer mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mTimer.cancel();
                ArrayList<AudioFileData> audioFileData = new ArrayList<AudioFileData>();
                // Entry names change when a count is 1, and a number entry is the count plus 30.
                // So firstInput 3 and secondInput 4 give 14a, 33, 14b, 34, 15, 13.
                if (NumberSelectionClass.firstInput == 1){
                    audioFileData.add(new AudioFileData("14c",0));
                }else{
                    audioFileData.add(new AudioFileData("14a",0));
                    audioFileData.add(new AudioFileData(NumberSelectionClass.firstInput+30+"",0));
                }
                if(NumberSelectionClass.firstInput == 1){
                    audioFileData.add(new AudioFileData("14d",0));
                }else{
                    audioFileData.add(new AudioFileData("14b",0));
                }
                audioFileData.add(new AudioFileData(NumberSelectionClass.secondInput+30+"",1000));
                if(NumberSelectionClass.secondInput==1){
                    audioFileData.add(new AudioFileData("15b",0));
                }else{
                    audioFileData.add(new AudioFileData("15",0));
                }
                audioFileData.add(new AudioFileData("13",1000));
                BaseActivity.playAudio(BaseActivity.ctx,audioFileData);
            }
        };
        mTimer.schedule(timerTask,1500);
    }

    /**
     * Gives the anonymous subclass in initUI the animator set, the owl view and the parent layout
     * through fields.
     */
    abstract class FlyTimerTask extends TimerTask{
        public GifView gf;
        public AnimatorSet set;
        public RelativeLayout myparentlayout;
        public FlyTimerTask(AnimatorSet set, GifView gf,RelativeLayout myparentlayout){
            this.set = set;
            this.gf = gf;
            this.myparentlayout = myparentlayout;
        }
    };
    /**
     * Carries the same three fields into the runnable posted to the UI thread.
     */
    abstract class Myrunnable implements Runnable{
        public GifView gf;
        public AnimatorSet set;
        public RelativeLayout myparentlayout;
        public Myrunnable(AnimatorSet set,GifView gf,RelativeLayout myparentlayout){
            this.set = set;
            this.gf = gf;
            this.myparentlayout = myparentlayout;
        }
    };
    /**
     * Carries the owl view and its index in flyOwlList into the landing callback.
     */
    abstract class LandingListener extends AnimatorListenerAdapter{
        public GifView gf;
        public int pos;
        public LandingListener(GifView gf,int pos){
            this.gf = gf;
            this.pos = pos;
        }
    };
    /**
     * Looks up the platform's own dimension by name, choosing the portrait or landscape entry.
     * getIdentifier returns 0 when no such resource exists, and the height is then 0.
     */
    private int getNavigationBarHeight(Context context, int orientation) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(
                orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }
}
