package unnamed;

import android.content.Context;

/**
 * 广告源服务接口。
 */
public interface AdSourceProvider extends ApiBase {

    /**
     * 获取版本号
     */
    int getVersion(Context context);

    /**
     * 获取广告源名称
     *
     * @return 广告源名称
     */
    String getSourceName();

    /**
     * 获取广告源优先级
     */
    int getPriority(Context context);

    /**
     * 检查是否可用，结果通过回调返回
     * @param context 上下文
     * @param callback 回调
     */
    void checkAvailable(Context context, Callback2<Boolean> callback);

}
