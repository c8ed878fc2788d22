package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class AMC extends AppCompatActivity {

    ArrayList amcList = new ArrayList();
    AmcAdapter adapter;
    ProgressDialog progressDialog;
    ListView listView;
    String custId;

    void reload() {
        Connection connection = new SqlServerConnector().openConnection();
        if (connection == null) {
            Toast.makeText(this, "Error in connection with Internet server", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            PreparedStatement preparedStatement = connection.prepareStatement(
                    "select AMC_StartDate,AMC_EndDate from amcdetail where Cust_Id = ? order by AMC_StartDate");
            preparedStatement.setInt(1, Integer.parseInt(custId));
            ResultSet resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                AmcRecord record = new AmcRecord();
                record.setStartDate(AppConfig.displayDateFormat.format(AppConfig.isoDateFormat.parse(resultSet.getString("AMC_StartDate"))));
                record.setEndDate(AppConfig.displayDateFormat.format(AppConfig.isoDateFormat.parse(resultSet.getString("AMC_EndDate"))));
                amcList.add(record);
            }
            connection.close();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amc);
        custId = getIntent().getExtras().getString("Cust_Id");

        progressDialog = new ProgressDialog(this);
        listView = (ListView) findViewById(R.id.amcList);
        adapter = new AmcAdapter(this, amcList);
        listView.setAdapter(adapter);

        new AmcLoadTask(this).execute();
    }
}
