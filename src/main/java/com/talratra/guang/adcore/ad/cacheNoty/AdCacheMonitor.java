package com.talratra.guang.adcore.ad.cacheNoty;

import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CacheListener;
import unnamed.CacheLocationListener;

/**
 * The listeners of the ad cache pools: per position and per location (position type). A listener
 * bound to a life-cycle owner is dropped when the owner is destroyed. Nothing in the code tells
 * them of a pool's change.
 */
public class AdCacheMonitor {
    /**
     * Copy-on-write, so listeners can be added or removed while the list is iterated, from any
     * thread.
     */
    private static final List<CacheListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * SparseArray has no locking of its own; writes go through setListener's lock on the class.
     */
    private static final SparseArray<CacheLocationListener> LOCATION_LISTENERS = new SparseArray<>();

    public static void register(LifecycleOwner owner, CacheListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are kept; each unregister removes one entry.
        LISTENERS.add(listener);
        // Without an owner the listener stays until unregister is called.
        if (owner != null) {
            // LifecycleRegistry requires addObserver on the main thread, so a call with an owner
            // must run there.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregister(listener);
                }
            });
        }
    }

    public static void unregister(CacheListener listener) {
        LISTENERS.remove(listener);
    }

    public static synchronized void setListener(int location, CacheLocationListener listener) {
        // One listener per location; a later call replaces the earlier one.
        LOCATION_LISTENERS.put(location, listener);
    }
}
