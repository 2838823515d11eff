package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy settings the app hands the ad SDK at launch: whether the user accepted the privacy
 * policy, whether the SDK runs in its strict privacy mode, and the channels its privacy handling
 * names. This build runs no strict mode and names no channels.
 */
public class PrivacyFlags {

    public static boolean isPrivacyEnabled() {
        return AppSettings.getInstance().isPrivacyAccepted();
    }

    /**
     * Always false, so the SDK never runs in strict privacy mode.
     */
    public static boolean isPrivacyStrict() {
        return false;
    }

    public static List<String> getPrivacyList() {
        // A new empty list on each call, so callers may change it freely.
        return new ArrayList<>();
    }
}
