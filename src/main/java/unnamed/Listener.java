/*
 * Single-method callback that hands a ResultInfo to its implementer.
 */
package unnamed;

public interface Listener {
    void onResult(ResultInfo data);

}
