/*
 * Shows the splash layout with the action bar hidden, then hands control to SplashNavigator.
 */
package com.obvavo.support;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash_screen);
        // SplashNavigator runs on the main thread after 3000 ms, which is three seconds.
        new Handler().postDelayed(new SplashNavigator(this),3000);

    }
}
