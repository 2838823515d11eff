/*
 * Defines string keys and integer task-type codes as public static final constants for other code
 * to share; the class itself reads and writes nothing. Because each value is a compile-time
 * constant, Java copies it into the code that refers to it, so changing a value here needs every
 * user to be recompiled. What matters at runtime is the exact text of each value, not the
 * constant's name.
 */
package unnamed;

public class AppConfigKeys {

    /**
     * These first values are camelCase, while most keys further down are snake_case; search by the
     * value, not the constant name, when tracing a key.
     */
    public static final String ON_ACCOUNT_REFRESH = "onAccountRefresh";
    public static final String OPEN_TREASURE_BOX = "openTreasureBox";
    public static final String COUNT_DOWN = "countDown";
    public static final String NETWORK_CHANGE = "networkChange";
    public static final String INIT = "init";
    public static final String SIGN_IN = "signIn";
    /**
     * Unlike the camelCase values around it, this value uses an underscore.
     */
    public static final String BY_OTHERS = "by_others";
    public static final String DEFAULT_EMPTY = "";

    public static final String PROJECT_MODE = "project_mode";

    public static final String ENABLE_PROFIT_REMIND_DIALOG = "enable_profit_remind_dialog";

    //网页超时时长
    public static final String WEBVIEW_TIME_OUT_DURATION = "webview_time_out_duration";

    //是否禁用webview预加载
    public static final String WEBVIEW_PRELOAD_DISABLE = "webview_preload_disable";

    /**
     * The timeout keys are separate entries: one is for a duration and this one for an on/off
     * switch.
     */
    public static final String ENABLE_WEBVIEW_TIME_OUT = "enable_webview_time_out";

    public static final String BIG_RED_PACKET = "big_red_packet";

    public static final String ENABLE_POP_UP_DIALOG = "enable_pop_up_dialog";//是否开启app弹窗


    public static final String CALENDAR_DEFAULT_DATA = "calendar_default_data";//日历默认数据
    public static final String RED_PACKET_DIALOG_DEFAULT_DATA = "red_packet_dialog_default_data";

    public static final String ENABLE_RED_DOT = "enable_red_dot";//是否开启小红点功能.

    public static final String ENABLE_FISSION = "enable_fission";//是否开启裂变功能

    public static final String ENABLE_INIT_SETTINGS = "enable_init_settings";


    /**
     * This key and the next differ only in their final suffix, so they must keep distinct values
     * or they would share one entry.
     */
    public static final String BIG_RED_PACKET_DATA_DEPEND_IID = "big_red_packet_data_depend_iid";

    public static final String BIG_RED_PACKET_DATA_DEPEND_DID = "big_red_packet_data_depend_did";

    public static final String SHOW_BIG_RED_PACKET = "show_big_red_packet";

    public static final String SHOW_RED_PACKET_DETAIL_FROM_TASK_DONE = "show_red_packet_detail_from_task_done";

    public static final String FORCE_DEPEND_BIG_RED_PACKET_DATA = "force_depend_big_red_packet_data";

    public static final String SEND_EVENT_BIG_RED_PACKET_DATA = "send_event_big_red_packet_data";

    public static final String TASK_TAB_URL = "task_tab_url";//任务tab的地址

    /**
     * This key and the next are read separately, so setting one does not set the other.
     */
    public static final String TIMER_TASK_ONCE_TASK_TIME = "timer_task_once_task_time";

    public static final String TIMER_TASK_SCHEDULE_PERIOD = "timer_task_schedule_period";

    public static final String URL_REQUEST_VERSION = "url_request_version";

    public static final String AUTO_CHECK_FOREGROUND = "auto_check_foreground";

    /**
     * Task types are plain ints rather than an enum, so any int is accepted wherever one is
     * expected; the sequence runs 1 to 10 and then 12 to 14, with no 11.
     */
    public static final int TASK_TYPE_1 = 1;
    public static final int TASK_TYPE_2 = 2;
    public static final int TASK_TYPE_3 = 3;
    public static final int TASK_TYPE_4 = 4;
    public static final int TASK_TYPE_5 = 5;
    public static final int TASK_TYPE_6 = 6;
    public static final int TASK_TYPE_7 = 7;
    public static final int TASK_TYPE_8 = 8;
    public static final int TASK_TYPE_9 = 9;
    public static final int TASK_TYPE_10 = 10;
    public static final int TASK_TYPE_12 = 12;
    public static final int TASK_TYPE_13 = 13;
    public static final int TASK_TYPE_14 = 14;

    public static final String HAD_RECEIVED_RED_PACKET_ERROR_CODES = "had_received_red_packet_error_codes";

    /**
     * 是否开启步数
     */
    public static final String ENABLE_PEDOMETER = "enable_pedometer";
}
