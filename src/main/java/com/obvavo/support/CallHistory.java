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

public class CallHistory extends AppCompatActivity {

    ArrayList callList = new ArrayList();
    CallHistoryAdapter callAdapter;
    ListView listView;
    ProgressDialog progressDialog;
    String custId;

    void loadCallHistory() {
        Connection connection = new SqlServerConnector().openConnection();
        if (connection == null) {
            runOnUiThread(new ToastRunnable(this, "Error in connection with Internet server", Toast.LENGTH_LONG));
            return;
        }
        try {
            PreparedStatement preparedStatement = connection.prepareStatement(
                    "select TrackNo,CallDate,CallTime,AttendBy,Status,Paid,Problem,Solution from callhistory where Cust_Id = ? order by CallDate desc");
            preparedStatement.setInt(1, Integer.parseInt(custId));
            ResultSet resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                CallHistoryItem item = new CallHistoryItem();
                item.setTrackingNo(resultSet.getString("TrackNo"));
                item.setCallDate(AppConfig.displayDateFormat.format(AppConfig.isoDateFormat.parse(resultSet.getString("CallDate"))));
                item.setCallTime(resultSet.getString("CallTime"));
                item.setAttendedBy(resultSet.getString("AttendBy"));
                item.setStatus(resultSet.getString("Status"));
                item.setPaid(resultSet.getString("Paid"));
                item.setProblem(resultSet.getString("Problem"));
                item.setSolution(resultSet.getString("Solution"));
                callList.add(item);
            }
            connection.close();
        } catch (Exception e) {
            runOnUiThread(new ToastRunnable(this, e.getMessage(), Toast.LENGTH_SHORT));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        custId = getIntent().getExtras().getString("Cust_Id");

        progressDialog = new ProgressDialog(this);
        listView = (ListView) findViewById(R.id.callHistoryList);
        listView.setOnItemClickListener(new CallHistoryItemClickListener(this));

        new CallHistoryLoadTask(this).execute();
    }
}
