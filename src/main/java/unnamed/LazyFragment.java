/*
 * Wraps a Fragment so that loadData runs once, only after the view is created and the fragment's
 * user-visible hint is true. Visibility changes are forwarded to onVisible and onInvisible. The
 * host calls onViewCreated or tryLoad once its view exists, and setUserVisible when the hint
 * changes. Setting needLoad back to true allows one more load.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment {

	// fragment是否对用户可见
	private Boolean visible = false;
	// View是否创建
	public Boolean viewCreated = false;
	private Fragment fragment;

	public Boolean needLoad = true;

	public LazyFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	private void tryLoadData() {
		// All three flags must hold, so the load waits for whichever of view creation or
		// visibility comes last, and clearing needLoad stops repeats.
		if (viewCreated && visible && needLoad) {
			loadData();
			needLoad = false;
		}
	}

	// 当前可见时重新设置一次可见状态
	public void restoreVisibleHint() {
		if(fragment.getUserVisibleHint()){
			fragment.setUserVisibleHint(true);
		}
	}

	// 初始化method=================================================================================
	public void onViewCreated() {
		viewCreated = true;
	}

	/**
	 * Unlike onViewCreated, this also tries the load right away, covering a fragment that was
	 * already visible.
	 */
	public void tryLoad() {
		viewCreated = true;
		tryLoadData();
	}

	// 生命周期method===============================================================================
	public void setUserVisible() {
		if(fragment.getUserVisibleHint()) {
			visible = true;
			// 视图已创建时通知可见
			if(viewCreated) {
				onVisible();
			}
			tryLoadData();
		}else {
			visible = false;
			onInvisible();
		}
	}

	public abstract void onVisible();
	public abstract void onInvisible();
	public abstract void loadData();
}
