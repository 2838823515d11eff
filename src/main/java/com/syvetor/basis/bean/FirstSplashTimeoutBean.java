package com.syvetor.basis.bean;

/** One entry of the first-splash timeout config: the timeout (seconds) of a user group. */
public class FirstSplashTimeoutBean {

    /**
     * The fields are boxed, so an absent value stays null rather than becoming 0.
     */
    public Integer userGroup;

    public Integer timeout;
}
