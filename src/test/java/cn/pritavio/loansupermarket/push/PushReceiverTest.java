/*
 * Checks that opening a product push notification lands on that product's detail screen above
 * home. The test sends the notification-opened broadcast with a JSON extra naming notify_product
 * and land id 2, then idles. Robolectric only records the HomeTabActivity intent the receiver
 * started, so the test launches that intent itself. It expects home to start ProductDetailActivity
 * with productId 2 in turn.
 */
package cn.pritavio.loansupermarket.push;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.activity.HomeTabActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductDetailActivity;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void anOpenedProductNotificationOpensThatProductOverHome() throws Exception {
        ApiStandIn api = Host.startApi();
        try {
            Host.login(api, "13800000001");
            Application app = RuntimeEnvironment.getApplication();
            // The category is the application's own package name, and the extra is the JSON text
            // the receiver parses.
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", new JSONObject().put("notify_type", "notify_product").put("land_id", "2").toString()));
            Host.idle();
            ActivityController<HomeTabActivity> home = Host.launch(HomeTabActivity.class, Host.started(HomeTabActivity.class));
            assertEquals("2", Host.started(ProductDetailActivity.class).getStringExtra("productId"));
            // Home is torn down inside try, so the server still stops in finally if an assertion
            // fails.
            home.pause().stop().destroy();
        } finally {
            api.stop();
        }
    }
}
