/*
 * Builds one apple-sharing round as a view that fills its parent: a table with plates, a center
 * plate of apples the user drags onto plates, and player and glass images. The constructor picks
 * the number of people and apples and reports them to NumberSelectionClass. It then calls
 * initView, which lays out every view from design coordinates scaled by widthRatio and heightRatio
 * and schedules a spoken prompt. A drag starts in each center apple's touch listener and ends in
 * onDrag, which accepts the apple onto the plate under the drop while that plate holds fewer than
 * its share, then redraws the center with addApples. appleList check flags and the temp lists are
 * the state these paths share, and divideApples later fills every plate with its share and then
 * ends or restarts the game.
 */
package com.elvania;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mathematihkka.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own drag listener, but initView attaches it to layParent rather than to this view,
 * so drop coordinates arrive relative to layParent, the same space plateBounds is written in.
 */
public class RelativeLayoutTable extends RelativeLayout implements
        View.OnDragListener {
    /**
     * Twenty apple positions in centerPlate's own coordinates, scaled once in initView; index i is
     * both appleList's i-th entry and the spot where addApples draws that apple.
     */
    Point[] points;
    /**
     * Ten slot offsets relative to a plate container; after initView every pointsPlateN refers to
     * this same array, so all plates fill their slots in one order.
     */
    Point[] pointsPlate1;
    Point[] pointsPlate2;
    Point[] pointsPlate3;
    Point[] pointsPlate4;
    Point[] pointsPlate5;
    Point[] pointsPlate6;
    /**
     * True while a drag is over layParent, set by DRAG_ENTERED and cleared by DRAG_EXITED;
     * ACTION_DRAG_ENDED reads it to tell a drag released outside layParent, which must restore the
     * hidden apple, from one ACTION_DROP already handled.
     */
    private boolean entered;
    /**
     * Plate containers inside layParent, index-matched to plateBounds and temp1 to temp6; all
     * start GONE and initView shows only the first randomPersons of them.
     */
    private RelativeLayout rlPlate1, rlPlate2, rlPlate3, rlPlate4, rlPlate5,
            rlPlate6;
    /**
     * Holds ivCenterPlate plus one draggable ImageView per unplaced apple; addApples and
     * addApplesToPlate1 rebuild its children from scratch each time instead of editing single
     * views.
     */
    private RelativeLayout centerPlate;
    /**
     * Apple picked by the latest ACTION_DOWN; ACTION_DROP marks it check when a plate accepts it.
     * Nothing resets it, so after a drag it still refers to the last apple picked.
     */
    private MyApplePoints selectedApple;
    /**
     * One box per plate, appended by initView in plate order, so the list index selects the plate
     * in onDrag.
     */
    private ArrayList<MyPoint> plateBounds = new ArrayList<MyPoint>();
    private ImageView ivCenterPlate;

    /**
     * Design resolution that every layout number in this class is written for; positions and sizes
     * are multiplied by screen size over these values.
     */
    float originalWidth = 2048;
    float originalHeight = 1536;

    /**
     * Scale from design pixels to screen pixels, e.g. MainActivity.width 1024 gives widthRatio
     * 1024 / 2048 = 0.5, so design x 162 becomes 81.
     */
    float widthRatio, heightRatio;
    Activity activity;
    /**
     * Free slots per plate; each is its own ArrayList copied from pointsPlate1, so removing from
     * one leaves the rest intact. ACTION_DROP takes slot 0 and removes it, so 10 minus the size is
     * how many apples the user has placed on that plate.
     */
    private List<Point> temp1 = new ArrayList<Point>();
    private List<Point> temp2 = new ArrayList<Point>();
    private List<Point> temp3 = new ArrayList<Point>();
    private List<Point> temp4 = new ArrayList<Point>();
    private List<Point> temp5 = new ArrayList<Point>();
    private List<Point> temp6 = new ArrayList<Point>();

    private ArrayList<Point[]> temPointsList = new ArrayList<>();
    private int level;
    /**
     * Apples shown on the center plate; when level is 1 it is a multiple of randomPersons, so
     * every person gets the same whole number.
     */
    int numberOfApples;

    /**
     * Takes an Activity context and chooses the round's counts before initView runs, because
     * initView reads them to decide how many plates and apples to show.
     */
    public RelativeLayoutTable(Context context, int level) {
        super(context);

        // The cast throws ClassCastException if the context is not an Activity; the Activity is
        // then used to create every child view.
        activity = (Activity) context;
        this.level = level;
        Random random = new Random();

        // Only level 1 chooses counts here; for any other level numberOfApples, randomPersons and
        // randomNoOfApples keep their field default of 0.
        if (level == 1) {
            // nextInt(5) + 2 gives 2 to 6 people, and nextInt(19) + 2 below gives 2 to 20 apples,
            // which never exceeds the 20 positions in points.
            randomPersons = random.nextInt(5) + 2;
            randomNoOfApples = random.nextInt(19) + 2;

            // Raising the apples to at least the number of people guarantees everyone at least
            // one, e.g. 3 apples for 5 people becomes 5.
            if (randomNoOfApples < randomPersons) {
                randomNoOfApples = randomPersons;
            }
            // Drops the remainder so the apples split evenly: 17 apples for 5 people gives 17 - 17
            // % 5 = 15, three each. randomNoOfApples itself keeps 17.
            numberOfApples = randomNoOfApples - randomNoOfApples % randomPersons;
        }
        // The third argument floors the same way, 17 / 5 = 3, which always equals numberOfApples /
        // randomPersons, so it is the per-person share; onDrag uses the same expression as each
        // plate's limit.
        NumberSelectionClass.setInputdata(numberOfApples, randomPersons,
                (randomNoOfApples / randomPersons));

        // Fills its parent and sets the background image behind the table before initView adds the
        // children.
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bg_image_table);
        // Must come after the counts above, since initView reads numberOfApples and randomPersons
        // to build apples and show plates.
        initView();

    }

    /**
     * Field initialization happens before the constructor body despite this placement, so both
     * start at 0 until the level 1 branch assigns them.
     */
    private int randomPersons, randomNoOfApples;

    /**
     * Builds the whole view tree in one pass: table, six plates, center plate with apples, six
     * player images and six glasses, then shows the first randomPersons sets and schedules the
     * prompt. Calling it a second time would append another copy of the layout, more appleList
     * entries and more plateBounds boxes.
     */
    public void initView() {

        // MainActivity.width and height must already hold the screen size; if either is 0, the
        // matching ratio is 0 and every position and size on that axis collapses to 0.
        widthRatio = MainActivity.width / originalWidth;
        heightRatio = MainActivity.height / originalHeight;

        // Coordinates are in centerPlate's space, since addApples adds these apples to
        // centerPlate; the twenty entries cover the level 1 maximum of 20 apples.
        points = new Point[] { new Point((int) (162 * widthRatio),
                (int) (131 * heightRatio)), // 1
                new Point((int) (222 * widthRatio), (int) (103 * heightRatio)), // 2
                new Point((int) (226 * widthRatio), (int) (160 * heightRatio)), // 3
                new Point((int) (280 * widthRatio), (int) (70 * heightRatio)),// 4
                new Point((int) (289 * widthRatio), (int) (178 * heightRatio)),// 5
                new Point((int) (108 * widthRatio), (int) (108 * heightRatio)),// 6

                new Point((int) (111 * widthRatio), (int) (167 * heightRatio)),// 7
                new Point((int) (48 * widthRatio), (int) (130 * heightRatio)),// 8

                new Point((int) (48 * widthRatio), (int) (180 * heightRatio)),// 9
                new Point((int) (160 * widthRatio), (int) (78 * heightRatio)),// 10
                new Point((int) (172 * widthRatio), (int) (183 * heightRatio)),// 11

                new Point((int) (242 * widthRatio), (int) (212 * heightRatio)),// 12
                new Point((int) (111 * widthRatio), (int) (218 * heightRatio)),// 13

                new Point((int) (108 * widthRatio), (int) (58 * heightRatio)), // 14
                new Point((int) (165 * widthRatio), (int) (30 * heightRatio)),// 15
                new Point((int) (55 * widthRatio), (int) (73 * heightRatio)),// 16
                new Point((int) (229 * widthRatio), (int) (50 * heightRatio)), // 17
                new Point((int) (172 * widthRatio), (int) (233 * heightRatio)), // 18
                new Point((int) (286 * widthRatio), (int) (125 * heightRatio)), // 19
                new Point((int) (339 * widthRatio), (int) (133 * heightRatio)) // 20
        };

        // One MyApplePoints per position in the same order, so appleList.get(i) and points[i]
        // always describe the same apple.
        for (int i = 0; i < points.length; i++) {
            appleList.add(new MyApplePoints(points[i]));
        }

        // Offsets relative to a plate container, so the same values place apples correctly on
        // whichever plate they are added to.
        pointsPlate1 = new Point[] {
                new Point((int) (88 * widthRatio), (int) (34 * heightRatio)), // 1
                new Point((int) (135 * widthRatio), (int) (44 * heightRatio)), // 2
                new Point((int) (43 * widthRatio), (int) (56 * heightRatio)), // 3
                new Point((int) (81 * widthRatio), (int) (80 * heightRatio)), // 4
                new Point((int) (128 * widthRatio), (int) (82 * heightRatio)), // 5
                new Point((int) (148 * widthRatio), (int) (120 * heightRatio)), // 6
                new Point((int) (36 * widthRatio), (int) (105 * heightRatio)), // 7
                new Point((int) (76 * widthRatio), (int) (117 * heightRatio)), // 8
                new Point((int) (127 * widthRatio), (int) (160 * heightRatio)), // 9
                new Point((int) (80 * widthRatio), (int) (162 * heightRatio)) };

        pointsPlate2 = new Point[] {
                new Point((int) (888 * widthRatio), (int) (111 * heightRatio)), // 1
                new Point((int) (868 * widthRatio), (int) (77 * heightRatio)), // 2
                new Point((int) (919 * widthRatio), (int) (30 * heightRatio)), // 3
                new Point((int) (959 * widthRatio), (int) (40 * heightRatio)), // 4
                new Point((int) (915 * widthRatio), (int) (88 * heightRatio)), // 5
                new Point((int) (936 * widthRatio), (int) (88 * heightRatio)), // 6
                new Point((int) (905 * widthRatio), (int) (61 * heightRatio)), // 7
                new Point((int) (898 * widthRatio), (int) (54 * heightRatio)), // 8
                new Point((int) (977 * widthRatio), (int) (98 * heightRatio)), // 9
                new Point((int) (871 * widthRatio), (int) (54 * heightRatio)) };

        pointsPlate3 = new Point[] {
                new Point((int) (925 * widthRatio), (int) (416 * heightRatio)), // 1
                new Point((int) (925 * widthRatio), (int) (386 * heightRatio)), // 2
                new Point((int) (881 * widthRatio), (int) (396 * heightRatio)), // 3
                new Point((int) (878 * widthRatio), (int) (426 * heightRatio)), // 4
                new Point((int) (885 * widthRatio), (int) (450 * heightRatio)), // 5
                new Point((int) (861 * widthRatio), (int) (420 * heightRatio)),// 6
                new Point((int) (851 * widthRatio), (int) (380 * heightRatio)),// 7
                new Point((int) (890 * widthRatio), (int) (352 * heightRatio)),// 8
                new Point((int) (919 * widthRatio), (int) (349 * heightRatio)), // 9
                new Point((int) (966 * widthRatio), (int) (413 * heightRatio)) };

        pointsPlate4 = new Point[] {
                new Point((int) (224 * widthRatio), (int) (379 * heightRatio)),// 1
                new Point((int) (257 * widthRatio), (int) (352 * heightRatio)),// 2
                new Point((int) (305 * widthRatio), (int) (355 * heightRatio)),// 3
                new Point((int) (224 * widthRatio), (int) (416 * heightRatio)),// 4
                new Point((int) (254 * widthRatio), (int) (403 * heightRatio)),// 5
                new Point((int) (285 * widthRatio), (int) (403 * heightRatio)),// 6
                new Point((int) (230 * widthRatio), (int) (369 * heightRatio)),// 7
                new Point((int) (288 * widthRatio), (int) (345 * heightRatio)),// 8
                new Point((int) (214 * widthRatio), (int) (345 * heightRatio)),// 9
                new Point((int) (268 * widthRatio), (int) (338 * heightRatio)) };

        pointsPlate5 = new Point[] {
                new Point((int) (95 * widthRatio), (int) (63 * heightRatio)), // 1
                new Point((int) (71 * widthRatio), (int) (53 * heightRatio)), // 2
                new Point((int) (98 * widthRatio), (int) (26 * heightRatio)), // 3
                new Point((int) (71 * widthRatio), (int) (32 * heightRatio)), // 4
                new Point((int) (47 * widthRatio), (int) (46 * heightRatio)), // 5
                new Point((int) (68 * widthRatio), (int) (94 * heightRatio)), // 6
                new Point((int) (61 * widthRatio), (int) (12 * heightRatio)), // 7
                new Point((int) (41 * widthRatio), (int) (90 * heightRatio)), // 8
                new Point((int) (129 * widthRatio), (int) (60 * heightRatio)), // 9
                new Point((int) (24 * widthRatio), (int) (46 * heightRatio)) };

        pointsPlate6 = new Point[] {
                new Point((int) (98 * widthRatio), (int) (117 * heightRatio)),// 1
                new Point((int) (75 * widthRatio), (int) (107 * heightRatio)),// 2
                new Point((int) (78 * widthRatio), (int) (70 * heightRatio)),// 3
                new Point((int) (54 * widthRatio), (int) (121 * heightRatio)),// 4
                new Point((int) (34 * widthRatio), (int) (104 * heightRatio)),// 5
                new Point((int) (54 * widthRatio), (int) (63 * heightRatio)),// 6
                new Point((int) (108 * widthRatio), (int) (145 * heightRatio)),// 7
                new Point((int) (119 * widthRatio), (int) (87 * heightRatio)),// 8
                new Point((int) (64 * widthRatio), (int) (145 * heightRatio)),// 9
                new Point((int) (109 * widthRatio), (int) (60 * heightRatio)) };

        // All plates share the first plate's apple layout
        pointsPlate2 = pointsPlate1;
        pointsPlate3 = pointsPlate1;
        pointsPlate4 = pointsPlate1;
        pointsPlate5 = pointsPlate1;
        pointsPlate6 = pointsPlate1;

        // Fresh lists per plate let each plate's free slots be consumed independently, while the
        // Point objects inside are shared by all six lists.
        temp1.addAll(Arrays.asList(pointsPlate1));
        temp2.addAll(Arrays.asList(pointsPlate1));
        temp3.addAll(Arrays.asList(pointsPlate1));
        temp4.addAll(Arrays.asList(pointsPlate1));
        temp5.addAll(Arrays.asList(pointsPlate1));
        temp6.addAll(Arrays.asList(pointsPlate1));

        // Full-size wrapper added to this view; the table and everything on it hang below it.
        final RelativeLayout baseLayout = new RelativeLayout(activity);
        baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Table image, 1800 by 860 design pixels, centered horizontally.
        RelativeLayout tableLay = new RelativeLayout(activity);
        RelativeLayout.LayoutParams tableParam = new RelativeLayout.LayoutParams(
                (int) (1800f * widthRatio), (int) (860f * heightRatio));
        tableParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tableLay.setLayoutParams(tableParam);
        tableLay.setBackgroundResource(R.drawable.sitting_image);
        baseLayout.addView(tableLay);
        // Play area inside the table, 1500 by 520 design pixels; plates, glasses and the center
        // plate are children of it, and drops are measured in its coordinates.
        RelativeLayout layParent = new RelativeLayout(activity);
        layParent.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (1500f * widthRatio), (int) (520f * heightRatio)));
        tableLay.addView(layParent);
        addView(baseLayout);

        // Places the table's top at 510 - 430 = 80 design pixels.
        tableLay.setY(510f * heightRatio - 430 * heightRatio);
        // (1800 - 1500) / 2 = 150 and (860 - 520) / 2 = 170, so these offsets center layParent
        // inside tableLay.
        layParent.setX(900f * widthRatio - (int) (750f * widthRatio));
        layParent.setY(430f * heightRatio - 260f * heightRatio);
        layParent.setBackgroundColor(Color.parseColor("#E9EDFD"));

        // Each plate follows one pattern: a GONE container at a design position, a 230 by 230
        // plate image, and a plateBounds box from that position to the position plus 230.
        rlPlate1 = new RelativeLayout(activity);
        rlPlate1.setVisibility(View.GONE);
        ImageView plate1Image = new ImageView(activity);
        rlPlate1.setX(240f * widthRatio);
        rlPlate1.setY(0f * heightRatio);

        // The box must match setX and setY above, or drops would count for the wrong plate; here
        // it spans (240,0) to (470,230).
        plateBounds.add(new MyPoint(new Point((int) (240f * widthRatio),
                (int) (0f * heightRatio)), new Point((int) (470f * widthRatio),
                (int) (230f * heightRatio))));

        LayoutParams plate1Param = new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio));
        rlPlate1.setLayoutParams(plate1Param);
        plate1Image.setImageResource(R.drawable.plate_image);
        rlPlate1.addView(plate1Image);
        layParent.addView(rlPlate1);
        plate1Image.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio)));

        rlPlate2 = new RelativeLayout(activity);
        rlPlate2.setVisibility(View.GONE);
        ImageView plate2Image = new ImageView(activity);
        RelativeLayout.LayoutParams plate2Param = new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio));
        rlPlate2.setX(1015f * widthRatio);
        rlPlate2.setY(15f * heightRatio);

        // Plate 2 box spans (1015,15) to (1245,245), matching its setX and setY.
        plateBounds
                .add(new MyPoint(new Point((int) (1015f * widthRatio),
                        (int) (15f * heightRatio)), new Point(
                        (int) (1245f * widthRatio), (int) (245f * heightRatio))));

        plate2Image.setImageResource(R.drawable.plate_image);
        rlPlate2.addView(plate2Image);
        layParent.addView(rlPlate2);

        plate2Image.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio)));

        rlPlate3 = new RelativeLayout(activity);
        rlPlate3.setVisibility(View.GONE);
        ImageView plate3Image = new ImageView(activity);
        plate3Image.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio)));
        RelativeLayout.LayoutParams plate3Param = new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio));
        rlPlate3.setX(1000f * widthRatio);
        rlPlate3.setY(270f * heightRatio);

        // Plate 3 box spans (1000,270) to (1230,500).
        plateBounds.add(new MyPoint(new Point(
                (int) (1000f * widthRatio), (int) (270f * heightRatio)),
                new Point((int) (1230f * widthRatio), (int) (500f * heightRatio))));

        rlPlate3.setLayoutParams(plate3Param);
        plate3Image.setImageResource(R.drawable.plate_image);
        rlPlate3.addView(plate3Image);
        layParent.addView(rlPlate3);

        rlPlate4 = new RelativeLayout(activity);
        rlPlate4.setVisibility(View.GONE);
        ImageView plate4Image = new ImageView(activity);
        RelativeLayout.LayoutParams plate4Param = new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio));

        rlPlate4.setX(240f * widthRatio);
        rlPlate4.setY(290f * heightRatio);

        // Plate 4 box spans (240,290) to (470,520), reaching the bottom edge of layParent's 520
        // height.
        plateBounds.add(new MyPoint(new Point((int) (240f * widthRatio),
                (int) (290f * heightRatio)), new Point((int) (470f * widthRatio),
                (int) (520f * heightRatio))));

        plate4Image.setImageResource(R.drawable.plate_image);
        rlPlate4.addView(plate4Image);

        plate4Image.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio)));
        layParent.addView(rlPlate4);
        rlPlate4.setLayoutParams(plate4Param);

        rlPlate5 = new RelativeLayout(activity);
        rlPlate5.setVisibility(View.GONE);
        ImageView plate5Image = new ImageView(activity);
        // Only the image rotates; the container, its box and the slot offsets used for dropped
        // apples stay unrotated.
        plate5Image.setRotation(90);
        plate5Image.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio)));
        RelativeLayout.LayoutParams plate5Param = new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio));

        rlPlate5.setX(0f * widthRatio);
        rlPlate5.setY(145f * heightRatio);

        // Plate 5 sits on layParent's left edge, box (0,145) to (230,375).
        plateBounds.add(new MyPoint(new Point((int) (0f * widthRatio),
                (int) (145f * heightRatio)), new Point((int) (230f * widthRatio),
                (int) (375f * heightRatio))));

        rlPlate5.setLayoutParams(plate5Param);
        plate5Image.setImageResource(R.drawable.plate_image);
        rlPlate5.addView(plate5Image);
        layParent.addView(rlPlate5);

        rlPlate6 = new RelativeLayout(activity);
        rlPlate6.setVisibility(View.GONE);
        ImageView plate6Image = new ImageView(activity);
        RelativeLayout.LayoutParams plate6LayoutParam = new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio));
        plate6Image.setLayoutParams(plate6LayoutParam);

        RelativeLayout.LayoutParams plate6Param = new RelativeLayout.LayoutParams(
                (int) (230f * widthRatio), (int) (230f * heightRatio));

        rlPlate6.setX(1250f * widthRatio);
        rlPlate6.setY(145f * heightRatio);

        // Plate 6 box spans (1250,145) to (1480,375), ending 20 design pixels inside layParent's
        // 1500 width.
        plateBounds.add(new MyPoint(new Point(
                (int) (1250f * widthRatio), (int) (145f * heightRatio)),
                new Point((int) (1480f * widthRatio), (int) (375f * heightRatio))));

        rlPlate6.setLayoutParams(plate6Param);
        plate6Image.setLayoutParams(plate6LayoutParam);
        plate6Image.setImageResource(R.drawable.plate_image);
        rlPlate6.addView(plate6Image);
        layParent.addView(rlPlate6);

        centerPlate = new RelativeLayout(activity);

        // These params size the center plate image, not centerPlate itself.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                (int) (410.0f * widthRatio), (int) (330 * heightRatio));
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        centerPlate.setGravity(RelativeLayout.CENTER_VERTICAL);

        // Puts the top-left at (550,120): 750 is half of layParent's 1500 width and the 200 and
        // 160 offsets are about half of the 410 by 330 image, so the plate sits near the middle.
        centerPlate.setX(750f * widthRatio - (int) (200f * widthRatio));
        centerPlate.setY(280f * heightRatio - 160f * heightRatio);

        ivCenterPlate = new ImageView(activity);
        ivCenterPlate.setLayoutParams(param);
        ivCenterPlate.setImageResource(R.drawable.center_plate_wo_sh);

        // Runs before centerPlate is attached; it only needs ivCenterPlate and appleList, both set
        // by now.
        addApples();

        layParent.addView(centerPlate);

        // layParent is the only drop target; a release outside it yields ACTION_DRAG_ENDED with
        // entered false, which restores the apple.
        layParent.setOnDragListener(this);

        // Six player images on tableLay, one per plate in plate order; all share the single
        // playerLayPar object, so changing its size changes all six.
        ImageView tempIV = new ImageView(activity);
        tempIV.setVisibility(View.GONE);
        tempIV.setX(400f * widthRatio);
        tempIV.setY(5f * heightRatio);
        RelativeLayout.LayoutParams playerLayPar = new RelativeLayout.LayoutParams(
                (int) (240f * widthRatio), (int) (240f * heightRatio));
        tempIV.setLayoutParams(playerLayPar);
        tempIV.setImageResource(R.drawable.player_one);
        tableLay.addView(tempIV);

        ImageView tempIV1 = new ImageView(activity);
        tempIV1.setVisibility(View.GONE);
        tempIV1.setX(1190f * widthRatio);
        tempIV1.setY(10f * heightRatio);
        tempIV1.setLayoutParams(playerLayPar);
        tempIV1.setImageResource(R.drawable.player_two);
        tableLay.addView(tempIV1);

        ImageView tempIV2 = new ImageView(activity);
        tempIV2.setVisibility(View.GONE);
        tempIV2.setRotation(-90);
        tempIV2.setX(1145f * widthRatio);
        tempIV2.setY(625f * heightRatio);
        tempIV2.setLayoutParams(playerLayPar);
        tempIV2.setImageResource(R.drawable.player_three);
        tableLay.addView(tempIV2);

        ImageView tempIV3 = new ImageView(activity);
        tempIV3.setVisibility(View.GONE);
        tempIV3.setRotation(90);
        // 559 - 150 = 409 design pixels from the table's left edge.
        tempIV3.setX(559 * widthRatio - 150f * widthRatio);
        tempIV3.setY(625f * heightRatio);
        tempIV3.setLayoutParams(playerLayPar);
        tempIV3.setImageResource(R.drawable.player_four);
        tableLay.addView(tempIV3);

        ImageView tempIV4 = new ImageView(activity);
        tempIV4.setVisibility(View.GONE);
        tempIV4.setRotation(90);
        tempIV4.setLayoutParams(playerLayPar);
        tempIV4.setX(-30f * widthRatio);
        tempIV4.setY(355f * heightRatio);
        tempIV4.setImageResource(R.drawable.player_five);
        tableLay.addView(tempIV4);

        ImageView tempIV5 = new ImageView(activity);
        tempIV5.setVisibility(View.GONE);
        tempIV5.setRotation(-90);
        tempIV5.setLayoutParams(playerLayPar);
        tempIV5.setX(1590f * widthRatio);
        tempIV5.setY(285f * heightRatio);
        tempIV5.setImageResource(R.drawable.player_six);
        tableLay.addView(tempIV5);

        // One LayoutParams object shared by all six glasses, 80 by 80 design pixels.
        LayoutParams glassParam = new LayoutParams((int) (80f * widthRatio),
                (int) (80f * heightRatio));

        // Glasses sit in layParent coordinates next to their plates, in plate order.
        ImageView plate1GlassIV = new ImageView(activity);
        plate1GlassIV.setImageResource(R.drawable.glass_image);
        plate1GlassIV.setX(455 * widthRatio);
        plate1GlassIV.setY(120f * heightRatio);
        plate1GlassIV.setLayoutParams(glassParam);

        ImageView plate2GlassIV = new ImageView(activity);
        plate2GlassIV.setImageResource(R.drawable.glass_image);
        plate2GlassIV.setX(970 * widthRatio);
        plate2GlassIV.setY(120f * heightRatio);
        plate2GlassIV.setLayoutParams(glassParam);

        ImageView plate3GlassIV = new ImageView(activity);
        plate3GlassIV.setImageResource(R.drawable.glass_image);
        plate3GlassIV.setX(955 * widthRatio);
        plate3GlassIV.setY(340f * heightRatio);
        plate3GlassIV.setLayoutParams(glassParam);

        ImageView plate4GlassIV = new ImageView(activity);
        plate4GlassIV.setImageResource(R.drawable.glass_image);
        plate4GlassIV.setX(465 * widthRatio);
        plate4GlassIV.setY(340f * heightRatio);
        plate4GlassIV.setLayoutParams(glassParam);

        ImageView plate5GlassIV = new ImageView(activity);
        plate5GlassIV.setImageResource(R.drawable.glass_image);
        plate5GlassIV.setX(118 * widthRatio);
        plate5GlassIV.setY(360f * heightRatio);
        plate5GlassIV.setLayoutParams(glassParam);

        ImageView plate6GlassIV = new ImageView(activity);
        plate6GlassIV.setImageResource(R.drawable.glass_image);
        plate6GlassIV.setX(1322 * widthRatio);
        plate6GlassIV.setY(355f * heightRatio);
        plate6GlassIV.setLayoutParams(glassParam);

        // All glasses start hidden; the branch below shows one per visible plate.
        plate1GlassIV.setVisibility(View.GONE);
        plate2GlassIV.setVisibility(View.GONE);
        plate3GlassIV.setVisibility(View.GONE);
        plate4GlassIV.setVisibility(View.GONE);
        plate5GlassIV.setVisibility(View.GONE);
        plate6GlassIV.setVisibility(View.GONE);

        layParent.addView(plate1GlassIV);
        layParent.addView(plate2GlassIV);
        layParent.addView(plate3GlassIV);
        layParent.addView(plate4GlassIV);
        layParent.addView(plate5GlassIV);
        layParent.addView(plate6GlassIV);

        // Shows the first randomPersons plates with their player and glass. Plates left GONE also
        // refuse drops, because onDrag checks visibility. With level 1 randomPersons is 2 to 6; a
        // value outside 1 to 6 shows no plate.
        if (randomPersons == 1) {
            rlPlate1.setVisibility(View.VISIBLE);
            tempIV.setVisibility(View.VISIBLE);
            plate1GlassIV.setVisibility(View.VISIBLE);
        } else if (randomPersons == 2) {
            rlPlate1.setVisibility(View.VISIBLE);
            tempIV.setVisibility(View.VISIBLE);

            rlPlate2.setVisibility(View.VISIBLE);
            tempIV1.setVisibility(View.VISIBLE);
            plate1GlassIV.setVisibility(View.VISIBLE);
            plate2GlassIV.setVisibility(View.VISIBLE);
        } else if (randomPersons == 3) {
            rlPlate1.setVisibility(View.VISIBLE);
            tempIV.setVisibility(View.VISIBLE);

            rlPlate2.setVisibility(View.VISIBLE);
            tempIV1.setVisibility(View.VISIBLE);

            rlPlate3.setVisibility(View.VISIBLE);
            tempIV2.setVisibility(View.VISIBLE);
            plate1GlassIV.setVisibility(View.VISIBLE);
            plate2GlassIV.setVisibility(View.VISIBLE);
            plate3GlassIV.setVisibility(View.VISIBLE);
        } else if (randomPersons == 4) {
            rlPlate1.setVisibility(View.VISIBLE);
            tempIV.setVisibility(View.VISIBLE);

            rlPlate2.setVisibility(View.VISIBLE);
            tempIV1.setVisibility(View.VISIBLE);

            rlPlate3.setVisibility(View.VISIBLE);
            tempIV2.setVisibility(View.VISIBLE);

            rlPlate4.setVisibility(View.VISIBLE);
            tempIV3.setVisibility(View.VISIBLE);
            plate1GlassIV.setVisibility(View.VISIBLE);
            plate2GlassIV.setVisibility(View.VISIBLE);
            plate3GlassIV.setVisibility(View.VISIBLE);
            plate4GlassIV.setVisibility(View.VISIBLE);
        } else if (randomPersons == 5) {
            rlPlate1.setVisibility(View.VISIBLE);
            tempIV.setVisibility(View.VISIBLE);

            rlPlate2.setVisibility(View.VISIBLE);
            tempIV1.setVisibility(View.VISIBLE);

            rlPlate3.setVisibility(View.VISIBLE);
            tempIV2.setVisibility(View.VISIBLE);

            rlPlate4.setVisibility(View.VISIBLE);
            tempIV3.setVisibility(View.VISIBLE);

            rlPlate5.setVisibility(View.VISIBLE);
            tempIV4.setVisibility(View.VISIBLE);
            plate1GlassIV.setVisibility(View.VISIBLE);
            plate2GlassIV.setVisibility(View.VISIBLE);
            plate3GlassIV.setVisibility(View.VISIBLE);
            plate4GlassIV.setVisibility(View.VISIBLE);
            plate5GlassIV.setVisibility(View.VISIBLE);
        } else if (randomPersons == 6) {
            rlPlate1.setVisibility(View.VISIBLE);
            tempIV.setVisibility(View.VISIBLE);

            rlPlate2.setVisibility(View.VISIBLE);
            tempIV1.setVisibility(View.VISIBLE);

            rlPlate3.setVisibility(View.VISIBLE);
            tempIV2.setVisibility(View.VISIBLE);

            rlPlate4.setVisibility(View.VISIBLE);
            tempIV3.setVisibility(View.VISIBLE);

            rlPlate5.setVisibility(View.VISIBLE);
            tempIV4.setVisibility(View.VISIBLE);

            rlPlate6.setVisibility(View.VISIBLE);
            tempIV5.setVisibility(View.VISIBLE);

            plate1GlassIV.setVisibility(View.VISIBLE);
            plate2GlassIV.setVisibility(View.VISIBLE);
            plate3GlassIV.setVisibility(View.VISIBLE);
            plate4GlassIV.setVisibility(View.VISIBLE);
            plate5GlassIV.setVisibility(View.VISIBLE);
            plate6GlassIV.setVisibility(View.VISIBLE);
        }

        // Timer runs the task once on its own background thread after 1000 ms, and cancel inside
        // run ends that thread; the task reads NumberSelectionClass's static firstInput and
        // secondInput at the moment it fires.
        final Timer promptTimer = new Timer();
        promptTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                promptTimer.cancel();
                ArrayList<AudioFileData> audios = new ArrayList<>();
                // Clip names come from the inputs: firstInput 1 picks 25d and 25e instead of 25a
                // and 25b, and the numeric clips are firstInput + 30 and secondInput + 50, e.g.
                // secondInput 3 gives "53".
                audios.add(new AudioFileData(NumberSelectionClass.firstInput == 1 ? "25d":"25a", 15L));
                audios.add(new AudioFileData("" + (NumberSelectionClass.firstInput + 30), 15L));
                audios.add(new AudioFileData(NumberSelectionClass.firstInput == 1 ? "25e":"25b", 15L));
                audios.add(new AudioFileData("" + (NumberSelectionClass.secondInput + 50), 15L));
                audios.add(new AudioFileData("25c", 15L));
                audios.add(new AudioFileData("27", 1000L));
                audios.add(new AudioFileData("13", 1000L));
                // Hands the whole ordered list to BaseActivity.playAudio with the static
                // BaseActivity.ctx context, rather than this view's activity.
                BaseActivity.playAudio(BaseActivity.ctx, audios);
            }
        }, 1000);
    }

    /**
     * Declared below the methods, but its initializer runs with the other field initializers
     * before the constructor body, so the list exists when initView appends to it.
     */
    public ArrayList<MyApplePoints> appleList = new ArrayList<>();

    /**
     * Redraws the center plate from appleList: clear it, re-add the plate image, then create a
     * fresh draggable view for each index below numberOfApples whose check is false. A refused or
     * cancelled drag therefore reappears at its original spot, while accepted apples never return.
     */
    private void addApples() {
        centerPlate.removeAllViews();
        centerPlate.addView(ivCenterPlate);
        for (int i = 0; i < appleList.size(); i++) {

            // i < numberOfApples keeps the round to its first numberOfApples positions, e.g. 15
            // shows indexes 0 to 14 that are not yet placed.
            if (i < numberOfApples && !appleList.get(i).check) {
                final ImageView apple1IV = new ImageView(activity);
                apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) (60f * widthRatio), (int) (60f * heightRatio)));
                apple1IV.setImageResource(R.drawable.center_plate_table);

                apple1IV.setX(points[i].x);
                apple1IV.setY(points[i].y);
                centerPlate.addView(apple1IV);

                // The tag links the view to its MyApplePoints, so the touch listener can record
                // which apple is being dragged.
                apple1IV.setTag(appleList.get(i));

                apple1IV.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN starts a drag. The view goes as local state and the
                        // ClipData is empty, because the drop handler reads selectedApple instead;
                        // hiding the view makes the apple look lifted until addApples replaces it.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            selectedApple = (MyApplePoints) v.getTag();

                            v.startDrag(ClipData.newPlainText("", ""),
                                    new View.DragShadowBuilder(v), v, 0);
                            v.setVisibility(View.INVISIBLE);
                            // Consuming the down event keeps the rest of this touch sequence on
                            // this listener.
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Delays the automatic division by 2000 ms; new Handler() binds to the calling thread's
     * Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public void divideApples() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                addApplesToPlate1();
            }
        }, 2000);
    }

    /**
     * Shows the answer: empties the center plate, marks every apple as placed so a later addApples
     * draws none, and puts numberOfApples / randomPersons apples on each of the six plates at the
     * first slots of pointsPlateN. The plate containers are not cleared first, so apples the user
     * dropped stay beside these. It then schedules the end or restart of the round.
     */
    public void addApplesToPlate1() {
        centerPlate.removeAllViews();
        centerPlate.addView(ivCenterPlate);

        for (int i = 0; i < appleList.size(); i++) {
            appleList.get(i).check = true;
        }

        for (int i = 0; i < pointsPlate1.length; i++) {

            // Share per plate, e.g. 15 / 5 = 3 fills slots 0 to 2; the 10 slots cap it, and the
            // largest level 1 share is 20 / 2 = 10.
            if (i < (numberOfApples / randomPersons)) {
                final ImageView apple1IV = new ImageView(activity);
                apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) (50f * widthRatio), (int) (50f * heightRatio)));
                apple1IV.setImageResource(R.drawable.center_plate_table);

                apple1IV.setX(pointsPlate1[i].x);
                apple1IV.setY(pointsPlate1[i].y);

                rlPlate1.addView(apple1IV);

            }

        }

        // Plates that are GONE also receive apples, but they remain invisible with their
        // container.
        for (int i = 0; i < pointsPlate2.length; i++) {

            if (i < (numberOfApples / randomPersons)) {
                final ImageView apple1IV = new ImageView(activity);
                apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) (50f * widthRatio), (int) (50f * heightRatio)));
                apple1IV.setImageResource(R.drawable.center_plate_table);

                apple1IV.setX(pointsPlate2[i].x);
                apple1IV.setY(pointsPlate2[i].y);

                rlPlate2.addView(apple1IV);

            }

        }

        for (int i = 0; i < pointsPlate3.length; i++) {

            if (i < (numberOfApples / randomPersons)) {
                final ImageView apple1IV = new ImageView(activity);
                apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) (50f * widthRatio), (int) (50f * heightRatio)));
                apple1IV.setImageResource(R.drawable.center_plate_table);

                apple1IV.setX(pointsPlate3[i].x);
                apple1IV.setY(pointsPlate3[i].y);

                rlPlate3.addView(apple1IV);

            }

        }

        for (int i = 0; i < pointsPlate4.length; i++) {

            if (i < (numberOfApples / randomPersons)) {
                final ImageView apple1IV = new ImageView(activity);
                apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) (50f * widthRatio), (int) (50f * heightRatio)));
                apple1IV.setImageResource(R.drawable.center_plate_table);

                apple1IV.setX(pointsPlate4[i].x);
                apple1IV.setY(pointsPlate4[i].y);

                rlPlate4.addView(apple1IV);

            }

        }

        for (int i = 0; i < pointsPlate5.length; i++) {

            if (i < (numberOfApples / randomPersons)) {
                final ImageView apple1IV = new ImageView(activity);
                apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) (50f * widthRatio), (int) (50f * heightRatio)));
                apple1IV.setImageResource(R.drawable.center_plate_table);

                apple1IV.setX(pointsPlate5[i].x);
                apple1IV.setY(pointsPlate5[i].y);

                rlPlate5.addView(apple1IV);

            }

        }

        for (int i = 0; i < pointsPlate6.length; i++) {

            if (i < (numberOfApples / randomPersons)) {
                final ImageView apple1IV = new ImageView(activity);
                apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                        (int) (50f * widthRatio), (int) (50f * heightRatio)));
                apple1IV.setImageResource(R.drawable.center_plate_table);

                apple1IV.setX(pointsPlate6[i].x);
                apple1IV.setY(pointsPlate6[i].y);

                rlPlate6.addView(apple1IV);

            }

        }

        // After another 2000 ms on a Timer thread, finishes TableActivity and sets the levelFour
        // preference once playedCount reaches 10; below 10 it calls playGame(true). This method
        // reads playedCount but does not change it.
        final Timer nextTimer = new Timer();
        nextTimer.schedule(new TimerTask() {
            public void run() {
                nextTimer.cancel();
                if (NumberSelectionClass.playedCount >= 10) {
                    TableActivity.ctx.finish();
                    TableActivity.ctx.pref.setBoolean("levelFour",
                            true);
                } else {
                    TableActivity.ctx.playGame(true);
                }
            }

        }, 2000);
    }

    /**
     * Returning true for ACTION_DRAG_STARTED is what keeps layParent receiving the rest of the
     * drag's events under the Android drag framework; the one false result is a DROP with no
     * selectedApple.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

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
            // ENDED reaches this listener after every drag, dropped here or not. If the drag last
            // left layParent, no DROP ran, so addApples restores the hidden apple; otherwise
            // ACTION_DROP has already redrawn the center.
            case DragEvent.ACTION_DRAG_ENDED:

                Log.d("#####000", "ACTION_DRAG_ENDED");
                if (!entered) {
                    addApples();
                }
                break;

            case DragEvent.ACTION_DROP:
                // Without a picked apple there is nothing to mark, so the drop is reported as not
                // handled.
                if (selectedApple == null) {
                    return false;
                }

                if (entered) {
                    // Each entry of plateBounds is one plate's bounding box in layParent
                    // coordinates, added in plate order. Index i therefore maps to rlPlate(i+1)
                    // and temp(i+1). The comparisons are strict, so a drop exactly on a box edge
                    // misses. The boxes do not overlap, so at most one matches, and the break ends
                    // the search there.
                    for (int i = 0; i < plateBounds.size(); i++) {
                        // DragEvent coordinates are relative to layParent, the listener's view,
                        // the same space as the plateBounds boxes.
                        Point dropLocation = new Point((int) event.getX(),
                                (int) event.getY());
                        if ((plateBounds.get(i).point.x) < dropLocation.x
                                && (plateBounds.get(i).point2.x) > dropLocation.x
                                && (plateBounds.get(i).point.y) < dropLocation.y
                                && (plateBounds.get(i).point2.y) > dropLocation.y) {

                            // A drop is accepted only if the plate has a free slot, is visible and
                            // holds fewer than its share, since 10 - temp1.size() counts apples
                            // already placed. With share 3, sizes 10, 9 and 8 pass; at 7 the test
                            // 3 > 3 fails, so a fourth apple is refused and returns to the center.
                            if (i == 0) {

                                if (temp1.size() != 0
                                        && rlPlate1.getVisibility() == View.VISIBLE) {
                                    if ((randomNoOfApples / randomPersons) > (10 - temp1
                                            .size())) {
                                        final ImageView apple1IV = new ImageView(
                                                activity);
                                        apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                                                (int) (50f * widthRatio),
                                                (int) (50f * heightRatio)));
                                        apple1IV.setImageResource(R.drawable.center_plate_table);

                                        // The apple takes the first free slot, which is then
                                        // removed so the next drop uses the following one.
                                        apple1IV.setX(temp1.get(0).x);
                                        apple1IV.setY(temp1.get(0).y);
                                        rlPlate1.addView(apple1IV);

                                        temp1.remove(0);
                                        // Marked apples are skipped by addApples, so this one
                                        // leaves the center plate.
                                        selectedApple.check = true;
                                    }
                                }

                            } else if (i == 1) {
                                // Same acceptance rule as plate 1, using temp2 and rlPlate2.
                                if (temp2.size() != 0
                                        && rlPlate2.getVisibility() == View.VISIBLE) {

                                    if ((randomNoOfApples / randomPersons) > (10 - temp2
                                            .size())) {
                                        final ImageView apple1IV = new ImageView(
                                                activity);
                                        apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                                                (int) (50f * widthRatio),
                                                (int) (50f * heightRatio)));
                                        apple1IV.setImageResource(R.drawable.center_plate_table);

                                        apple1IV.setX(temp2.get(0).x);
                                        apple1IV.setY(temp2.get(0).y);
                                        rlPlate2.addView(apple1IV);

                                        temp2.remove(0);
                                        selectedApple.check = true;
                                    }
                                }
                            } else if (i == 2) {
                                // Same acceptance rule as plate 1, using temp3 and rlPlate3.
                                if (temp3.size() != 0
                                        && rlPlate3.getVisibility() == View.VISIBLE) {

                                    if ((randomNoOfApples / randomPersons) > (10 - temp3
                                            .size())) {
                                        final ImageView apple1IV = new ImageView(
                                                activity);
                                        apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                                                (int) (50f * widthRatio),
                                                (int) (50f * heightRatio)));
                                        apple1IV.setImageResource(R.drawable.center_plate_table);

                                        apple1IV.setX(temp3.get(0).x);
                                        apple1IV.setY(temp3.get(0).y);
                                        rlPlate3.addView(apple1IV);

                                        temp3.remove(0);
                                        selectedApple.check = true;
                                    }
                                }
                            } else if (i == 3) {
                                // Same acceptance rule as plate 1, using temp4 and rlPlate4.
                                if (temp4.size() != 0
                                        && rlPlate4.getVisibility() == View.VISIBLE) {

                                    if ((randomNoOfApples / randomPersons) > (10 - temp4
                                            .size())) {
                                        final ImageView apple1IV = new ImageView(
                                                activity);
                                        apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                                                (int) (50f * widthRatio),
                                                (int) (50f * heightRatio)));
                                        apple1IV.setImageResource(R.drawable.center_plate_table);

                                        apple1IV.setX(temp4.get(0).x);
                                        apple1IV.setY(temp4.get(0).y);
                                        rlPlate4.addView(apple1IV);

                                        temp4.remove(0);
                                        selectedApple.check = true;
                                    }
                                }
                            } else if (i == 4) {
                                // Same acceptance rule as plate 1, using temp5 and rlPlate5.
                                if (rlPlate5.getVisibility() == View.VISIBLE) {
                                    if (temp5.size() != 0
                                            && rlPlate5.getVisibility() == View.VISIBLE) {

                                        if ((randomNoOfApples / randomPersons) > (10 - temp5
                                                .size())) {
                                            final ImageView apple1IV = new ImageView(
                                                    activity);
                                            apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                                                    (int) (50f * widthRatio),
                                                    (int) (50f * heightRatio)));
                                            apple1IV.setImageResource(R.drawable.center_plate_table);

                                            apple1IV.setX(temp5.get(0).x);
                                            apple1IV.setY(temp5.get(0).y);
                                            rlPlate5.addView(apple1IV);

                                            temp5.remove(0);
                                            selectedApple.check = true;
                                        }
                                    }
                                }
                            } else if (i == 5) {
                                // Same acceptance rule as plate 1, using temp6 and rlPlate6.
                                if (temp6.size() != 0
                                        && rlPlate6.getVisibility() == View.VISIBLE) {

                                    if ((randomNoOfApples / randomPersons) > (10 - temp6
                                            .size())) {
                                        final ImageView apple1IV = new ImageView(
                                                activity);
                                        apple1IV.setLayoutParams(new RelativeLayout.LayoutParams(
                                                (int) (50f * widthRatio),
                                                (int) (50f * heightRatio)));
                                        apple1IV.setImageResource(R.drawable.center_plate_table);

                                        apple1IV.setX(temp6.get(0).x);
                                        apple1IV.setY(temp6.get(0).y);
                                        rlPlate6.addView(apple1IV);

                                        temp6.remove(0);
                                        selectedApple.check = true;
                                    }
                                }
                            }

                            // Stops at the plate that matched, whether or not that plate accepted
                            // the apple.
                            break;
                        }
                    }

                    // Runs after every drop inside layParent, accepted or not: an accepted apple
                    // is now check and disappears from the center, and any other apple is redrawn
                    // at its original position.
                    addApples();
                }

                break;
        }
        return true;
    }

    /**
     * Box for one plate, where point is the top-left and point2 the bottom-right corner in
     * layParent coordinates, as onDrag compares them.
     */
    class MyPoint {
        public Double distance;
        public int plateNo;
        public Point point;
        public Point point2;

        public MyPoint(Point point, Point point2) {
            this.point = point;
            this.point2 = point2;
        }
    }

    /**
     * One center-plate apple; check becomes true once a plate accepts it or addApplesToPlate1
     * runs, and addApples skips apples that are checked. point holds the same Point as points at
     * that index.
     */
    class MyApplePoints {
        public Point point;
        public boolean check;

        public MyApplePoints(Point point) {
            this.point = point;
        }
    }

    /**
     * Euclidean distance computed in double, so squaring large int differences cannot overflow;
     * e.g. (0,0) to (3,4) gives sqrt(9 + 16) = 5.
     */
    public double distance(Point point1, Point point2) {
        double x1 = point1.x;
        double y1 = point1.y;
        double x2 = point2.x;
        double y2 = point2.y;

        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
