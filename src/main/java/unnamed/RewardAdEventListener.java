package unnamed;

/** A listener of reward ads, also told when the reward was refused. */
public interface RewardAdEventListener extends AdEventListener2 {
    /**
     * By default a refused reward is reported like a failed show.
     */
    default void onRewardFailed(AdError3 error) {
        onAdShowFailed(error);
    }
}
