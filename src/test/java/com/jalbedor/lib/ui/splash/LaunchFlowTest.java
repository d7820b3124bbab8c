package com.jalbedor.lib.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalbedor.lib.R;

import org.junit.Test;

public class LaunchFlowTest extends SplashTestBase {

    @Test
    public void screenShowsAppNameAndButtons() {
        ADConstant.startActionType = ADConstant.STARTACTION_TYPE_AD;
        AppSplash splash = launch();
        CharSequence label = splash.getApplicationInfo().loadLabel(splash.getPackageManager());
        assertEquals(label, ((TextView) splash.findViewById(R.id.appname_text)).getText().toString());
        TextView skip = splash.findViewById(R.id.skipButton_sdk);
        TextView vip = splash.findViewById(R.id.vipButton_sdk);
        assertEquals("跳过", skip.getText().toString());
        assertEquals("免广告", vip.getText().toString());
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertTrue(webMenu().indexOfChild(splash.findViewById(R.id.buttons)) >= 0);
    }
}
