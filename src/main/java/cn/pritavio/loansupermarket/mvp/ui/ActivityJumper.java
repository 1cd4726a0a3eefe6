/*
 * Turns ad items, push messages, home channel entries, pushed topic ids, plain URLs and product
 * list rows into a JumpInfo, plus a ProductReport for product jumps, and hands both to doJump,
 * which starts the web view, topic or product detail screen. Product entries go through a login
 * gate first, and so does every web view launch, because jumpToWebViewActivity checks login
 * itself. Topic and product detail launches do not check login. Any source type id that is not
 * mapped leaves jumpType at 0, which doJump ignores, so nothing opens.
 */
package cn.pritavio.loansupermarket.mvp.ui;

import android.content.Context;
import android.content.Intent;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ChannelItem;
import cn.pritavio.loansupermarket.entity.MsgBean;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.mvp.ui.activity.LoginActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductDetailActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.TopicActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.WebViewActivity;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

public class ActivityJumper {
    /**
     * Internal jump kinds stored in JumpInfo.jumpType and switched on in doJump; 0, the unset
     * default, is deliberately not among them.
     */
    public static final int JUMP_ID_PRODUCT = 1;
    public static final int JUMP_ID_IMAGE_TEXT = 2;
    public static final int JUMP_ID_TOPIC = 3;
    public static final int JUMP_ID_WEB_URL = 4;


    /**
     * Source codes written into ProductReport.recommendId so a product report records which screen
     * or slot the jump came from.
     */
    public static final int PV_ID_NOTIFY = 1;
    public static final int PV_ID_MAIN_CHANNEL = 2;
    public static final int PV_ID_MAIN_RECOMMEND = 3;
    public static final int PV_ID_PRODUCT_LIST = 4;
    public static final int PV_ID_PRODUCT_LIST_SORT = 5;
    public static final int PV_ID_PRODUCT_LIST_TOPIC = 6;
    public static final int PV_ID_SPLASH = 7;
    public static final int PV_ID_BANNER = 8;
    public static final int PV_ID_POP = 9;
    public static final int PV_ID_PRODUCT_LIST_HISTORY = 20;


    /**
     * 广告跳转
     *
     * @param context
     * @param item
     */
    public static void adJump(Context context, AdData.AdItem item, int pv) {
        // Server ad types 1, 2 and 3 all become a web URL jump, 101 a topic and 102 a product. Any
        // other id leaves jumpType 0, so doJump opens nothing.
        JumpInfo jumpInfo = new JumpInfo();
        switch (item.getJumpTypeId()) {
            case 1:
            case 2:
            case 3:
                jumpInfo.setJumpType(JUMP_ID_WEB_URL);
                break;
            case 101:
                jumpInfo.setJumpType(JUMP_ID_TOPIC);
                break;
            case 102:
                jumpInfo.setJumpType(JUMP_ID_PRODUCT);
                break;
        }

        jumpInfo.setJumpTarget(item.getJumpTarget());
        jumpInfo.setJumTitle(item.getAdTitle());
        // Forced to web, so outside trial mode a product ad opens the product's web page rather
        // than the detail screen.
        jumpInfo.setProductJumpType(JumpInfo.PRODUCT_JUMP_TYPE_WEB);

        // Only product jumps carry a report. For example, type 102 with pv PV_ID_BANNER (8) gives
        // a report with recommendId 8 and productId set to the ad's target.
        ProductReport report = null;
        if (jumpInfo.getJumpType() == JUMP_ID_PRODUCT) {
            report = new ProductReport();
            report.setProductId(item.getJumpTarget());
            report.setRecommendId(pv);
        }
        doJump(context, jumpInfo, report);
    }


    public static void urlWebJump(Context context, String target){
        // Wraps a bare URL as a web jump with an empty title; no report is attached.
        JumpInfo info = new JumpInfo();
        info.setJumpType(JUMP_ID_WEB_URL);
        info.setJumpTarget(target);
        info.setJumTitle("");
        info.setProductJumpType(JumpInfo.PRODUCT_JUMP_TYPE_WEB);
        doJump(context, info, null);
    }

    public static void messageJump(Context context, MsgBean.ListBean item) {
        JumpInfo jumpInfo = new JumpInfo();
        // Unlike ads, messages map only type 3 to a web jump, so message types 1 and 2 fall
        // through with jumpType 0 and do nothing.
        switch (item.getMsgJumpTypeId()) { //MsgJumpType
                case 3:
                    jumpInfo.setJumpType(JUMP_ID_WEB_URL);
                break;
                case 101:
                    jumpInfo.setJumpType(JUMP_ID_TOPIC);
                break;
                case 102:
                    jumpInfo.setJumpType(JUMP_ID_PRODUCT);
                break;
        }
        jumpInfo.setJumpTarget(item.getTargetLandId());
        jumpInfo.setJumTitle(item.getPushTitle());
        jumpInfo.setProductJumpType(JumpInfo.PRODUCT_JUMP_TYPE_WEB);

        ProductReport report = null;
        if (jumpInfo.getJumpType() == JUMP_ID_PRODUCT) {
            report = new ProductReport();
            report.setProductId(item.getTargetLandId());
            // Product jumps from messages always report PV_ID_NOTIFY, whatever screen showed the
            // message.
            report.setRecommendId(PV_ID_NOTIFY);
        }
        doJump(context, jumpInfo, report);
    }


    public static void topicJump(Context context, ChannelItem item) {
        JumpInfo jumpInfo = new JumpInfo();
        // The channel's type id is copied unchanged, so the server must already send values in the
        // JUMP_ID_* numbering.
        jumpInfo.setJumpType(item.getJumpTypeId());
        jumpInfo.setJumpTarget(item.getJumpTarget());
        // productJumpType is never set here and stays 0. That is not PRODUCT_JUMP_TYPE_WEB, so
        // outside trial mode a product channel opens the detail screen.
        jumpInfo.setJumTitle(item.getChannelName());

        ProductReport report = null;
        if (jumpInfo.getJumpType() == JUMP_ID_PRODUCT) {
            report = new ProductReport();
            report.setProductId(item.getJumpTarget());
            report.setRecommendId(PV_ID_MAIN_CHANNEL);
        }
        doJump(context, jumpInfo, report);
    }


    public static void topicPushJump(Context context, String topicId) {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.setJumpType(JUMP_ID_TOPIC);
        jumpInfo.setJumpTarget(topicId);
        // The title is null here, so the topic screen receives a null "title" extra.
        jumpInfo.setJumTitle(null);
        doJump(context, jumpInfo, null);
    }


    public static void productJump(Context context, ProductsBean.ListBean product, int pvId) {
        // A true result means the user was sent to login, so nothing else happens and no report is
        // built.
        if (isLoginCheck(context)) return;

        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.setJumpType(JUMP_ID_PRODUCT);
        jumpInfo.setJumpTarget(product.getProductId());
        jumpInfo.setJumTitle(product.getProductName());
        // The product's own detail type decides web page or detail screen in doJump, unless the
        // app is in trial mode.
        jumpInfo.setProductJumpType(product.getDetailJumpType());

        ProductReport report = new ProductReport();
        report.setProductId(product.getProductId());
        report.setRecommendId(pvId);

        doJump(context, jumpInfo, report);
    }


    private static void doJump(Context context, JumpInfo jumpInfo, ProductReport report) {
        switch (jumpInfo.getJumpType()) {
            case JUMP_ID_PRODUCT:
                // Trial mode always uses the native detail screen, ignoring productJumpType.
                if (AppSpUtils.getInstance().isTrialMode()) {
                    jumpToProductDetailActivity(context, jumpInfo, report);
                } else {
                    if (jumpInfo.getProductJumpType() == JumpInfo.PRODUCT_JUMP_TYPE_WEB) {
                        jumpToWebViewActivity(context, jumpInfo, report);
                    } else {
                        jumpToProductDetailActivity(context, jumpInfo, report);
                    }
                }
                break;
            case JUMP_ID_TOPIC:
                jumToTopicActivity(context, jumpInfo);
                break;
            case JUMP_ID_WEB_URL:
                // Plain URL jumps drop any report, even if the caller built one.
                jumpToWebViewActivity(context, jumpInfo, null);
                break;
        }
    }

    public static void jumpToWebViewActivity(Context context, JumpInfo jumpInfo, ProductReport report) {
        // The login gate lives here, so every web launch, including ads and messages, requires
        // login. productJump passes it a second time, after its own check.
        if (isLoginCheck(context)) return;

        Intent intent = new Intent();
        intent.putExtra("title", jumpInfo.getJumTitle());
        intent.putExtra("target", jumpInfo.getJumpTarget());
        if (report != null) {
            intent.putExtra("report", report);
        }
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the jump target under the key "topicId"; unlike the web path, there is no login
     * check.
     */
    private static void jumToTopicActivity(Context context, JumpInfo jumpInfo) {
        Intent intent = new Intent();
        intent.putExtra("title", jumpInfo.getJumTitle());
        intent.putExtra("topicId", jumpInfo.getJumpTarget());
        intent.setClass(context, TopicActivity.class);
        context.startActivity(intent);
    }


    private static void jumpToProductDetailActivity(Context context, JumpInfo jumpInfo, ProductReport report) {
        Intent intent = new Intent();
        intent.putExtra("title", jumpInfo.getJumTitle());
        // The target is passed as "productId", with the report attached only when one was built.
        intent.putExtra("productId", jumpInfo.getJumpTarget());
        if (report != null) {
            intent.putExtra("report", report);
        }
        intent.setClass(context, ProductDetailActivity.class);
        context.startActivity(intent);
    }


    /**
     * Returns true when the user is not logged in, after opening LoginActivity. Callers stop on
     * true, so the name reads as "must stop for login".
     */
    private static boolean isLoginCheck(Context context) {
        boolean isLogin = AppSpUtils.getInstance().isLogin();
        if (!isLogin) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

}
