/*
 * SmartRefreshLayout refresh-footer type that adds nothing to RefreshFooter's own contract.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public interface ComposedCallbacks extends RefreshFooter {}
