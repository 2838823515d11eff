/*
 * Report parameter key names as implicitly public static final interface constants, each a short
 * lower-case snake_case string.
 */
package unnamed;

public interface ReportParamKeys {

    String CURRENT_CHANNEL = "cur_channel";
    String PRODUCT_ID = "prd_id";
    String APP_CVERSION = "app_cversion";
    String SHORT_CHANNEL = "s_channel";
    String BIG_CHANNEL_NAME = "b_channel_name";
    String SDK_INT = "sdk_int";
    String BIG_CHANNEL = "b_channel";
    String SDK_CVERSION = "sdk_cversion";

}
