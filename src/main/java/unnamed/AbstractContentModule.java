package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

/**
 * 内容模块初始化与通用逻辑
 *
 * <p>子类实现 {@link #nativeInit(Application, ConfigBuilder2)} 方法完成 SDK 的初始化工作
 */
public abstract class AbstractContentModule implements ContentModuleProvider {

    public Application mApplication;
    public ConfigBuilder2 mContentParams;
    public boolean mInit;


    @Override
    public Context getApplicationContent() {
        return mApplication;
    }

    /**
     * 内容模块初始化
     *
     * @param application 上下文对象
     * @param params  初始化参数配置
     */
    @Override
    @CallSuper
    public void init(Application application, ConfigBuilder2 params) {
        mApplication = application;
        mContentParams = params;
    }

    /**
     *  SDK 初始化实际执行方法
     *
     * @param application 上下文对象
     * @param params  初始化参数配置
     * @return 是否初始化成功
     */
    public boolean nativeInit(Application application, ConfigBuilder2 params) {
        return false;
    }

    /**
     * 检查内容模块是否初始化，若未初始化则执行初始化
     *
     * @return 内容模块是否初始化成功
     */
    public boolean checkInit() {
        if (mInit) {
            return true;
        }
        mInit = nativeInit(mApplication, mContentParams);
        return mInit;
    }

}
