package unnamed;

/**
 * 标识接口，无方法。
 */
public interface MarkerInterface {
}
