/*
 * Abstract listener base that leaves applying a list of disabled touch areas to subclasses.
 */
package unnamed

import com.syvetor.drama.web.DisableTouchAreaBean

/**
 * 禁用触摸区域处理的抽象实现
 */
abstract class DisableTouchAreaHandler : DisableTouchAreaListener {

    abstract override fun applyTouchAreas(disableTouchAreaBean: List<DisableTouchAreaBean>)
}
