package com.hd.blackwallpaper.blackwallpapers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The result screen: shows the text that whole() or partner() left under "plush".
 */
public class bombing extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("grows", 0);
        RelativeLayout l = new RelativeLayout(this);
        TextView t = new TextView(this);
        t.setText(prefs.getString("plush", ""));
        t.setTextSize(2, 20.0f);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(-2, -2);
        tvParams.addRule(13, -1);
        l.addView(t, tvParams);
        setContentView(l);
    }
}
