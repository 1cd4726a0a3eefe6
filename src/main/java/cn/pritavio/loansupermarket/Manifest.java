/*
 * Holds the push-message permission name as a string constant, nested under a permission class.
 */
package cn.pritavio.loansupermarket;

/**
 * 自定义Manifest
 */
public final class Manifest {
    public final static class permission {
        /**
         * 极光推送权限
         */
        public static final String JPUSH_MESSAGE = "cn.pritavio.jiebide.permission.JPUSH_MESSAGE";
    }
}
