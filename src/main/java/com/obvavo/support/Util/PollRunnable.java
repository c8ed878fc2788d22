package com.obvavo.support.Util;

class PollRunnable implements Runnable {
    final PollTimerTask task;
    PollRunnable(PollTimerTask task) {
        this.task=task;
    }

    public void run() {
        try {
            NotificationFetchTask performBackgroundTask = new NotificationFetchTask(this.task.service);
            performBackgroundTask.execute();
        } catch (Exception e) {
        }
    }
}
