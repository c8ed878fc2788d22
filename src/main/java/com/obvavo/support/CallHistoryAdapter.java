/*
 * Turns a call history list into rows of the callhistoryadpter layout, each showing tracking
 * number, call date, time, attendee, status and paid text. A new row gets a CallHistoryViewHolder
 * that holds its six TextViews in the view tag. A recycled row reuses that holder, and every field
 * is rewritten, so no text from the earlier item remains.
 */
package com.obvavo.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CallHistoryAdapter extends BaseAdapter {

    Context context;
    /**
     * CallHistoryLoadTask passes in the activity's callList, and this field keeps that same list
     * object. Clearing callList in the activity therefore empties this adapter too. Every element
     * must be a CallHistoryItem.
     */
    ArrayList items;

    public CallHistoryAdapter(Context context, ArrayList items)
    {
        this.context=context;
        this.items=items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CallHistoryViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView==null) {
            viewHolder=new CallHistoryViewHolder();
            convertView = inflater.inflate(R.layout.callhistoryadpter, null);

            viewHolder.trackingNo=(TextView)convertView.findViewById(R.id.TtrackNo);
            viewHolder.callDate=(TextView)convertView.findViewById(R.id.TCallDate);
            viewHolder.callTime=(TextView)convertView.findViewById(R.id.TCallTime);
            viewHolder.attendedBy=(TextView)convertView.findViewById(R.id.TAttandBy);
            viewHolder.status=(TextView)convertView.findViewById(R.id.TStatus);
            viewHolder.paid=(TextView)convertView.findViewById(R.id.TPaid);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (CallHistoryViewHolder)convertView.getTag();
        }

        viewHolder.trackingNo.setText(((CallHistoryItem)items.get(position)).getTrackingNo());

        viewHolder.callDate.setText(((CallHistoryItem)items.get(position)).getCallDate());
        viewHolder.callTime.setText(((CallHistoryItem)items.get(position)).getCallTime());
        viewHolder.attendedBy.setText(((CallHistoryItem)items.get(position)).getAttendedBy());
        viewHolder.status.setText(((CallHistoryItem)items.get(position)).getStatus());
        viewHolder.paid.setText(((CallHistoryItem)items.get(position)).getPaid());

        return convertView;
    }
}
