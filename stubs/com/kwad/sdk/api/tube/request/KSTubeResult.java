// Stand-in type of the Kuaishou SDK (not served): the dramas (tubes) a request found.
package com.kwad.sdk.api.tube.request;

import com.kwad.sdk.api.tube.KSTubeChannelData;

import java.util.List;

public class KSTubeResult {
    private final List<KSTubeChannelData> tubeList;

    public KSTubeResult(List<KSTubeChannelData> tubeList) {
        this.tubeList = tubeList;
    }

    public List<KSTubeChannelData> getTubeList() {
        return tubeList;
    }

    @Override
    public String toString() {
        return "KSTubeResult{" + tubeList.size() + " tubes}";
    }
}
