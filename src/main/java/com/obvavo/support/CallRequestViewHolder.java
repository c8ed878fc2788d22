/*
 * Caches the four TextViews of one CallRequestAdapter row between bindings.
 */
package com.obvavo.support;

import android.widget.TextView;

public class CallRequestViewHolder {
    public TextView callDate;
    public TextView callTime;
    public TextView statusDisplay;
    public TextView callType;
}
