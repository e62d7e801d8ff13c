// Stand-in for the CircularMusicProgressBar library view (not served here): a ring whose amber arc
// shows the value, 0 to 100, from the top clockwise. A drag on it sets the value from the angle
// of the touch and reports it to the listener with fromUser true. With the progress animation on,
// a new value is reached in a short animation.
package info.abdolahi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularMusicProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private boolean animated;
    private ValueAnimator animator;
    private OnCircularSeekBarChangeListener listener;

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setProgressAnimationState(boolean animated) {
        this.animated = animated;
    }

    public void setOnCircularBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(float newValue) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animated) {
            value = newValue;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(value, newValue).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            return event.getAction() == MotionEvent.ACTION_UP;
        }
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        int progress = (int) Math.round((angle + 360) % 360 / 3.6);
        setValue(progress);
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        paint.setColor(0xFF616161);
        canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        paint.setColor(0xFFFFB400);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, value * 3.6f, false, paint);
    }
}
