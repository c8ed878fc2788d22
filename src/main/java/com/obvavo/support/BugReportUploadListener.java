package com.obvavo.support;

import android.widget.Toast;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

/**
 * Of the upload callbacks, only completed() reacts, with an "Upload Complete" toast. The others are empty.
 */
public class BugReportUploadListener implements FTPDataTransferListener {
    final SubmitBugReport report;
    public BugReportUploadListener(SubmitBugReport report) { this.report = report; }
    @Override public void started()               { }
    @Override public void transferred(int i)          { }
    @Override public void aborted()               { }
    @Override public void failed()               { }
    @Override public void completed() {
        report.runOnUiThread(new ToastRunnable(report.getBaseContext(), " Upload Complete ...",
                Toast.LENGTH_SHORT));
    }
}
