package unnamed

data class FeatureFlags2(
    var loading: Boolean = false,//是否加载
    var paused: Boolean = false,//是否暂停
    var ended: Boolean = false,//是否结束

    var ready: Boolean = false,//是否准备
    var visible: Boolean = false,//是否可见
    var playing: Boolean = false,//是否播放中
    var muted: Boolean = false,//是否静音
    var locked: Boolean = false,//是否锁定
    var selected: Boolean = false,//是否选中

    var hidden: Boolean = false,//是否隐藏
    var expanded: Boolean = false,//是否展开
    var dismissed: Boolean = false,//是否关闭

    var cancelled: Boolean = false//是否取消
) {
    /**
     * 同时打开加载、可见、播放中、静音标志
     */
    fun setCoreFlags() {
        this.loading = true
        this.visible = true
        this.playing = true
        this.muted = true
    }
}
