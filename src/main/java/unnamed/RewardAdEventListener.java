package unnamed;

// SKEL
public interface RewardAdEventListener extends AdEventListener2 {
}
