/*
 * Caches one complaint row's TextViews so recycled rows skip view lookups.
 */
package com.obvavo.support;

import android.widget.TextView;

public class ComplaintViewHolder {
    public TextView dateTimeView;
    public TextView custNameView;
    public TextView subjectView;
    public TextView statusView;
}
