/*
 * Single-method callback that receives the non-null VipgiftRefreshLayout when onRefresh is called.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.syvetor.basis.widget.refreshlayout.VipgiftRefreshLayout;

/**
 * 刷新回调
 */
public interface RefreshCallback {
    void onRefresh(@NonNull VipgiftRefreshLayout refreshlayout);
}
