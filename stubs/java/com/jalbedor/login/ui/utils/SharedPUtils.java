// Stand-in for the billing service: nobody has paid unless a test sets SharedPUtils.isVip.
package com.jalbedor.login.ui.utils;

import android.content.Context;

public class SharedPUtils {
    public static boolean isVip = false;

    public static boolean getIsVip(Context context) {
        return isVip;
    }
}
