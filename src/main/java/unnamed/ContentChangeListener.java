/*
 * Single-method callback that receives the URI string of changed content.
 */
package unnamed;

public interface ContentChangeListener {
    void onContentChangedByOuterProcess(String uri);
}
