/*
 * A callback that receives one AttributionBean attribution answer.
 */
package unnamed;

public interface AttributionBeanCallback {
    void onResult(AttributionBean bean);
}
