package com.hd.blackwallpaper.blackwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
        if (this.extras == null)
        {
            this.duration = 0;
            this.message = "";
        }
        else
        {
            // getLong gives 0 when the key is absent, which leaves the screen open with no timer.
            this.duration = this.extras.getLong("dundee");
            this.message = this.extras.getString("ethnicity");
        }
        this.prefs = getSharedPreferences("grows", 0);
        this.resultKey = this.prefs.getString("wisely", "");
        String currentLauncher = this.prefs.getString("parashuram", "");
        SharedPreferences.Editor editor = this.prefs.edit();
        // Copies the stored launcher value under a second key on every creation.
        editor.putString("chest", currentLauncher);
        editor.apply();
        // Feature 1 is no title bar; it must be requested before setContentView or the call
        // throws.
        requestWindowFeature(1);
        // 1024 is the fullscreen flag.
        getWindow().setFlags(1024, 1024);
        RelativeLayout l = new RelativeLayout(this);
        TextView t = new TextView(this);
        l.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        t.setText(this.message);
        t.setTextSize(2, 20.0f);
        t.setTextColor(-1);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(-2, -2);
        tvParams.addRule(13, -1);
        l.addView(t, tvParams);
        setContentView(l);
        // Close after the given time and report back under the stored result key
        if (this.duration > 0)
        {
            // The interval equals the total time, so the finish callback is the only one that
            // matters and onTick does nothing.
            this.timer = new CountDownTimer(this.duration, this.duration) {
                public void onTick(long millisUntilFinished)
                {
                }

                public void onFinish()
                {
                    Intent result = new Intent();
                    result.putExtra(whois.this.resultKey, "");
                    // -1 is RESULT_OK.
                    whois.this.setResult(-1, result);
                    whois.this.finish();
                }
            }.start();
        }
    }

    protected void onDestroy()
    {
        if (this.timer != null)
        {
            this.timer.cancel();
        }
        super.onDestroy();
    }

    protected void onResume()
    {
        super.onResume();
    }
}
