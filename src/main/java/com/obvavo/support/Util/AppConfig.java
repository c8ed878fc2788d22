/*
 * Process-wide static settings and helpers: a context for toasts, popups and connectivity checks,
 * the customer id, user type and group that select server-side content, shared date formats, the
 * base address, and license-file handling. The license is stored encrypted in an AICRM folder on
 * external storage. updateLicense decrypts it through FileCrypto, replaces the text after the last
 * '#' with a new customer id, and rewrites it through writeLicense with the same key. context must
 * be assigned before isInternetAvailable or showCompanyInfo runs, since both use it.
 */
package com.obvavo.support.Util;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obvavo.support.ConnectionDetector;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class AppConfig {

    public static Context context;

    //For File Encryption
    public static String encryptionKey = "";

    /**
     * userType picks the message column in MyService and, together with groupName, the PDF file
     * name; groupName also maps to the product code sent in the notification query.
     */
    public static String customerId = "", userType = "E", groupName = "PLUS";

    public static boolean enabled = true;

    public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd-MM-yy");
    /**
     * MyService parses and reformats each notification date with this format, keeping only its
     * leading yyyy-MM-dd part.
     */
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy");

    //Base URL
    public static String baseUrl = "http://www.vendor-support.example/plusacc/";

    //AdMob Identifiers


    public static String adMobAppId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";

    public static void writeLicense(String content) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(AppConfig.context, "SDCard is not mounted", Toast.LENGTH_LONG).show();
        } else {
            File sdCard = Environment.getExternalStorageDirectory();
            // mkdir creates only this last folder, so it depends on the storage root already
            // existing, which the mounted check above implies.
            File dir = new File(sdCard.getAbsolutePath() + "/AICRM");

            if (!dir.exists()) {
                dir.mkdir();
            }

            File file = new File(dir, "crm.lic");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }


            try {
                // Encrypts the whole content and overwrites the file. Failures are only printed,
                // so the caller gets no signal.
                FileCrypto.encryptFile(AppConfig.encryptionKey, content, file);
            } catch (FileCryptoException fe) {

                System.out.println(fe.getMessage());
                fe.printStackTrace();
            }
        }
    }

    public static boolean isInternetAvailable(){
        boolean b=false;
        try{
            // Any exception here leaves b false, so callers treat a failed check as offline.
            ConnectionDetector cd=new ConnectionDetector(AppConfig.context);
            b=cd.isConnected();
        }
        catch(Exception e) {
            Toast.makeText(AppConfig.context,e.getMessage(),Toast.LENGTH_LONG).show();
        }

        return b;
    }

    public static void showCompanyInfo() {
        PopupWindow pw = new PopupWindow(context);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // set the view of PopUpWindow
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cinfo = inflater.inflate(com.obvavo.support.R.layout.activity_compny_info, null);
        pw.setContentView(cinfo);
        pw.showAsDropDown(cinfo);
    }

    public static void updateLicense(String custId) {
        File filepath = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/AICRM"));

        if (filepath.exists()) {

            File file = new File(filepath + "/crm.lic");
            if (file.exists()) {
                String content=FileCrypto.decryptFile(file);
                // Takes the single character after the last '#' as the user type. For example,
                // "abc#E123" has its last '#' at index 3, so ut is "E" and strFinal becomes "abc#"
                // followed by custId.
                String ut=content.substring(content.lastIndexOf("#")+1,content.lastIndexOf("#")+2);

                // Only E, G and H licenses are rewritten; any other type leaves the file
                // untouched.
                if(ut.equals("E") || ut.equals("G") || ut.equals("H")){
                    String strFinal=content.substring(0,content.lastIndexOf("#")+1)+custId;
                    AppConfig.writeLicense(strFinal);
                }
            }
        }
    }
}
