/*
 * Adds no behaviour to BaseItem<ItemData>: each constructor forwards its arguments, and
 * DEFAULT_MODE is not read here.
 */
package unnamed;

/**
 * 继承自BaseItem<ItemData>，仅提供构造函数
 */
public class KeyedSparseList extends BaseItem<ItemData> {
    public static final int DEFAULT_MODE = 0;

    public KeyedSparseList() {
    }

    public KeyedSparseList(int capacity) {
        super(capacity);
    }

    public KeyedSparseList(int capacity, ItemData defaultValue) {
        super(capacity, defaultValue);
    }
}
