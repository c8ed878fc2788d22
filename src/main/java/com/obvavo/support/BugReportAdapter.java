/*
 * Supplies BugReport rows to an AdapterView, showing four fields of each report in the
 * submitbugadapter layout. A newly inflated row gets a BugReportViewHolder stored as its tag, and
 * a recycled row reuses that holder, so findViewById runs once per row view rather than once per
 * bind. getItem and getReport return the same element.
 */
package com.obvavo.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BugReportAdapter extends BaseAdapter{
    Context context;
    ArrayList items;

    public BugReportAdapter(Context context, ArrayList items)
    {
        this.items=items;
        this.context=context;
    }

    /**
     * Casts the raw list element. It throws IndexOutOfBoundsException for a position outside
     * 0..getCount()-1, and ClassCastException if the element is not a BugReport.
     */
    public BugReport getReport(int position)
    {
        return (BugReport)items.get(position);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getReport(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BugReportViewHolder reportViewHolder;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView==null)
        {
            reportViewHolder=new BugReportViewHolder();
            // Inflating with a null parent means the layout parameters on the layout's root are
            // not applied.
            convertView=inflater.inflate(R.layout.submitbugadapter, null);

            reportViewHolder.productName=(TextView)convertView.findViewById(R.id.txtproductbug);
            reportViewHolder.subject=(TextView)convertView.findViewById(R.id.txtsubjectbug);
            reportViewHolder.submitDate=(TextView)convertView.findViewById(R.id.txtsubmitdatebug);
            reportViewHolder.status=(TextView)convertView.findViewById(R.id.txtstatusbug);

            convertView.setTag(reportViewHolder);
        }
        else
        {
            reportViewHolder=(BugReportViewHolder)convertView.getTag();
        }
        // A recycled row still holds the previous report's text, so all four fields are set on
        // every call.
        reportViewHolder.productName.setText(((BugReport)items.get(position)).getProductName());
        reportViewHolder.subject.setText(((BugReport)items.get(position)).getSubject());
        reportViewHolder.submitDate.setText(((BugReport)items.get(position)).getSubmitDate());
        reportViewHolder.status.setText(((BugReport)items.get(position)).getStatus());

        return  convertView;
    }
}
