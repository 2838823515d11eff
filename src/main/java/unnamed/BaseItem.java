package unnamed;

/** An event the SDK posts on EventBus: what happened, and the data it carries. */
public class BaseItem<T> {
    public int what;
    public T data;

    public BaseItem() {
    }

    public BaseItem(int what) {
        this.what = what;
    }

    public BaseItem(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
