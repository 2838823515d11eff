/*
 * Compares the SDK channel id with channel values from the config or with fixed numbers, so
 * callers can branch on channel. Every check reads SceneAdSdk's current channel and config on each
 * call. equals is called on the channel id, which therefore must not be null.
 */
package unnamed;

public class SystemArchChecker {

    public static boolean isArchA() {
        return SceneAdSdk.getChannelId().equals(SceneAdSdk.getConfig().getXiaomiChannel());
    }

    public static boolean isArchB() {
        return SceneAdSdk.getChannelId().equals(SceneAdSdk.getConfig().getXiaomiChannelValue());
    }

    public static boolean isArch64() {
        // Matches only the exact string "64"; "064" or " 64" do not match.
        return SceneAdSdk.getChannelId().equals("64");
    }

    public static class ArchRangeChecks {

        public static boolean isSupported() {
            return true;
        }

        // True for the isArchA() channel or any channel outside 61..72
        public static boolean isOutOfRange() {
            String archId = SceneAdSdk.getChannelId();
            // A non-numeric id leaves channel at 0, which counts as out of range. For example,
            // "abc" gives true and "65" gives false.
            int channel = 0;
            try {
                channel = Integer.parseInt(archId);
            } catch (Exception ignored) {
            }
            if (SystemArchChecker.isArchA()) {
                return true;
            }

            return channel < 61 || channel > 72;
        }

        public static boolean isArchAOr63() {
            String archId = SceneAdSdk.getChannelId();
            // Returns true for the config's channel or the literal "63".
            return archId.equals(SceneAdSdk.getConfig().getXiaomiChannel()) || archId.equals("63");
        }

        public static boolean isEitherArch() {
            String archId = SceneAdSdk.getChannelId();
            YGSdkParams config = SceneAdSdk.getConfig();
            // Returns true when the channel id equals either of the two channel values in the
            // config.
            return archId.equals(config.getXiaomiChannelValue()) || archId.equals(config.getXiaomiChannel());
        }
    }
}
