/*
 * Supplies Complaint objects to an AdapterView, one row per list element, showing date, customer
 * name, subject and status. Rows are inflated once and then recycled: a fresh row caches its four
 * TextViews in a ComplaintViewHolder stored as the view's tag, and later calls reuse that holder
 * and only rebind the text.
 */
package com.obvavo.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ComplaintAdapter extends BaseAdapter {

    /**
     * Raw list: every element must be a Complaint, or getComplaint and getView throw
     * ClassCastException. The list is held, not copied, so outside changes show after
     * notifyDataSetChanged.
     */
    ArrayList items;
    Context context;

    public ComplaintAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }


    public Complaint getComplaint(int i) {
        return (Complaint) items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getComplaint(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ComplaintViewHolder viewHolder=null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            viewHolder=new ComplaintViewHolder();
            convertView = inflater.inflate(R.layout.complainadapter, null);
            viewHolder.dateTimeView =(TextView)convertView.findViewById(R.id.txtDateTime);
            viewHolder.custNameView=(TextView)convertView.findViewById(R.id.txt_Custname) ;
            viewHolder.subjectView=(TextView)convertView.findViewById(R.id.txtcomplainSubject) ;
            viewHolder.statusView=(TextView)convertView.findViewById(R.id.txtComplainStatus) ;



            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled row always carries the holder set in the branch above, provided
            // convertView came from this adapter.
            viewHolder=(ComplaintViewHolder) convertView.getTag();

        }

        viewHolder.dateTimeView.setText(((Complaint)items.get(position)).getDateTime());
        viewHolder.custNameView.setText(((Complaint)items.get(position)).getCustName());
        viewHolder.subjectView.setText(((Complaint)items.get(position)).getSubject());
        viewHolder.statusView.setText(((Complaint)items.get(position)).getStatus());


        return convertView;
    }


}
