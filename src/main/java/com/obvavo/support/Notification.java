package com.obvavo.support;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obvavo.support.Util.LocalDbHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Notification extends AppCompatActivity {
    ListView notificationList;
    ArrayList<HashMap<String, String>> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        notificationList = (ListView) findViewById(R.id.notificationList);

        LocalDbHelper dbHelper = new LocalDbHelper(this);
        Cursor cr = dbHelper.query("SELECT notidate,notititle,notimsg FROM TrackNotification ORDER BY notidate DESC, notiid DESC");
        while (cr.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("notidate", cr.getString(0));
            row.put("notititle", cr.getString(1));
            row.put("notimsg", cr.getString(2));
            items.add(row);
        }
        cr.close();
        dbHelper.close();

        notificationList.setAdapter(new SimpleAdapter(this, items, R.layout.notificationrow,
                new String[]{"notidate", "notititle", "notimsg"},
                new int[]{R.id.notiDate, R.id.notiTitle, R.id.notiMsg}));
    }
}
