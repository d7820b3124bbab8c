/*
 * Fixes the order subclasses rely on: content is set before initView runs, so views can be looked
 * up there, and listeners attach last, after data is loaded.
 */
package com.jalbedor.baselibrary.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 基础页面: sets getLayout() as content, then initView(), initData(), initListener()
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
