/*
 * Manages feed ads placed in a FeedAdContainerView for a JavaScript caller. loadAd creates or
 * reuses an AdSlot per ad id and reports each lifecycle event back through a JsCallback as a JSON
 * string. updatePosition, updateVisibility, pauseAd and resumeAd act on slots looked up by the id
 * read from their JSON params. Three maps keyed by ad id share state: the slots, whether each slot
 * has loaded, and the visibility last sent in a position update. Positions apply only after
 * onLoaded has marked a slot loaded, and destroy sets a flag that several paths check and drops
 * the container.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdManager {
    private FeedAdContainerView container;
    private Activity activity;
    private HashMap<String, AdSlot> slots = new HashMap<>();
    /**
     * Window coordinates of the container, captured once in the constructor and added to every
     * position from updatePosition.
     */
    private final int[] location;
    private static final String TAG =unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set by destroy; updatePosition, updateVisibility, onLoaded and onFailed return early once it
     * is true.
     */
    private boolean destroyed;
    /**
     * True only after a slot's onLoaded has run since its latest loadAd call, because loadAd
     * resets the entry to false.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();
    /**
     * Visibility from the latest updatePosition per id, stored even before the slot exists;
     * onShown and updateVisibility read it and treat a missing entry as false.
     */
    private HashMap<String, Boolean> visibleStates = new HashMap<>();

    public FeedAdManager(FeedAdContainerView container, Activity activity) {
        this.container = container;
        this.activity = activity;
        location = new int[]{0, 0};
        // Fills the array in place with the container's current x and y in the window.
        container.getLocationInWindow(location);
    }

    /**
     * Converts the dp offsets to px and records the requested visibility. It then moves the slot's
     * view only when the slot exists, has loaded, the manager is not destroyed and the slot has a
     * container view.
     */
    public void updatePosition(JSONObject params) {
        if (params == null) {
            return;
        }
        int left = DisplayUtils.dpToPxRound((float) params.optDouble(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{})));
        int top = DisplayUtils.dpToPxRound((float) params.optDouble(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{})));
        String adId = params.optString(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}));

        boolean visible = params.optBoolean(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean visible1 = params.optBoolean(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored before any early return, so a later onShown still sees this visibility even if
        // the update arrived before the ad loaded.
        visibleStates.put(adId, visible);
        AdSlot adSlot = slots.get(adId);
        if (adSlot == null) {
            return;
        }
        Boolean loaded = loadedStates.get(adId);
        if (!Boolean.TRUE.equals(loaded)) {
            return;
        }
        if (destroyed) {
            return;
        }
        final ViewState viewState = adSlot.getViewState();
        if (viewState == null) {
            return;
        }
        // For example, a left that converts to 30 px with the container at window x 100 places the
        // ad at x 130.
        final ViewGroup vp = viewState.getContainer();
        if (vp == null) {
            return;
        }
        // Positions are relative to the container's location in the window
        container.updateAdPosition(vp, left + location[0], top + location[1], visible, visible1);
    }

    /**
     * Returns true only when params carries a non-empty id that maps to a slot; the slot is paused
     * whether or not it has loaded.
     */
    public boolean pauseAd(JSONObject params) {
        if (params == null) {
            return false;
        }
        String adId = params.optString(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            final AdSlot adSlot = slots.get(adId);
            if (adSlot != null) {
                adSlot.pause();
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors pauseAd but resumes the slot instead.
     */
    public boolean resumeAd(JSONObject params) {
        if (params == null) {
            return false;
        }
        String adId = params.optString(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            final AdSlot adSlot = slots.get(adId);
            if (adSlot != null) {
                adSlot.resume();
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null without loading when params or activity is null. Otherwise it creates the slot
     * on first use of an id, installs a listener and starts loading. The json.put below can throw
     * JSONException to the caller.
     */
    public AdSlot loadAd(final JSONObject params, final JsCallback callback) throws JSONException {
        if (params == null) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        final String adId = params.optString(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}));
        final int width = DisplayUtils.dpToPxRound((float) params.optDouble(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{})));
        // One JSON object per call, shared by every listener method below, so each report carries
        // the id plus any fields that earlier events set.
        final JSONObject json = new JSONObject();
        json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdSlot adSlot = slots.get(adId);
        Boolean loaded = false;
        // Reset on every call, even for a reused slot, so updatePosition ignores the slot until
        // this load's onLoaded fires.
        loadedStates.put(adId, loaded);
        // A slot is created only for a new id; a repeated id reuses the existing slot and its
        // FrameLayout.
        if (adSlot == null) {
            final FrameLayout frameLayout = new FrameLayout(activity);
            // Presets the frame's horizontal bounds to the width. At 0 or less they are left as
            // they are, and onLoaded falls back to MATCH_PARENT.
            if (width > 0) {
                frameLayout.setLeft(0);
                frameLayout.setRight(width);
            }
            ViewState viewState = new ViewState();
            viewState.setContext(activity);
            viewState.setTitle(adId);
            viewState.setContainer(frameLayout);
            adSlot = ComponentManager.Companion.getInstance().getAdComponent().createFeedAd(viewState);
            slots.put(adId, adSlot);
            String message = unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
        }
        // Each event below writes a number into the shared json and, when a callback was given,
        // passes json.toString() to it.
        adSlot.setCallback(new AdStateListener() {
            @Override
            public void onLoaded() {
                if (destroyed) {
                    return;
                }

                // Marked before the view work so that updatePosition can act from this point on.
                loadedStates.put(adId, Boolean.TRUE);

                try {
                    json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException ignore) {
                }
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});

                if (callback != null) {
                    callback.call(json.toString());
                }
                // Looks the slot up again by id, because destroy clears the map.
                AdSlot adSlot = slots.get(adId);
                if (adSlot == null) {
                    return;
                }
                final ViewState viewState = adSlot.getViewState();
                if (container == null) {
                    return;
                }
                if (viewState == null) {
                    return;
                }
                final ViewGroup vp = viewState.getContainer();
                if (vp == null) {
                    return;
                }
                // Hands the frame to the container first, then empties it so it has no children
                // when show is called. Its width is fixed before that, with a width of 0 becoming
                // MATCH_PARENT.
                container.addAdView(width, vp);
                vp.removeAllViews();
                ViewGroup.LayoutParams lp = vp.getLayoutParams();
                lp.width = width > 0 ? width : FrameLayout.LayoutParams.MATCH_PARENT;
                vp.setLayoutParams(lp);

                adSlot.show(activity);

                // Runs after the current message, giving the view a chance to be laid out before
                // getHeight is read.
                vp.post(() -> {
                    try {
                        json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        // The width is reported in dp, converted back from the px value computed
                        // at the start of loadAd.
                        json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDpRound(width));
                        int height = vp.getHeight();
                        if (height <= 0) {
                            // Height is not known yet, report it after the next layout pass
                            unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                            unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                            // Reports whatever height the next global layout pass yields, even if
                            // it is still zero, and then unregisters itself.
                            ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> {
                                int height1 = vp.getHeight();
                                try {
                                    json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                                    json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDpRound(height1));

                                    unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                                    String message = unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                                            + unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                                            + unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + height1;
                                    if (callback != null) {
                                        callback.call(json.toString());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The listener is stored in the tag so it runs only once
                                Object listenerTag = vp.getTag();
                                // Removal goes through the tag because the lambda cannot refer to
                                // itself by name.
                                if (listenerTag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                    vp.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listenerTag);
                                    vp.setTag(null);
                                }
                            };
                            // Drops a listener left by an earlier load of the same frame, so two
                            // height reports cannot both fire.
                            Object oldListenerTag = vp.getTag();
                            if (oldListenerTag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                vp.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) oldListenerTag);
                            }
                            vp.setTag(globalLayoutListener);
                            vp.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                        } else {
                            // The height is already known here, so a single report goes out with
                            // both width and height in dp.
                            json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDpRound(height));
                            unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                            String message = unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                                    + unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                                    + unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
                            if (callback != null) {
                                callback.call(json.toString());
                            }
                        }
                    } catch (JSONException ignore) {
                    }
                });
            }

            @Override
            public void onClicked() {
                try {
                    json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.call(json.toString());
                }

                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public void onFailed(String msg) {
                if (destroyed) {
                    return;
                }
                try {
                    json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if (callback != null) {
                    callback.call(json.toString());
                }
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
            }

            @Override
            public void onClosed() {
                try {
                    json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(json.toString());
                }
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public void onShown() {
                try {
                    json.put(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException ignore) {
                }
                if (callback != null) {
                    callback.call(json.toString());
                }
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});
                unnamed.StringDecoder.decode(new byte[]{}, new byte[]{});

                AdSlot adSlot = slots.get(adId);
                if (adSlot == null) {
                    return;
                }
                ViewGroup vp = adSlot.getViewState().getContainer();
                Boolean visible = visibleStates.get(adId);
                if (visible == null) {
                    visible = false;
                }
                container.setAdVisible(vp, visible);
            }
        });
        adSlot.load();
        return adSlot;
    }

    /**
     * Re-applies the stored visibility for the id, false if none, then refreshes the slot; unlike
     * updatePosition it does not need the loaded flag.
     */
    public void updateVisibility(JSONObject params) {
        if (destroyed) {
            return;
        }
        if (slots == null) {
            return;
        }
        String adId = params.optString(unnamed.StringDecoder.decode(new byte[]{}, new byte[]{}));
        final AdSlot adSlot = slots.get(adId);
        if (adSlot == null) {
            return;
        }
        ViewGroup vp = adSlot.getViewState().getContainer();
        Boolean visible = visibleStates.get(adId);
        if (visible == null) {
            visible = false;
        }
        container.setAdVisible(vp, visible);
        adSlot.refresh();
    }

    /**
     * Sets the flag first so that later onLoaded or onFailed calls return early. It removes the
     * container's views and clears slots, while loadedStates and visibleStates keep their entries.
     */
    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        if (slots != null) {
            slots.clear();
        }
    }
}
