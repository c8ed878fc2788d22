/*
 * Shows a grid of help entries through ProductAdapter. Each entry is a KeyValue pairing a video
 * address as key with a product title as value, and taps are handled by
 * OnlineHelpItemClickListener.
 */
package com.obvavo.support;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class onlinehelpveiw extends AppCompatActivity {
    private GridView gridView;

    ProductAdapter adapter;

    private List helpItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinehelpveiw);

        gridView =(GridView)findViewById(R.id.list);

        String[] url={"http://images.all-free-download.com/footage_preview/webm/tree_268.webm","http://images.all-free-download.com/footage_preview/webm/tree_268.webm",
                "http://images.all-free-download.com/footage_preview/webm/tree_268.webm","http://images.all-free-download.com/footage_preview/webm/tree_268.webm",
                "http://images.all-free-download.com/footage_preview/webm/tree_268.webm","http://images.all-free-download.com/footage_preview/webm/tree_268.webm",
                "http://images.all-free-download.com/footage_preview/webm/tree_268.webm","http://images.all-free-download.com/footage_preview/webm/tree_268.webm",
                "http://images.all-free-download.com/footage_preview/webm/tree_268.webm"};

        String[] title={"Plus","Dalal","Kishan","Pharma Care"};


        // Only indices that have a title become items. With nine addresses and four titles, i =
        // 0..3 are added and i = 4..8 are skipped, so the grid shows four entries.
        for(int i=0;i<url.length;i++){
            if(i<title.length) {
                KeyValue keyValue = new KeyValue();
                keyValue.setKey(url[i]);
                keyValue.setValue(title[i]);
                helpItems.add(keyValue);
            }
        }

        adapter = new ProductAdapter(this, helpItems);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OnlineHelpItemClickListener(this));

    }
}
