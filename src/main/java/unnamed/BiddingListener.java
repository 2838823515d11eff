package unnamed;

/** The load task of a bidding group. */
public interface BiddingListener extends PreLoadTask {
}
