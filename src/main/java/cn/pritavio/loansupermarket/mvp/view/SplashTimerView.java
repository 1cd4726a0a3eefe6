package cn.pritavio.loansupermarket.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round "跳过 Ns" countdown. startTimer(callback) counts down from 3 s and calls the callback once
 * at the end; a new startTimer replaces a running one, and detaching stops it. Taps are handled by
 * the activity.
 */
public class SplashTimerView extends View {
    private static final int SECONDS = 3;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int left = SECONDS;
    private OnTimerListener listener;

    public interface OnTimerListener {
        void onEnd();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            invalidate();
            if (left > 0) {
                postDelayed(this, 1000);
            } else {
                OnTimerListener l = listener;
                listener = null;
                if (l != null) l.onEnd();
            }
        }
    };

    public SplashTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0x88000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void startTimer(OnTimerListener l) {
        removeCallbacks(tick);
        listener = l;
        left = SECONDS;
        invalidate();
        postDelayed(tick, 1000);
    }

    /** A tap skips: the pending countdown is dropped before the click listener runs. */
    @Override
    public boolean performClick() {
        removeCallbacks(tick);
        listener = null;
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy), circlePaint);
        canvas.drawText("跳过 " + left + "s", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
