/*
 * Wraps an AdPool, built from a context, request and config, behind a small facade whose methods
 * mostly hand off one-to-one to that pool. The constructor builds a proxy AdListener and gives it
 * to the pool. Each forwarded ad event then reaches the single outer listener first, and after
 * that each listener added through addListener, in insertion order. start() and stop() set or
 * clear the running flag, then ask the ConfigManager3 singleton to check this manager. Only when
 * that check reports false does the manager post a pool load to the main thread: loadPriority for
 * start, and load for stop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager {
    /**
     * The pool does all loading and showing. It is assigned last in the constructor, after the
     * proxy that reads it has been built.
     */
    private final AdPool loader;
    /**
     * Can be replaced at any time through setOuterListener. When it is null, only the added
     * listeners are notified.
     */
    private AdListener outerListener;
    /**
     * Copy-on-write, so the proxy iterates over a snapshot. A listener added during a callback
     * does not receive that same event, and no ConcurrentModificationException arises. Duplicates
     * are kept, so a listener added twice is called twice per event.
     */
    private final List<AdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by start and cleared by stop; it is read only through isRunning.
     */
    private boolean running = false;

    /**
     * Uses a fresh AdConfig2 and no outer listener.
     */
    public AdManager(Context context, @NonNull AdRequest2 request) {
        this(context, request, new AdConfig2(), null);
    }

    public AdManager(Context context, @NonNull AdRequest2 request, AdConfig2 config) {
        this(context, request, config, null);
    }

    /**
     * The listener may be null and can be supplied later with setOuterListener.
     */
    public AdManager(Context context, @NonNull AdRequest2 request, AdConfig2 config, AdListener listener) {
        this.outerListener = listener;
        // Forwards each callback to the outer listener first, then to every added listener.
        AdListener listenerProxy = new AdListener() {

            // Exposure, load-error and show-error events end in this proxy and reach no listener.
            // Failures are passed on only through onAdFailed and onAdShowFailed.
            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdShowed() {
                if (outerListener != null) {
                    outerListener.onAdShowed();
                }
                for (AdListener li : listeners) {
                    li.onAdShowed();
                }
            }

            @Override
            public void onVideoFinish() {
                if (outerListener != null) {
                    outerListener.onVideoFinish();
                }
                for (AdListener li : listeners) {
                    li.onVideoFinish();
                }
            }

            @Override
            public void onStimulateSuccess() {
                if (outerListener != null) {
                    outerListener.onStimulateSuccess();
                }
                for (AdListener li : listeners) {
                    li.onStimulateSuccess();
                }
            }

            @Override
            public void onAdFailed(String errorInfo) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // The outer listener is notified before the added listeners, the same order every
                // forwarded event in this proxy uses.
                if (AdManager.this.outerListener != null) {
                    AdManager.this.outerListener.onAdFailed(errorInfo);
                }
                for (AdListener li : listeners) {
                    li.onAdFailed(errorInfo);
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (outerListener != null) {
                    outerListener.onAdLoaded();
                }
                for (AdListener li : listeners) {
                    li.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (outerListener != null) {
                    outerListener.onAdClicked();
                }
                for (AdListener li : listeners) {
                    li.onAdClicked();
                }
            }

            @Override
            public void onRewardFinish() {
                if (outerListener != null) {
                    outerListener.onRewardFinish();
                }
                for (AdListener li : listeners) {
                    li.onRewardFinish();
                }
            }

            @Override
            public void onAdClosed() {
                if (outerListener != null) {
                    outerListener.onAdClosed();
                }
                for (AdListener li : listeners) {
                    li.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (outerListener != null) {
                    outerListener.onSkippedVideo();
                }
                for (AdListener li : listeners) {
                    li.onSkippedVideo();
                }
            }

            @Override
            public void onLoadError(AdError2 error) {
            }

            @Override
            public void onShowError(AdError3 error) {
            }

            @Override
            public void onAdShowFailed(AdError3 error) {
                if (outerListener != null) {
                    outerListener.onAdShowFailed(error);
                }
                for (AdListener li : listeners) {
                    li.onAdShowFailed(error);
                }
            }
        };
        // The proxy reads loader through the enclosing instance when a callback runs, not when the
        // proxy is created. That is why it can be built before this assignment.
        loader = new AdPool(context, request, config, listenerProxy);
    }

    /**
     * The flag is set before the check, so isRunning already returns true by the time the callback
     * runs.
     */
    public void start() {
        running = true;
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{},
                new byte[]{});
        // With a true result nothing further happens here. With a false result loadPriority is
        // posted through ThreadUtils2.runOnMainThreadSafe.
        ConfigManager3.getInstance().check(this, new ResultCallback7<Boolean>() {
            @Override
            public void onResult(Boolean handled) {
                if (handled) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    ThreadUtils2.runOnMainThreadSafe(loader::loadPriority);
                }
            }
        });
    }

    public void load() {
        loader.load();
    }

    public void loadAd(Activity activity) {
        // Shows rather than loads: it asks the pool to show from cache for this activity, passing
        // -1 as the second argument.
        loader.showCache(activity, -1);
    }

    public AdConfig2 getConfig() {
        return loader.getAdShowConfig();
    }

    /**
     * Takes the caller's config, not the one returned by getConfig.
     */
    public void showAd(Activity activity, AdConfig2 config) {
        loader.showWithOptions(activity, config);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Clears the flag, then runs the same check as start. On a false result it posts a plain load
     * instead of loadPriority, so stopping can still start a load.
     */
    public void stop() {
        running = false;
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{},
                new byte[]{});
        ConfigManager3.getInstance()
                .check(this, new ResultCallback7<Boolean>() {
                    @Override
                    public void onResult(Boolean handled) {
                        if (handled) {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                        } else {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String identifier = loader.getPhysicalPosIdValue() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            ThreadUtils2.runOnMainThreadSafe(loader::load);
                        }
                    }
                });
    }

    /**
     * Calls showDefault on the pool for this activity. No state in this manager changes.
     */
    public void attachActivity(Activity activity) {
        loader.showDefault(activity);
    }

    public void resume() {
        loader.destroy();
    }

    public void finish() {
        loader.showMGetTip();
    }

    public void reset() {
        loader.checkFillTimeout();
    }

    public AdSource getState() {
        return loader.getAdLoaderStatus();
    }

    public void pause() {
        loader.notifyClosed();
    }

    public String getIdentifier() {
        return loader.getPhysicalPosIdValue();
    }

    /**
     * Returns the pool's succeeded loader, typed as the adcore AdLoader.
     */
    public AdLoader getAdLoader() {
        return loader.getSucceedLoader();
    }

    /**
     * Replaces the outer listener rather than adding one. The previous outer listener stops
     * getting events, and the added listeners are unaffected.
     */
    public void setOuterListener(AdListener listener) {
        this.outerListener = listener;
    }

    /**
     * Appended to the list the proxy walks after the outer listener. Since this class only offers
     * adding, the listener stays for the manager's lifetime.
     */
    public void addListener(AdListener li) {
        this.listeners.add(li);
    }
}
