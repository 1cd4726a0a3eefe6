package cn.pritavio.loansupermarket.mvp.view.scrollmenu;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drop-down menus over the content. Each addMenuChild adds one hidden menu (its index is the add
 * order); showMenu shows one at a time over a dimmed backdrop, and a tap on the backdrop dismisses it.
 * The layout is gone while no menu shows.
 */
public class ScrollMenuLayout extends FrameLayout {
    private OnMenuListener listener;
    private int showing = -1;

    public interface OnMenuListener {
        void onMenu(boolean isShow, int position);
    }

    public ScrollMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> dismissMenu(showing));
    }

    public void addMenuChild(@LayoutRes int layout) {
        View child = LayoutInflater.from(getContext()).inflate(layout, this, false);
        child.setVisibility(GONE);
        child.setClickable(true);
        addView(child);
    }

    public void setListener(OnMenuListener listener) {
        this.listener = listener;
    }

    public boolean isMenuShowing() {
        return showing >= 0;
    }

    public void showMenu(int position) {
        if (position < 0 || position >= getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        showing = position;
        setVisibility(VISIBLE);
        if (listener != null) listener.onMenu(true, position);
    }

    public void dismissMenu(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        showing = -1;
        setVisibility(GONE);
        if (listener != null) listener.onMenu(false, position);
    }
}
