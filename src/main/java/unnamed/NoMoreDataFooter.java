/*
 * Refresh footer contract plus setNoMoreData, a boolean setter that returns a boolean, annotated
 * for library and subclass use only.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import androidx.annotation.RestrictTo;

/**
 * 可设置“没有更多数据”状态的刷新底部
 */
public interface NoMoreDataFooter extends RefreshFooter {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);
}
