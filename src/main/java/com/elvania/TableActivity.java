/*
 * Hosts the table game. onCreate records the real screen size in static fields, stores a static
 * reference to itself, adds a number selector to the bottom bar and builds the first table at
 * once. Later rounds go through playGame(true), which empties and fades out the main area, then
 * after 500 ms fades it back in and builds a fresh table. distributeApples relies on a table that
 * has already been built, which onCreate ensures.
 */
package com.elvania;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mathematihkka.R;

import java.lang.reflect.Method;

public class TableActivity extends BaseActivity {

	private RelativeLayoutTable relativeLayoutTable;
	private RelativeLayout parentRL;

	/**
	 * Set in onCreate. The selector and the table reach the latest screen through this static; the
	 * delayed runnable and recreateView use the enclosing instance.
	 */
	public static TableActivity ctx;

	public static int width = 0, height = 0;

	public SharedPref pref;
	RelativeLayout relativeLayoutMain;
	LinearLayout relativeLayoutBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table);

		pref = new SharedPref(this);

		ctx = this;

		relativeLayoutMain = findViewById(R.id.relativeLayoutMain);
		relativeLayoutBottom = findViewById(R.id.relativeLayoutBottom);
		parentRL = findViewById(R.id.parentRL);


		Display display = getWindowManager().getDefaultDisplay();
		int widthPixels;
		int heightPixels;
		if (Build.VERSION.SDK_INT >= 17) {
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			widthPixels = realMetrics.widthPixels;
			heightPixels = realMetrics.heightPixels;
		}
		else if (Build.VERSION.SDK_INT >= 14) {
			try {
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				widthPixels = (Integer) mGetRawW.invoke(display);
				heightPixels = (Integer) mGetRawH.invoke(display);
			}
			catch (Exception e) {
				widthPixels = display.getWidth();
				heightPixels = display.getHeight();
				Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
			}
		} else {
			widthPixels = display.getWidth();
			heightPixels = display.getHeight();
		}


		height = heightPixels;
		width = widthPixels;

		NumberSelectionClass numberSelectionClass = new NumberSelectionClass(this,2,3);
		relativeLayoutBottom.addView(numberSelectionClass);

		playGame(false);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Clears mypaths, stops playback and cancels any pending rebuild after the normal back
		// handling.
		if (handler != null) {
			TableActivity.mypaths.clear();
			TableActivity.this.stopPlayer();
			handler.removeCallbacks(runnable);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A rebuild still pending would otherwise run on this screen's views after it is gone.
		handler.removeCallbacks(runnable);
	}

	Handler handler = new Handler();
	/**
	 * Runs 500 ms after a fade-out, so the 300 ms fade has already finished; the isFinishing check
	 * skips the rebuild once the screen is closing.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (!TableActivity.this.isFinishing()){

				ObjectAnimator anim = ObjectAnimator.ofFloat(relativeLayoutMain, "alpha", 1f);
				anim.setDuration(300);
				anim.start();

				recreateView();
			}
		}
	};


	public void playGame(final boolean isNext) {
		// Posted to the UI thread so playGame can be called from any thread, because the view
		// changes must run there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (isNext) {

					relativeLayoutMain.removeAllViews();

					ObjectAnimator anim = ObjectAnimator.ofFloat(relativeLayoutMain, "alpha", 0f);
					anim.setDuration(300);
					anim.start();

					if (!isFinishing()){
						handler.postDelayed(runnable, 500);
					}
				} else {
					recreateView();
				}
			}
		});
	}

	private void recreateView() {
		relativeLayoutMain.removeAllViews();
		// Each rebuild replaces the table with a new RelativeLayoutTable built with 1, so
		// distributeApples always acts on the latest one.
		relativeLayoutTable = new RelativeLayoutTable(this,1);
		relativeLayoutMain.addView(relativeLayoutTable);
	}


	public void distributeApples() {
		// Stops any playing audio before the apples are added.
		stopPlayer();
		relativeLayoutTable.addApplesToPlate1();
	}
}
