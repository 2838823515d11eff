/*
 * Named subtypes of NetListeners' response and error callbacks that add no methods of their own.
 */
package unnamed;

/**
 * 接口应答的回调名（与 NetListeners 同形）
 */
public class ApiResponse {

    public interface ResponseListener<T> extends NetListeners.ResponseListener<T> {
    }

    public interface ErrorListener extends NetListeners.ErrorListener {
    }
}
