package unnamed;

/**
 * 描述：广告常量
 */
public interface AdConstants {

    /**
     * 插屏
     */
    String SCENE_INTERSTITIAL = "1";

    /**
     * 激励广告
     */
    String SCENE_REWARD = "2";
}
