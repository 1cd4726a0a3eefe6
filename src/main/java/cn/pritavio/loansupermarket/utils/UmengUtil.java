package cn.pritavio.loansupermarket.utils;

import com.jess.arms.third.Utils;
import com.umeng.analytics.MobclickAgent;

public class UmengUtil {

    /** Counts one Umeng custom event with a value. */
    public static void event(String eventId, String value) {
        MobclickAgent.onEvent(Utils.getContext(), eventId, value);
    }
}
