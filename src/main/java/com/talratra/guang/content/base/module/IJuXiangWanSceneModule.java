package com.talratra.guang.content.base.module;

/** The key under which the JuXiangWan scene module registers. */
public interface IJuXiangWanSceneModule {
}
