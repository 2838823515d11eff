package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppLifecycleMonitor {

    private static final AppLifecycleMonitor instance = InstanceHolder.getInstance();

    private long lastStartTime = System.currentTimeMillis();
    private long lastStopTime = -1;

    private int tickCount = 0;

    private Runnable tickTask = () -> tick();
    private Runnable delayedTask = () -> { };

    private static final List<String> ignoredActivityNames = new ArrayList<>();
    static {
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ignoredActivityNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Number of started activities; 0 means the app is in the background.
    private int startedCount;

    public static class InstanceHolder{
        private static final AppLifecycleMonitor instance = new AppLifecycleMonitor();

        private InstanceHolder(){}

        public static AppLifecycleMonitor getInstance(){
            return instance;
        }
    }

    private AppLifecycleMonitor() {}

    public static AppLifecycleMonitor getInstance() {
        return instance;
    }

    public void registerLifecycle(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                String className = activity.getLocalClassName();
                if(className.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || className.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                    String current = ComponentManager.Companion.getInstance().getAppProvider().getActivityName();
                    if (TextUtils.equals(current, className)){
                        return;
                    }
                    ActivityTracker.getInstance().pushActivity(activity);
                }
                if(activity instanceof MainActivity){
                    setLastStopTime(-1);
                    if (!ConfigProvider.getInstance().isSecondaryFlagSet()){
                        AppStarter.getInstance().start();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();

                incrementStartedCount();
                if(getStartedCount() == 1){
                    UsageTimer.getInstance().resume();
                    setLastStartTime(System.currentTimeMillis());

                    if(getLastStopTime()!= -1){
                        String ignoredMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + isActivityIgnored(activity);
                        if(!isActivityIgnored(activity)){
                            long config = ConfigProvider.getInstance().getCachedInt() * 1000L;
                            if(config < 0){
                                config = BuildProperties.settingTimeout;
                            }
                            // Back from a long enough stay in the background: open the configured route.
                            if(getLastStartTime() - getLastStopTime() > config){
                                if(ConfigProvider.getInstance().isFlagOn() && ConfigProvider.getInstance().isSecondaryFlagSet()){
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    if(!ComponentManager.Companion.getInstance().getLifecycleProvider().isBlocking()){
                                        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withTransition(0,0).navigation(activity);
                                    }
                                }
                            }
                        }
                        setLastStopTime(-1);
                    }
                    ThreadUtils2.addTask(getDelayedTask());
                    ThreadUtils2.removeFromMainThread(getTickTask());
                    if(!isActivityIgnored(activity)){
                        ComponentManager.Companion.getInstance().getLifecycleProvider().onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                decrementStartedCount();
                if(getStartedCount() == 0){
                    UsageTimer.getInstance().stop();
                    setLastStopTime(System.currentTimeMillis());

                    PrefsStore prefs = PrefsStore.getUserPrefs(MainAppContext.getApplicationContext());
                    boolean flag = prefs.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    int seconds = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + flag + seconds;
                    if (!flag && !ConfigProvider.getInstance().isPrivacyAccepted() && seconds > 0) {
                        ThreadUtils2.postTaskDelayed(getDelayedTask(), seconds * 1000);
                        ThreadUtils2.postToMainThreadDelayed(getTickTask(), 10000L);
                    }

                    ComponentManager.Companion.getInstance().getLifecycleProvider().onBackground();
                }
            }
        });
    }

    private void tick(){
        tickCount += 10;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + tickCount;
        ThreadUtils2.postToMainThreadDelayed(tickTask, 10000L);
    }

    private Runnable getTickTask() {
        return tickTask;
    }

    private Runnable getDelayedTask() {
        return delayedTask;
    }

    private void incrementStartedCount() {
        startedCount++;
    }

    private void decrementStartedCount() {
        startedCount--;
    }

    private int getStartedCount() {
        return startedCount;
    }

    private void setLastStopTime(long lastStopTime) {
        this.lastStopTime = lastStopTime;
    }

    private long getLastStopTime() {
        return lastStopTime;
    }

    private long getLastStartTime() {
        return lastStartTime;
    }

    private void setLastStartTime(long lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    private boolean isActivityIgnored(Activity activity){
        if (ignoredActivityNames.contains(activity.getLocalClassName())){
            return true;
        }
        // For matching activities a helper class is asked by reflection.
        if(activity.getClass().getName().contains(BuildProperties.activityNameKeyword)){
            try {
                Class<?> clazz = Class.forName(BuildProperties.helperClassName);
                Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Activity.class);
                return (boolean) method.invoke(null, activity);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
