package com.syvetor.syhsdk.router.banner;

// SKEL
public class AdvancedBannerRender {
}
