// Stands in for ftp4j's it.sauronsoftware.ftp4j.FTPDataTransferListener (ftp4j is not served by any registry here):
// the callbacks of an upload, called on the thread that runs FTPClient.upload.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
