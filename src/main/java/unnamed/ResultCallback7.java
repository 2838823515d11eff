package unnamed;

public interface ResultCallback7<T> {
    void onResult(T value);
}
