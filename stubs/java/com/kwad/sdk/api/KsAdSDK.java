// Stand-in for the com.kwad.sdk.api splash-ad SDK (an ad service, not rebuilt here):
// the entry point that hands out the load manager.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
