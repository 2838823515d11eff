// Stand-in type of the Kuaishou SDK (not served): how an ad's video plays.
package com.kwad.sdk.api;

public interface KsAdVideoPlayConfig {
}
