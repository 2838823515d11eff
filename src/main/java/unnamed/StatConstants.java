/*
 * Groups the string keys, event names and small integer codes that the statistics and ad logging
 * code shares, one nested interface per topic. The values are plain literals. Several groups reuse
 * the same text under different field names, and a few field names repeat with different values.
 * So a constant must always be read through its group, and two constants must be compared by
 * value, not by name. Nothing here holds state or runs code.
 */
package unnamed;

/**
 * Every field is implicitly public static final. String and int literals are inlined into compiled
 * callers, so changing a value needs those callers rebuilt too.
 */
public interface StatConstants {

    /**
     * Sits at the top level rather than in a group. Its value mixes lower and upper case, so any
     * lookup by this string must match the case exactly.
     */
    String statUpload = "ygsdk_STAT_UPLOAD";

    /**
     * Each field name here equals its value, except install_finish.
     */
    interface EventNames {
        String table_widget = "table_widget";
        /**
         * ad_config_request and request_ad_config hold distinct strings made of the same words in
         * a different order, so they are not interchangeable.
         */
        String ad_config_request = "ad_config_request";
        String ad_request = "ad_request";
        String ad_show = "ad_show";
        String ad_click = "ad_click";
        String ad_load_error = "ad_load_error";
        String activity_launch = "activity_launch";
        String download_start = "download_start";
        String download_finish = "download_finish";
        String install_finish = "Install_finish";
        String ad_install_reminder = "ad_install_reminder";
        String request_ad_config = "request_ad_config";
        String pop_show = "pop_show";
        String sdk_heartbeat = "sdk_heartbeat";
        String app_heartbeat_front = "app_heartbeat_front";
        String common_error_event = "common_error_event";
        String app_start = "app_start";
        String Hummer_info_impression = "Hummer_info_impression";
        String game_event_play = "game_event_play";
        /**
         * Holds the same text as GameKeys.gameEvent, so one string serves as both an event name
         * and a parameter key.
         */
        String game_event = "game_event";

        /**
         * These four share the SA_ prefix and keep the upper case in their values.
         */
        String SA_Initialize = "SA_Initialize";
        String SA_Launch = "SA_Launch";
        String SA_Hide = "SA_Hide";
        String SA_Click = "SA_Click";

        String pay_sdk_callback = "pay_sdk_callback";
    }

    /**
     * adType, adSource and adPlacement have the same values as the fields of the same names in
     * GameKeys. ad_type in AdLogKeys has that value too, so equals() treats these as one key.
     */
    interface AdKeys {
        String
                adType = "ad_type",
                adSource = "ad_source",
                adPlacement = "ad_placement",
                adResourceId = "ad_resource_id",
                installState = "install_state";
    }

    /**
     * Unlike the other groups, these values are Chinese text rather than key names, and each of
     * the four is a distinct string.
     */
    interface InstallMessages {
        String
                promptFirst = "第三方安装成功",
                promptSecond = "穿山甲安装回调",
                promptThird = "重复提示安装成功",
                promptFourth = "触发安装提醒";
    }

    /**
     * sourceId has the same value as AdLogKeys.source_id. positionId and positionName share the
     * info_ prefix.
     */
    interface PositionKeys {
        String positionId = "info_position_id",
                sourceId = "source_id",
                placeId = "place_id",
                positionName = "info_position_name";
    }

    /**
     * Mixes camelCase values (sensorList, eventName, sessionId) with snake_case ones. sessionId
     * here is "sessionId", while AdLogKeys.sessionId is "session_id". A bare field name is
     * therefore not enough to know the key.
     */
    interface SensorKeys {
        String
                sensorList = "sensorList",
                eventName = "eventName",
                params = "params",
                offset = "offset",
                eventFirstTime = "event_first_time",
                groupSessionId = "group_sessionId",
                eventSessionId = "event_sessionId",
                sessionId = "sessionId";
    }

    /**
     * The three keys share the stat_package_ prefix and differ only in the suffix for data, get
     * time and upload time.
     */
    interface StatPackageKeys {
        String
                statPackageData = "stat_package_data",
                statPackageGetTime = "stat_package_get_time",
                statPackageUploadTime = "stat_package_upload_time";
    }

    /**
     * contentId here is "contentid" with no underscore, while AdLogKeys.contentId is "content_id".
     * gameEvent matches EventNames.game_event. The last three fields repeat the AdKeys values.
     */
    interface GameKeys {
        String saPage = "sa_page",
                ckModule = "ck_module",
                windowName = "window_name",
                contentId = "contentid",
                gameEvent = "game_event",
                gameList = "game_list",
                eventDuration = "event_duration",
                gameDuration = "game_duration",
                gameListPlay = "game_list_play",
                gameId = "game_id",
                gameSource = "game_source",
                playGame = "play_game",
                playGameFrom = "play_game_from",
                adType = "ad_type",
                adSource = "ad_source",
                adPlacement = "ad_placement";
    }

    /**
     * resultCode and resultInfo have the same values as AdLogKeys.result_code and
     * AdLogKeys.result_info.
     */
    interface PayKeys {
        String payType = "pay_type",
                resultCode = "result_code",
                resultInfo = "result_info",
                orderId = "order_id";
    }

    /**
     * Each field name here equals its value exactly. The values use the M_, Mustang_ or Bid_
     * prefix, so the case in each string has to be kept.
     */
    interface MustangEventNames {
        String
                M_prepare = "M_prepare",
                M_get = "M_get",
                M_show_start = "M_show_start",
                M_show = "M_show",
                Mustang_ad_source_request = "Mustang_ad_source_request",
                Mustang_ad_unit_request = "Mustang_ad_unit_request",
                Mustang_ad_config_request = "Mustang_ad_config_request",
                Mustang_ad_error = "Mustang_ad_error",
                Mustang_ad_impression = "Mustang_ad_impression",
                Mustang_ad_impression_error = "Mustang_ad_impression_error",
                Mustang_ad_click = "Mustang_ad_click",
                Mustang_ad_close = "Mustang_ad_close",
                Mustang_click_rewarded = "Mustang_click_rewarded",
                Mustang_ad_rewarded = "Mustang_ad_rewarded",
                Mustang_rewarded_failure = "Mustang_rewarded_failure",
                Mustang_ad_rewarded_close = "Mustang_ad_rewarded_close",
                Mustang_ad_start = "Mustang_ad_start",
                Mustang_ad_cache_event = "Mustang_ad_cache_event",
                Mustang_ad_limit = "Mustang_ad_limit",
                Mustang_ad_cache_limit = "Mustang_ad_cache_limit",
                Mustang_ad_notice = "Mustang_ad_notice",
                Mustang_download_start = "Mustang_download_start",
                Mustang_download_finish = "Mustang_download_finish",
                Mustang_install_start = "Mustang_install_start",
                Mustang_install_finish = "Mustang_install_finish",
                Mustang_install_success = "Mustang_install_success",
                Bid_result_postback = "Bid_result_postback";
    }

    /**
     * Each codeN holds the number N, from 0 to 5. Nothing here gives the numbers a meaning, so
     * callers must compare by value.
     */
    interface Codes {
        int code0 = 0,
                code1 = 1,
                code2 = 2,
                code3 = 3,
                code4 = 4,
                code5 = 5;
    }

    /**
     * Field names mix snake_case and camelCase, but the values are lowercase snake_case, except
     * request_IP and M_session_id.
     */
    interface AdLogKeys {
        /**
         * The keys are spread over three String declarations. The split does not change any value
         * or its visibility.
         */
        String ad_mode = "ad_mode",
                isPredict = "is_predict",
                ad_style = "ad_style",
                ad_type = "ad_type",
                result_code = "result_code",
                take = "take",
                unit_request_num = "unit_request_num",
                ad_module_name = "ad_module_name",
                reflection_abnormal_class_name = "reflection_abnormal_class_name",
                ad_pos_type = "ad_pos_type",
                wf_count = "wf_count",
                contentId = "content_id",
                adModule = "ad_module",
                ad_event_insertion_timestamp = "ad_event_insertion_timestamp",
                ad_scene = "ad_scene",
                stgType = "stg_type",
                sessionId = "session_id",
                csjRequestId = "csj_request_id",
                placementRequestId = "placement_request_id",
                isShare = "is_share",
                is_single_share = "is_single_share",
                placementId = "placement_id",
                current_placement_id = "current_placement_id",
                ad_source_sdk_version_name = "ad_source_sdk_version_name",
                ad_source_sdk_version_code = "ad_source_sdk_version_code",
                pricePostback = "price_postback",
                currentPlacementEcpm = "current_placement_ecpm",
                ecpmLimit = "ecpm_limit",
                currentSourceId = "current_source_id",
                requestIP = "request_IP",
                aliyunLocation = "aliyun_location",

                source_id = "source_id",
                wf_range = "wf_range",
                totalImpTimes = "total_imp_times",
                todayImpTimes = "today_imp_times",
                autoStg = "auto_stg",
                adEcpmNumber = "ad_ecpm_number",
                stgName = "stg_name",
                app_package_name = "app_package_name",
                app_name = "app_name",
                isLocalStg = "is_local_stg",
                stgFeed = "stg_feed",
                project_id = "project_id",
                ader_id = "ader_id",
                adpos_id = "adpos_id",
                adpos_name = "adpos_name",
                result_info = "result_info",
                predict_id = "predict_id",
                start_request_time = "start_request_time",
                preloadType = "preload_type",
                pre_take = "pre_take",
                configResultCode = "config_result_code",
                configResultMessage = "config_result_message",
                error_type = "error_type",
                error_info = "error_info",
                stg_id = "stg_id",
                materialTake = "material_take",
                app_developer_name = "app_developer_name",
                fromId = "from_id",
                limit_type = "limit_type",
                limit_stg = "limit_stg",
                reqSessionId = "req_session_id",
                limit_source_id = "limit_source_id",
                limit_placement = "limit_placement",
                finish_request_time = "finish_request_time",
                current_placement_priority = "current_placement_priority",
                cache_placement_priority = "cache_placement_priority",
                cache_placement_id = "cache_placement_id",
                is_success = "is_success",

                ad_pos_type_name = "ad_pos_type_name",
                promotion_prd_ecpm = "promotion_prd_ecpm",
                adposDbId = "adpos_db_id",
                headline = "headline",
                hasAutoConfig = "has_auto_config",
                isInstall = "is_install",
                autoStgType = "auto_stg_type",
                impressionOrder = "impression_order",
                mediationId = "mediation_id",
                adTypeName = "ad_type_name",
                advertiser = "advertiser",//广告主
                bidType = "bid_type",
                priority = "priority",
                weight = "weight",
                shareEcpm = "share_ecpm",
                fillStage="fill_stage",

                targetFill="target_fill";

        /**
         * The second block starts with M_session_id, whose capital M must be kept when matching.
         * It is a different key from session_id in the first block.
         */
        String M_session_id = "M_session_id",
                bid_ecpm = "bid_ecpm",
                is_notice = "is_notice",
                isFill = "is_fill",
                vAdposName = "v_adpos_name",
                fillCount = "fill_count",
                adEcpmReal = "ad_ecpm_real",
                bannerUrl = "banner_url",
                iconUrl = "icon_url",
                isCache = "is_cache",
                cachePoolStatus = "cache_pool_status",
                unitTake = "unit_take",
                cacheTake = "cache_take",
                impressionType = "impression_type",
                isSubPackage = "is_sub_package",
                mediation = "mediation",
                vAdposId = "v_adpos_id",
                crowdPackId = "crowd_pack_id",
                bidResult = "bid_result",
                bid_num = "bid_num",
                bidSourceId = "bid_source_id",
                predictEcpm = "predict_ecpm",
                showLimit = "show_limit",
                cacheLimitType = "cache_limit_type",
                checkIsVpn = "check_is_vpn",
                checkIsUsbdebug = "check_is_usbdebug",
                checkClickSamePosition = "check_click_same_position",
                checkSameResource = "check_same_resource",
                checkShowWithView = "check_show_with_view",
                checkIsDevsetting = "check_is_devsetting",
                bestWaiting = "best_waiting",
                fillType = "fill_type",
                fillFeed = "fill_feed",
                getTake = "get_take",
                get_feed = "get_feed",
                fillAdpos = "fill_adpos",
                cachePrice = "cache_price",
                cacheSourceId = "cache_source_id",
                cache_placement_ecpm = "cache_placement_ecpm",
                local_reasons = "local_reasons",
                bid_range = "bid_range";

        /**
         * The third block ends the interface. Its values keep the same lowercase snake_case form
         * as most of the keys above.
         */
        String mustangLoadMode = "mustang_load_mode",
                cacheEventType = "cache_event_type",
                adpoolAdposId = "adpool_adpos_id",
                cacheEventInfo = "cache_event_info",
                cacheEventCacheKey = "cache_event_cache_key",
                adWorkerHashCode = "ad_worker_hash_code",
                priceTake = "price_take",
                summary = "summary",
                adError = "ad_error",
                unitRequestType = "unit_request_type",
                wfNum = "wf_num",
                sourceSessionId = "source_session_id";
    }

}
