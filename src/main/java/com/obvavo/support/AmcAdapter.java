/*
 * Binds a list of AmcRecord objects to list rows that each show a start and an end date. When a
 * row is new, getView inflates the amcadpter layout, caches its two TextViews in an AmcViewHolder
 * and stores that holder as the row's tag. When the list recycles a row, getView takes the holder
 * back from the tag and only resets the text.
 */
package com.obvavo.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AmcAdapter extends BaseAdapter{
    Context context;
    /**
     * Raw list: every element must be an AmcRecord, or the cast in getView throws
     * ClassCastException.
     */
    ArrayList items;


    public AmcAdapter(Context context, ArrayList items)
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
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AmcViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView==null)
        {
            viewHolder = new AmcViewHolder();
            convertView=inflater.inflate(R.layout.amcadpter, null);

            viewHolder.startDate=(TextView)convertView.findViewById(R.id.AmcStartDate);
            viewHolder.endDate=(TextView)convertView.findViewById(R.id.AmcEndDate);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(AmcViewHolder)convertView.getTag();
        }
        viewHolder.startDate.setText(((AmcRecord)items.get(position)).getStartDate());
        viewHolder.endDate.setText(((AmcRecord)items.get(position)).getEndDate());
        return convertView;
    }
}
