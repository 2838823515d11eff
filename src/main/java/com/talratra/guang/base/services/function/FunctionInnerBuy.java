package com.talratra.guang.base.services.function;

/** The ad SDK's in-app purchase function, as the app reaches it. */
public interface FunctionInnerBuy {
}
