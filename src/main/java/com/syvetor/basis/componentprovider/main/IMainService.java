package com.syvetor.basis.componentprovider.main;

/** Runs work for the main page: on the main thread, or once the main page is ready. */
public interface IMainService {

    /**
     * Each method only takes a Runnable; none reports a result back.
     */
    void runOnMainThread(Runnable task);

    void runTask(Runnable task);

    void postTask(Runnable task);

    void runWhenReady(Runnable task);

    void runOnReady(Runnable task);
}
