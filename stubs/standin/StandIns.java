/*
 * Starts the stand-ins for the servers the app reaches (SQL Server, the SOAP services, the FTP server) on
 * loopback and points the app's settings (system properties) at them. Once per JVM: Robolectric may load
 * this class under more than one class loader, so the guard is a system property.
 */
package standin;

import java.io.File;

public final class StandIns {
    static final String STARTED = "support.standins.started";
    static final String[] SETTINGS = {"support.sql.host", "support.db.server", "support.otp.url",
            "support.download.url", "support.ftp.host", "support.ftp.port"};

    private StandIns() {
    }

    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) return;
        try {
            String sql = "127.0.0.1:" + SqlServerStandIn.start(0);
            int soap = SoapStandIn.start(0);
            int ftp = FtpStandIn.start(0, new File(System.getProperty("support.ftp.home", "target/ftp-home")));
            System.setProperty("support.sql.host", sql);
            System.setProperty("support.db.server", sql);
            System.setProperty("support.otp.url", "http://127.0.0.1:" + soap + "/OtpService.asmx");
            System.setProperty("support.download.url", "http://127.0.0.1:" + soap + "/DownloadData.asmx");
            System.setProperty("support.ftp.host", "127.0.0.1");
            System.setProperty("support.ftp.port", String.valueOf(ftp));
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the stand-ins", e);
        }
        System.setProperty(STARTED, "true");
    }

    /** Drops and recreates both SQL Server databases from the schema and the sample data. */
    public static void resetData() {
        SqlServerStandIn.reset();
    }

    /** Starts the stand-ins, prints the settings that point at them and keeps them running. */
    public static void main(String[] args) throws InterruptedException {
        start();
        for (String name : SETTINGS) System.out.println(name + "=" + System.getProperty(name));
        Thread.currentThread().join();
    }
}
