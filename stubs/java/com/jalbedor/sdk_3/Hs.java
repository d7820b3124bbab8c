// Stand-in for the maker's own SM ad SDK, second part (an ad service, not served anywhere): it
// only records what was configured, so a test can tell configured from cleared.
package com.jalbedor.sdk_3;

import android.content.Context;

public class Hs {
    public static Context configuredContext;
    public static String configId;

    public static void config(Context context, String id, String key, String oaid) {
        configuredContext = context;
        configId = id;
    }

    public static void clear(Context context) {
        configuredContext = null;
        configId = null;
    }
}
