// Stand-in for the VIP purchase / sign-in page: it only shows the extras it was handed.
package com.jalbedor.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MemberVipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("user_WxAppid: " + getIntent().getStringExtra("user_WxAppid")
                + "\nAuthSDKInfoStr: " + getIntent().getStringExtra("AuthSDKInfoStr")
                + "\nkfNumber: " + getIntent().getStringExtra("kfNumber")
                + "\nclsName: " + getIntent().getStringExtra("clsName"));
        setContentView(text);
    }
}
