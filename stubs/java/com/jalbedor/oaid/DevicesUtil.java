// Stand-in for the device's advertising-id service: there is none here, so the id is empty.
package com.jalbedor.oaid;

public class DevicesUtil {
    public static String getOaid() {
        return "";
    }
}
