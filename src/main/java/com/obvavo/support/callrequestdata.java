/*
 * Shows a call request's problem and solution text, passed in as intent extras, and offers a menu
 * item that opens company information.
 */
package com.obvavo.support;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.obvavo.support.Util.AppConfig;

public class callrequestdata extends AppCompatActivity {
	TextView problem,solution;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callrequestdata);
		
		// The Intent must carry extras. The two keys differ in case: "Problem" and "solution".
		Bundle reqBundle = getIntent().getExtras();
		String problemText = reqBundle.getString("Problem");
		String solutionText = reqBundle.getString("solution");			

		 problem=(TextView) findViewById(R.id.TextProblem);
		 solution=(TextView) findViewById(R.id.txtsolution1);

		 problem.setText(problemText);
		 solution.setText(solutionText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.compnyinfo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.Compnyinfo) {
			// showCompanyInfo takes no context argument, so this activity is placed in
			// AppConfig.context first.
			AppConfig.context = this;
			AppConfig.showCompanyInfo();
		}
		// Every item, handled or not, is also passed to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
