/*
 * FAQ screen that picks a tag from the first two letters of the customer id, then runs
 * FaqLoadTask. The task's background step calls loadFaqs, which queries the rows that are not
 * deleted for that tag and for the language in AppConfig.userType. Each row becomes a FaqItem
 * holding its question and a one-element answer list, and the items go into items, which
 * FaqLoadTask hands to a new FaqAdapter. The options menu switches the language and reloads.
 */
package com.obvavo.support;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;
import com.obvavo.support.adapter.FaqAdapter;
import com.obvavo.support.model.FaqAnswer;
import com.obvavo.support.model.FaqItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class faq extends AppCompatActivity {

    SqlServerConnector connector;
    Connection connection;

    String query;
    Statement statement;
    String tag;
    String customerId;

    ProgressDialog progressDialog;

    RecyclerView recyclerView;
    FaqAdapter adapter;
    /**
     * Shared with FaqLoadTask: filled here on a background thread, then shown by the adapter the
     * task creates afterwards.
     */
    List items = new ArrayList<>();


    /**
     * Runs on FaqLoadTask's background thread, so messages go through runOnUiThread. A null
     * connection ends the method after a toast and leaves items empty.
     */
    final void loadFaqs() {
        connector = new SqlServerConnector();
        connection = connector.openConnection();
        items.clear();

        if(connection == null){
            runOnUiThread(new ToastRunnable(faq.this,"Error in connection with Internet server",Toast.LENGTH_LONG));
        }
        else{
            try{
                // Both filters are bound as parameters. Under SQL rules a NULL IsDeleted makes the
                // != test unknown, so those rows are excluded as well as the 'Y' rows.
                query = "select fcode,tag,qus,answer,language from faq where IsDeleted != 'Y' and tag = ? and language = ?";
                PreparedStatement preparedStatement = connection.prepareStatement(query);
                preparedStatement.setString(1, tag);
                preparedStatement.setString(2, AppConfig.userType);
                statement = preparedStatement;
                ResultSet resultSet = preparedStatement.executeQuery();

                while(resultSet.next()){
                    List answers = new ArrayList<>();
                    // Each row gives exactly one answer, so a question stored on two rows appears
                    // as two items.
                    answers.add(new FaqAnswer(resultSet.getString("answer")));

                    FaqItem item = new FaqItem();
                    item.setQuestion(resultSet.getString("qus"));
                    item.setAnswers(answers);
                    items.add(item);
                }

            }catch (Exception e){
                e.printStackTrace();
                runOnUiThread(new ToastRunnable(faq.this, e.getMessage(), Toast.LENGTH_LONG));
            }finally{
                // The finally block closes the connection after both success and failure; an error
                // while closing is only printed.
                try{ connection.close(); }catch (Exception e){ e.printStackTrace(); }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        AppConfig.context = this;
        Bundle b = getIntent().getExtras();
        customerId = b.getString("cid");

        String prefix="";
        // substring(0, 2) needs at least two characters, so a one-character id throws.
        if(!customerId.isEmpty()) {
            prefix = customerId.substring(0, 2).toUpperCase();
        }

        // Example: "pc1234" becomes "PC" and maps to tag "C". An empty id or any unknown prefix
        // falls back to "P".
        if(prefix.equals("PL"))
            tag="P";
        else if(prefix.equals("PC"))
            tag="C";
        else if(prefix.equals("KS"))
            tag="K";
        else if(prefix.equals("DS"))
            tag="D";
        else
            tag="P";

        progressDialog = new ProgressDialog(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        new FaqLoadTask(this).execute();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faqmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.Compnyinfo) {
            AppConfig.context = this;
            AppConfig.showCompanyInfo();
        } else if (item.getItemId() == R.id.eng) {
            // execute returns at once, so refresh acts on the adapter from the previous load. The
            // reloaded list appears when FaqLoadTask's onPostExecute installs a new adapter, and
            // the other two languages follow the same steps.
            AppConfig.updateLicense("E");
            AppConfig.userType = "E";
            new FaqLoadTask(this).execute();
            adapter.refresh();
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.hin) {
            AppConfig.updateLicense("H");
            AppConfig.userType = "H";
            new FaqLoadTask(this).execute();
            adapter.refresh();
            return super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.guj) {
            AppConfig.updateLicense("G");
            AppConfig.userType = "G";
            new FaqLoadTask(this).execute();
            adapter.refresh();
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}
