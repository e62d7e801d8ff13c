// Stand-in for the VuMeterView library view (not served here): three still green bars.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VuMeterView extends View {
    private final Paint paint = new Paint();

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the library's animated meter, these bar heights never change.
        float bar = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            canvas.drawRect(2 * i * bar, getHeight() * (3 - i) / 4f, (2 * i + 1) * bar, getHeight(), paint);
        }
    }
}
