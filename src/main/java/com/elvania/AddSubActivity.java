/*
 * Shows a stage-selection screen with three game-type images and a back image, and sizes and
 * places each one by scaling from a 2048x1440 design grid to the real screen. onCreate computes
 * the scale ratios and reads the level from the launching Intent before init() uses both for
 * layout. A tap on a game-type image sets gametype, calls NumberSelectionClass.resetPlayedCount()
 * and opens MainActivity with the level and type, but only for the two apple levels; back closes
 * the screen.
 */
package com.elvania;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mathematihkka.R;

public class AddSubActivity extends BaseActivity implements View.OnClickListener {
    ImageView addIV, subIV, backIV, addSubIV;

    private int gameLevel, gametype;

    float widthRatio;
    float heightRatio;

    /**
     * Design reference size: every pixel value in init() is in this 2048x1440 space and is
     * multiplied by the ratios below.
     */
    float width = 2048, height = 1440;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_stage);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenwidth = size.x;
        int screenheight = size.y;

        // Float division because width and height are floats; on a 1024x720 screen both ratios are
        // 0.5, so a 600-unit image becomes 300 px.
        widthRatio = screenwidth / width;
        heightRatio = screenheight / height;

        // The default of 1 equals Constants.APPLE_OWL_GAME, so an Intent without this extra still
        // lets the game images launch MainActivity.
        gameLevel = getIntent().getIntExtra(Constants.GAME_LEVEL, 1);

        // Must run after the ratios are set; before that they are 0 and every view would be sized
        // 0x0.
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stops any clip still playing from the shared player when this screen comes back to the
        // front.
        stopPlayer();
    }


    private void init() {
        addIV = findViewById(R.id.addIV);
        subIV = findViewById(R.id.subIV);
        backIV = findViewById(R.id.backIV);
        addSubIV = findViewById(R.id.addSubIV);
        // Add image: 600x600 design units, 160 from the left and 200 from the top.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) (600 * widthRatio), (int) (600 * heightRatio));
        layoutParams1.setMargins((int) (160 * widthRatio), (int) (200 * heightRatio), 0, 0);
        addIV.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) (600 * widthRatio), (int) (600 * heightRatio));
        layoutParams2.setMargins(0, (int) (200 * heightRatio), (int) (160 * widthRatio), 0);
        // Mirrors the add image on the right edge, with the same size, top offset and side margin.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        subIV.setLayoutParams(layoutParams2);

        // Combined image is wider (800 units), centred horizontally and 40 units above the bottom
        // edge.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((int) (800 * widthRatio), (int) (600 * heightRatio));
        layoutParams3.setMargins(0, 0, 0, (int) (40 * heightRatio));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addSubIV.setLayoutParams(layoutParams3);

        // Back button: 200x200 units, 40 units in from the top and right edges.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams((int) (200 * widthRatio), (int) (200 * heightRatio));
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.setMargins(0, (int) (40 * heightRatio), (int) (40 * widthRatio), 0);
        backIV.setLayoutParams(layoutParams4);

        addIV.setOnClickListener(this);
        subIV.setOnClickListener(this);
        backIV.setOnClickListener(this);
        addSubIV.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addIV:
                gametype = Constants.MULTIPLY_GAME_TYPE_FIRST;
                // Each type choice resets the count before launching, so every new game starts
                // from zero.
                NumberSelectionClass.resetPlayedCount();
                goToOwlAppleGame();
                break;
            case R.id.subIV:
                gametype = Constants.MULTIPLY_GAME_TYPE_SECOND;
                NumberSelectionClass.resetPlayedCount();
                goToOwlAppleGame();
                break;
            case R.id.addSubIV:
                gametype = Constants.MULTIPLY_GAME_TYPE_THIRD;
                NumberSelectionClass.resetPlayedCount();
                goToOwlAppleGame();
                break;
            case R.id.backIV:
                finish();
                break;
        }
    }

    private void goToOwlAppleGame() {
        // Any other level value does nothing here: the type is stored but the screen stays open.
        if (gameLevel == Constants.APPLE_OWL_GAME || gameLevel == Constants.APPLE_FALL_GAME) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(Constants.GAME_LEVEL, gameLevel);
            intent.putExtra(Constants.GAME_TYPE, gametype);
            startActivity(intent);
            // Must follow startActivity to replace the default transition with a left slide.
            this.overridePendingTransition(R.anim.tran_left_in, R.anim.trans_left_out);


        }
    }

}
