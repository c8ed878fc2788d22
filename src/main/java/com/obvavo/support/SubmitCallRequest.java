package com.obvavo.support;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SubmitCallRequest extends AppCompatActivity {

	int year, month, day, mode;
	EditText dateText, problemText;
	TextView charge;
	Spinner callTimeSpinner, callTypeSpinner;
	String customerRowId, callTimeCode, callTypeName, callTypeCode, callCharge, resultMessage = "";
	ArrayList<HashMap<String, Object>> callTypes = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> callTimes = new ArrayList<HashMap<String, Object>>();
	HashMap<String, Object> selectedCallType;
	Date selectedDate;

	// Fills both spinners; callTypes starts with a placeholder so that it lines up with the
	// spinner entries, which CallTypeSpinnerListener relies on.
	void loadSpinners() {
		HashMap<String, Object> placeholder = new HashMap<String, Object>();
		placeholder.put("name", "--Select--");
		placeholder.put("value", "");
		placeholder.put("Charge", "");
		callTypes.add(placeholder);
		Connection connection = new SqlServerConnector().openConnection();
		if (connection == null) {
			Toast.makeText(this, "Error in connection with Internet server", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			ResultSet resultSet = connection.createStatement().executeQuery("select Id,name,Charge from calltype order by Id");
			while (resultSet.next()) {
				HashMap<String, Object> callType = new HashMap<String, Object>();
				callType.put("name", resultSet.getString("name"));
				callType.put("value", resultSet.getString("Id"));
				callType.put("Charge", resultSet.getString("Charge"));
				callTypes.add(callType);
			}
			resultSet = connection.createStatement().executeQuery("select GCode,GName from calltime order by GCode");
			while (resultSet.next()) {
				HashMap<String, Object> callTime = new HashMap<String, Object>();
				callTime.put("GCode", resultSet.getString("GCode"));
				callTime.put("GName", resultSet.getString("GName"));
				callTimes.add(callTime);
			}
			connection.close();
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	void validateAndSubmit() {
		if (callTypeCode == null) {
			Toast.makeText(this, "Please Select Call Type", Toast.LENGTH_LONG).show();
		} else {
			new SubmitCallRequestTask(this).execute();
		}
	}

	void insertCallRequest() throws Exception {
		Connection connection = new SqlServerConnector().openConnection();
		if (connection == null) {
			resultMessage = "Error in connection with Internet server";
			return;
		}
		PreparedStatement statement = connection.prepareStatement("insert into SubmitCallRequest(Cust_Id,CallDate,CallTime,CallType,Charge,Problem,RequestDate,Status) "
				+ "select Cust_Id,?,?,?,?,?,CURRENT_TIMESTAMP,1 from custmast where custid=?");
		statement.setString(1, AppConfig.isoDateFormat.format(selectedDate));
		statement.setString(2, callTimeCode);
		statement.setString(3, callTypeName);
		statement.setString(4, callCharge);
		statement.setString(5, problemText.getText().toString());
		statement.setString(6, customerRowId);
		resultMessage = statement.executeUpdate() > 0 ? "Call Request Submitted Successfully" : "Call Request Not Submitted";
		connection.close();
	}

	static int positionOf(ArrayList<HashMap<String, Object>> items, String key, String value) {
		for (int i = 0; i < items.size(); i++) {
			if (String.valueOf(items.get(i).get(key)).equals(value)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_call_request);

		dateText = (EditText) findViewById(R.id.EdtCallDate);
		problemText = (EditText) findViewById(R.id.EdtProblem);
		charge = (TextView) findViewById(R.id.txtCharge);
		callTimeSpinner = (Spinner) findViewById(R.id.SpnCallTime);
		callTypeSpinner = (Spinner) findViewById(R.id.SpnCallType);

		Bundle bundle = getIntent().getExtras();
		customerRowId = bundle.getString("cid");
		mode = bundle.getInt("Array", -1);

		loadSpinners();
		SimpleAdapter callTimeAdapter = new SimpleAdapter(this, callTimes, android.R.layout.simple_spinner_item,
				new String[]{"GName"}, new int[]{android.R.id.text1});
		callTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		callTimeSpinner.setAdapter(callTimeAdapter);
		SimpleAdapter callTypeAdapter = new SimpleAdapter(this, callTypes, android.R.layout.simple_spinner_item,
				new String[]{"name"}, new int[]{android.R.id.text1});
		callTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		callTypeSpinner.setAdapter(callTypeAdapter);

		dateText.setOnClickListener(new CallRequestDateClickListener(this));
		callTimeSpinner.setOnItemSelectedListener(new GCodeSpinnerListener(this));
		callTypeSpinner.setOnItemSelectedListener(new CallTypeSpinnerListener(this));

		// Array 0 shows the tapped request, read-only.
		if (mode == 0) {
			dateText.setText(bundle.getString("CallDate"));
			problemText.setText(bundle.getString("problem"));
			callTimeSpinner.setSelection(positionOf(callTimes, "GName", bundle.getString("Calltime")));
			callTypeSpinner.setSelection(positionOf(callTypes, "name", bundle.getString("CallType")));
			dateText.setEnabled(false);
			problemText.setEnabled(false);
			callTimeSpinner.setEnabled(false);
			callTypeSpinner.setEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.compainsave, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.Save && mode != 0) {
			// No date picked counts as now, which ServiceDateConfirmListener refuses.
			try {
				selectedDate = new SimpleDateFormat("d-M-yyyy").parse(dateText.getText().toString());
			} catch (ParseException e) {
				selectedDate = new Date();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to Submit Call Request ?");
			builder.setCancelable(false);
			builder.setPositiveButton("Yes", new ServiceDateConfirmListener(this));
			builder.setNegativeButton("No", new DismissDialogListener(this));
			builder.create().show();
		} else if (item.getItemId() == R.id.Compnyinfo) {
			AppConfig.context = this;
			AppConfig.showCompanyInfo();
		}
		return super.onOptionsItemSelected(item);
	}
}
