package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Stand-in for the GifView library, which can't be fetched here. It keeps only the members that the
 * app calls: it decodes the GIF resource with ImageDecoder, shows it and starts its animation.
 */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public void setGifResource(int resId) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            setImageDrawable(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } catch (IOException e) {
            Log.e("GifView", "Cannot decode GIF resource " + resId, e);
        }
    }
}
