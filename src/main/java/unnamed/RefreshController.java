/*
 * Declares a control contract over SmartRefreshLayout types. Most setters and finish calls return
 * the controller itself so calls can be chained, while getRefreshHeader, getRefreshState and
 * animateSpinner return a layout, content and animator instead; the @NonNull marks forbid null
 * arguments and null returns where they appear.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshController {

  @NonNull RefreshLayout getRefreshHeader();

  RefreshController finishWithResult(@NonNull RefreshFooter refreshContent, boolean success);

  RefreshController setDragRate(int rate);

  RefreshController setState(@NonNull RefreshState state);

  RefreshController setEnableRefresh(boolean enable);

  ValueAnimator animateSpinner(int dragRate);

  RefreshController setHeaderHeightOffset(@NonNull RefreshFooter infoFlowRefreshHeader, int offset);

  RefreshController setFooterNoMoreData(
      @NonNull RefreshFooter refreshLayout, boolean enable);

  RefreshController finishRefreshNow();

  @NonNull RefreshContent getRefreshState();

  RefreshController setRefreshHeader(@NonNull RefreshFooter footer);

  RefreshController finishLoadMoreDelayed(int i, boolean b);
}
