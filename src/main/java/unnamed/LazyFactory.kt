/*
 * Wraps Kotlin's standard lazy delegate in the app's LazyValue interface, so Java code can create
 * and query lazy values.
 */
package unnamed

/**
 * 生成延迟初始化的 [LazyValue]
 */
object LazyFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): LazyValue<T> = lazy(initializer)

    @JvmStatic
    fun <T> lazy(initializer: () -> T): LazyValue<T> {
        // The default lazy mode is synchronized. The initializer runs once on first read of value;
        // if it throws, it runs again on the next read.
        val delegate = kotlin.lazy(initializer)
        return object : LazyValue<T> {
            override val value: T
                get() = delegate.value
            override val isInitialized: Boolean
                get() = delegate.isInitialized()
        }
    }
}
