/*
 * Checks the about page. The version label joins the app name with its version, with a "_dev"
 * suffix once the environment type is set to 0. The service and QQ rows copy their contact values
 * to the clipboard, and the user agreement link opens UserAgreementActivity.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.opened;
import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AboutAsActivityTest {

    @Test
    public void showsNameAndVersionCopiesTheContactsAndOpensTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        AboutAsActivity about = Host.launch(AboutAsActivity.class, new Intent()).get();
        // The label has no suffix before setEnvType(0) is called.
        assertEquals("借必得1.0.9", text(about, R.id.tv_version));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        about.findViewById(R.id.item_service).performClick();
        assertEquals("kefuDemo01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clipboard is set by the click itself, but the snackbar is only found after queued
        // work has run.
        Host.idle();
        assertEquals("已复制", text(about, R.id.snackbar_text));
        about.findViewById(R.id.item_qq).performClick();
        assertEquals("800800801", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        about.findViewById(R.id.tv_agreement_user).performClick();
        opened(UserAgreementActivity.class);

        // A second activity is launched after the change, and only its label is checked for the
        // "_dev" suffix.
        AppSpUtils.getInstance().setEnvType(0);
        AboutAsActivity dev = Host.launch(AboutAsActivity.class, new Intent()).get();
        assertEquals("借必得1.0.9_dev", text(dev, R.id.tv_version));
    }
}
