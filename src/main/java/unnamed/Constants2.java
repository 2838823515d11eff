/*
 * Holds the program's fixed values as constants on one interface and its nested interfaces: a
 * Base64 text literal, a short tag string, the platform path separator, string keys, names and
 * request paths, and many small sets of int levels, steps and codes. Every interface field is
 * implicitly public, static and final, and every nested interface is implicitly public and static,
 * so members are read as Constants2.StatKeys.PUSH. Nothing here holds state or runs logic beyond
 * initializing SEPARATOR.
 */
package unnamed;

import java.io.File;

public interface Constants2 {

    /**
     * Kept as one opaque Base64 literal; nothing in this file parses or checks it, so its exact
     * characters, padding included, must stay unchanged.
     */
    String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ==";

    /**
     * As a compile-time constant this value is copied into each class that reads it when that
     * class is compiled, so after changing it every user must be recompiled. The StatKeys literals
     * spell this prefix out themselves and would not follow a change.
     */
    String APP_TAG = "ygsdk";

    /**
     * File.separator is not a constant expression, so this field is filled at run time when the
     * interface is initialized and is not inlined into callers; on Android it is "/".
     */
    String SEPARATOR = File.separator;

    interface AgreementPaths {
        /**
         * Each path already carries its query string, so further parameters must be joined with
         * "&" rather than "?". These have no leading slash, while the DesktopPendantPaths entries
         * start with one.
         */
        String TYPE_2_PATH = "scenead-frontend/agreement?type=2";
        String TYPE_1_PATH = "scenead-frontend/agreement?type=1";
    }

    interface ClearModes {
        String INFO_CLEAR = "InfoClear";
        String DEFAULT = "Default";
    }

    interface PriorityLevels {
        int LEVEL_2 = 2;
        int LEVEL_1 = 1;
    }

    interface RetryLevels {
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    interface SingleLevel {
        int LEVEL_1 = 1;
    }

    interface FlowLevels {
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    /**
     * Values in this and the other int groups are declared out of numeric order and with gaps
     * (here 7 and 8 are absent), so declaration order says nothing about ordering and no group is
     * a contiguous range.
     */
    interface SeqSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
        int STEP_9 = 9;
    }

    interface BatchSteps {
        int STEP_8 = 8;
        int STEP_2 = 2;
        int STEP_12 = 12;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
    }

    interface CacheSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
        int STEP_12 = 12;
    }

    interface PreloadSteps {
        int STEP_9 = 9;
        int STEP_2 = 2;
        int STEP_10 = 10;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
        int STEP_8 = 8;
    }

    interface LoadLevels {
        int LEVEL_2 = 2;
        int LEVEL_4 = 4;
        int LEVEL_1 = 1;
    }

    interface ReportSteps {
        int STEP_9 = 9;
        int STEP_2 = 2;
        int STEP_12 = 12;
        int STEP_8 = 8;
        int STEP_4 = 4;
        int STEP_1 = 1;
    }

    interface ErrorCodes {
        @Deprecated
        int CODE_MINUS_1 = -1;
        int CODE_2 = 2;
        int CODE_5 = 5;
        int CODE_1 = 1;
    }

    interface ShowSteps {
        int STEP_8 = 8;
        int STEP_2 = 2;
        int STEP_9 = 9;
        int STEP_5 = 5;
        int STEP_4 = 4;
        int STEP_1 = 1;
        int STEP_12 = 12;
    }

    interface ConfigLevels {
        int TIMEOUT_LEVEL = 6;
        int LEVEL_8 = 8;
        int LEVEL_1 = 1;
    }

    interface TimeoutLevels {
        int LEVEL_2 = 2;
        int LEVEL_4 = 4;
        int LEVEL_1 = 1;
    }

    interface FetchSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
        int STEP_7 = 7;
    }

    interface AdPlatformNames {
        /**
         * Three of these four values, all but XMILES, are spelled identically in AdSourceNames, so
         * String.equals matches across the two groups; the comparison is case-sensitive.
         */
        String XMILES = "Xmiles";
        String MUSTANG = "Mustang";
        String CSJ_MEDIATION = "CSJMediation";
        String TOP_ON = "TopOn";
    }

    interface AdPlatformKeys {
        String AD_PLATFORM_ID = "adPlatformId";
        String AVG = "avg";
        String AD_PLATFORM = "adPlatform";
    }

    interface NetworkLevels {
        int LEVEL_2 = 2;
        int LEVEL_4 = 4;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    interface StatusCodes {
        int CODE_1 = 1;
        int CODE_0 = 0;
    }

    interface SingleFlag {
        int FLAG_1 = 1;
    }

    /**
     * Same name and value as SingleFlag; a type implementing both interfaces cannot use FLAG_1 by
     * simple name, since the reference would be ambiguous and fail to compile.
     */
    interface SingleFlagTwo {
        int FLAG_1 = 1;
    }

    interface CacheLevels {
        int LEVEL_2 = 2;
        int LEVEL_4 = 4;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    interface WindowSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
    }

    interface PoolLevels {
        int LEVEL_2 = 2;
        int LEVEL_4 = 4;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    interface SdkSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
    }

    interface ThreadLevels {
        int LEVEL_2 = 2;
        int LEVEL_4 = 4;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    interface EventCodes {
        int STEP_11 = 11;
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_10 = 10;
        int STEP_3 = 3;
        int STEP_9 = 9;
        int STEP_1 = 1;
        int STEP_7 = 7;
    }

    interface TypeLevels {
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    interface RewardSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_7 = 7;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
        int STEP_6 = 6;
    }

    interface InterstitialSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
    }

    interface BannerSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
    }

    interface SplashSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_6 = 6;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
    }

    interface RetryStates {
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_1 = 1;
    }

    interface BinaryStates {
        int STATE_2 = 2;
        int STATE_1 = 1;
    }

    interface NativeSteps {
        int STEP_5 = 5;
        int STEP_2 = 2;
        int STEP_4 = 4;
        int STEP_3 = 3;
        int STEP_1 = 1;
    }

    interface FullEventCodes {
        int EVENT_9 = 9;
        int EVENT_10 = 10;
        @Deprecated
        int EVENT_5 = 5;
        int EVENT_2 = 2;
        /**
         * EVENT_5_ALT and the deprecated EVENT_5 are both 5, so they compare equal and cannot both
         * appear as case labels in one switch.
         */
        int EVENT_5_ALT = 5;
        int EVENT_4 = 4;
        int EVENT_11 = 11;
        int EVENT_8 = 8;
        @Deprecated
        int EVENT_3 = 3;
        @Deprecated
        int EVENT_7 = 7;
        int EVENT_1 = 1;
        int EVENT_6 = 6;
    }

    interface ExtendedCodes {
        int LEVEL_15 = 15;
        int LEVEL_11 = 11;
        int LEVEL_12 = 12;
        int LEVEL_5 = 5;
        int LEVEL_3 = 3;
        int LEVEL_6 = 6;
        int LEVEL_14 = 14;
        int LEVEL_4 = 4;
        int LEVEL_13 = 13;
        int LEVEL_10 = 10;
        @Deprecated
        int LEVEL_9 = 9;
        int LEVEL_8 = 8;
        int LEVEL_2 = 2;
        @Deprecated
        int LEVEL_7 = 7;
    }

    interface ExtendedEvents {
        int EVENT_21 = 21;
        int EVENT_15 = 15;
        int EVENT_25 = 25;
        int EVENT_16 = 16;
        int EVENT_6 = 6;
        int EVENT_23 = 23;
        int EVENT_2 = 2;
        int EVENT_7 = 7;
        int EVENT_20 = 20;
        int EVENT_5 = 5;
        int EVENT_17 = 17;
        int EVENT_12 = 12;
        int EVENT_26 = 26;
        int EVENT_4 = 4;
        int EVENT_8 = 8;
        int EVENT_1 = 1;
        int EVENT_27 = 27;
        int EVENT_22 = 22;
    }

    interface ExtendedLevels {
        int LEVEL_12 = 12;
        int LEVEL_13 = 13;
        int LEVEL_8 = 8;
        int LEVEL_5 = 5;
        int LEVEL_22 = 22;
        int LEVEL_7 = 7;
        int LEVEL_23 = 23;
        int LEVEL_11 = 11;
        int LEVEL_6 = 6;
        int LEVEL_10 = 10;
        int LEVEL_3 = 3;
        int LEVEL_9 = 9;
    }

    interface AdSourceNames {
        /**
         * Spelling and letter case vary from entry to entry, so matches must use these exact
         * constants; EMPTY and ALL sit beside the source names as ordinary values.
         */
        String TOP_ON = "TopOn";
        String MUSTANG = "Mustang";
        String HUAWEI = "HUAWEI";
        String UMENG = "Umeng";
        String KUAISHOU = "KuaiShou";
        String CSJ = "CSJ";
        String TANX = "tanx";
        String ZHONG_JIAN = "ZhongJian";
        String CSJ_MEDIATION = "CSJMediation";
        String EMPTY = "EMPTY";
        String BAIDU = "baidu";
        String SIGMOB = "Sigmob";
        String GDT = "GDT";
        String BEI_ZI = "BeiZi";
        String VLOVEPLAY = "Vloveplay";
        String QTT = "QTT";
        String COMMONAD = "commonad";
        String BINGOMOBI = "bingomobi";
        @Deprecated
        String XIAOMI = "xiaomi";
        String HU_DONG = "HuDong";
        String ALL = "ALL";
        String OPPO = "OPPO";
        String MOBVISTA = "mobvista";
        String VIVO = "VIVO";
    }

    interface DesktopPendantPaths {
        String SWITCH_PATH = "/api/common/desktopPendant/switch";
        String SDK_CONFIG_PATH = "/api/adPlugin/config/sdk";
    }

    interface DebugKeys {
        /**
         * DebugKeys.USER is "USER" while StatKeys.USER is "ygsdk_USER", so the group must be named
         * when referring to either.
         */
        String AD_SOURCE = "Debug_Ad_Source";
        String USER = "USER";
    }

    interface StatKeys {
        /**
         * Every key except YG_MTS is the APP_TAG value, an underscore and an upper-case word, for
         * example "ygsdk" + "_" + "PUSH" gives PUSH's value; they are written as literals, not
         * built from APP_TAG.
         */
        String AD_LOADER_INTERCEPT = "ygsdk_AD_LOADER_INTERCEPT";
        String AD_SOURCE = "ygsdk_AD_SOURCE";
        String AUTO_STG = "ygsdk_AUTO_STG";
        String BEHAVIOR = "ygsdk_BEHAVIOR";
        String AD_LOAD = "ygsdk_AD_LOAD";
        String AD_CACHE_NOTIFY = "ygsdk_AD_CACHE_NOTIFY";
        String STAT_UPLOAD = "ygsdk_STAT_UPLOAD";
        String AD_HIGH_ECPM = "ygsdk_AD_HIGH_ECPM";
        String PUSH = "ygsdk_PUSH";
        String RECORD_AD_SHOW_COUNT = "ygsdk_RECORD_AD_SHOW_COUNT";
        String WIND_CONTROL = "ygsdk_WIND_CONTROL";
        String INNER_SENSORS_DATA = "ygsdk_INNER_SENSORS_DATA";
        String AD_CACHE_POOL = "ygsdk_AD_CACHE_POOL";
        String AD_STATIST = "ygsdk_AD_STATIST";
        String DEBUGGING = "ygsdk_DEBUGGING";
        String USER = "ygsdk_USER";
        String YG_MTS = "YG_MTS";
        String NET_REQUEST = "ygsdk_NET_REQUEST";
    }
}
