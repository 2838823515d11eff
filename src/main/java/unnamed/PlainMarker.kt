package unnamed

/**
 * 纯标记接口，不包含任何属性和方法
 */
interface PlainMarker
