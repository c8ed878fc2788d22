package com.obvavo.support.Util;

import android.os.AsyncTask;

class NotificationFetchTask extends AsyncTask<Void, Void, Void> {
    final MyService service;

    NotificationFetchTask(MyService service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        service.checkNotifications();
        return null;
    }
}
