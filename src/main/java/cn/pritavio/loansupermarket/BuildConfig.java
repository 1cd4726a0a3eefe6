package cn.pritavio.loansupermarket;

/**
 * 自定义BuildConfig
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "cn.pritavio.jiebide";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "trialChannel_jbd";
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "1.0.9";
    public static final String FLAVOR_vest = "channel_jbd";
    public static final String FLAVOR_channel = "trial";
    public static final boolean LOG_DEBUG = false;
    public static final boolean USE_CANARY = false;
}
