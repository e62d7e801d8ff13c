/*
 * Crops a Glide bitmap to its centred square and paints that square as an anti-aliased circle onto
 * a bitmap taken from Glide's BitmapPool. The result goes back wrapped for the same pool, and
 * getId supplies the key Glide associates with this transformation.
 */
package com.mm.the_random_project.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CircleTransform implements Transformation {
    private BitmapPool bitmapPool;

    public CircleTransform(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CircleTransform(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource transform(Resource resource, int outWidth, int outHeight) {
        Bitmap source = (Bitmap) resource.get();
        // The square side is the shorter edge; for a 300x200 source, size is 200, x is 50 and y is
        // 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // A pooled bitmap of the right size is reused when available; a null from the pool falls
        // back to a fresh allocation.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by (-x, -y) maps the centred square onto the output; in the 300x200
        // case columns 50 to 249 fill the circle of radius 100.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // Wrapping with the same pool lets Glide return the bitmap there when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        return "random_circl_imag_load_gridle()";
    }
}
