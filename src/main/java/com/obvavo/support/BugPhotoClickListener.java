package com.obvavo.support;

import android.view.View;

/**
 * Shows the photo dialog when the view is clicked.
 */
class BugPhotoClickListener implements View.OnClickListener {
    final SubmitBugReport report;
    /**
     * Holds the report screen only so the click can be forwarded to it.
     */
    BugPhotoClickListener(SubmitBugReport report) { this.report = report; }
    @Override public void onClick(View v) { report.showPhotoDialog(); }
}
