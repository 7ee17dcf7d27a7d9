/*
 * Shows the stage menu: it scales every widget from a 2048 by 1440 design to the real screen,
 * marks finished levels with owl images, and opens the level screens or toggles sound when tapped.
 * A language map panel starts hidden above the screen; the map button slides it down, and picking
 * a coloured area or pressing back slides it up again, where the shared listener hides it.
 * onCreate must compute the two ratios before init() runs, because every size in init() is
 * multiplied by them. onClick is the single handler for all clickable views and tells them apart
 * by view id.
 */
package com.elvania;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mathematihkka.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class StageSelectionActivity extends BaseActivity implements  View.OnClickListener{

    RelativeLayout languageMapRL;
    ImageView girlIV;
    private ImageView mapIV;
    private ImageView ivSound;
    private ImageView infoIV;
    ImageView redIV;
    ImageView yellowIV;
    ImageView blueIV;
    ImageView levelOneIV;
    ImageView levelTwoIV;
    ImageView levelFourIV;
    ImageView levelThreeIV;

    private ImageView yellowAreaIV;
    private ImageView redAreaIV;
    private ImageView blueAreaIV;

    private RelativeLayout mainRL;

    private ArrayList<AudioFileData> files;
    SharedPref pref;

    /**
     * Screen size divided by the design size, set in onCreate before init(); every size and margin
     * in init() is a design value times one of these.
     */
    float heightRatio ;
    float widthRatio;

    // Reference screen size the layout values below are designed for
    float originalWidth = 2048;
    float originalHeight = 1440;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_level);

        pref=new SharedPref(this);

        mainRL = findViewById(R.id.mainRL);


        files=new ArrayList<AudioFileData>();
         files.add(new AudioFileData("01",15L));


        // Prefers the real full-screen size on API 17 and above; API 14 to 16 calls the raw-size
        // methods by reflection, and any failure there, or an older API, falls back to
        // display.getWidth() and getHeight().
        Display display = getWindowManager().getDefaultDisplay();
        int widthPixels;
        int heightPixels;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            widthPixels = realMetrics.widthPixels;
            heightPixels = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                widthPixels = (Integer) mGetRawW.invoke(display);
                heightPixels = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                widthPixels = display.getWidth();
                heightPixels = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        } else {
            widthPixels = display.getWidth();
            heightPixels = display.getHeight();
        }


        // Writes the measured size into MainActivity's static fields, and the ratios below are
        // read back from them.
        MainActivity.height = heightPixels;
        MainActivity.width = widthPixels;

        // The int is divided by a float field, so the result is fractional: a 1536 by 1080 screen
        // gives widthRatio 0.75 and heightRatio 0.75.
        widthRatio= MainActivity.width/originalWidth;
        heightRatio= MainActivity.height/originalHeight;
        init();
        // The listener only removes itself on the first layout pass and does nothing else.
        mainRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainRL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Hides the map once it has slid back up, so that it is visible only while down or sliding.
     */
    private final AnimatorListenerAdapter hideMapWhenUp = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            languageMapRL.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * While the map is down or sliding, back slides it up instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        // Slides the panel back to translationY 0, its resting place above the screen: the slide
        // starts after 1500 ms and lasts 3000 ms, so it ends at 4500 ms and hideMapWhenUp then
        // hides it, while the girl is removed earlier, at 3000 ms.
        if(languageMapRL.getVisibility() == View.VISIBLE){
            ObjectAnimator anim = ObjectAnimator.ofFloat(languageMapRL, "translationY", 0);
            anim.setDuration(3000);
            anim.setStartDelay(1500);
            anim.addListener(hideMapWhenUp);
            anim.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    girlIV.setVisibility(View.GONE);
                }
            },3000);
        }else{
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Levels one and two get their owl image only once all three of their add, sub and add_sub
        // flags are true, while levels three and four need one flag each; nothing here restores
        // the plain image if a flag later reads false.
        if(pref.getBoolean("levelOne_add") &&
                pref.getBoolean("levelOne_sub") && pref.getBoolean("levelOne_add_sub")){
            levelOneIV.setImageResource(R.drawable.one_owl);
        }
        if(pref.getBoolean("levelTwo_add") &&
                pref.getBoolean("levelTwo_sub") && pref.getBoolean("levelTwo_add_sub")){
            levelTwoIV.setImageResource(R.drawable.two_owl);
        }
        if(pref.getBoolean("levelThree")){
            levelThreeIV.setImageResource(R.drawable.three_owl);
        }
        if(pref.getBoolean("levelFour")){
            levelFourIV.setImageResource(R.drawable.four_owl);
        }

        Log.d("Width##", "" + mainRL.getWidth());

        // A true SOUND_CHECK means sound is off, so the icon shows the state the sound is in.
        if(pref.getBoolean(Constants.SOUND_CHECK)){
            ivSound.setImageResource(R.drawable.sound_off);
        }else{
            ivSound.setImageResource(R.drawable.sound_on);
        }

    }

    private void init() {
        girlIV = findViewById(R.id.girlIV);
        blueIV = findViewById(R.id.blueIV);
        redIV = findViewById(R.id.redIV);
        yellowIV = findViewById(R.id.yellowIV);
        languageMapRL = findViewById(R.id.languageMapRL);

        levelOneIV = findViewById(R.id.levelOneIV);
        levelTwoIV = findViewById(R.id.levelTwoIV);
        levelThreeIV = findViewById(R.id.levelThreeIV);
        levelFourIV = findViewById(R.id.levelFourIV);

        mapIV = findViewById(R.id.mapIV);
        ivSound = findViewById(R.id.ivSound);
        infoIV = findViewById(R.id.infoIV);

        yellowAreaIV = findViewById(R.id.yellowAreaIV);
        redAreaIV = findViewById(R.id.redAreaIV);
        blueAreaIV = findViewById(R.id.blueAreaIV);


        // Only the width scales with the screen; each level view gets zero height and weight 1.0.
        // At widthRatio 0.5 the four widths come out as 75, 175, 300 and 400 px.
        LinearLayout.LayoutParams layoutParamslevelOneIV = new LinearLayout.LayoutParams((int)(widthRatio*150.0f), 0, 1.0f);
        levelOneIV.setLayoutParams(layoutParamslevelOneIV);

        LinearLayout.LayoutParams layoutParamslevelTwoIV = new LinearLayout.LayoutParams((int)(widthRatio*350.0f), 0, 1.0f);
        levelTwoIV.setLayoutParams(layoutParamslevelTwoIV);

        LinearLayout.LayoutParams layoutParamslevelThreeIV = new LinearLayout.LayoutParams((int)(widthRatio*600.0f), 0, 1.0f);
        levelThreeIV.setLayoutParams(layoutParamslevelThreeIV);

        LinearLayout.LayoutParams layoutParamslevelFourIV = new LinearLayout.LayoutParams((int)(widthRatio*800.0f), 0, 1.0f);
        levelFourIV.setLayoutParams(layoutParamslevelFourIV);

        // One LayoutParams object is shared by the map, sound and info buttons, so changing it
        // later changes all three at once.
        LinearLayout.LayoutParams layoutParamsBtns = new LinearLayout.LayoutParams((int)(widthRatio*200.0f), (int)(heightRatio*200.0f));
        layoutParamsBtns.setMargins((int)(widthRatio*20.0f), 0, 0, (int)(heightRatio*20.0f));

        mapIV.setLayoutParams(layoutParamsBtns);
        ivSound.setLayoutParams(layoutParamsBtns);
        infoIV.setLayoutParams(layoutParamsBtns);


        // Each marker and its larger tap area are placed by top-left margins given in design
        // pixels; at ratio 0.5 the blue marker sits 330 px from the left and 60 px from the top.
        RelativeLayout.LayoutParams layoutParamsBlueIV = new RelativeLayout.LayoutParams((int)(widthRatio*240.0f), (int)(heightRatio*240.0f));
        layoutParamsBlueIV.setMargins((int)(widthRatio*660.0f),(int)(heightRatio*120.0f), 0, 0);

        blueIV.setLayoutParams(layoutParamsBlueIV);

        RelativeLayout.LayoutParams layoutParamsAreaBlueIV = new RelativeLayout.LayoutParams((int)(widthRatio*470.0f), (int)(heightRatio*390.0f));
        layoutParamsAreaBlueIV.setMargins((int)(widthRatio*530.0f),(int)(heightRatio*48.0f), 0, 0);

        blueAreaIV.setLayoutParams(layoutParamsAreaBlueIV);


        RelativeLayout.LayoutParams layoutParamsRedIV = new RelativeLayout.LayoutParams((int)(widthRatio*240.0f), (int)(heightRatio*200.0f));
        layoutParamsRedIV.setMargins((int)(widthRatio*490.0f),(int)(heightRatio*350.0f), 0, 0);

        redIV.setLayoutParams(layoutParamsRedIV);

        RelativeLayout.LayoutParams layoutParamsAreaRedIV = new RelativeLayout.LayoutParams((int)(widthRatio*460.0f), (int)(heightRatio*384.0f));
        layoutParamsAreaRedIV.setMargins((int)(widthRatio*384.0f),(int)(heightRatio*240.0f), 0, 0);

        redAreaIV.setLayoutParams(layoutParamsAreaRedIV);


        RelativeLayout.LayoutParams layoutParamsYellowIV = new RelativeLayout.LayoutParams((int)(widthRatio*240.0f), (int)(heightRatio*220.0f));
        layoutParamsYellowIV.setMargins((int)(widthRatio*380.0f),(int)(heightRatio*560.0f), 0, 0);

        yellowIV.setLayoutParams(layoutParamsYellowIV);

        RelativeLayout.LayoutParams layoutParamsAreaYellowIV = new RelativeLayout.LayoutParams((int)(widthRatio*460.0f), (int)(heightRatio*384.0f));
        layoutParamsAreaYellowIV.setMargins((int)(widthRatio*288.0f),(int)(heightRatio*478.0f), 0, 0);

        yellowAreaIV.setLayoutParams(layoutParamsAreaYellowIV);


        // The language map starts hidden above the screen and slides down when shown
        RelativeLayout.LayoutParams layoutParamsRL = new RelativeLayout.LayoutParams((int)(widthRatio * 1400.0f), (int)(heightRatio * 1400.0f));
        layoutParamsRL.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A negative top margin equal to the panel's height puts it fully above its normal spot;
        // the map button's translationY of the same amount brings it into view, and translationY 0
        // sends it back up.
        layoutParamsRL.setMargins(0, -(int)(heightRatio * 1400.0f), 0, 0);

        languageMapRL.setLayoutParams(layoutParamsRL);

        // All clickable views share this activity as their listener, so a new clickable view also
        // needs a case in onClick.
        blueAreaIV.setOnClickListener(this);
        redAreaIV.setOnClickListener(this);
        yellowAreaIV.setOnClickListener(this);

        girlIV.setOnClickListener(this);
        levelOneIV.setOnClickListener(this);
        levelTwoIV.setOnClickListener(this);
        levelThreeIV.setOnClickListener(this);

        levelFourIV.setOnClickListener(this);
        mapIV.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        infoIV.setOnClickListener(this);
    }

    /**
     * Converts dp to pixels by scaling with densityDpi over the 160 dpi baseline: 10 dp at 320 dpi
     * gives 20 px.
     */
    public static float convertDpToPixel(float dp) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    @Override
    public void onClick(View v) {
        // The audio list is rebuilt on every click, so playAudio always receives a fresh list with
        // exactly one entry.
        files=new ArrayList<AudioFileData>();
        files.add(new AudioFileData("01",15L));
        switch (v.getId()) {
            case R.id.infoIV :
                // Every case that opens a screen resets NumberSelectionClass's played count before
                // starting its activity and then uses the same left slide transition.
                NumberSelectionClass.resetPlayedCount();
                Intent intent = new Intent(StageSelectionActivity.this, InfoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_left_in, R.anim.trans_left_out);

                break;
            case R.id.mapIV:
                // Shows the girl and the panel, then slides the panel down over 3000 ms by its own
                // scaled height, from above the screen into view.
                girlIV.setVisibility(View.VISIBLE);
                languageMapRL.setVisibility(View.VISIBLE);
                ObjectAnimator anim = ObjectAnimator.ofFloat(languageMapRL, "translationY", (int)(heightRatio * 1400.0f));
                anim.setDuration(3000);
                anim.start();
                break;
            case R.id.levelOneIV:
                NumberSelectionClass.resetPlayedCount();
                Intent intent1 = new Intent(StageSelectionActivity.this, AddSubActivity.class);
                // Levels one and two share AddSubActivity and differ only by the GAME_LEVEL
                // extra.
                intent1.putExtra(Constants.GAME_LEVEL, 1);
                startActivity(intent1);
                overridePendingTransition(R.anim.tran_left_in, R.anim.trans_left_out);

                break;
            case R.id.levelTwoIV:
                NumberSelectionClass.resetPlayedCount();
                Intent intent2 = new Intent(StageSelectionActivity.this, AddSubActivity.class);
                intent2.putExtra(Constants.GAME_LEVEL, 2);
                startActivity(intent2);
                overridePendingTransition(R.anim.tran_left_in, R.anim.trans_left_out);
                break;

            case R.id.levelThreeIV:
                NumberSelectionClass.resetPlayedCount();
                // Levels three and four open their own screens and pass no level extra.
                Intent intent3 = new Intent(StageSelectionActivity.this, Main2Activity.class);
                startActivity(intent3);
                overridePendingTransition(R.anim.tran_left_in, R.anim.trans_left_out);
                break;

            case R.id.levelFourIV:
                NumberSelectionClass.resetPlayedCount();
                Intent intent4 = new Intent(StageSelectionActivity.this, TableActivity.class);
                startActivity(intent4);
                overridePendingTransition(R.anim.tran_left_in, R.anim.trans_left_out);
                break;

            case R.id.ivSound:
                // Flips the stored flag and sets the icon to match the new state, the same mapping
                // that onResume applies.
                if(pref.getBoolean(Constants.SOUND_CHECK)){
                    pref.setBoolean(Constants.SOUND_CHECK,false);
                    ivSound.setImageResource(R.drawable.sound_on);
                }else{
                    pref.setBoolean(Constants.SOUND_CHECK,true);
                    ivSound.setImageResource(R.drawable.sound_off);

                }
                break;

            case R.id.yellowAreaIV:
                // Each area stores its own language number (yellow 3, red 2, blue 1), shows the
                // matching map background and girl pose, plays the audio and slides the map up.
                pref.saveLanguage(Constants.LANGUAGE, 3);
                languageMapRL.setBackgroundResource(R.drawable.yellow_image_min);
                playAudio(this,files);

                animateViewBack(R.drawable.girl_hand_down);
                break;
            case R.id.redAreaIV:

                pref.saveLanguage(Constants.LANGUAGE, 2);
                languageMapRL.setBackgroundResource(R.drawable.red_image_min);
                animateViewBack(R.drawable.girl_hand_mid);

                playAudio(this,files);
                break;
            case R.id.blueAreaIV:
                pref.saveLanguage(Constants.LANGUAGE, 1);
                languageMapRL.setBackgroundResource(R.drawable.blue_image_min);
                animateViewBack(R.drawable.girl_hand_top);
                playAudio(this,files);
                break;

        }
    }

    /**
     * Shows the chosen girl pose at once, then runs the same slide as back: it starts after 1500
     * ms, lasts 3000 ms and hides the panel when it ends. The Handler is created on the main
     * thread, so the runnable runs there at 3000 ms, sets the pose again and removes the girl
     * before the slide finishes.
     */
    private void animateViewBack(final int id) {
        girlIV.setImageResource(id);
        ObjectAnimator anim = ObjectAnimator.ofFloat(languageMapRL, "translationY", 0);
        anim.setDuration(3000);
        anim.setStartDelay(1500);
        anim.addListener(hideMapWhenUp);
        anim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                girlIV.setImageResource(id);
                girlIV.setVisibility(View.GONE);
            }
        },3000);
    }
}
