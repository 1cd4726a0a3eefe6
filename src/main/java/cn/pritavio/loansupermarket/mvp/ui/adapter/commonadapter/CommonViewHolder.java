/*
 * Holds one RecyclerView row and lets convert code set its child views by id through chained
 * calls, each returning the holder. Every setter goes through getView, which finds a child once
 * and reuses it for the life of the holder, so recycled rows avoid repeated tree searches.
 */
package cn.pritavio.loansupermarket.mvp.ui.adapter.commonadapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder with cached view lookups and fluent setters.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child found under itemView, filled lazily by getView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
        // caller assigns the result, not here.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setTextSize(int viewId, float size) {
        TextView tv = getView(viewId);
        tv.setTextSize(size);
        return this;
    }

    public CommonViewHolder setTextCorlor(int viewId, @ColorRes int colorRes) {
        TextView tv = getView(viewId);
        // colorRes is a resource id, resolved to a color int through the holder's context.
        tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    /** Sets the level of the TextView's compound drawables (level-list states). */
    public CommonViewHolder setDrawableLever(int viewId, int level) {
        TextView tv = getView(viewId);
        // The array holds the left, top, right and bottom drawables. Empty slots are null and are
        // skipped.
        for (android.graphics.drawable.Drawable d : tv.getCompoundDrawables()) {
            if (d != null) d.setLevel(level);
        }
        if (tv.getBackground() != null) tv.getBackground().setLevel(level);
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Glide loads asynchronously, so the image appears after this call returns.
        Glide.with(mContext).load(url).into(iv);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setAlpha(float alpha) {
        itemView.setAlpha(alpha);
        return this;
    }

    public CommonViewHolder setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
