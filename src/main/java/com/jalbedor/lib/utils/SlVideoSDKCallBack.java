package com.jalbedor.lib.utils;

/**
 * 会员页回调: only its class name is handed to the VIP page.
 */
public class SlVideoSDKCallBack {
}
