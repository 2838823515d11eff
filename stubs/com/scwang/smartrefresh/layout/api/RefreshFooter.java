// Stand-in type of SmartRefreshLayout 1.x (not served): a refresh footer, extended by the app's footers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
