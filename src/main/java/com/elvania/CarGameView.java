/*
 * Shows count animated GIF cells in a three-column grid, using an inner adapter that creates one
 * GifView per position. gameType, fixed at construction, picks the same GIF for every cell, so the
 * grid shows count copies of one picture.
 */
package com.elvania;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.cunoraz.gifview.library.GifView;
import com.mathematihkka.R;

public class CarGameView extends GridView {

    private int count, gameType;

    public CarGameView(Context context, int count, int gameType) {
        super(context);
        this.count = count;
        this.gameType = gameType;
        Adap adp = new Adap(context);

        this.setNumColumns(3);
        // The 40 px left padding is raw pixels and is not scaled to the screen.
        this.setPadding(40, 0, 0, 0);
        this.setAdapter(adp);
    }

    public class Adap extends BaseAdapter {
        private Context context;


        public Adap(Context context) {

            this.context = context;
        }

        public int getCount() {
            return count;
        }

        /**
         * No backing data: the adapter uses only the number of positions, so items and ids are
         * placeholders.
         */
        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {

            return 0;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {

            // A new GifView is built on every call and the recycled view argument is ignored.
            GifView gifView = new GifView(context);

            // Types 0 to 3 each map to one GIF; any other value returns a GifView with no resource
            // set.
            if (gameType == Constants.MULTIPLY_GAME_TYPE_FIRST) {

                gifView.setGifResource(R.mipmap.smal_car);

            } else if (gameType == Constants.MULTIPLY_GAME_TYPE_SECOND) {
                gifView.setGifResource(R.mipmap.small_bigcycle);

            } else if (gameType == Constants.MULTIPLY_GAME_TYPE_THIRD) {
                gifView.setGifResource(R.mipmap.small_try_car);

            } else if (gameType == Constants.MULTIPLY_GAME_TYPE_FOURTH) {
                gifView.setGifResource(R.mipmap.small_gaddi);

            }

            return gifView;
        }
    }

}
