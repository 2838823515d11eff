/*
 * Builds a global registry of scene modules once, when the class is first used. Each entry is
 * keyed by the canonical name of a module type and holds an instance created by reflection from an
 * implementation class name. If that class cannot be loaded or instantiated, the type's nested
 * DefaultModule class is tried instead; if that also fails, nothing is stored for the key.
 * getModule looks instances up by type, and initModules hands the application and config to every
 * stored instance.
 */
package unnamed;

import android.app.Application;

import com.talratra.guang.content.base.ContentBaseModule;
import com.talratra.guang.content.base.module.IJuXiangWanSceneModule;
import com.talratra.guang.content.base.module.IXiaomanSceneModule;

import java.util.Hashtable;
import java.util.Map;

/**
 * 多模块管理，增加新模块注册key:value
 */
public final class ModuleRegistry {

    /**
     * Hashtable synchronises access and accepts no null values, which is why registerModule stores
     * only non-null modules.
     */
    private static final Map<String, SceneModule> modules = new Hashtable<>();

    static {
        registerModule(ContentBaseModule.class.getCanonicalName(), "com.talratra.guang.content.base.ContentBaseModule");
        registerModule(XiaomanNovelModule.class.getCanonicalName(), "com.talratra.guang.content.xiaoman.novel.XiaomanModule");
        registerModule(IXiaomanSceneModule.class.getCanonicalName(), "com.talratra.guang.content.xiaoman.scene.XiaomanModule");
        registerModule(BaiduModule.class.getCanonicalName(), "com.talratra.guang.content.baidu.BaiduModule");
        registerModule(CsjModule.class.getCanonicalName(), "com.talratra.guang.content.csj.CsjModule");
        registerModule(EmptyModule.class.getCanonicalName(), "");
        registerModule(KsModule.class.getCanonicalName(), "com.talratra.guang.content.kuaishou.KsModule");
        registerModule(IJuXiangWanSceneModule.class.getCanonicalName(), "com.talratra.guang.content.juxiangwan.JuXiangWanModule");
    }

    public static <T extends SceneModule> T getModule(Class<T> cls) {
        // Returns null for a type that was never registered or whose loading failed; the cast is
        // unchecked, so the key type must match the stored instance.
        return (T) modules.get(cls.getCanonicalName());
    }

    public static void initModules(Application application, ConfigBuilder2 config) {
        // Iteration order over a Hashtable is not defined, so modules must not depend on each
        // other's init order.
        for (Map.Entry<String, SceneModule> entry : modules.entrySet()) {
            SceneModule module = entry.getValue();
            if (module != null) {
                module.init(application, config);
            }
        }
    }

    private static void registerModule(String moduleName, String clz) {
        SceneModule module = null;
        try {
            Class<?> moduleImpl = Class.forName(clz);
            // newInstance needs an accessible no-argument constructor; any failure, including a
            // ClassCastException, falls through to the default class.
            module = (SceneModule) moduleImpl.newInstance();
        } catch (Exception ex) {
            // 实现类加载失败时，改用接口内的默认实现
            try {
                // The fallback name is the key plus $DefaultModule, a binary name that
                // Class.forName finds only when the key names a top-level type.
                Class<?> moduleImpl = Class.forName(moduleName + "$Default" + "Module");
                module = (SceneModule) moduleImpl.newInstance();
            } catch (Exception ex1) {
                module = null;
            }

        }
        if (module != null) {
            modules.put(moduleName, module);
        }
    }

}
