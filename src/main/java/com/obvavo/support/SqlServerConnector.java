/*
 * Opens a JDBC connection to a SQL Server database through the jTDS driver, taking the host from a
 * system property when one is set and the other parameters from fields. Each call opens a new
 * connection, returns null after logging on any failure, and leaves closing to the caller.
 */
package com.obvavo.support;

import android.annotation.SuppressLint;
import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SqlServerConnector {

    //Database parameters
    String host = System.getProperty("support.sql.host", "203.0.113.10");
    String driverClass = "net.sourceforge.jtds.jdbc.Driver";
    String databaseName = "aiadmin_AIERP_1";
    String userName = "YOUR_DB_USER";
    String password = "YOUR_DB_PASSWORD";

    @SuppressLint("NewApi")
    public Connection openConnection()
    {
        // Relaxes StrictMode for the calling thread so the blocking network connect raises no
        // policy violation, which matters when this runs on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Connection connection = null;

        try
        {
            //Driver initialization
            Class.forName(driverClass).newInstance();

            String connectionURL = "jdbc:jtds:sqlserver://" + host + ";databaseName=" + databaseName + ";user=" + userName+ ";password=" + password +";";

            connection = DriverManager.getConnection(connectionURL);
        }
        catch (SQLException ex)
        {
            Log.e("ERRO", ex.getMessage());
        }
        catch(ClassNotFoundException ex)
        {
            Log.e("ERRO", ex.getMessage());
        }
        catch(Exception ex)
        {
            Log.e("ERRO", ex.getMessage());
        }
        // Null here means one of the catches ran, so callers must check before use.
        return connection;
    }


}
