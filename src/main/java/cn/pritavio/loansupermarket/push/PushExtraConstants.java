/*
 * Keys and type values for the JSON extra of a push notification; the receiver reads the type and
 * land id keys.
 */
package cn.pritavio.loansupermarket.push;

public class PushExtraConstants {

    public static final String EX_TYPE = "notify_type";
    public static final String EX_LAND_ID = "land_id";

    public static final String PUSH_TYPE_URL = "notify_url";
    public static final String PUSH_TYPE_PRODUCT = "notify_product";
    public static final String PUSH_TYPE_TOPIC = "notify_topic";

}
