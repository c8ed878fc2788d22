/*
 * Runs on the Timer's background thread every period and only posts a PollRunnable to the Handler.
 * The fetch task is therefore launched on the Handler's thread, which MyService creates on its
 * main thread.
 */
package com.obvavo.support.Util;

import android.os.Handler;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
    final MyService service;
    final Handler handler;
    PollTimerTask(MyService service, Handler handler) {
        this.service=service;
        this.handler=handler;
    }

    public void run() {
        handler.post(new PollRunnable(this));
    }
}
