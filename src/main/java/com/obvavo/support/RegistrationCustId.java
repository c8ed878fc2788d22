/*
 * Handles customer registration. On start it builds a 16-character key from the device id, checks
 * runtime permissions and, if a decrypted license file on external storage holds that key, opens
 * Dashbord with the license fields as extras and closes. Otherwise the user types a customer id:
 * checkCustIdExists validates it against one server and loadCustomerDetails loads the customer
 * from another. These methods leave their results in custIdValid, custFound and the customer
 * fields for other code to read. showDetailsDialog collects name, city and mobile, and
 * updateCustomer writes them back keyed by the id captured in custIdText. The database methods
 * report failure through flags or return values and do not throw.
 */
package com.obvavo.support;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.support.Util.AppConfig;
import com.obvavo.support.Util.FileCrypto;
import com.obvavo.support.Util.FileCryptoException;
import com.obvavo.support.Util.LocalDbHelper;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RegistrationCustId extends AppCompatActivity {
    ProgressDialog progressDialog;
    DatabaseConnector serverConnector;
    SqlServerConnector connector;

    LocalDbHelper dbHelper;
    EditText custIdInput;
    String custId;
    String email; String mobile;
    String serviceDate; String prdName; String instDate;
    /**
     * Connection to the SqlServerConnector database. updateCustomer reuses it when already open,
     * while loadCustomerDetails always replaces it and closes the old one.
     */
    Connection connection = null;
    /**
     * Connection from DatabaseConnector, used only by checkCustIdExists and closed there after its
     * query.
     */
    Connection serverConnection;

    String custIdFromDb;
    /**
     * Id text captured by the last lookup. updateCustomer uses it as the row key, so a lookup must
     * run before an update.
     */
    String custIdText = "";
    String productCode; String productName;
    String custName; String emptyString = "";
    Button actionButton;
    EditText inputField;
    String downloadReply; String otpCheckReply; String otpSendReply;
    /**
     * Result of loadCustomerDetails: true only when a custmast row matched and all of its fields
     * were read and parsed.
     */
    Boolean custFound = false;
    /**
     * Result of checkCustIdExists, reset to false at the start of every check.
     */
    Boolean custIdValid = false;
    Button okButton;
    Button linkButton;
    /**
     * Appended to both connection-error toasts; it is empty unless other code sets it.
     */
    String errorSuffix = "";

    boolean backspacePressed = false;
    View rootView;
    OtpService otpService = new OtpService();
    String appOtpKey = "APPOTP";
    boolean flag = false;

    /**
     * Builds the dialog layout in code, with a label and an input each for name, city and a
     * numeric-only mobile. The dialog is not cancelable, so it closes only through its buttons. OK
     * passes the three inputs to RegistrationInputListener, which does the reading, and Cancel
     * goes to DialogCancelListener.
     */
    final void showDetailsDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Enter Details");
        alert.setCancelable(false);

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);

        final TextView nameLabel = new TextView(this);
        nameLabel.setText("Name");
        nameLabel.setPadding(5, 5, 5, 5);
        layout.addView(nameLabel);
        final EditText nameInput = new EditText(this);
        nameInput.setText("");
        layout.addView(nameInput); // displays the user input bar

        final TextView cityLabel = new TextView(this);
        cityLabel.setText("City");
        cityLabel.setPadding(5, 5, 5, 5);
        layout.addView(cityLabel);
        final EditText cityInput = new EditText(this);
        cityInput.setText("");
        layout.addView(cityInput); // displays the user input bar

        final TextView mobileLabel = new TextView(this);
        mobileLabel.setText("Mobile");
        mobileLabel.setPadding(5, 5, 5, 5);
        layout.addView(mobileLabel);
        final EditText mobileInput = new EditText(this);
        mobileInput.setText("");
        mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(mobileInput); // displays the user input bar

        alert.setView(layout);
        alert.setPositiveButton("OK", new RegistrationInputListener(this,mobileInput,nameInput,cityInput));
        alert.setNegativeButton("Cancel", new DialogCancelListener(this));

        alert.show();

    }

    /**
     * Writes name, city and mobile into the custmast row whose custid equals custIdText, opening
     * the shared connection only if none is open yet.
     */
    Boolean updateCustomer(String mobileNo, String name, String city)
    {
        Boolean res = true;
        try {
            // When the mobile or the stored id is empty nothing is written and res stays true, so
            // true does not prove that a row changed.
            if (!mobileNo.isEmpty() && !custIdText.isEmpty()) {
                if (connector == null) {
                    connector = new SqlServerConnector();
                }
                if (connection == null) {
                    connection = connector.openConnection();
                }
                // Parameter order must match the setString indexes below, with the custid key
                // last.
                String str = "Update custmast set " +
                        "custname = ?,cityname = ?, mobile=?" +
                        " where custid=?";
                PreparedStatement statement = connection.prepareStatement(str);
                statement.setString(1, name);
                statement.setString(2, city);
                statement.setString(3, mobileNo);
                statement.setString(4, custIdText);
                statement.executeUpdate();
                statement.close();
                res = true;
            }
        }
        catch (Exception ex)
        {
            // Any exception from connecting, preparing or executing ends here and the method
            // returns false.
            res = false;
        }
        return res;
    }

    public Context context = RegistrationCustId.this;
    /**
     * Returns true only when all five permissions are granted; onCreate and
     * onRequestPermissionsResult both use it to decide whether to read the license file.
     */
    public boolean hasRequiredPermissions() {
        boolean readWrite = android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? true : false;
        boolean netState = android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED ? true : false;
        boolean phoneState = android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? true : false;
        boolean internet = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED ? true : false;
        boolean readExt = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ? true : false;
        return readWrite && netState && phoneState && internet && readExt;
    }

    /**
     * Reads the typed id, queries custmast joined to pmast, and copies the first matching row into
     * the activity's customer fields. It posts its toast through runOnUiThread, so it can run off
     * the UI thread.
     */
    public void loadCustomerDetails(){
        try {
            custIdText = custIdInput.getText().toString();

            // A blank or whitespace-only id sets custFound to false without opening any
            // connection.
            if (custIdText.trim().equals("")) {
                custFound = false;
            } else {
                connector = new SqlServerConnector();
                // The new connection is opened before the previous one is closed, so the field
                // never points at a closed connection.
                Connection previous = connection;
                connection = connector.openConnection();
                if (previous != null) try { previous.close(); } catch (Exception e) { e.printStackTrace(); }
                // On a failed connection custFound is left unchanged, so it keeps whatever value
                // the previous lookup set.
                if (connection == null) {
                    runOnUiThread(new ToastRunnable(RegistrationCustId.this, "Error in connection with Internet server" + errorSuffix, Toast.LENGTH_LONG));
                    Log.e("Connected", "msg" + connection);

                } else {
                    // ServiceDate is AMC_EndDate when that column has a value and fsenddt
                    // otherwise. The join drops customers whose pcode has no pmast row.
                    String query = "select c.*,c.AMC_EndDate,c.fsenddt,case when c.AMC_EndDate IS NULL Then (c.fsenddt) else (c.AMC_EndDate) End As ServiceDate,pmast.pname as prdname from custmast c inner join pmast on pmast.pcode = c.pcode where custid=?";
                    PreparedStatement statement = connection.prepareStatement(query);
                    statement.setString(1, custIdText);
                    ResultSet rs = statement.executeQuery();
                    // Only the first matching row is used.
                    if (rs.next()) {
                        custFound = true;
                        custIdFromDb = rs.getString("Cust_Id");
                        custId = rs.getString("custid");
                        productCode = rs.getString("code");
                        custName = rs.getString("custname");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Converts a yyyy-MM-dd value into dd-MM-yyyy. If ServiceDate is null or
                        // malformed, parse throws and the catch sets custFound to false, but the
                        // fields assigned above still hold this row's values.
                        Date date = dateFormat.parse(rs.getString("ServiceDate"));
                        DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
                        String finalDate = dateFormat2.format(date);
                        serviceDate = finalDate;
                        prdName = rs.getString("prdname");
                        productName = rs.getString("prdname");
                        email = rs.getString("email");
                        mobile = rs.getString("mobile");
                        instDate = rs.getString("instdate");

                    } else {
                        custFound = false;
                    }
                    // Only the statement is closed; the connection stays open for a later
                    // updateCustomer call.
                    statement.close();
                }
            }
        }
        catch (Exception ex)
        {
            custFound = false;
        }
    }

    /**
     * Turns the typed id into a number and sets custIdValid when the Customer table on the
     * DatabaseConnector server has that Custid with an empty CS50.
     */
    void checkCustIdExists() {
        try {
            int s = 0; int cid; String temp;
            custIdValid = false;
            custIdText = custIdInput.getText().toString();

            if (!custIdText.trim().equals("") && !custIdText.trim().isEmpty()) {
                // The two-letter prefix selects the multiplier s, and any other prefix leaves s at
                // 0. An entry shorter than two characters makes substring throw, which is logged
                // by the catch while custIdValid stays false.
                switch (custIdText.substring(0,2).toUpperCase()) {
                    case "PL":
                        s = 1;
                        break;
                    case "KS":
                        s = 2;
                        break;
                    case "DS":
                        s = 3;
                        break;
                    case "PC":
                        s = 4;
                        break;

                }

                // The number is the last four characters plus s times ten million. For example,
                // "PL01234" has seven characters, so s is 1, the suffix is "1234" and cid is 1234
                // + 10000000 = 10001234. A non-numeric suffix makes parseInt throw into the catch.
                if (custIdText.length() >= 7) {
                    temp = custIdText.substring(custIdText.length() - 4);
                    cid = Integer.parseInt(temp) + (s * 10000000);
                } else
                    cid = 0;
                // cid is 0 for ids shorter than seven characters, or for an unknown prefix with
                // suffix "0000", and then no query runs.
                if (cid != 0) {
                    serverConnector = new DatabaseConnector();
                    serverConnection = serverConnector.openConnection();
                    if (serverConnection == null) {
                        runOnUiThread(new ToastRunnable(RegistrationCustId.this, "Error in connection with Internet server" + errorSuffix, Toast.LENGTH_LONG));
                        Log.e("Connected", "msg" + serverConnection);

                    } else {
                        String query = "select * from Customer where Custid='" + cid + "' and CS50 = ''";
                        ResultSet rs = serverConnection.createStatement().executeQuery(query);
                        if (rs.next()) {
                            custIdValid = true;
                        } else {
                            custIdValid = false;
                        }
                        // Closed after every check, so each call opens a fresh server connection.
                        serverConnection.close();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Errors are only logged, and custIdValid keeps the false value set at the start.
            Log.d("ERR",ex.getMessage());
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Sets up the views and listeners, derives the key and, on API 23 or higher, either
        // requests permissions or tries the license-file shortcut to Dashbord.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_cust_id);
        // Static context shared through AppConfig, set here before any other use in this activity.
        AppConfig.context = this;
        progressDialog = new ProgressDialog(this);
        dbHelper = new LocalDbHelper(this);
        dbHelper.initialize();
        try {
            // If the local database fails to open, the message is shown and startup continues.
            dbHelper.openDatabase();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        custIdInput = (EditText) findViewById(R.id.EditCustId);

        custIdInput.addTextChangedListener(new CustIdTextWatcher(this));
        custIdInput.setOnKeyListener(new BackspaceKeyListener(this));

        // Forces capitals as the user types, so the prefix in the id is entered in upper case.
        custIdInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        linkButton = (Button) findViewById(R.id.Link);
        okButton = (Button) findViewById(R.id.btncustidok);
        linkButton.setOnClickListener(new LinkClickListener(this));
        DeviceIdHelper.appContext = getBaseContext();
        // Left-pads the device id with zeros to 16 characters and leaves longer ids as they are.
        // For example, a 10-character id gives prefix 6, the format "%06d%s" and "000000" followed
        // by the id. The license file's second field must equal this value.
        AppConfig.encryptionKey = DeviceIdHelper.getDeviceId2();
        if(AppConfig.encryptionKey.length()<16)
        {
            int prefix = 0;
            prefix = 16 - AppConfig.encryptionKey.length();
            AppConfig.encryptionKey = String.format("%0" + prefix + "d%s", 0, AppConfig.encryptionKey);
        }
        okButton.setOnClickListener(new RegistrationCheckClickListener(this));
        // Below API 23 no permission check runs and the license file is not read, so the user
        // always enters an id manually.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppConfig.enabled = hasRequiredPermissions();
            // Request code 101 is the one handled in onRequestPermissionsResult, which repeats the
            // license check once permissions are granted.
            if (!AppConfig.enabled)
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 101);
            else {
                // Uses the AICRM folder on external storage when it exists, and otherwise falls
                // back to /sdcard.
                File external = new File(Environment.getExternalStorageDirectory() + "/AICRM");
                if (!external.exists())
                    external = new File("/sdcard");

                File fileName = new File(external, "crm.lic");
                if (fileName.exists()) {
                    try {
                        String data = FileCrypto.decryptFile(fileName);
                        // The decrypted text is split on '#' with the surrounding whitespace
                        // removed.
                        List<String> items = Arrays.asList(data.split("\\s*#\\s*"));
                        String custIdF = "", keyF = "", custIdUFP = "", productCodeF = "", custnameF = "", serviceDateF = "", prdcodeF = "";
                        // At least nine fields are required: the id, key, Cust_Id, code, name,
                        // service date and product code come from positions 0 to 5 and 7, the user
                        // type from 8, and position 6 is not read.
                        if (items.size() >= 9) {

                            custIdF = items.get(0);
                            keyF = items.get(1);
                            custIdUFP = items.get(2);
                            productCodeF = items.get(3);
                            custnameF = items.get(4);
                            serviceDateF = items.get(5);
                            prdcodeF = items.get(7);
                            AppConfig.userType = items.get(8);
                            // The group name depends on the id prefix; an unmatched prefix leaves
                            // AppConfig.groupName unchanged.
                            if (custIdF.startsWith("PL"))
                                AppConfig.groupName = "PLUS";
                            else if (custIdF.startsWith("KS")) {
                                AppConfig.groupName = "KISHAN";
                            } else if (custIdF.startsWith("PC")) {
                                AppConfig.groupName = "PHARMA";
                            } else if (custIdF.startsWith("DS")) {
                                AppConfig.groupName = "DALAL";
                            }
                            AppConfig.customerId = custIdF;
                        }
                        // Only a key matching this device's key opens Dashbord. finish removes
                        // this screen, so Back does not return to it.
                        if (keyF.equals(AppConfig.encryptionKey)) {
                            Intent intent = new Intent(RegistrationCustId.this, Dashbord.class);
                            intent.putExtra("Cust_Id", custIdUFP);
                            intent.putExtra("code", productCodeF);
                            intent.putExtra("custname", custnameF);
                            intent.putExtra("ServiceDate", serviceDateF);
                            intent.putExtra("prdcode", prdcodeF);
                            intent.putExtra("pname", prdcodeF);
                            intent.putExtra("cid", custIdF);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        // Decryption or parsing failures are only printed, and the activity stays
                        // open for manual entry.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles the permission request made in onCreate and then runs the same license-file check as
     * onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // An empty grantResults array means the request was interrupted, and only a toast
                // is shown.
                if (grantResults.length > 0) {
                    // Checks all five permissions again instead of reading grantResults, so
                    // granting only some of them leads to the dialog below.
                    if (hasRequiredPermissions()) {
                        File external = new File(Environment.getExternalStorageDirectory() + "/AICRM");
                        if (!external.exists())
                            external = new File("/sdcard");

                        File fileName = new File(external, "crm.lic");
                        if (fileName.exists()) {
                            try {
                                String data = FileCrypto.decryptFile(fileName);
                                List<String> items = Arrays.asList(data.split("\\s*#\\s*"));
                                String custIdF = "", keyF = "", custIdUFP = "", productCodeF = "", custnameF = "", serviceDateF = "", prdcodeF = "";
                                if (items.size() >= 9) {
                                    custIdF = items.get(0);
                                    keyF = items.get(1);
                                    custIdUFP = items.get(2);
                                    productCodeF = items.get(3);
                                    custnameF = items.get(4);
                                    serviceDateF = items.get(5);
                                    prdcodeF = items.get(7);
                                    AppConfig.userType = items.get(8);
                                    if (custIdF.startsWith("PL"))
                                        AppConfig.groupName = "PLUS";
                                    else if (custIdF.startsWith("KS")) {
                                        AppConfig.groupName = "KISHAN";
                                    } else if (custIdF.startsWith("PC")) {
                                        AppConfig.groupName = "PHARMA";
                                    } else if (custIdF.startsWith("DS")) {
                                        AppConfig.groupName = "DALAL";
                                    }
                                    AppConfig.customerId = custIdF;
                                }
                                if (keyF.equals(AppConfig.encryptionKey)) {
                                    Intent intent = new Intent(RegistrationCustId.this, Dashbord.class);
                                    intent.putExtra("Cust_Id", custIdUFP);
                                    intent.putExtra("code", productCodeF);
                                    intent.putExtra("custname", custnameF);
                                    intent.putExtra("ServiceDate", serviceDateF);
                                    intent.putExtra("prdcode", prdcodeF);
                                    intent.putExtra("pname", prdcodeF);
                                    intent.putExtra("cid", custIdF);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        {
                            // This dialog cannot be cancelled. "yes" goes to
                            // PermissionYesListener, and "No" goes to DismissAndFinishListener.
                            android.support.v7.app.AlertDialog.Builder dialogs = new android.support.v7.app.AlertDialog.Builder(RegistrationCustId.this);

                            dialogs.setMessage("Please Set Required Permission to use this App.Do you want to Set Permission ?");
                            dialogs.setCancelable(false);
                            dialogs.setPositiveButton("yes", new PermissionYesListener(this));
                            dialogs.setNegativeButton("No", new DismissAndFinishListener(this));
                            dialogs.create().show();
                        }
                    }
                } else
                    // Permission Denied
                    Toast.makeText(this, "Please Set Required Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
