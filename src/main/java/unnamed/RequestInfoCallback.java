/*
 * Receives one RequestInfo2 attribution answer through its single onResult method.
 */
package unnamed;

public interface RequestInfoCallback {
    void onResult(RequestInfo2 info);
}
