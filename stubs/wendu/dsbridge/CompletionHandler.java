// Stand-in type of DSBridge (not served): hands a JavaScript API's result back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
