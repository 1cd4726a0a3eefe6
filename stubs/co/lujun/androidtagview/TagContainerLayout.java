// Stand-in for co.lujun.androidtagview.TagContainerLayout (library AndroidTagView): tags as a row of TextViews that wraps.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private final List<String> mTags = new ArrayList<>();
    private TagView.OnTagClickListener mListener;
    private final int mGap;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs reach only the superclass, and the text colour, padding, rounded border and
        // gap are fixed in code, unlike the library, which reads tag and container styling from
        // XML attributes.
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setTags(List<String> tags) {
        removeAllTags();
        if (tags != null) for (String t : tags) addTag(t);
    }

    public List<String> getTags() {
        return new ArrayList<>(mTags);
    }

    public void addTag(String text) {
        final TagView v = new TagView(getContext());
        v.setText(text);
        v.setTextColor(Color.DKGRAY);
        v.setPadding(mGap * 2, mGap, mGap * 2, mGap);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(mGap * 3);
        bg.setStroke(2, Color.LTGRAY);
        v.setBackground(bg);
        // Only plain clicks are reported here; the library's listener also has long-click and
        // cross-click callbacks, and this stub never fires them.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = indexOfChild(view);
                if (mListener != null && i >= 0) mListener.onTagClick(i, mTags.get(i));
            }
        });
        mTags.add(text);
        addView(v);
    }

    public void removeAllTags() {
        mTags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width;
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0, maxX = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() + getPaddingRight() > avail) {
                x = getPaddingLeft();
                y += rowH + mGap;
                rowH = 0;
            }
            x += c.getMeasuredWidth() + mGap;
            maxX = Math.max(maxX, x);
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxX + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowH + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0, w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() + getPaddingRight() > w) {
                x = getPaddingLeft();
                y += rowH + mGap;
                rowH = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + mGap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }
}
