/*
 * Opens a JDBC connection to SQL Server through the jTDS driver and returns it. If loading the
 * driver or connecting fails, it returns null and the error is only logged, so callers must check
 * for null.
 */
package com.obvavo.support;

import android.annotation.SuppressLint;
import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DatabaseConnector {
    /**
     * Can be overridden by the support.db.server system property; the default value includes the
     * port.
     */
    String server= System.getProperty("support.db.server", "dbserver.support.example:1433");
    String driver="net.sourceforge.jtds.jdbc.Driver";
    String database="elDbSrvrData20";
    String user="dbadmin@dbserver";
    String password="YOUR_DB_PASSWORD";

    @SuppressLint("NewApi")
    public Connection openConnection(){
        // Lifts StrictMode's checks for the calling thread, so a blocking network connect made on
        // the main thread does not raise NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Connection connection = null;

        try {
            Class.forName(driver).newInstance();
            connection = DriverManager.getConnection("jdbc:jtds:sqlserver://" + server + ";databaseName=" +database+ ";user=" + user+ ";password=" + password + ";");
        }catch (SQLException se) {
            Log.e("ERRO", se.getMessage());
        }catch (ClassNotFoundException ex) {
            Log.e("ERRO", ex.getMessage());
        }catch (Exception ex) {
            Log.e("ERRO", ex.getMessage());
        }

        return connection;
    }
}
