/*
 * Draws a progress arc around its own text: setProgress stores a percentage and invalidates, and
 * onDraw paints the arc beneath the text.
 */
package pellavex.apps.fullscreenstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Download progress: an arc of progress percent around the text.
 */
public class CircleProgressView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#007aff"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by 3, half the 6-pixel stroke, keeps the whole stroke inside the view's edges.
        bounds.set(3, 3, getWidth() - 3, getHeight() - 3);
        // The arc starts at -90 degrees, the top, and sweeps 3.6 degrees per percent: 25 gives 90
        // degrees, and 100 gives a full circle.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
        super.onDraw(canvas);
    }
}
