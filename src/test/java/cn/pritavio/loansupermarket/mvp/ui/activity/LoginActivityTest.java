package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Eleven digits, a number the screen accepts; the malformed-number test types the same digits
     * with the last one dropped.
     */
    private static final String MOBILE = "13912345678";
    private ApiStandIn api;
    private LoginActivity login;
    private EditText mobile, code;
    private Button send, btnLogin;


    @Before
    public void setUp() {
        // Started before the activity launches, so the screen's first requests already reach it.
        api = Host.startApi();
        login = Host.launch(LoginActivity.class, null).get();
        mobile = login.findViewById(R.id.et_login_mobile);
        code = login.findViewById(R.id.et_login_code);
        send = login.findViewById(R.id.btn_login_code);
        btnLogin = login.findViewById(R.id.btn_login);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void sendCodeAndFill(String typed) {
        mobile.setText(MOBILE);
        send.performClick();
        // The button must be disabled and show a seconds countdown label, which happens only after
        // the send request succeeds.
        assertTrue(Host.idleUntil(() -> !send.isEnabled() && send.getText().toString().matches("\\d+s后重新获取")));
        code.setText(typed == null ? api.lastSmsCode(MOBILE) : typed);
        assertFalse(btnLogin.isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        assertTrue(btnLogin.isEnabled());
    }

    @Test
    public void loginWithTheSentCodeStoresItSetsThePushAliasAndOpensHome() {
        // Sets a null alias first, so the alias checked at the end must come from this login.
        JPushInterface.setAlias(null, 0, null);
        sendCodeAndFill(null);
        assertEquals("短信验证码已经发送！", ShadowToast.getTextOfLatestToast());
        // Saves the current countdown label so the next wait can tell that it changes.
        String shown = send.getText().toString();
        // A different label that still ends with the countdown suffix shows the countdown really
        // ticks rather than staying frozen.
        assertTrue(Host.idleUntil(() -> !send.getText().toString().equals(shown) && send.getText().toString().endsWith("s后重新获取")));
        btnLogin.performClick();
        // Login finishes this screen only after the server answers, so the test polls until
        // isFinishing is true.
        assertTrue(Host.idleUntil(login::isFinishing));
        assertEquals(HomeTabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppSpUtils.getInstance().isLogin());
        assertEquals(MOBILE, AppSpUtils.getInstance().getLoginData().getUserMobile());
        // The alias is the stored user id with "userId_" in front; a user id of 42 would give
        // "userId_42".
        assertEquals("userId_" + AppSpUtils.getInstance().getLoginData().getUserId(), JPushInterface.getAlias());
    }

    @Test
    public void aMalformedMobileSendsNothingAndAWrongCodeShowsTheServersMessage() {
        // Ten digits, one too few, so the screen rejects the number locally: a toast, the button
        // still enabled and its label unchanged.
        mobile.setText("1391234567");
        send.performClick();
        Host.idle();
        assertEquals("请输入合法手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        sendCodeAndFill("000000".equals(api.lastSmsCode(MOBILE)) ? "111111" : "000000");
        btnLogin.performClick();
        // The toast text comes from the server's error answer, so the test waits for it to arrive.
        assertTrue(Host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(AppSpUtils.getInstance().isLogin());
        // A null next activity means the failed login started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPageAndBackReturns() throws Exception {
        login.findViewById(R.id.tv_login_agreement).performClick();
        // Host.follow returns the activity that the click started.
        Activity page = Host.follow();
        assertTrue(page instanceof UserAgreementActivity);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/user_agreement.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The asset must exist and hold data, or the page would load empty.
        assertTrue(page.getAssets().open("user_agreement.html").available() > 0);
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which includes its navigation button,
        // without needing that button's id; the agreement page must then finish while login stays
        // open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        assertTrue(page.isFinishing());
        assertFalse(login.isFinishing());
    }
}
