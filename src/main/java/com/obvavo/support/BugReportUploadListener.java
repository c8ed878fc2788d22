package com.obvavo.support;

import android.widget.Toast;

/**
 * Of the upload callbacks, only a() reacts, with an "Upload Complete" toast. The others are empty.
 */
public class BugReportUploadListener implements a.a.a.k {
    final SubmitBugReport report;
    public BugReportUploadListener(SubmitBugReport report) { this.report = report; }
    @Override public void b()               { }
    @Override public void a(int i)          { }
    @Override public void c()               { }
    @Override public void d()               { }
    @Override public void a() {
        Toast.makeText(report.getBaseContext(), " Upload Complete ...",
                Toast.LENGTH_SHORT).show();
    }
}
