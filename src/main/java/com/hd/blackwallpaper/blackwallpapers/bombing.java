/*
 * Reads the "plush" string from the private "grows" preferences once in onCreate and shows it in a
 * 20sp TextView centred in a RelativeLayout built in code, with no XML layout and no other state.
 */
package com.hd.blackwallpaper.blackwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The result screen: shows the text that onWallpaperSet() or onWallpaperSaved() left under "plush".
 */
public class bombing extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
        RelativeLayout l = new RelativeLayout(this);
        TextView t = new TextView(this);
        // A missing "plush" entry falls back to the empty string, so the screen then shows an
        // empty TextView rather than failing.
        t.setText(prefs.getString("plush", ""));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        // WRAP_CONTENT with CENTER_IN_PARENT sizes the view to its text and centres it both ways.
        // The TextView is the layout's first child, which is where AppRun.shownText looks for it.
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        l.addView(t, tvParams);
        setContentView(l);
    }
}
