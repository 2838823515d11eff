package unnamed

/**
 * describe :控制可见面积比例及视觉调试
 */
data class ViewExposureConfig @JvmOverloads constructor(
    val areaRatio: Float? = null,
    val visualDiagnosis: Boolean? = false
)
