/*
 * Shows KeyValue products in rows of the layout resource: Glide loads each row's image from the
 * key, and the value appears as the name. getView inflates a row and caches its ImageView and
 * TextView in a ProductViewHolder tag, which recycled rows reuse. getCount and getItem read the
 * products field directly.
 */
package com.obvavo.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProductAdapter extends ArrayAdapter{

    private Context context;
    private List products;

    public ProductAdapter(Context context, List products) {
        super(context, R.layout.layout, products);
        this.context = context;
        this.products = products;
    }

    /**
     * Throws ClassCastException if the element is not a KeyValue.
     */
    public KeyValue getProduct(int position) {
        return (KeyValue) products.get(position);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout,null);
            viewHolder=new ProductViewHolder();

            viewHolder.productImage=(ImageView)convertView.findViewById(R.id.videoView);
            viewHolder.productName=(TextView)convertView.findViewById(R.id.Productnm);
            convertView.setTag(viewHolder);

        } else {
            viewHolder=(ProductViewHolder) convertView.getTag();
        }

        // Glide loads asynchronously, and binding into a recycled ImageView replaces that view's
        // earlier request, so an old image does not land on the new row.
        Glide.with(context)
                .load(((KeyValue)products.get(position)).getKey())
                .into(viewHolder.productImage);
        viewHolder.productName.setText(((KeyValue)products.get(position)).getValue());

        return convertView;
    }
}
