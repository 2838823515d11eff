package unnamed

import com.syvetor.drama.web.DisableTouchAreaBean

interface DisableTouchAreaListener {
    /** The page reports the areas that take touches. */
    fun applyTouchAreas(disableTouchAreaBean: List<DisableTouchAreaBean>)

    /**
     * True turns back-press handling on, and false turns it off.
     */
    fun enableOnBackPressed(enable: Boolean)
}
