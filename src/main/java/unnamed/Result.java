/*
 * A single-method callback that is handed one value, on success only.
 */
package unnamed;

public interface Result<T> {
    void onSuccess(T value);
}
