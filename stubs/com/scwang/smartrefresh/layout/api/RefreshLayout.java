// Stand-in type of SmartRefreshLayout 1.x (not served): the layout handed to refresh listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
