/*
 * Keeps a table of ad slots for one Activity, keyed by a string read from each JSON request, and
 * reports each slot's lifecycle back through a JsCallback as numeric status codes. loadComponent
 * creates or reuses the slot for a key and loads it. The listener it installs marks the key ready,
 * and dispatch requires that before opening the slot on the main thread. show queues a Runnable
 * under the key and shows the slot; the listener runs that Runnable when the ad reports the
 * configured reward code. stop closes a slot, destroy tears it down, and markStopped blocks
 * further showing and opening, while the static inProgress flag and lastTime are shared by every
 * instance.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.SensorsMustangAD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentHost {

    private final static String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // loaded slots by key
    private HashMap<String, AdSlot> handlers;

    /**
     * Written with the current time in milliseconds when a slot opens while inProgress is true;
     * static, so shared by all hosts.
     */
    private static long lastTime = 0;

    /**
     * Set true when any slot is destroyed, and cleared when a slot opens or reports a non-reward
     * code; static and shared by every instance.
     */
    private static boolean inProgress;

    private Activity activity;
    /**
     * Set by markStopped and never cleared, so queueAndShow and openComponent return early for the
     * rest of this host's life.
     */
    private boolean stopped;
    /**
     * loadComponent sets the key's entry to false before each load and onReady sets it to true; a
     * key that was never loaded has no entry, which dispatch treats as not ready.
     */
    private HashMap<String, Boolean> ready;
    /**
     * Holds at most one Runnable per key: show stores it, onAdInfo runs it once on the reward
     * code, and onDestroyed drops it; a second show for the same key replaces the earlier
     * Runnable.
     */
    private HashMap<String, Runnable> pendingActions;

    public ComponentHost(Activity activity) {
        this.handlers = new HashMap<>();
        this.ready = new HashMap<>();
        this.pendingActions = new HashMap<>();
        this.activity = activity;
    }

    /**
     * Runs on the main thread via show, and stores the Runnable before calling show(activity) so
     * that a reward reported by the slot can already find it.
     */
    private void queueAndShow(String s, Runnable runnable, AdSlot adSlot) {
        if (stopped) {
            return;
        }
        this.pendingActions.put(s, runnable);
        adSlot.show(this.activity);
    }

    /**
     * Uses the top Activity from ActivityUtils and falls back to the host's own Activity when
     * there is none. Category 1 goes to the service's showBanner with the full request JSON; any
     * other value, including the 0 that optInt returns for a missing field, calls open on the
     * slot.
     */
    private void openComponent(int category, JSONObject object, AdSlot adSlot) {
        if (stopped) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            activity = this.activity;
        }
        if (category == 1) {
            ComponentManager.Companion.getInstance().getAdService().showBanner(activity, object, adSlot);
        } else {
            adSlot.open(activity);
        }
    }

    /**
     * Does nothing for an unknown key or a key not yet reported ready; otherwise it reads the
     * category before posting and passes the same JSON on to openComponent.
     */
    public void dispatch(JSONObject json) throws JSONException {
        if (handlers == null) {
            return;
        }
        String key = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int category = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdSlot slot = handlers.get(key);
        if (slot != null) {
            // only slots that reported ready are opened
            if (Boolean.TRUE.equals(ready.get(key))) {
                ThreadUtils2.runOnMainThread(() -> {
                    openComponent(category, json, slot);
                }, false);

            }
        }
    }

    /**
     * Closes the slot but keeps it in handlers and leaves its ready flag unchanged, so a later
     * dispatch for the key can still open it. Returns true only when a non-empty key maps to a
     * slot.
     */
    public boolean stop(JSONObject object) {
        if (object == null) {
            return false;
        }
        String key = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(key)) {
            AdSlot slot = handlers.get(key);
            if (slot != null) {
                slot.close();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }
        }
        return false;
    }

    /**
     * Silently ignores null input and unknown keys; queueAndShow runs later on the main thread,
     * which is where the stopped check applies.
     */
    public void show(JSONObject object, Runnable runnable) {
        if (object == null) {
            return;
        }
        if (handlers == null) {
            return;
        }
        String key = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdSlot slot = handlers.get(key);
        if (slot != null) {
            ThreadUtils2.runOnMainThread(() -> {
                
                queueAndShow(key, runnable, slot);
            }, false);
        }
    }


    /**
     * Returns null for null input, otherwise the key's slot. For a new key it builds the listener
     * and slot and registers them. For a known key it reuses the existing slot with its original
     * listener, so the callback passed on this call is never invoked. In both cases readiness is
     * reset before loading.
     */
    public AdSlot loadComponent(JSONObject object, JsCallback callback) throws JSONException {
        if (object == null) {
            return null;
        }
        if (handlers == null) {
            return null;
        }
        // Created once per call and shared by every listener method below, so each report sends
        // this same object with the key put here plus the latest value the reporting method put.
        JSONObject jsonReturn = new JSONObject();
        String key = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
        AdSlot adSlot = handlers.get(key);
        // Reset before loading so that a dispatch arriving during a reload does not open a slot
        // that has not reported ready again.
        ready.put(key, false);
        if (adSlot == null) {
            ViewState adParams = new ViewState();
            adParams.setContext(activity);
            adParams.setTitle(key);
            // every state change is reported to the callback with its own status code
            AdStateListener listener = new AdStateListener() {
                @Override
                public void onReady() {
                    // Marks the key ready before reporting status 1, so a dispatch made in
                    // response to the callback already finds it ready.
                    ready.put(key, true);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismissed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onOpened() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only an open that follows a point where inProgress was set, such as a
                    // destroy, records a timestamp; later opens see false and leave lastTime
                    // alone.
                    if (ComponentHost.isInProgress()) {
                        ComponentHost.setInProgress(false);
                        ComponentHost.setLastTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onError(String msg) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String errorTips = StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onClicked() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCompleted() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDestroyed() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Drops any Runnable queued by show, so a reward code reported later finds
                    // nothing to run for this key.
                    if (pendingActions.get(key) != null) {
                        pendingActions.remove(key);
                    }
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set after the status 4 report; the next onOpened, or an onAdInfo with a
                    // non-reward code, clears it.
                    ComponentHost.setInProgress(true);
                    // The analytics calls run only when the setting starts with the given prefix,
                    // and they read the slot from handlers under this key at that moment.
                    if (AppConstants4.settingName33.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        
                        SensorsMustangAD.Companion.getInstance().trackClose(handlers.get(key));
                        SensorsMustangAD.Companion.getInstance().trackExposure(handlers.get(key));
                        SensorsMustangAD.Companion.getInstance().trackPlacement(handlers.get(key), key);
                    }
                }

                @Override
                public void onPresented() {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    try {
                        jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        callback.call(jsonReturn.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdInfo(AdInfo2 ad) {
                    super.onAdInfo(ad);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // the pending action queued by show() runs only for the reward code
                    if (ad.getCode() == ComponentManager.Companion.getInstance().getAdConfig().getRewardCode()) {
                        Runnable runnable = pendingActions.get(key);
                        if (runnable != null) {
                            runnable.run();
                            pendingActions.remove(key);
                        }
                    } else {
                        try {
                            jsonReturn.put(StringDecoder.decode(new byte[]{}, new byte[]{}),5);
                            callback.call(jsonReturn.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ComponentHost.setInProgress(false);
                    }

                }
            };
            // Defaults to -1 so that a request without this field takes the generic slot path.
            int category = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            // type 1 is shown in a container sized by the given screen ratios
            if (category == 1) {
                double xp = object.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                double yp = object.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                // -1 marks a missing ratio, so both ratios must be present; an explicit -1 is also
                // treated as missing and falls through to the generic slot.
                if (xp != -1 && yp != -1) {
                    FrameLayout container = new FrameLayout(activity);
                    container.setLeft(0);
                    // Example: with a screen width of 1080 and xp of 0.5 the right edge is 540; a
                    // height of 1920 with yp of 0.25 gives a bottom of 480. Ratios above 1 put the
                    // bounds past the screen edge.
                    container.setRight((int) (ScreenUtils.getScreenWidth() * xp));
                    container.setTop(0);
                    container.setBottom((int) (ScreenUtils.getScreenHeight() * yp));
                    adParams.setContainer(container);
                    // The banner is registered under the key and returned before the load() call
                    // at the end of the method.
                    adSlot = ComponentManager.Companion.getInstance().getAdService().createBanner(activity, object, listener);
                    String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
                    handlers.put(key, adSlot);
                    
                    return adSlot;
                }
            }

            adSlot = ComponentManager.Companion.getInstance().getAdService().createAdSlot(adParams, listener);
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + key;
            handlers.put(key, adSlot);
        }
        // Reached both for a newly created generic slot and for any reused slot, whatever its
        // category.
        adSlot.load();
        return adSlot;
    }

    /**
     * Unlike stop, this removes the slot from handlers, so the next loadComponent for the key
     * builds a new slot and listener. The key's ready entry stays in place until that next load
     * resets it to false.
     */
    public boolean destroy(JSONObject object) {
        if (object == null) {
            return false;
        }
        String key = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(key)) {
            AdSlot slot = handlers.get(key);
            if (slot != null) {
                slot.destroy();
                handlers.remove(key);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }
        }
        return false;
    }

    /**
     * One-way: no method clears the flag.
     */
    public void markStopped() {
        this.stopped = true;
    }

    public static boolean isInProgress() {
        return inProgress;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setInProgress(boolean inProgress) {
        ComponentHost.inProgress = inProgress;
        return inProgress;
    }

    public static long getLastTime() {
        return lastTime;
    }

    /**
     * Returns the value just stored.
     */
    public static long setLastTime(long lastTime) {
        ComponentHost.lastTime = lastTime;
        return lastTime;
    }

}
