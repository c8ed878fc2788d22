package com.obvavo.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.provider.Settings;

import com.obvavo.support.Util.AppConfig;
import com.obvavo.support.Util.MyService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Puts the device and the stand-in servers in the state a fresh install meets. */
final class TestSupport {
    private TestSupport() {}

    static void setUp() {
        standin.StandIns.start();
        standin.StandIns.resetData();
        // As on a device, each task's doInBackground runs on a worker thread of its own, so work
        // that needs the UI thread fails there; the test waits for it and sees what it threw.
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            // A one-element array, since the lambda cannot assign a local variable.
            Throwable[] thrown = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    work.run();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            worker.start();
            try {
                // Joining makes execution synchronous: when execute returns, the background part
                // is done, while its result, posted to the main looper, still waits for that
                // looper to idle.
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // A throw that escapes the task fails the test, with the worker's exception as the
            // cause.
            if (thrown[0] != null) throw new AssertionError("worker thread died", thrown[0]);
        });
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a9c1d7e3b5a60");
        // These statics outlive a test in the same JVM, so each one is reset here.
        AppConfig.customerId = "";
        AppConfig.userType = "E";
        AppConfig.groupName = "PLUS";
        MyService.running = false;
    }

    /** The highest session id the SQL stand-in has handed out; sessions opened later get higher ones. */
    static int lastSession() throws Exception {
        try (java.sql.Connection c = new SqlServerConnector().openConnection();
             java.sql.ResultSet rs = c.createStatement().executeQuery("select max(SESSION_ID) from INFORMATION_SCHEMA.SESSIONS")) {
            // This query's own session is open, so the maximum is at least its id; any session
            // opened afterwards gets a higher id.
            rs.next();
            return rs.getInt(1);
        }
    }

    /** Sessions opened after {@code lastSession} that are still open (this count's own left out), once closed ones are gone. */
    static int openedSince(int lastSession) throws Exception {
        // Example: lastSession returns 12 for its own session, the app then opens and closes 13,
        // and this count runs as 14; 14 is left out as SESSION_ID() and 13 is gone after the
        // pause, which gives 0.
        Thread.sleep(50);
        try (java.sql.Connection c = new SqlServerConnector().openConnection();
             java.sql.PreparedStatement count = c.prepareStatement(
                     "select count(*) from INFORMATION_SCHEMA.SESSIONS where SESSION_ID > ? and SESSION_ID <> SESSION_ID()")) {
            count.setInt(1, lastSession);
            try (java.sql.ResultSet rs = count.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }
}
