package com.obvavo.support;

import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends android.support.v7.app.t {
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f().c();
        setContentView(R.layout.activity_splash_screen);
        new Handler().postDelayed(new SplashNavigator(this),3000);

    }
}
