/*
 * Runs a portrait-only prayer-bead counter screen that counts taps, marks each third of a 99-count
 * cycle with a long vibration and a new phrase and colour, and wraps back to zero. The tap and
 * reset handlers share the counters in nilai and reset and the interstitial ad object. Reaching
 * 99, and every third reset, requests an ad, which the load listener shows through
 * displayInterstitial. Two other buttons tint their background while pressed, one opens the about
 * screen, and the back key must be pressed twice to leave.
 */
package com.bradavik.coddingerstudio.tasbih;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the last back-press time outlives this instance; it starts at 0, so the first
     * press always shows the toast.
     */
    private static long back_pressed;
    InterstitialAd interstitial = new InterstitialAd(this);
    InterstitialAd interstitial2 = new InterstitialAd(this);

    AdRequest adRequest = new AdRequest.Builder()
            .build();

    /**
     * nilai holds the current count, kept between 0 and 99 by the tap handler; reset counts
     * presses of the reset button.
     */
    public int nilai = 0, reset = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main);
        final TextView text_arab = findViewById(R.id.text_arab);

        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The listener shows the ad as soon as any requested load finishes, so a load started by a
        // tap or a reset is shown without further calls.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        final Button btn_tasbih = findViewById(R.id.tasbih);
        btn_tasbih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView textDzikr = findViewById(R.id.text_arab);

                nilai++; //variable for counting tasbih

                // A milestone gives a 600 ms buzz and red button text; any other tap gives a 20 ms
                // tick.
                if (nilai == 33 || nilai == 66 || nilai == 99)
                {
                    vibrator.vibrate(600);
                    btn_tasbih.setTextColor(Color.RED);

                    if (nilai == 99)
                    {
                        interstitial.loadAd(adRequest);
                    }
                }

                else
                {
                    vibrator.vibrate(20);
                    btn_tasbih.setTextColor(Color.rgb(16, 18, 163));
                }

                // The tap after 99 makes 100, which is not a milestone, so it only ticks, then
                // drops to 0 and shows "0".
                if (nilai > 99)
                {
                    nilai = 0; //starting again
                }

                // dzikr text and colour change with the count
                if (nilai > 0 && nilai < 33)
                {
                    textDzikr.setText(getResources().getString(R.string.text_dzikr_tasbih));
                    textDzikr.setTextColor(Color.rgb(165, 19, 26));
                }

                else if (nilai > 33 && nilai < 66)
                {
                    textDzikr.setText(getResources().getString(R.string.text_dzikr_tahmid));
                    textDzikr.setTextColor(Color.rgb(8, 81, 14));
                }

                else if (nilai > 66 && nilai < 99)
                {
                    textDzikr.setText(getResources().getString(R.string.text_dzikr_takbir));
                    textDzikr.setTextColor(Color.rgb(16, 18, 163));
                }

                btn_tasbih.setText(String.valueOf(nilai));
            }
        });

        final Button btn_reset = findViewById(R.id.reset);

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset puts the count to 0 and restores the first phrase at once, without waiting
                // for a tap.
                nilai = 0;
                reset++;

                text_arab.setText(getResources().getString(R.string.text_dzikr_tasbih));
                text_arab.setTextColor(Color.rgb(16, 18, 163));
                btn_tasbih.setText(String.valueOf(nilai));

                // Every third reset (3, 6, 9, …) requests an ad. The direct call shows it only if
                // one is already loaded; otherwise the load listener shows it later.
                if (reset % 3 == 0)
                {
                    interstitial.loadAd(adRequest);
                    displayInterstitial();
                }
            }
        });

        btn_reset.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent E) {
                if(E.getAction() == MotionEvent.ACTION_UP){
                    btn_reset.setBackgroundColor(Color.rgb(16, 18, 163));
                }

                else if(E.getAction() == MotionEvent.ACTION_DOWN){
                    btn_reset.setBackgroundColor(Color.rgb(165, 19, 26));
                }

                // Returning false leaves the event unconsumed, so the button still gets its click
                // after the colour change.
                return false;
            }
        });

        final Button btn_about_zikr = findViewById(R.id.about);

        btn_about_zikr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, about.class));
            }
        });

        btn_about_zikr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent E) {
                if(E.getAction() == MotionEvent.ACTION_UP){
                    btn_about_zikr.setBackgroundColor(Color.rgb(16, 18, 163));
                }

                else if(E.getAction() == MotionEvent.ACTION_DOWN){
                    btn_about_zikr.setBackgroundColor(Color.rgb(165, 19, 26));
                }

                return false;
            }
        });
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    //use back button twice to exit
    @Override
    public void onBackPressed()
    {
        // The exit goes through only when the previous press was under 2000 ms ago. The time is
        // saved after either branch, so each press restarts the window.
        if (back_pressed + 2000 > System.currentTimeMillis())
        {
            super.onBackPressed();
        }
        else
        {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        back_pressed = System.currentTimeMillis();
    }
}
