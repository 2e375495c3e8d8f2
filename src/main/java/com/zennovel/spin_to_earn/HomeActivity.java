/*
 * The home screen: each of its four buttons starts one of the app's screens, and openOnClick ties
 * a button id to that screen's class.
 */
package com.zennovel.spin_to_earn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //one button to each screen
        openOnClick(R.id.HomeSpinButtonId, SpinActivity.class);
        openOnClick(R.id.HomeScratchButtonId, ScratchActivity.class);
        openOnClick(R.id.HomeVideoButtonId, WatchVideoActivity.class);
        openOnClick(R.id.HomeWithdrawButtonId, WithdrawActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; each call makes its own listener.
     * An id missing from the layout makes findViewById return null, and this throws.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
