/*
 * Groups three integer app ID constants in one interface.
 */
package cn.pritavio.loansupermarket.app;

/**
 * EventBus
 */

public interface EventBusTags {

    public static final int APP_ID_MYDK = 102;
    public static final int APP_ID_MSYQ = 104;

    public static final int APP_ID_JBD = 106;

}
