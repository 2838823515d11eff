/*
 * Single-method callback that receives a ResultInfo when a result comes back.
 */
package unnamed;

public interface ResultCallback11 {
    /**
     * 监听结果返回
     */
    void onResult(ResultInfo info);
}
