/*
 * Checks the two dialogs DialogUtils builds, each on a plain Activity set up fresh per test. The
 * prompt dialog must show its title, content and both button texts, and confirm must pass the
 * dialog itself to the callback and close it. The ad dialog must load its picture from a server
 * URL, then call back and close on a tap.
 */
package cn.pritavio.loansupermarket.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private Activity activity;


    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void promptDialogShowsItsTextsAndConfirmCallsBackAndCloses() {
        // One-slot array so the lambda can record which dialog it received.
        Dialog[] confirmed = new Dialog[1];
        Dialog d = DialogUtils.showPromptDialog(activity, "温馨提示", "确定退出登录吗？", "退出", "再看看", dialog -> confirmed[0] = dialog);
        assertTrue(d.isShowing());
        assertEquals("温馨提示", text(d, R.id.tv_title));
        assertEquals("确定退出登录吗？", text(d, R.id.tv_content));
        assertEquals("退出", text(d, R.id.btn_confirm));
        assertEquals("再看看", text(d, R.id.btn_cancel));
        d.findViewById(R.id.btn_confirm).performClick();
        // assertSame checks the callback got this very dialog, not just an equal one.
        assertSame(d, confirmed[0]);
        assertFalse(d.isShowing());
    }

    @Test
    public void adDialogShowsItsPictureAndATapCallsBackAndCloses() {
        // A server of its own, started only to serve the ad picture and stopped in finally.
        ApiStandIn api = ApiStandIn.start(0);
        try {
            boolean[] jumped = {false};
            Dialog d = DialogUtils.showAdDialog(activity, api.url() + "/img/600x800/ad_pop.png", () -> jumped[0] = true);
            ImageView ad = d.findViewById(R.id.iv_ad);
            // The picture loads asynchronously, so the tap waits until the image view has a
            // drawable.
            assertTrue(Host.idleUntil(() -> ad.getDrawable() != null));
            ad.performClick();
            assertTrue(jumped[0]);
            assertFalse(d.isShowing());
        } finally {
            api.stop();
        }
    }
}
