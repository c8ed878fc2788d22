/*
 * Walks registration end to end the way a user does. start goes through the splash to
 * RegistrationCustId, type sends key events to the id field, OK checks the customer, and the code
 * read from the SMS file is entered to reach Dashbord. A successful registration writes an
 * AES-encrypted licence under external storage; licence decrypts it, and a later start uses it to
 * go straight to Dashbord. Network failure comes from pointing a URL property at an unreachable
 * port for one build and then restoring it. Tests also cover the details dialog, customers fetched
 * from the master, refused permissions, the ValidateInfo link and an empty code on Takeotp.
 */
package com.obvavo.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvavo.support.Util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Order matters, because the re-request after a refusal is compared with this array element by
     * element.
     */
    static final String[] PERMS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Before public void setUp() { TestSupport.setUp(); }

    /** Starts the app from the launcher: the splash opens the registration screen after its delay. */
    static RegistrationCustId start() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Runs the splash's delayed start before the Intent it queued is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return Robolectric.buildActivity(RegistrationCustId.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Presses keys on the field as a hardware keyboard does; '\b' is the backspace key. */
    static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            // Each character becomes a key code by name, "p" giving KEYCODE_P and "1" giving
            // KEYCODE_1, and '\b' maps to KEYCODE_DEL. Sending keys instead of calling setText
            // makes any formatting that reacts to typing run once per key.
            int code = c == '\b' ? KeyEvent.KEYCODE_DEL : KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(c));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /**
     * Idling after the click runs whatever the click posted to the main looper before the test
     * looks at the result.
     */
    static void click(Activity a, int id) { a.findViewById(id).performClick(); ShadowLooper.idleMainLooper(); }

    static RegistrationCustId typeAndOk(String keys) {
        RegistrationCustId r = start();
        type(r.custIdInput, keys);
        click(r, R.id.btncustidok);
        return r;
    }

    /** The code the "SMS" brought last for this customer, read as the user reads the phone. */
    static String sms(String customer) throws Exception {
        // The path comes from the support.sms.file property and defaults to target/sms.txt. Each
        // line holds the customer id, a space, then the code.
        List<String> lines = Files.readAllLines(new File(System.getProperty("support.sms.file", "target/sms.txt")).toPath());
        // Scanning from the end picks the last matching line, so a newer code wins over an older
        // one.
        for (int i = lines.size() - 1; i >= 0; i--)
            if (lines.get(i).startsWith(customer + " ")) return lines.get(i).substring(customer.length() + 1);
        throw new AssertionError("no SMS for " + customer);
    }

    static void press(int button) {
        // Registration's dialogs may be framework or support AlertDialogs, so both are handled;
        // button takes the DialogInterface constants.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(button)
                : ((android.support.v7.app.AlertDialog) d).getButton(button)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the activity that OK started, or null when the code was refused.
     */
    static Intent enterOtp(Activity a, String otp) {
        ((EditText) a.findViewById(R.id.OtpText)).setText(otp);
        click(a, R.id.btnOk);
        return shadowOf(a).getNextStartedActivity();
    }

    static String licence() throws Exception {
        Cipher c = Cipher.getInstance("AES");   // the device key is the android_id TestSupport sets
        // Decrypts the whole file in one pass with the same key that the licence assertions expect
        // in the record's second field.
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("4fee61db13b7d720".getBytes(), "AES"));
        return new String(c.doFinal(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "AICRM/crm.lic").toPath())));
    }

    static void assertDashbord(Intent i, String cid, String custId) {
        assertEquals(Dashbord.class.getName(), i.getComponent().getClassName());
        assertEquals(cid, i.getStringExtra("cid"));
        assertEquals(custId, i.getStringExtra("Cust_Id"));
        for (String k : new String[]{"code", "custname", "ServiceDate", "pname", "prdcode"}) assertNotNull(k, i.getStringExtra(k));
        // Building Dashbord from the Intent checks that it can start with exactly these extras.
        Robolectric.buildActivity(Dashbord.class, i).setup();
    }

    @Test public void typingFormatsIdAndBackspaceIsNotUndone() {
        EditText f = start().custIdInput;
        // "pl10001" becomes "PL-1-0001" because letters are upper-cased and dashes inserted;
        // "ks0002" takes one dash and becomes "KS-0002".
        type(f, "pl10001");
        assertEquals("PL-1-0001", f.getText().toString());
        f.setText("");
        type(f, "ks0002");
        assertEquals("KS-0002", f.getText().toString());
        // Five backspaces from the seven characters of "KS-0002" leave "KS", and the dash is not
        // put back.
        type(f, "\b\b\b\b\b");
        assertEquals("KS", f.getText().toString());
    }

    @Test public void rightCodeRegistersAndLaterStartOpensDashbord() throws Exception {
        RegistrationCustId r = typeAndOk("ks0002");
        // Pressing OK with the code field empty sets an error and starts nothing.
        click(r, R.id.btnOk);
        assertEquals("Enter The Otp", r.inputField.getError().toString());
        // A wrong code, the real one with a digit appended, starts nothing and writes no licence.
        assertNull(enterOtp(r, sms("KS-0002") + "9"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "AICRM/crm.lic").exists());
        assertDashbord(enterOtp(r, sms("KS-0002")), "KS-0002", "2");
        // The licence begins with the id, key, database id, code, customer name and service date,
        // and ends with the product name and language "E".
        assertTrue(licence().startsWith("KS-0002#4fee61db13b7d720#2#KS0002#Kisan Agro Centre#14-06-2022#"));
        assertTrue(licence().endsWith("#Kishan#E"));
        assertEquals("KISHAN E", AppConfig.groupName + " " + AppConfig.userType);
        assertEquals("KS-0002", AppConfig.customerId);

        // groupName is cleared so that the next check proves it was read back from the licence on
        // a later start.
        AppConfig.groupName = "";
        // With a licence present, the registration screen that start reaches at once starts
        // Dashbord for the stored customer.
        assertDashbord(shadowOf(start()).getNextStartedActivity(), "KS-0002", "2");
        assertEquals("KISHAN", AppConfig.groupName);
    }

    @Test public void detailsDialogUpdatesCustomerThenSendsCode() throws Exception {
        RegistrationCustId r = typeAndOk("pl10001");
        // The details dialog's EditTexts come in layout order: name, city, then mobile.
        List<EditText> in = editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        in.get(0).setText("New Name");
        in.get(1).setText("Surat");
        // Confirming with no mobile number is refused with a toast.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please Enter Valid Mobile No.", ShadowToast.getTextOfLatestToast());
        r.custIdInput.setText("PL-1");   // too short: not the customer checked before
        click(r, R.id.btncustidok);
        assertEquals("Invalid Customer ID", ShadowToast.getTextOfLatestToast());
        r.custIdInput.setText("PL-1-0001");

        // With the full id back, OK opens the dialog again, and this time all three fields are
        // filled.
        click(r, R.id.btncustidok);
        in = editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        in.get(0).setText("New Name");
        in.get(1).setText("Surat");
        in.get(2).setText("9876543210");
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming must have written all three values to custmast before the code field appears.
        ResultSet rs = new SqlServerConnector().openConnection().createStatement()
                .executeQuery("select custname, cityname, mobile from custmast where custid = 'PL-1-0001'");
        assertTrue(rs.next());
        assertEquals("New Name Surat 9876543210", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
        assertNotNull(r.findViewById(R.id.OtpText));
        assertNotNull(enterOtp(r, sms("PL-1-0001")));
    }

    @Test public void masterOnlyCustomerIsFetchedThenCodeSent() throws Exception {
        // setProperty returns the previous value so it can be put back, and only the first lookup
        // sees the unreachable address.
        String url = System.setProperty("support.download.url", "http://127.0.0.1:1/");   // the network fails
        RegistrationCustId r = typeAndOk("pl10003");
        System.setProperty("support.download.url", url);
        // With the fetch failing, a customer found only in the master is reported invalid and no
        // code field appears.
        assertEquals("Invalid Customer ID", ShadowToast.getTextOfLatestToast());
        assertNull(r.findViewById(R.id.OtpText));

        // With the network back, the same id is found and registers, and Dashbord's Cust_Id must
        // match the database id the lookup found.
        r = typeAndOk("pl10003");
        assertTrue(r.custFound);
        assertDashbord(enterOtp(r, sms("PL-1-0003")), "PL-1-0003", r.custIdFromDb);

        // An id found nowhere is refused the same way.
        r = typeAndOk("pl10999");
        assertEquals("Invalid Customer ID", ShadowToast.getTextOfLatestToast());
        assertNull(r.findViewById(R.id.OtpText));
    }

    @Test public void refusedPermissionsAskAgainOnYesAndCloseOnNo() {
        // With all five permissions denied, the screen requests them on start using request code
        // 101.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS);
        RegistrationCustId r = start();
        PermissionsRequest first = shadowOf(r).getLastRequestedPermission();
        assertEquals(101, first.requestCode);
        int[] denied = new int[PERMS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // An all-denied answer brings up a dialog, and Yes requests the same permissions again
        // with the same code.
        r.onRequestPermissionsResult(101, PERMS, denied);
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest again = shadowOf(r).getLastRequestedPermission();
        // assertNotSame shows that a new request was made, not the first one read again.
        assertNotSame(first, again);
        assertEquals(101, again.requestCode);
        assertArrayEquals(PERMS, again.requestedPermissions);

        // Refused a second time, No closes the screen.
        r.onRequestPermissionsResult(101, PERMS, denied);
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(r.isFinishing());
    }

    @Test public void linkOpensValidateInfoWhoseCodeRegisters() throws Exception {
        RegistrationCustId r = start();
        type(r.custIdInput, "pl10001");
        click(r, R.id.Link);
        Intent i = shadowOf(r).getNextStartedActivity();
        assertEquals(ValidateInfo.class.getName(), i.getComponent().getClassName());
        // ValidateInfo is built while the OTP URL points at an unreachable port, and the URL is
        // restored right after.
        String url = System.setProperty("support.otp.url", "http://127.0.0.1:1/");   // the network fails
        ValidateInfo v = Robolectric.buildActivity(ValidateInfo.class, i).setup().get();
        System.setProperty("support.otp.url", url);
        // Validating then fails with a toast, and no code field appears.
        click(v, R.id.btnValidate);
        assertEquals("Otp Not generated", ShadowToast.getTextOfLatestToast());
        assertNull(v.findViewById(R.id.OtpText));

        // A fresh ValidateInfo from the same Intent, built with the URL restored, gets a code.
        v = Robolectric.buildActivity(ValidateInfo.class, i).setup().get();
        click(v, R.id.btnValidate);
        click(v, R.id.btnOk);
        assertEquals("Enter The Otp", v.otpText.getError().toString());
        assertNull(enterOtp(v, sms("PL-1-0001") + "9"));
        assertDashbord(enterOtp(v, sms("PL-1-0001")), "PL-1-0001", "1");
        assertTrue(licence().startsWith("PL-1-0001#4fee61db13b7d720#1#PL0001#Ravi Traders#31-03-2026#"));
        // A later start goes straight to Dashbord for this customer and restores its group.
        assertDashbord(shadowOf(start()).getNextStartedActivity(), "PL-1-0001", "1");
        assertEquals("PLUS", AppConfig.groupName);

        // The same registration screen is reused for a second customer, whose registration
        // replaces the stored customer and group.
        r.custIdInput.setText("");
        type(r.custIdInput, "ks0002");
        click(r, R.id.Link);
        v = Robolectric.buildActivity(ValidateInfo.class, shadowOf(r).getNextStartedActivity()).setup().get();
        click(v, R.id.btnValidate);
        assertDashbord(enterOtp(v, sms("KS-0002")), "KS-0002", "2");
        assertEquals("KS-0002 KISHAN", AppConfig.customerId + " " + AppConfig.groupName);
    }

    @Test public void takeotpRefusesEmptyCode() {
        Takeotp t = Robolectric.buildActivity(Takeotp.class).setup().get();
        // On Takeotp, an empty code sets the error on its field.
        click(t, R.id.btnTakeOtp);
        assertEquals("Enter The Otp", t.otpText.getError().toString());
    }

    /**
     * Collects EditTexts depth-first in child order, the order by which the dialog test indexes
     * them.
     */
    static List<EditText> editTexts(View v) {
        List<EditText> out = new java.util.ArrayList<>();
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(editTexts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
