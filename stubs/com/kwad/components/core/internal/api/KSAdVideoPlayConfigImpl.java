// Stand-in for the Kuaishou SDK (not served): an ad video's play settings; the stand-in plays no video, so the
// sound setting is taken and not used.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsAdVideoPlayConfig;

public class KSAdVideoPlayConfigImpl implements KsAdVideoPlayConfig {

    public void setVideoSoundEnable(boolean enable) {
    }
}
