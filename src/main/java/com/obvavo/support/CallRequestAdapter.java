/*
 * Shows CallRequestItem entries as rows of the callrequestadapter layout, with call date, time,
 * status text and call type. The constructor keeps the caller's list reference, so later changes
 * to that list show on the next bind. New rows get a CallRequestViewHolder stored as the view tag,
 * recycled rows reuse it, and all four fields are rewritten on every bind.
 */
package com.obvavo.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CallRequestAdapter extends BaseAdapter {

    Context context;
    ArrayList items ;

    public CallRequestAdapter(Context _context,ArrayList _items){
        context=_context;
        items=_items;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and ClassCastException if
     * the element is not a CallRequestItem.
     */
    public CallRequestItem getRequest(int position)
    {
        return (CallRequestItem) items.get(position);
    }
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getRequest(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it only reflects the current ordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CallRequestViewHolder holder;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null)
        {
            holder = new CallRequestViewHolder();
            // A null parent means the root's XML layout parameters are not applied.
            convertView = inflater.inflate(R.layout.callrequestadapter,null);

            holder.callDate = (TextView)convertView.findViewById(R.id.txtCallre_Date);
            holder.callTime = (TextView)convertView.findViewById(R.id.txtCall_Time);
            holder.statusDisplay = (TextView)convertView.findViewById(R.id.txtStatus_Display);
            holder.callType = (TextView)convertView.findViewById(R.id.txtCall_Type);

            convertView.setTag(holder);
        }
        else
        {
            holder = (CallRequestViewHolder)convertView.getTag();
        }

        notifyDataSetChanged();

        holder.callDate.setText(((CallRequestItem)items.get(position)).getCallDate());
        holder.callTime.setText(((CallRequestItem)items.get(position)).getCallTime());
        holder.statusDisplay.setText(((CallRequestItem)items.get(position)).getStatusDisplay());
        holder.callType.setText(((CallRequestItem)items.get(position)).getCallType());

        return convertView;
    }
}
