/*
 * Where the example splash's gotoMain goes: a page holding one TextView, built in code without a
 * layout file.
 */
package com.jalbedor.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The example app's main page.
 */
public class ExampleMain extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Example main page");
        setContentView(text);
    }
}
