// Stand-in type of Pangle/CSJ ads (not served): the constants the app names.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /**
     * Only GAME_GIFT_BONUS is defined here; the SDK's RitScenes has more scenes.
     */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
