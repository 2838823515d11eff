// Stand-in type of the Kuaishou SDK (not served): an ad's inner data, which the app reads by reflection.
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
