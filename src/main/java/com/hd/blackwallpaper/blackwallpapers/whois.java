/*
 * Shows a full-screen black-themed screen with one white, centered line of text taken from the
 * launching intent, and can close itself after a delay. onCreate reads the delay and text from the
 * extras, copies one stored preference value to another key, then builds the layout in code. If
 * the delay is positive, a one-shot timer returns RESULT_OK with an empty extra under a key read
 * from preferences; onDestroy cancels that timer.
 */
package com.hd.blackwallpaper.blackwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class whois extends Activity
{
    Bundle extras;
    long duration;
    String message;
    String resultKey;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.extras = getIntent().getExtras();
        // With no extras, duration stays 0, so no timer starts and the screen shows empty text
        // until closed.
        if (this.extras == null)
        {
            this.duration = 0;
            this.message = "";
        }
        else
        {
            this.duration = this.extras.getLong("dundee");
            this.message = this.extras.getString("ethnicity");
        }
        this.prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
        // Read once here, so onFinish uses the key as stored at creation; it defaults to empty
        // when unset.
        this.resultKey = this.prefs.getString("wisely", "");
        String currentLauncher = this.prefs.getString("parashuram", "");
        SharedPreferences.Editor editor = this.prefs.edit();
        // Copies one stored value to another key; apply writes in the background, so the copy may
        // not be on disk when onCreate returns.
        editor.putString("chest", currentLauncher);
        editor.apply();
        // The title bar must be dropped before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout l = new RelativeLayout(this);
        TextView t = new TextView(this);
        l.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        t.setText(this.message);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        t.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        l.addView(t, tvParams);
        setContentView(l);
        // Close after the given time and report back under the stored result key
        if (this.duration > 0)
        {
            // The interval equals the total, so with 3000 the activity finishes after about 3
            // seconds and onTick does nothing useful.
            this.timer = new CountDownTimer(this.duration, this.duration) {
                public void onTick(long millisUntilFinished)
                {
                }

                public void onFinish()
                {
                    Intent result = new Intent();
                    result.putExtra(whois.this.resultKey, "");
                    whois.this.setResult(RESULT_OK, result);
                    whois.this.finish();
                }
            }.start();
        }
    }

    protected void onDestroy()
    {
        if (this.timer != null)
        {
            // Stops onFinish from calling setResult and finish after the activity is already being
            // destroyed.
            this.timer.cancel();
        }
        super.onDestroy();
    }

    protected void onResume()
    {
        // Adds nothing beyond the superclass.
        super.onResume();
    }
}
