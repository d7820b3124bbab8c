// Stand-in for the maker's own SM ad SDK (an ad service, not served anywhere): one splash ad.
package com.jalbedor.sdk;

public class SplashADInfo {
    public String picLocalPath;
}
