/*
 * Collects the string keys the SDK uses to cache values, grouped into nested interfaces. The top
 * level holds the sdk scene name and two keys. Groups follow for standard permissions, ad records,
 * app-launch ads, news, account, operation status, analytics state and a large miscellaneous set.
 * Most groups place a scene or container key beside a nested interface of item keys. Only key
 * strings live here, and value types and storage are left to the code that reads and writes them.
 * Lookups compare these exact strings, so changing a value orphans anything already stored under
 * the old one.
 */
package unnamed;

public interface SceneSdkKeys {
    // sdk缓存场景名
    String sceneSdkName = "scene_sdk";
    // app安装时间缓存
    String recordAppInstallTimeKey = "scene_sdk_record_app_install_time";
    // app拉起广告列表缓存
    String appLaunchAdListKey = "scene_sdk_app_launch_ad_list";

    interface StandardPermissionKeys {
        /**
         * Container names in this file mix upper-case strings like this one with lower-case scene
         * names such as scene_sdk. Keep each value's case exactly as written.
         */
        String standardPermissionsKey = "STANDARD_PERMISSIONS";

        interface StandardPermissionStateKeys {
            /**
             * The state keys are nested one level below standardPermissionsKey, so code refers to
             * them as StandardPermissionKeys.StandardPermissionStateKeys.
             */
            String hasAutoCheckStandardKey = "HAS_AUTO_CHECK_STANDARD";
            String imeiTitleKey = "IMEI_TITLE";
        }
    }

    interface AdRecordKeys {
        // 广告相关缓存场景名
        String adRecordScene = "adrecord";
        // 广告展示
        interface AdShowKeys {
            /**
             * This key sits two levels deep, under AdRecordKeys.AdShowKeys, and its value does not
             * repeat the adrecord scene name.
             */
            String adShowKey = "key_ad_show";
        }
    }

    interface AppLaunchAdKeys {
        String appLaunchAdConfigKey = "key_app_launch_ad_config";
        /**
         * The value key_app_launch_ad_list differs from the top-level appLaunchAdListKey value
         * scene_sdk_app_launch_ad_list. The two keys therefore stay distinct even if they share
         * one store.
         */
        String appLaunchAdListDetailKey = "key_app_launch_ad_list";
        String lastUploadInstallTimeKey = "key_last_upload_install_time";
    }

    interface NewsKeys {
        // 新闻相关缓存场景名
        String newsSceneKey = "scene_adk_news";

        interface NewsRewardKeys {
            String hadShowVideoTouchGuideKey = "key_had_show_video_touch_guide";
            String lastShowVideoTabTimeKey = "key_last_show_video_tab_time";
            /**
             * The X and Y offsets are separate keys whose values differ only in the trailing _x
             * and _y, so one position spans two entries.
             */
            String newsRewardProgressOffsetXKey = "key_news_reward_progress_view_offset_x";
            String newsRewardProgressOffsetYKey = "key_news_reward_progress_view_offset_y";
        }
    }

    interface AccountKeys {
        // 账号相关缓存场景名
        String accountSceneKey = "scene_adk_account";

        interface AccountStatusKeys {
            /**
             * The account status keys are upper case and share the ACCOUNT_ prefix. They are named
             * differently from the lower-case accountSceneKey above them.
             */
            String cancelTimeKey = "ACCOUNT_CANCEL_TIME";
            String isLogoutKey = "ACCOUNT_IS_LOGOUT";
            String isCanCancelLogoutKey = "ACCOUNT_IS_CAN_CANCEL_LOGOUT";
        }
    }

    interface OperationKeys {
        /**
         * APP_OPERATION_STATUS sits beside the nested OperationStatusKeys, whose three keys all
         * start with APP_ and carry the running flag and the stop title and content.
         */
        String appOperationStatusKey = "APP_OPERATION_STATUS";

        interface OperationStatusKeys {
            String isOperationKey = "APP_IS_OPERATION";
            String stopOperationTitleKey = "APP_STOP_OPERATION_TITLE";
            String stopOperationContentKey = "APP_STOP_OPERATION_CONTENT";
        }
    }

    interface SensorsDataKeys {
        String sensorsDataConstKey = "SENSORS_DATA_CONST";

        interface SensorsDataStateKeys {
            /**
             * This group mixes styles. SUPER_PROPERTIES and the KEY_ entries are upper case, while
             * the entries from app_start_time on are lower case without a prefix. Check new keys
             * against both styles for clashes.
             */
            String superPropertiesKey = "SUPER_PROPERTIES";
            String firstStartKey = "KEY_FIRST_START";
            String firstDayKey = "KEY_FIRST_DAY";
            String appStartTimeKey = "app_start_time";
            String appPausedTimeKey = "app_paused_time";
            String recordActivityCreateDateKey = "record_activity_create_date";
            String recordActivityCreateTimesKey = "record_activity_create_times";
            String hasUploadAliveTimesFirstTimeKey = "has_upload_alive_times_first_time";
        }
    }

    interface ScenesdkOtherKeys {
        // 一些其他无规律的缓存的场景名
        String scenesdkOtherScene = "scenesdkother";

        interface OtherKeys {
            // 是否同意隐私协议
            String hasAgreePrivacyKey = "key_has_agree_privacy";
            // 隐私分类配置
            String privacyCategoryConfigKey = "PRIVACY_CATEGORY_CONFIG";
            // 动态id
            String dynamicAdIdKey = "key_dynamic_ad_id";
            // 动态id对应json
            String dynamicIdJsonKey = "key_dynamic_id_json";
            // 渠道是否自然量
            String sourceIsNatureChannelKey = "key_source_is_nature_channel";
            // 隐私协议版本号
            String privacyAgreementVersionV2Key = "key_privacy_agreement_version_v2";
            // 归因包名列表
            String attributionPackageListKey = "key_attribution_package_list";
            // 桌面组件引导弹窗开关
            String widgetGuideDialogSwitchKey = "key_widget_guide_dialog_switch";
            // 桌面组件隐藏开关
            String widgetInvisibleSwitchKey = "key_widget_invisible_switch";
            // 桌面组件弹窗展示数据
            String widgetDialogShowDataKey = "key_widget_dialog_show_data";
            // 桌面组件配置请求数据
            String widgetConfigRequestDataKey = "key_widget_config_request_data";
            // 桌面组件不再提示
            String widgetNotShowAgainKey = "key_widget_not_show_again";
            // 记录桌面组件是否添加成功
            String widgetHasAddSuccessKey = "key_widget_has_add_success";
            // 推送消息开关
            String pushMessageSwitchKey = "key_push_message_switch";
            // 应用安装时间
            String appInstallTimeKey = "key_app_install_time";
            // 应用首次启动时间
            String appFirstLaunchTimeKey = "key_app_first_launch_time";
            // 上一次自动弹出每日奖励弹窗的时间
            String lastAutoShowDayRewardDialogTimeKey = "last_auto_show_day_reward_dialog_time";
            // 退出应用下载相关
            String quitDownloadTotalEachDayKey = "key_quit_app_download_total_each_day";
            /**
             * This key belongs to the quit-download group that begins at
             * quitDownloadTotalEachDayKey. Every key in that group shares the
             * key_quit_app_download_ prefix.
             */
            String quitDownloadCostNumKey = "key_quit_app_download_cost_num";
            // 当前下载的应用文件名
            String quitDownloadCurrAppFilenameKey = "key_quit_app_download_curr_app_filename";
            /**
             * The image and counter-time keys keep the same key_quit_app_download_ prefix as the
             * rest of the group.
             */
            String quitDownloadImageKey = "key_quit_app_download_image";
            String quitDownloadCounterTimeKey = "key_quit_app_download_counter_time";
            // 间隔时间
            String quitDownloadIntervalTimeKey = "key_quit_app_download_interval_time";
            // 是否弹窗
            String quitDownloadIsDialogKey = "key_quit_app_download_is_dialog";
            // 开关
            String quitDownloadIsOpenKey = "key_quit_app_download_is_open";
            // 当前应用安装时间
            String quitDownloadCurrInstallTimeKey = "key_quit_app_download_curr_install_time";
            // 广告引导相关
            String adGuideIsAutoShowDialogKey = "key_ad_guide_is_auto_show_dialog";
            /**
             * These keys continue the ad-guide group under the shared key_ad_guide_ prefix. They
             * sit between the auto-show flag above and the per-day limits below.
             */
            String adGuideAutoShowDialogTimeKey = "key_ad_guide_auto_show_dialog_time";
            String adGuideCurrentTimeKey = "key_ad_guide_current_time";
            String adGuideFirstOpenAppTimeKey = "key_ad_guide_first_open_app_time";
            String adGuideClickAdTimeKey = "key_ad_guide_click_ad_time";
            String adGuideProtectTimeKey = "key_ad_guide_protect_time";
            // 每天限制总次数
            String adGuideLimitTotalNumByDayKey = "key_ad_guide_limit_total_num_by_day";
            // 每天限制次数
            String adGuideLimitNumByDayKey = "key_ad_guide_limit_num_by_day";
            // 应用外插屏广告开关
            String outsideTablePlaqueSwitchKey = "key_ad_outside_table_plaque_switch";
            // 应用外插屏广告保护时间
            String outsideTablePlaqueProtectTimeKey = "key_ad_outside_table_plaque_protect_time";
            // 应用外插屏广告限制次数
            String outsideTablePlaqueLimitNumKey = "key_ad_outside_table_plaque_limit_num";
            // 应用外插屏广告时间间隔
            String outsideTablePlaqueTimeIntervalKey = "key_ad_outside_table_plaque_time_interval";
            // 应用外插屏广告操作次数
            String outsideTablePlaqueOperateNumKey = "key_ad_outside_table_plaque_operate_num";
            // 应用外插屏广告操作时间
            String outsideTablePlaqueOperateTimeKey = "key_ad_outside_table_plaque_operate_time";
            // 应用外插屏广告首次打开时间
            String outsideTablePlaqueFirstOpenTimeKey = "key_ad_outside_table_plaque_first_open_time";
            // oaid
            String oaidLocalKey = "key_oaid_local";
            /**
             * The oaid entries share the key_oaid_ prefix, starting with oaidLocalKey just above.
             */
            String oaidHasUploadStatisticsKey = "key_oaid_has_upload_statistics";
            String oaidHasTimeoutKey = "key_oaid_has_timeout";
            // cdidRecord
            String cdidRecordKey = "key_cdid_record";
            // 归因信息
            String sourceAttributionBeanKey = "key_source_attribution_bean";
            // 归因信息 是否归因成功
            String sourceIsAttributionSuccessKey = "key_source_isAttributionSuccess";
            // 归因信息 是否自然量
            String sourceIsLogicNatureKey = "key_source_isLogicNature";
            // 归因信息 类型
            String sourceAttributionTypeKey = "key_source_attributionType";
            // 归因信息 状态
            String sourceAttributionStatusKey = "key_source_attributionStatus";
            // 渠道 channel
            String sourceActivityChannelKey = "key_source_activity_channel";
            // 是否发起过归因请求
            String hasRequestAttributionKey = "key_has_request_attribution";
            /**
             * Like most keys here, this one starts with key_. Exceptions exist, such as
             * lastShowExitTipTimeKey and lastAutoShowDayRewardDialogTimeKey, which have no prefix,
             * and PRIVACY_CATEGORY_CONFIG, which is upper case. The attribution keys above also
             * mix camelCase into their values, as in key_source_isAttributionSuccess.
             */
            String deviceVirtualIdKey = "key_device_virtual_id";
            // 上一次展示退出提示的时间
            String lastShowExitTipTimeKey = "last_show_exit_tip_time";
        }
    }

}
