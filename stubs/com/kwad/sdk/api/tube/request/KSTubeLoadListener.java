// Stand-in type of the Kuaishou SDK (not served): the answer of a drama (tube) request.
package com.kwad.sdk.api.tube.request;

public interface KSTubeLoadListener {
    void onError(int code, String msg);

    void onSuccess(KSTubeResult result);
}
