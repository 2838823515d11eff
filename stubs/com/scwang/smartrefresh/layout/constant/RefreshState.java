// Stand-in type of SmartRefreshLayout 1.x (not served): the refresh state the app's controller is set to.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, RefreshFinish
}
