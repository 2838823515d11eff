package unnamed;

import android.content.Context;

/**
 * 模块生命周期接口.
 */

public interface ModuleLifecycle {
    /**
     * 当模块被添加进容器时被调用.
     *
     * @param container    添加进的容器.
     * @param moduleAnchor 此次添加事件的标记.
     */
    void onAttach(Context container, AlipayAuthListener moduleAnchor);

    /**
     * 当模块从容器中删除的时候被调用.
     *
     * @param container    此次删除的容器.
     * @param moduleAnchor 对应该容器的添加事件的标记.
     */
    void onDetach(Context container, AlipayAuthListener moduleAnchor);
}
