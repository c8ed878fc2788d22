package com.obvavo.support;

import android.widget.Toast;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Of the upload callbacks, only completed() reacts, with an "Upload Complete" toast. The others are empty.
 */
public class ComplainUploadListener implements FTPDataTransferListener {
    final Register_Complain complain;

    public ComplainUploadListener(Register_Complain complain) {
        this.complain = complain;
    }

    @Override
    public void started() {
    }

    @Override
    public void transferred(int i) {
    }

    @Override
    public void aborted() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void completed() {
        complain.runOnUiThread(new ToastRunnable(complain.getBaseContext(), " Upload Complete ...", Toast.LENGTH_SHORT));
    }
}
