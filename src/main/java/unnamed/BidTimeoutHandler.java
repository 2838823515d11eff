/*
 * Pre-load task that drives a bidding layer's timeout through fields shared on AdLayerController.
 * The runnable from getTask marks the timeout, decides whether a fill is still needed and triggers
 * a price comparison. isReady refreshes the bidding group and stops early once the layer has timed
 * out.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 超时兜底
 *
 */
public class BidTimeoutHandler implements PreLoadTask {

  private final AdLayerController bidState;

  public BidTimeoutHandler(AdLayerController bidState) {
    this.bidState = bidState;
  }

  private void onBidTimeout() {
    bidState.biddingTimedOut = true;
    YgLog.infoWithUpload(bidState.logTag, bidState.logPrefix + "加载失败，失败原因：竞价层超时 :" + bidState.timeoutReason, bidState.logUpload);
    if (bidState.hasBidding) {
      final AdLoader loader = bidState.findHighestEcpmCompareLoader();
      // With bidding, a fill is needed only if some loader has an eCPM to compare.
      bidState.fillNeeded = loader != null;
      bidState.postCompareTask();
    } else {
      bidState.fillNeeded = bidState.hasLoadedLoader();
      bidState.scheduleCompareTask();
    }
  }

  @Override
  public boolean isReady() {
    if (bidState.biddingGroup != null) {
      bidState.biddingGroup.refreshGroup();
    } else {
      // No bidding group: it is treated as empty and already done.
      bidState.compareGroupEmpty = true;
      bidState.biddingGroupDone = true;
    }
    if (bidState.isBidTimeout()) {
      stop();
      return false;
    }
    return true;
  }

  @Override
  public void release() {
    // The c2sFilled flag makes this comparison fire at most once per layer.
    if (!bidState.c2sFilled && bidState.isAllBiddingFilled()) {
      bidState.c2sFilled = true;
      YgLog.debug(bidState.logTag, bidState.logPrefix + "全部Bidding拿到价格，发起一次比价，以触发瀑布流是否可以提前竞胜的判断");
      bidState.postCompareTask();
    }
  }

  @Override
  public Runnable getTask() {
    return this::onBidTimeout;
  }

  @Override
  public void start() {
    // Starting immediately stops: the fill is marked not needed, and a comparison is posted or
    // scheduled.
    bidState.setStarted(true);
    stop();
  }

  @Override
  public void stop() {
    bidState.fillNeeded = false;
    if (bidState.hasBidding) {
      bidState.postCompareTask();
    } else {
      bidState.scheduleCompareTask();
    }
  }

  @Override
  public void cancel() {

  }
}
