/*
 * Runs on the Handler's thread for each timer tick. It launches a new NotificationFetchTask for
 * the service and swallows any exception, so one failed tick does not propagate into the looper.
 */
package com.obvavo.support.Util;

class PollRunnable implements Runnable {
    final PollTimerTask task;
    PollRunnable(PollTimerTask task) {
        this.task=task;
    }

    public void run() {
        try {
            new NotificationFetchTask(task.service).execute();
        } catch (Exception e) {
        }
    }
}
