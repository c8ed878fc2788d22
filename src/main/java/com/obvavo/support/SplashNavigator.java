/*
 * When run, opens RegistrationCustId and finishes the splash screen, so going back does not return
 * to it.
 */
package com.obvavo.support;

import android.content.Intent;

class SplashNavigator implements Runnable {
    final SplashScreen screen;
    SplashNavigator(SplashScreen screen) { this.screen = screen; }
    @Override public void run() {
        Intent cust = new Intent(screen, RegistrationCustId.class);
        screen.startActivity(cust);
        screen.finish();
    }
}
