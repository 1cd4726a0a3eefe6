/*
 * Static helpers for list screens. row scrolls a RecyclerView to a position and advances the clock
 * so that row is laid out. text reads a TextView's string. opened waits for the next started
 * activity, takes it off the queue and checks its class.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.pritavio.loansupermarket.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screen's list rows (laid out as the next frames would), texts, and the screen it opened. */
public final class Rows {
    private Rows() {
    }

    public static View row(RecyclerView list, int position) {
        // A row off screen has no view holder until it is scrolled to and laid out; 100 ms of
        // clock lets those frames run.
        list.scrollToPosition(position);
        Host.advance(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message instead of handing back null.
        if (holder == null) throw new AssertionError("row " + position + " not shown");
        return holder.itemView;
    }

    public static String text(Activity activity, int id) {
        // Looks the id up from the window's decor view, then reads it as the View overload does.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static Intent opened(Class<? extends Activity> cls) {
        // peek only waits without taking the intent; the get call then removes it, so a later call
        // sees the following one.
        assertTrue(Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}
