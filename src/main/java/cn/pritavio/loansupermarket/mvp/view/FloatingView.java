/*
 * Provides a draggable image that snaps to the nearer side edge of its parent on release and,
 * after a pause, tucks half of itself out of sight. onTouchEvent moves the view within the
 * parent's bounds and decides on release whether the gesture was a tap. showLocation animates the
 * view to the position for the current state. A Handler message switches that state to half-hidden
 * three seconds after a full reveal. The state field is static, so every FloatingView instance
 * shares it.
 */
package cn.pritavio.loansupermarket.mvp.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class FloatingView extends ImageView {
    /**
     * Measured width, captured once the window gains focus; the edge targets in showLocation use
     * it, and it stays 0 until then.
     */
    private int width;
    private int parentHeight;
    private int parentWidth;
    /**
     * Raw screen coordinates of the previous event, used to compute the incremental drag delta on
     * each move.
     */
    private int lastX, lastY;
    /**
     * Raw coordinates at ACTION_DOWN, used only to tell a tap from a drag.
     */
    private int lastDX, lastDY;
    private boolean isQuestClick;
    private View.OnClickListener listener;
    private static final int stateRightShowAll = 0;
    private static final int stateRightShowHalf = 1;
    private static final int stateLeftShowAll = 3;
    private static final int stateLeftShowHalf = 4;
    private static final int stateScroll = 5;
    private static int state;
    /**
     * False while the view is half hidden, so a tap in that state only brings the view back into
     * full view instead of firing the listener.
     */
    private boolean clickUseful = true;

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            width = this.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any pending half-hide so the view is not tucked away while the finger is
                // on it.
                mHandler.removeMessages(0);
                // Keeps the parent from taking over the gesture, for example as a scroll, once the
                // finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                this.lastX = rawX;
                this.lastY = rawY;
                isQuestClick = true;
                lastDX = rawX;
                lastDY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // The parent's size is read again on each press, so the drag bounds follow any
                    // later layout change.
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - this.lastX;
                int dy = rawY - this.lastY;
                // The delta is added to the current position and then clamped so the view stays
                // fully inside the parent: with a 1080-pixel-wide parent and a 150-pixel view, an
                // x of 1000 becomes 930.
                float x = getX() + dx;
                float y = getY() + dy;

                //detect boundary
                if (x < 0) {
                    x = 0;
                } else if (x > parentWidth - getWidth()) {
                    x = parentWidth - getWidth();
                }
                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > parentHeight) {
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);
                this.lastX = rawX;
                this.lastY = rawY;
                // Recomputed on every move from the press point, so a gesture counts as a tap only
                // if the last move ends within 10 pixels of the start on both axes.
                isQuestClick = Math.abs(lastDX - rawX) < 10 && Math.abs(lastDY - rawY) < 10;
                break;
            case MotionEvent.ACTION_UP:
                // Picks the side from the finger's raw x, not from the view's position: with a
                // 1080-pixel parent, a release at 600 snaps right.
                if (rawX >= parentWidth / 2) {
                    state = stateRightShowAll;
                } else {
                    state = stateLeftShowAll;
                }
                if (clickUseful) {
                    // A tap on a fully shown view fires the listener and then goes straight to the
                    // half-hidden state instead of waiting three seconds.
                    if (isQuestClick && listener != null) {
                        listener.onClick(this);
                        if (rawX >= parentWidth / 2) {
                            state = stateRightShowHalf;
                        } else {
                            state = stateLeftShowHalf;
                        }
                    }
                }
                showLocation();
                break;
        }
        return true;
    }

    private void showLocation() {
        switch (state) {
            //right show all
            case stateRightShowAll:
                clickUseful = true;
                // An xBy of parentWidth - width - getX() lands the left edge at parentWidth -
                // width, flush with the right edge; the half-hide is then scheduled for 3000 ms
                // later.
                this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).xBy(parentWidth - width - getX()).start();
                Message m1 = new Message();
                mHandler.removeMessages(0);
                m1.what = 0;
                m1.arg1 = stateRightShowHalf;
                mHandler.sendMessageDelayed(m1, 3000);
                break;
            case stateRightShowHalf:
                clickUseful = false;
                // Targets x = parentWidth - width / 2, which leaves half the view past the right
                // edge; with 1080 and 150 that is 1005.
                this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(200).xBy(parentWidth - width / 2 - getX()).start();
                break;
            case stateLeftShowAll:
                clickUseful = true;
                // Animates x directly from its current value to 0, the left edge, then schedules
                // the same 3000 ms half-hide.
                ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                oa.setInterpolator(new DecelerateInterpolator());
                oa.setDuration(200);
                oa.start();
                mHandler.removeMessages(0);
                Message m0 = new Message();
                m0.what = 0;
                m0.arg1 = stateLeftShowHalf;
                mHandler.sendMessageDelayed(m0, 3000);
                break;
            case stateLeftShowHalf:
                clickUseful = false;
                // Targets x = -width / 2, so a 150-pixel view ends at -75 with only its right half
                // visible.
                ObjectAnimator oah = ObjectAnimator.ofFloat(this, "x", getX(), -width / 2);
                oah.setInterpolator(new DecelerateInterpolator());
                oah.setDuration(200);
                oah.start();
                break;
        }
    }

    /**
     * Each message carries its target state in arg1 and uses what 0, so removeMessages(0) cancels
     * any pending state change.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            state = msg.arg1;
            showLocation();
            super.handleMessage(msg);
        }
    };


    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending half-hide so no animation is started for a view that has left the
        // window.
        mHandler.removeMessages(0);
    }
}
