/*
 * Keeps a clip path sized to the view, rebuilds it on each size change and applies it around the
 * normal image drawing.
 */
package cn.pritavio.loansupermarket.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn clipped to a rounded rectangle (corner radius 8dp).
 */
public class ShapedImageView extends ImageView {
    private final Path clip = new Path();
    private final float radius;

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels: at density 2.0 that is 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // Rebuilt from scratch after reset, so a resize never keeps the old outline.
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring to the saved count lifts the clip before the canvas is used for anything drawn
        // after onDraw.
        canvas.restoreToCount(save);
    }
}
