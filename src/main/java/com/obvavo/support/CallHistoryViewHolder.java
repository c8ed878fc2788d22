/*
 * Caches the six TextViews of one CallHistoryAdapter row, so a recycled row skips findViewById.
 */
package com.obvavo.support;

import android.widget.TextView;

public class CallHistoryViewHolder {

    public TextView trackingNo;
    public TextView callDate;
    public TextView callTime;
    public TextView attendedBy;
    public TextView status;
    public TextView paid;
}
