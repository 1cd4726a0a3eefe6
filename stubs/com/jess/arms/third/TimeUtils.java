// Stand-in for AndroidUtilCode TimeUtils (vendored in MVPArms): friendly Chinese time span up to now.
package com.jess.arms.third;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String getFriendlyTimeSpanByNow(long millis) {
        long span = System.currentTimeMillis() - millis;
        if (span >= 0 && span < 60_000) return "刚刚";
        if (span >= 0 && span < 3_600_000) return span / 60_000 + "分钟前";
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(millis);
        if (span >= 0 && millis >= today) return "今天 " + hm;
        if (span >= 0 && millis >= today - 86_400_000) return "昨天 " + hm;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }
}
