/*
 * Holds the four TextViews of one BugReportAdapter row between bindings.
 */
package com.obvavo.support;

import android.widget.TextView;

public class BugReportViewHolder {

    public TextView productName;

    public TextView subject;

    public TextView submitDate;

    public TextView status;
}
