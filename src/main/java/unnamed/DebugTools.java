/*
 * Reaches optional debug classes by reflection, so the main code compiles and runs without them.
 * Each method catches every exception, prints it and falls back to null, -1 or doing nothing, so
 * callers must handle those results.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.log.LogConfigE;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DebugTools {

    private static String getDebugProperty(String key, String defValue) {
        String result = null;
        try {
            // getInstance is invoked with a null receiver, so it must be static; getProperties is
            // then called on the object it returns.
            Class<?> clazz = Class.forName("com.talratra.guang.support.debug.TestCommonUseProperties");
            Method get = clazz.getDeclaredMethod("getInstance");
            Object object = get.invoke(null);
            // 创建方法
            Method getProperties = clazz.getDeclaredMethod("getProperties", String.class,String.class);
            // 取消java检查
            getProperties.setAccessible(true);
            // Any failure, including a missing class, leaves result null.
            result = (String)getProperties.invoke(object, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getAppVersionCode() {
        try {
            // A missing property gives the default 0; a failed lookup gives null and so -1, and
            // non-numeric text also ends in -1.
            String code = getDebugProperty("temp_appversioncode", "0");
            if(code!=null) {
                return Integer.parseInt(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void showDebugPage(Activity activity) {
        try {
            Class<?> clazz = Class.forName("com.talratra.guang.support.debug.DebugPage");
            //获取带有一个参数的构造方法
            Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class);
            // The page class needs a constructor taking an Activity; show is then called on the
            // new instance.
            Object object = constructor.newInstance(activity);
            // 创建方法
            Method show = clazz.getDeclaredMethod("show");
            // 取消java检查
            show.setAccessible(true);
            show.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getChannel() {
        return getDebugProperty("temp_channel", null);
    }

    public static LogConfigE[] getCacheLogConfigs() {
        try {
            Class<?> clazz = Class.forName("com.talratra.guang.support.debug.ADLogPageDebug");
            // 创建方法
            Method getMethod = clazz.getDeclaredMethod("getCacheEnableLog");
            // 取消java检查
            getMethod.setAccessible(true);
            // getCacheEnableLog is static, and its result is cast to LogConfigE[]; any other
            // return type fails the cast and returns null.
            return (LogConfigE[])getMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void initCheck(Application app) {
        try {
            Class<?> clazz = Class.forName("com.talratra.guang.support.debug.check.CheckImpl");
            // 创建方法
            Method getMethod = clazz.getDeclaredMethod("create");
            // 取消java检查
            getMethod.setAccessible(true);
            // create is a static factory; checkCatch is then invoked with the application on the
            // object create returns.
            Object check = getMethod.invoke(null);
            Method checkCatchMethod = clazz.getDeclaredMethod("checkCatch", Application.class);
            // 取消java检查
            checkCatchMethod.setAccessible(true);
            checkCatchMethod.invoke(check, app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
