/*
 * Caches the two date TextViews of one AmcAdapter row so they are looked up only once.
 */
package com.obvavo.support;

import android.widget.TextView;

public class AmcViewHolder {
    public TextView startDate;
    public TextView endDate;
}
