/*
 * Checks two things in the login presenter. The login button is enabled only for an eleven-digit
 * mobile with a non-empty SMS code and the agreement checked. Sending a code disables the SMS
 * button and counts down sixty seconds of titles before re-enabling it. The countdown runs on a
 * TestScheduler installed as the computation scheduler, so time moves only when the test advances
 * it.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.contract.LoginContract;
import cn.pritavio.loansupermarket.mvp.model.LoginModel;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginPresenterTest extends PresenterTestBase {
    @After
    public void realClock() {
        // Removing the handler restores the real computation scheduler, so later tests do not
        // inherit this test's frozen clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void loginNeedsElevenDigitsACodeAndTheAgreementAndASentCodeCountsDown() {
        LoginPresenter p = new LoginPresenter(new LoginModel(c.repositoryManager()), view(LoginContract.View.class),
                c.rxErrorHandler(), c.application(), c.imageLoader(), c.appManager());
        // Ten digits: the code and agreement are set, so only the length keeps the button disabled
        // until eleven digits are entered.
        p.setMobile("1380013800");
        p.setSmsCode("123456");
        p.setAgreementChecked(true);
        assertFalse(p.getLoginButtonEnableSubject().getValue());
        p.setMobile("13800138000");
        assertTrue(p.getLoginButtonEnableSubject().getValue());
        p.setAgreementChecked(false);
        assertFalse(p.getLoginButtonEnableSubject().getValue());
        p.setAgreementChecked(true);
        p.setSmsCode("");
        assertFalse(p.getLoginButtonEnableSubject().getValue());

        // Installed before sendSms so work the presenter puts on the computation scheduler runs on
        // this clock rather than in real time.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        List<String> titles = new ArrayList<>();
        // Subscribed before sendSms so every countdown title is collected in the order it is
        // emitted.
        p.getSmsButtonTitleSubject().subscribe(titles::add);
        p.sendSms();
        assertTrue(Host.idleUntil(() -> Boolean.FALSE.equals(p.getSmsButtonEnableSubject().getValue())));
        assertNotNull(api.lastSmsCode("13800138000"));
        // After 59 seconds there are 60 titles: "60s" is emitted at once, then one per second down
        // to "1s", and the button stays disabled throughout.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        assertTrue(Host.idleUntil(() -> titles.size() == 60));
        assertEquals(asList("60s后重新获取", "59s后重新获取"), titles.subList(0, 2));
        assertEquals("1s后重新获取", titles.get(59));
        assertFalse(p.getSmsButtonEnableSubject().getValue());
        // The sixtieth second emits "0s" and then the plain "获取验证码" title, making 62 titles, and
        // re-enables the button.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(Host.idleUntil(() -> titles.size() == 62));
        assertEquals(asList("0s后重新获取", "获取验证码"), titles.subList(60, 62));
        assertTrue(p.getSmsButtonEnableSubject().getValue());
    }
}
