package com.talratra.guang.content.base.module;

/** The key under which the Xiaoman scene module registers. */
public interface IXiaomanSceneModule {
}
