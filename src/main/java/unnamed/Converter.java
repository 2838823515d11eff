package unnamed;

/**
 * <p>
 * 转换器接口
 * </p>
 */

public interface Converter<T, R> {
    /** 执行转换 */
    T convert(R object);
}
