// Stands in for ftp4j's it.sauronsoftware.ftp4j.FTPClient (ftp4j is not served by any registry here):
// the members the app uses, handing the work on to Apache commons-net (passive mode). Failures raise IOException.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {
    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    /**
     * Starts as binary, whereas ftp4j's client starts in automatic mode; any type other than
     * TYPE_BINARY is sent as ASCII here.
     */
    private int type = TYPE_BINARY;

    /**
     * Returns nothing and reports a refusal as IOException, whereas ftp4j's connect returns the
     * server's welcome lines and raises its own FTP exceptions.
     */
    public void connect(String host, int port) throws IOException {
        ftp.setConnectTimeout(20000);
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException("FTP connect refused: " + reply);
        }
        ftp.enterLocalPassiveMode();
    }

    public void login(String user, String password) throws IOException {
        if (!ftp.login(user, password)) throw new IOException("FTP login failed: " + ftp.getReplyString());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void changeDirectory(String path) throws IOException {
        if (!ftp.changeWorkingDirectory(path)) throw new IOException("FTP directory change failed: " + ftp.getReplyString());
    }

    /** Stores the file under its own name in the current directory. */
    public void upload(File file, FTPDataTransferListener listener) throws IOException {
        if (!ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE))
            throw new IOException("FTP type refused: " + ftp.getReplyString());
        try (InputStream in = new FileInputStream(file)) {
            OutputStream out = ftp.storeFileStream(file.getName());
            if (out == null) throw new IOException("FTP upload refused: " + ftp.getReplyString());
            if (listener != null) listener.started();
            try {
                try (OutputStream data = out) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        data.write(buffer, 0, n);
                        if (listener != null) listener.transferred(n);
                    }
                }
                if (!ftp.completePendingCommand()) throw new IOException("FTP upload failed: " + ftp.getReplyString());
            } catch (IOException e) {
                if (listener != null) listener.failed();
                throw e;
            }
        }
        if (listener != null) listener.completed();
    }

    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand && ftp.isConnected()) ftp.logout();
        } finally {
            ftp.disconnect();
        }
    }
}
