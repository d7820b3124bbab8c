package com.jalbedor.baselibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.SPStaticUtils;

public class CommonUtils {

    public interface OnClick {
        void onLeftClick();

        void onRight();
    }

    /**
     * 隐私协议弹窗: shown until it is agreed to once. Disagree calls onLeftClick(); agree stores
     * KEY_IS_SHOW_PRIVACYDIALOG, then calls onRight(), as does every later call.
     */
    public static void startPrivacyDialog(Activity activity, OnClick onClick) {
        if (SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
            onClick.onRight();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后继续使用。")
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> onClick.onLeftClick())
                .setPositiveButton("同意", (dialog, which) -> {
                    SPStaticUtils.put("KEY_IS_SHOW_PRIVACYDIALOG", true);
                    onClick.onRight();
                })
                .show();
    }
}
