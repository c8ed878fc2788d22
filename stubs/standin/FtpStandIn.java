// Stands in for the FTP server ftp.portal.example:21 that the app uploads photos to: Apache FtpServer on
// 127.0.0.1, user FTP_USER / FTP_PASSWORD with write permission, home folder given by the caller.
package standin;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

public class FtpStandIn {

    /** Starts the server (port 0: a free port) and answers the port it listens on. */
    public static int start(int port, File home) throws Exception {
        new File(home, "erp.portal.example/UploadedFiles/App").mkdirs();
        if (!home.isDirectory()) throw new IllegalStateException("FTP home not made: " + home);

        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(port);
        listenerFactory.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        Listener listener = listenerFactory.createListener();

        UserManager users = new PropertiesUserManagerFactory().createUserManager(); // no file: kept in memory
        BaseUser user = new BaseUser();
        user.setName("FTP_USER");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        users.save(user);

        FtpServerFactory serverFactory = new FtpServerFactory();
        serverFactory.addListener("default", listener);
        serverFactory.setUserManager(users);
        serverFactory.createServer().start();
        return listener.getPort();   // after start, the port it bound (also for port 0)
    }
}
