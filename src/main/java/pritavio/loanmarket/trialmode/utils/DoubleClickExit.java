/*
 * Reports whether check() is called less than 2000 ms after its previous call. The first call
 * compares against 0 and so returns false.
 */
package pritavio.loanmarket.trialmode.utils;

public class DoubleClickExit {
    private static final int THRESHOLD = 2000;
    public static long lastClick = 0;

    /**
     * 是否快速点击
     *
     * @return 一定时间内连续点击返回true
     */
    public static boolean check() {
        long currentClick = System.currentTimeMillis(); //当前调用的毫秒数
        long clickInterval = currentClick - lastClick;  //点击的间隔
        boolean isFastClick = clickInterval < THRESHOLD;
        // The time is updated on every call, so three taps 1.5 s apart return false, then true,
        // then true.
        lastClick = currentClick;
        return isFastClick;
    }
}
