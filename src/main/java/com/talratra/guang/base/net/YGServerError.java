package com.talratra.guang.base.net;

import com.syvetor.basis.net.StarbabaServerError;

/** The scene-ad SDK's servers' protocol error: the same status, error code and message as the app's own. */
public class YGServerError extends StarbabaServerError {
}
