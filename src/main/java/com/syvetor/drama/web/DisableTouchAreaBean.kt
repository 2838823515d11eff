package com.syvetor.drama.web

/** An area of the floating page, in dp, that takes touches (reported by the page). */
class DisableTouchAreaBean {
    /**
     * Position and size of the area in the page's dp; all are zero until set.
     */
    var x: Float = 0f
    var y: Float = 0f
    var w: Float = 0f
    var h: Float = 0f
}
