// Stand-in type of the Kuaishou SDK (not served): an image of an ad.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
