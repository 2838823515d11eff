/*
 * Byte constants for ad states (zero and negative) and ad types (positive), with static predicates
 * over them. isValidAdPair and isSwitchAllowed act as lookup tables written as switches. Type and
 * state values share one number space, so a type constant is sometimes compared as a status.
 */
package unnamed;

public class AdStatusUtils {
    public static final byte STATE_NONE = 0;
    public static final byte STATE_FAILED = -3;
    public static final byte STATE_CANCELLED = -2;
    public static final byte STATE_ERROR = -1;
    public static final byte STATE_CLOSED = -4;

    public static final byte TYPE_SPLASH = 1;
    public static final byte TYPE_INTERSTITIAL = 2;
    public static final byte TYPE_LAST = 11;
    public static final byte TYPE_REWARD = 3;
    public static final byte TYPE_NATIVE = 6;
    public static final byte TYPE_FEED = 10;
    public static final byte TYPE_DRAW = 4;
    public static final byte TYPE_BANNER = 5;

    /**
     * True for any value above zero, which is the range used by the type constants.
     */
    public static boolean isPositive(int adStatus){
        if (adStatus > 0) {
            return true;
        }
        return false;
    }

    public static boolean isNegative(int adStatus){
        if (adStatus < 0) {
            return true;
        }
        return false;
    }

    /**
     * True for status 0 or 3; the 3 is the TYPE_REWARD value compared as a status.
     */
    public static boolean isStatusReady(AdStatusHolder ad) {
        if (ad.getStatus() == AdStatusUtils.STATE_NONE || ad.getStatus() == AdStatusUtils.TYPE_REWARD) {
            return true;
        }
        return false;
    }

    /**
     * The gate passes when the type is 3 or 5, or when type and status differ, so equal pairs such
     * as (6,6) are false. A negative type is rejected, and status -2 or -1 is accepted for any
     * other type. Trace (1,6): the values differ, the type is not negative, the status is not -2
     * or -1, and the splash case has 6 == 6, so the result is true.
     */
    public static boolean isValidAdPair(int adType, int adStatus) {
        if (adType == AdStatusUtils.TYPE_REWARD || adType == AdStatusUtils.TYPE_BANNER || adType != adStatus) {
            if (AdStatusUtils.isNegative(adType)) {
                return false;
            }
            if (adStatus == AdStatusUtils.STATE_CANCELLED) {
                return true;
            }
            if (adStatus == AdStatusUtils.STATE_ERROR) {
                return true;
            }
            boolean statusValid = false;
            switch (adType) {
                case TYPE_SPLASH:
                    statusValid = adStatus == TYPE_NATIVE;
                    break;
                case TYPE_LAST:
                    statusValid = adStatus == STATE_FAILED || adStatus == STATE_CLOSED || adStatus == TYPE_SPLASH;
                    break;
                case TYPE_NATIVE:
                    statusValid = adStatus == TYPE_INTERSTITIAL || adStatus == TYPE_BANNER;
                    break;
                case TYPE_REWARD:
                case TYPE_INTERSTITIAL:
                    statusValid = adStatus == STATE_FAILED || adStatus == TYPE_REWARD || adStatus == TYPE_BANNER;
                    break;
                case TYPE_FEED:
                    statusValid = adStatus == TYPE_LAST;
                    break;
                case TYPE_BANNER:
                    statusValid = adStatus == TYPE_INTERSTITIAL || adStatus == TYPE_BANNER;
                    break;
                case STATE_NONE:
                    statusValid = adStatus == TYPE_FEED;
                    break;
                // Types with no case here, such as 4, are only accepted through the -2 and -1
                // checks above.
                default:
                    statusValid = false;
            }
            return statusValid;
        }
        return false;
    }

    /**
     * Uses the same gate as isValidAdPair. Trace (3,3): the gate passes through TYPE_REWARD, and 3
     * is not in the reward exclusions, so the result is true.
     */
    public static boolean isSwitchAllowed(int nowStatus, int postStatus) {
        if ((nowStatus == TYPE_REWARD || nowStatus == TYPE_BANNER) || nowStatus != postStatus) {
            if (AdStatusUtils.isNegative(nowStatus)) {
                return false;
            }
            boolean switchAllowed = true;
            // Types 1 to 6 may never switch to 10 or 11. For example, (2,10) is false.
            if (nowStatus >= TYPE_SPLASH && nowStatus <= TYPE_NATIVE && (
                    postStatus >= TYPE_FEED && postStatus <= TYPE_LAST)) {
                return false;
            }

            switch (nowStatus) {
                case TYPE_SPLASH:
                    switchAllowed = postStatus != STATE_NONE;
                    break;
                case TYPE_INTERSTITIAL:
                    switchAllowed = postStatus != STATE_NONE && postStatus != TYPE_SPLASH && postStatus != TYPE_NATIVE;
                    break;
                case TYPE_BANNER:
                    switchAllowed = postStatus != TYPE_SPLASH && postStatus != TYPE_NATIVE;
                    break;
                case TYPE_REWARD:
                    switchAllowed = postStatus != STATE_NONE && postStatus != TYPE_SPLASH && postStatus != TYPE_INTERSTITIAL && postStatus != TYPE_NATIVE;
                    break;
                case TYPE_NATIVE:
                    switchAllowed = postStatus != STATE_NONE && postStatus != TYPE_SPLASH;
                    break;
                // Any other current value, such as 0, 4, 10 or 11, keeps the initial true. For
                // example, (0,5) is allowed.
                default:

            }
            return switchAllowed;
        }
        return false;
    }
}
