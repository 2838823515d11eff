package com.syvetor.basis.base.activity;

/** The base of activities that build their own page while it loads (they set their layout themselves). */
public abstract class BaseLoadingActivity extends BaseActivity {
}
