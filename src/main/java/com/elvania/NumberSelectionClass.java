/*
 * Builds an arithmetic puzzle inside a vertical layout. It shows a row of ten pinecone progress
 * icons, three answer boxes separated by an operator image and an equals image, and one or two
 * rows of draggable number tiles (1–10, plus 11–20 when levelType is 2). Touching a tile starts a
 * drag. A drop on the box row puts the number into the nearest box, but only if it equals that
 * box's static target: firstInput, secondInput or resultVal. When a drag ends with all three boxes
 * correct, playedCount rises, the view rebuilds, and the screen picked by gameType is told.
 * Otherwise the tiles are redrawn. The targets and playedCount are static, so every instance
 * shares them, and the level constructor zeroes the targets.
 */
package com.elvania;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnDragListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mathematihkka.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

public class NumberSelectionClass extends LinearLayout implements OnDragListener {
    private int boxWidth;
    /**
     * Count of solved puzzles, shared by all instances. It is raised when a drag ends with all
     * three boxes correct and read by initView to choose how many pinecones are black;
     * resetPlayedCount sets it back to zero.
     */
    public static int playedCount;
    /**
     * Design-space size that pixel sizes are scaled from; for example, on a 1024-pixel-wide screen
     * widthRatio is 0.5, so a 170-unit box becomes 85 pixels wide.
     */
    float originalWidth = 2048f, originalHeight = 1536f;
    private Context context;
    private ImageView symbolIV;
    private int gameType;
    /**
     * Indexed by gameType, so only 0 to 3 select an image.
     */
    int[] symbol ={R.drawable.plus,R.drawable.minus,R.drawable.multiply,R.drawable.devide};
    /**
     * Entry n-1 shows number n; tile tags are 1-based, which is why drops use val - 1 to pick the
     * image.
     */
    int[] images={R.drawable.one,R.drawable.two,R.drawable.three,R.drawable.four,R.drawable.five,R.drawable.six,R.drawable.seven,R.drawable.eight,R.drawable.nine,R.drawable.ten,R.drawable.eleven,R.drawable.twelve,R.drawable.thirteen,R.drawable.fourteen,R.drawable.fifteen,R.drawable.sixteen,R.drawable.seventeen,R.drawable.eighteen,R.drawable.nineteen,R.drawable.twenteen};
    private float widthRatio;
    private float heightRatio;
    private LinearLayout numberLL;

    /**
     * Holds one entry per answer box, refilled by calculateLabelsCentrePoints; each drop re-sorts
     * it by distance, so list order says nothing about box position.
     */
    private ArrayList<EditTextdata> boxList = new ArrayList<>();

    /**
     * Pairs a box's image view with its estimated centre, its fixed position (1 to 3) and the
     * distance from the latest drop.
     */
    class EditTextdata {
        public Point point;
        public ImageView ed;
        public int pos;
        public Double distance;

    }


    private int editOnex;
    private int editOney;
    private int editTwox, blackCount;
    private int editTwoy;
    private int editThreex, levelType = 1;
    private int editThreey;
    /**
     * Estimated centres of the three boxes in the coordinate space of the box row, compared
     * against drop coordinates.
     */
    private Point first, second, third;
    private ImageView edOne;
    private ImageView edTwo;
    private ImageView edThree;
    /**
     * Targets for the three boxes. The field defaults are replaced with zero by the level
     * constructor, so they must be set through setInputdata after that constructor runs.
     */
    public static int firstInput = 15, secondInput = 5, resultVal = 20;
    /**
     * Tag of the last tile touched, written on every touch event delivered to a tile and read on
     * drop to decide which number is being placed.
     */
    private int val;
    /**
     * Each flag records that its box holds the correct number; they persist across drags until all
     * three are true, then are cleared together.
     */
    private boolean firstinputCheck, secondinputCheck, thirdinputCheck;

    /**
     * A target can only be matched if some tile carries that tag, so values outside 1–10 (1–20 at
     * level 2) can never be placed.
     */
    public static void setInputdata(int first, int second, int result) {
        firstInput = first;
        secondInput = second;
        resultVal = result;

    }

    /**
     * After this, the next build draws all ten pinecones black.
     */
    public static void resetPlayedCount() {
        playedCount = 0;


    }

    /**
     * Zero matches no tile tag, so until setInputdata runs no drop fills any box.
     */
    private void resetVal() {
        firstInput = 0;
        secondInput = 0;
        resultVal = 0;
    }

    /**
     * True between ACTION_DRAG_ENTERED and ACTION_DRAG_EXITED on the box row; a drop is evaluated
     * only while it is set.
     */
    private boolean entered;

    private RelativeLayout mostTopLL;

    /**
     * level selects one row of tiles (1) or two (2); gametype selects the operator image and what
     * happens after a solve. The ratios are computed before initView because every size it uses is
     * derived from them.
     */
    public NumberSelectionClass(Context context, int level, int gametype) {
        super(context);
        this.context = context;
        this.levelType = level;
        this.gameType = gametype;
        resetVal();
        heightRatio = MainActivity.height / originalHeight;
        widthRatio = MainActivity.width / originalWidth;
        this.setOrientation(LinearLayout.VERTICAL);
        initView();

    }

    /**
     * Used for inflation from XML; levelType keeps its field default of 1 and gameType stays 0, so
     * the plus image and one tile row are shown, and the targets are not zeroed.
     */
    public NumberSelectionClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        heightRatio = MainActivity.height / originalHeight;
        widthRatio = MainActivity.width / originalWidth;

        initView();
    }

    public NumberSelectionClass(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Creates the progress icons, box row and tile area and attaches them to this layout; it also
     * runs again after each solve, once the old children of mostTopLL and numberLL have been
     * removed.
     */
    private void initView() {
        final LayoutParams countParams = new LayoutParams((int) (widthRatio * 50), (int) (heightRatio * 50));

        LayoutParams lpLL = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.setMargins((int) (heightRatio * 10), 0, 0, (int) (heightRatio * 10));
        /**most top  linearlayout*/
        mostTopLL = new RelativeLayout(context);
        mostTopLL.setLayoutParams(lpLL);

        /*********** pinecone acorn goes here*/
        LayoutParams coneparms = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout pineconeLL = new LinearLayout(context);
        coneparms.setMargins((int) (heightRatio * 10), 0, 0, (int) (heightRatio * 10));
        pineconeLL.setOrientation(LinearLayout.VERTICAL);
        LinearLayout lt = new LinearLayout(context);
        LinearLayout ll = new LinearLayout(context);
        pineconeLL.setLayoutParams(coneparms);

        // coneparms is the same object already given to pineconeLL, so this call also changes
        // pineconeLL's margins to a zero left margin and a 5-unit bottom margin.
        coneparms.setMargins(0, 0, 0, (int) (heightRatio * 5));

        lt.setLayoutParams(coneparms);
        // Icons whose index is below blackCount are black; for example, playedCount 3 gives
        // blackCount 7, so icons 0–6 are black and 7–9 use the coloured image. Past ten solves
        // blackCount is negative and no icon is black.
        blackCount = 10 - playedCount;
        Log.d("Countplayed", blackCount + " " + playedCount);
        for (int i = 0; i < 10; i++) {
            // The first five icons go on the upper row lt and the rest on the lower row ll.
            if (i < 5) {

                ImageView iconeimg = new ImageView(context);
                iconeimg.setLayoutParams(countParams);
                if (blackCount > i)
                    iconeimg.setImageResource(R.drawable.pinecones_black);
                else iconeimg.setImageResource(R.drawable.pinecones);
                lt.addView(iconeimg);
            } else {

                ImageView iconeimg = new ImageView(context);
                iconeimg.setLayoutParams(countParams);
                if (blackCount > i)
                    iconeimg.setImageResource(R.drawable.pinecones_black);
                else
                    iconeimg.setImageResource(R.drawable.pinecones);

                ll.addView(iconeimg);
            }
        }
        pineconeLL.addView(lt);
        pineconeLL.addView(ll);
        mostTopLL.addView(pineconeLL);

        /** bottom textbox*/
       final LinearLayout bottomLinearLL = new LinearLayout(context);
        mostTopLL.addView(bottomLinearLL);
        // Scaled twice by screen width; for example, width 2048 gives 204 then 204, while width
        // 1024 gives 102 then 51. The result becomes the tile height passed to drawNumbers.
        int screensize = MainActivity.width / 10;
        screensize = (int) (screensize * widthRatio);
        final RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLinearLL.setGravity(Gravity.CENTER);

        // Centres the box row in mostTopLL.
        parms1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bottomLinearLL.setOrientation(HORIZONTAL);
        parms1.setMargins(0, 0, 0, (int) (heightRatio * 10));

        boxWidth = screensize;
        // Box size is 170 by 130 design units with a 110-unit image inside;
        // calculateLabelsCentrePoints repeats these numbers to estimate centres, so they must
        // change together.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (170 * widthRatio), (int) (130 * heightRatio));
        final LinearLayout box1 = new LinearLayout(context);
        final LinearLayout box2 = new LinearLayout(context);
        final LinearLayout box3 = new LinearLayout(context);
        box1.setLayoutParams(lp);
        edOne = new ImageView(context);
        LinearLayout.LayoutParams editparams = new LinearLayout.LayoutParams((int) (110 * widthRatio), (int) (110 * heightRatio));
        editparams.gravity = Gravity.CENTER;
        edOne.setLayoutParams(editparams);
        box1.setBackgroundResource(R.drawable.border);
        box1.setGravity(Gravity.CENTER);


        box1.addView(edOne);

        edTwo = new ImageView(context);
        box2.setBackgroundResource(R.drawable.border);
     edTwo.setLayoutParams(editparams);
        box2.setLayoutParams(lp);
        box2.setGravity(Gravity.CENTER);

        box2.addView(edTwo);

        edThree = new ImageView(context);
        box3.setBackgroundResource(R.drawable.border);
        edThree.setLayoutParams(editparams);
        box3.setLayoutParams(lp);
        box3.setGravity(Gravity.CENTER);
        box3.addView(edThree);

        symbolIV = new ImageView(context);
        ImageView equal = new ImageView(context);
        equal.setImageResource(R.drawable.equals);
        final LayoutParams emptyparms = new LayoutParams((int) (80 * heightRatio), (int) (60 * heightRatio));
        LinearLayout symbl1 = new LinearLayout(context);
        LinearLayout symbl2 = new LinearLayout(context);
        emptyparms.gravity = Gravity.CENTER;
        final LayoutParams addparms = new LayoutParams((int) (60 * widthRatio), (int) (60 * heightRatio));
        // Must come after symbolIV is created above, since handleMathSymbol sets its image.
        handleMathSymbol(gameType);

        addparms.gravity = Gravity.CENTER;
        symbolIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
        symbolIV.setLayoutParams(addparms);
        equal.setLayoutParams(addparms);
        symbl1.setGravity(Gravity.CENTER);
        symbl2.setGravity(Gravity.CENTER);
        symbl1.setLayoutParams(emptyparms);
        symbl2.setLayoutParams(emptyparms);

        symbl1.addView(symbolIV);
        symbl2.addView(equal);
        bottomLinearLL.addView(box1);
        bottomLinearLL.addView(symbl1);
        bottomLinearLL.addView(box2);
        bottomLinearLL.addView(symbl2);
        bottomLinearLL.addView(box3);
        bottomLinearLL.setLayoutParams(parms1);
        // Cleared before calculateLabelsCentrePoints adds three entries, so a rebuild keeps
        // exactly three rather than accumulating.
        boxList.clear();
        // Drop coordinates delivered to onDrag are therefore relative to this row.
        bottomLinearLL.setOnDragListener(this);
        this.addView(mostTopLL);

        this.setGravity(Gravity.CENTER_HORIZONTAL);
        numberLL = new LinearLayout(context);
        numberLL.setOrientation(LinearLayout.VERTICAL);
        this.addView(numberLL);
        drawNumbers(screensize);
        calculateLabelsCentrePoints(screensize);
    }

    /**
     * gameType indexes symbol, so it must be 0 to 3 (plus, minus, multiply, divide). symbolIV must
     * already exist.
     */
    public void handleMathSymbol(int gameType) {
        this.gameType = gameType;
        symbolIV.setImageResource(symbol[gameType]);
    }

    /**
     * Runs right after the views are created, before layout, when getX and getY of the image views
     * are 0, so the centres come from the design constants. At ratio 1 this gives (85,65), then 90
     * + 170 + 85 = 345 for the second x, and 345 + 170 = 515 for the third x.
     */
    private void calculateLabelsCentrePoints(int s) {

        /** to get the centre point of each labels*/
        editOnex = (int) ((edOne.getX() + ((int) (widthRatio * 170))) / 2f);
        editOney = (int) ((edOne.getY() + ((int) (heightRatio * 130))) / 2f);
        first = new Point(editOnex, editOney);

        editTwox = ((int) (widthRatio * 90)) + (int) (editOnex * 2 + (edTwo.getX() + ((int) (widthRatio * 170))) / 2f);
        editTwoy = (int) ((edTwo.getY() + ((int) (heightRatio * 130))) / 2f);
        second = new Point(editTwox, editTwoy);

        editThreex = editTwox + (int) (170 * widthRatio) + (int) (widthRatio * 0);
        editThreey = (int) ((edThree.getY() + ((int) (heightRatio * 130))) / 2f);
        third = new Point(editThreex, editThreey);

        EditTextdata ed0 = new EditTextdata();
        ed0.ed = edOne;
        ed0.point = first;
        ed0.pos = 1;
        boxList.add(ed0);

        EditTextdata ed2 = new EditTextdata();
        ed2.ed = edTwo;
        ed2.point = second;
        ed2.pos = 2;
        boxList.add(ed2);

        EditTextdata ed3 = new EditTextdata();
        ed3.ed = edThree;
        ed3.point = third;
        ed3.pos = 3;
        boxList.add(ed3);
    }


    /**
     * Straight-line distance; for example, (0,0) and (3,4) give 5.
     */
    public double distance(Point a, Point b) {
        double x = a.x - b.x;
        double y = a.y - b.y;

        return Math.sqrt(x * x + y * y);
    }

    /**
     * Discards and recreates every tile, so any tile hidden by a drag becomes visible again. Each
     * tile has width 0 and weight 1 against a weight sum of 10, so it takes a tenth of the row
     * width. Its height is s at level 1 and s/1.5 otherwise, for example 204 versus 136.
     */
    private void drawNumbers(final int s) {
        LinearLayout.LayoutParams lpLL;
        LinearLayout numberHorizontalLL = null;

        numberLL.removeAllViews();
        numberHorizontalLL = new LinearLayout(context);
        lpLL = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (136 * heightRatio));
        numberHorizontalLL.setBackgroundColor(Color.WHITE);
        numberHorizontalLL.setWeightSum(10);
        numberHorizontalLL.setGravity(Gravity.CENTER_HORIZONTAL);
        lpLL.gravity = Gravity.CENTER;
        lpLL.gravity = Gravity.CENTER_HORIZONTAL;
        for (int i = 0; i < 10; i++) {
            ImageView iv = new ImageView(context);
            LinearLayout imageUpperContainer = new LinearLayout(context);
            LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(0, levelType == 1 ? s : (int) (s / 1.5), 1);
            imageUpperContainer.setLayoutParams(lpImg);
            imageUpperContainer.setGravity(Gravity.CENTER);
            lpImg.gravity = Gravity.CENTER;

            iv.setImageResource(images[i]);
            LayoutParams lpiv = new LayoutParams((int) (widthRatio * 110), (int) (heightRatio * 110));
            lpiv.gravity = Gravity.CENTER;
            iv.setLayoutParams(lpiv);

            // The tag is the number shown, images[i] with i+1, and is read back into val when
            // touched.
            imageUpperContainer.setTag(i + 1);
            imageUpperContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    val = (int) v.getTag();

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ClipData data = ClipData.newPlainText("", "");
                        DragShadowBuilder shadow = new DragShadowBuilder(v);
                        // The tile itself is passed as drag local state, and the shadow copies its
                        // look; hiding the tile makes it appear lifted until drawNumbers or
                        // initView recreates the tiles.
                        v.startDrag(data, shadow, v, 0);
                        v.setVisibility(View.INVISIBLE);
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            imageUpperContainer.addView(iv);
            numberHorizontalLL.addView(imageUpperContainer);

        }
        numberHorizontalLL.setLayoutParams(lpLL);

        numberLL.addView(numberHorizontalLL);

        // Level 2 adds tiles 11 to 20, using images[10+i] and tags 11–20, sized with the same row
        // parameters as the first row.
        if (levelType == 2)

        {
            LinearLayout numberHorizontalLLSecond = new LinearLayout(context);

            numberHorizontalLLSecond.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < 10; i++) {

                LinearLayout imageUpperContainer = new LinearLayout(context);
                final LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(0, (int) (s / 1.5), 1);
                imageUpperContainer.setGravity(Gravity.CENTER);
                lpImg.gravity = Gravity.CENTER;
                imageUpperContainer.setLayoutParams(lpImg);
                final ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setImageResource(images[10 + i]);
                LayoutParams lpiv = new LayoutParams((int) (widthRatio * 110), (int) (heightRatio * 110));
                lpiv.gravity = Gravity.CENTER;
                iv.setLayoutParams(lpiv);
                imageUpperContainer.setTag(10 + i + 1);


                imageUpperContainer.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        val = (int) v.getTag();

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ClipData data = ClipData.newPlainText("", "");
                            DragShadowBuilder shadow = new DragShadowBuilder(v);
                            v.startDrag(data, shadow, v, 0);
                            v.setVisibility(View.INVISIBLE);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                imageUpperContainer.addView(iv);
                numberHorizontalLLSecond.addView(imageUpperContainer);
            }
            numberHorizontalLLSecond.setGravity(Gravity.CENTER_HORIZONTAL);
            numberHorizontalLLSecond.setLayoutParams(lpLL);

            numberLL.addView(numberHorizontalLLSecond);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Recomputed exactly as in initView so redrawn tiles keep the same height.
        int s = MainActivity.width / 10;
        s = (int) (s * widthRatio);
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.d("#####000", "ACTION_DRAG_STARTED");

                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                Log.d("#####000", "ACTION_DRAG_ENTERED");
                entered = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:

                Log.d("#####000", event.getX() + " " + event.getY());
                Log.d("#####000", "ACTION_DRAG_LOCATION");
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                Log.d("#####000", "ACTION_DRAG_EXITED");
                entered = false;
                break;
            case DragEvent.ACTION_DROP:
                Log.d("#####000", "ACTION_DROP");
                if (entered) {
                    for (int i = 0; i < boxList.size(); i++) {

                        // Drop coordinates are relative to bottomLinearLL, the view this listener
                        // is set on. They are compared with the centre points stored in boxList.
                        Point point = new Point((int) event.getX(), (int) event.getY());
                        // At ratio 1 a drop at (400,60) is about 315 from box 1, 55 from box 2 and
                        // 115 from box 3, so box 2 comes first after sorting and val is compared
                        // with secondInput.
                        double result = distance(point, boxList.get(i).point);
                        Log.d("))))))", boxList.get(i).point.toString() + " " + point.toString());
                        boxList.get(i).distance = result;


                    }
                    // the box nearest to the drop point receives the number
                    Collections.sort(boxList, new Comparator<EditTextdata>() {
                        @Override
                        public int compare(EditTextdata e1, EditTextdata e2) {
                            // Every entry received a distance in the loop just above, so no
                            // distance is null here.
                            return e1.distance.compareTo(e2.distance);
                        }
                    });
                    // Sorting reorders boxList, so the box is identified by pos, not by index. A
                    // number that is not the target of the nearest box leaves that box and its
                    // flag unchanged.
                    if (boxList.get(0).pos == 1) {

                        if (val == firstInput) {
                            firstinputCheck = true;
                            // For example, val 7 shows images[6], the seven image; a matching val
                            // lies in 1–20, so the index is in range.
                            boxList.get(0).ed.setImageResource(images[val - 1]);

                        }

                    } else if (boxList.get(0).pos == 2) {

                        if (val == secondInput) {
                            secondinputCheck = true;
                            boxList.get(0).ed.setImageResource(images[val - 1]);

                        }
                    } else if (boxList.get(0).pos == 3) {
                        if (val == resultVal) {
                            thirdinputCheck = true;
                            boxList.get(0).ed.setImageResource(images[val - 1]);

                        }
                    }

                }


                break;
            // This event arrives once per drag, whether or not the drop landed on the row, because
            // this listener returned true for ACTION_DRAG_STARTED. When the puzzle is not finished
            // the tiles are redrawn, which also brings back the tile hidden at drag start, while
            // numbers already placed in boxes stay.
            case DragEvent.ACTION_DRAG_ENDED:
                Log.d("#####000", "ACTION_DRAG_ENDED");

                if (firstinputCheck && secondinputCheck && thirdinputCheck) {
                    // Flags are cleared before the rebuild so the next puzzle starts with empty
                    // checks.
                    firstinputCheck = false;
                    secondinputCheck = false;
                    thirdinputCheck = false;
                    playedCount++;
                    // A gameType outside 0–3 matches no case, so nothing is rebuilt, although the
                    // flags and count still change.
                    switch (gameType) {
                        case 0:
                        case 1:
                            mostTopLL.removeAllViews();
                            numberLL.removeAllViews();
                            initView();
                            // The activity is told only after the rebuild, so the new boxes exist
                            // before it supplies new values.
                            MainActivity.ctx.playGame(true);
                            break;
                        case 2:
                            mostTopLL.removeAllViews();
                            numberLL.removeAllViews();
                            initView();
                            Main2Activity.playgame(true);
                            break;
                        case 3:
                            // For this type the rebuild waits 2000 ms after distributeApples
                            // instead of happening at once.
                            TableActivity.ctx.distributeApples();
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Cancelling inside the task stops the timer thread after this
                                    // single run.
                                    timer.cancel();
                                    // The timer runs on a background thread, so the view rebuild
                                    // is posted to the UI thread, where views must be changed.
                                    TableActivity.ctx.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mostTopLL.removeAllViews();
                                            numberLL.removeAllViews();
                                            initView();

                                        }
                                    });


                                }
                            }, 2000);

                            break;
                    }

                } else {
                    // redraw the numbers so the dragged one shows again
                    drawNumbers(s);

                }
                break;
            default:
                break;
        }


        // Returning true for every event, including ACTION_DRAG_STARTED, keeps the row receiving
        // location, drop and end events for the rest of the drag.
        return true;
    }

}
