/*
 * Draws an image clipped to a rounded rectangle into a new bitmap of the requested size.
 */
package com.brasanix.base.activity.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtil {

    /**
     * The image scaled into a width x height frame with corners of the given radius.
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, float radius) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps the image's pixels
        // only where the mask is opaque, so the cut-off corners stay transparent.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect takes the whole image, stretched to width by height without keeping
        // its aspect ratio.
        canvas.drawBitmap(image, null, new Rect(0, 0, width, height), paint);
        return output;
    }
}
