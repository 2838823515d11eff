/*
 * Callback pair that receives an AdResult when a load succeeds or fails.
 */
package unnamed;

/**
 * 返回结果的抽象接口
 */
public interface ResultListener5 {

  void onLoaded(AdResult result);

  void onFailed(AdResult result);
}
