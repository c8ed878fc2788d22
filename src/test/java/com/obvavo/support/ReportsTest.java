package com.obvavo.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.*;

import com.obvavo.support.Util.AppConfig;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** Issue 7: error reports and complaints, from Dashbord, against the SQL and FTP stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Content of every photo in these tests: written as the gallery file and as the camera's
     * output, then compared byte for byte with the uploaded copy.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
    /**
     * Folder where uploads land, under the FTP home taken from the support.ftp.home system
     * property or target/ftp-home; it is the same folder path FtpStandIn.start makes under its
     * home.
     */
    static final File FTP = new File(System.getProperty("support.ftp.home", "target/ftp-home"), "erp.portal.example/UploadedFiles/App");
    /**
     * Named with System.nanoTime so each test gets a fresh file name; a file that another test
     * left in the upload folder therefore cannot satisfy or break the checks in this one.
     */
    static File galleryFile;
    /**
     * Set by open to the request that started the newest screen; save passes its intent to
     * receiveResult so Robolectric can match it to the request code the grid used.
     */
    IntentForResult last;

    /** The device's media store: files by id; scan_file adds one (the camera's output); query answers _data. */
    public static class Media extends ContentProvider {
        /**
         * The list index is the media id: setUp leaves the gallery file at 0, so calls to call
         * then append at 1, 2 and so on.
         */
        static final List<File> files = new ArrayList<>();
        static Uri uri(int id) { return Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id); }
        /**
         * Reverses uri by parsing the last path segment as an index, so an id the list does not
         * hold throws IndexOutOfBoundsException.
         */
        static File file(Uri u) { return files.get(Integer.parseInt(u.getLastPathSegment())); }
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the method name and extras and treats arg as a file path; right after setUp the
         * first call stores it at id 1 and returns EXTRA_STREAM set to the uri ending in /1.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri(files.size() - 1));
            return out;
        }
        /**
         * Projection, selection and sort order are ignored: the answer is always one row with one
         * _data column holding the file's absolute path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {file(u).getAbsolutePath()});
            return c;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // The gallery file lives in the public Pictures folder, which is made here in case it does
        // not exist yet.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        galleryFile = new File(pictures, "IMG_" + System.nanoTime() + ".png");
        Files.write(galleryFile.toPath(), PNG);
        // Cleared and refilled so the gallery file is always id 0, the uri photo returns for the
        // gallery choice.
        Media.files.clear();
        Media.files.add(galleryFile);
        // Registered under the authority media, the one MediaStore URIs use, so resolver calls on
        // those URIs reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // A camera activity with an ACTION_IMAGE_CAPTURE filter in the default category, so an
        // image-capture intent resolves to an activity; without it the package manager would find
        // no camera.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, filter);
    }

    <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes, and removes from the shadow's queue, the next activity that from started for a
        // result; it is null when none was started, and the next line then throws.
        last = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), last.intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; idling the main looper
        // afterwards runs the work it posted, such as the results of its background tasks.
        T activity = Robolectric.buildActivity(type, last.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    <T extends Activity> T fromDashbord(int button, Class<T> type) {
        // The extras Dashbord is started with: one fixed customer and product for every test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashbord.class)
                .putExtra("Cust_Id", "1").putExtra("code", "PL0001").putExtra("custname", "Ravi Traders")
                .putExtra("ServiceDate", "31-03-2026").putExtra("pname", "Plus").putExtra("prdcode", "1")
                .putExtra("cid", "PL-1-0001");
        Dashbord dashbord = Robolectric.buildActivity(Dashbord.class, intent).setup().get();
        dashbord.findViewById(button).performClick();
        return open(dashbord, type);
    }

    /**
     * Builds each row afresh with getView(i, null, list) and joins the texts of the given views
     * with |, so ids for product and subject give a row like Plus|Printer hangs; a row lacking one
     * of the ids throws NullPointerException.
     */
    static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> cells = new ArrayList<>();
            for (int id : ids) cells.add(((TextView) row.findViewById(id)).getText().toString());
            rows.add(String.join("|", cells));
        }
        return rows;
    }

    static AlertDialog dialog() {
        // Idles first, because a dialog shown from posted work or from a background result is not
        // there until the main looper has run.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pick(int item) {
        // Clicks the item at that position in the newest dialog's list, passing it as both
        // position and id, then idles so the chosen action runs.
        dialog().getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the photo dialog's choice and answers as the camera (0) or the gallery (1) would. */
    static void photo(Activity screen, View image, int choice) throws Exception {
        image.performClick();
        pick(choice);
        // The request the choice made is the next activity the screen started for a result; photo
        // reads its intent, so a choice must start one.
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // For the camera, the PNG bytes are written to the file behind EXTRA_OUTPUT, which must be
        // a uri Media handed out, and the result carries no data; for the gallery, the data is
        // Media.uri(0), the gallery file.
        if (choice == 0) Files.write(Media.file(asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath(), PNG);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, choice == 0 ? null : new Intent().setData(Media.uri(0)));
    }

    /** Saves, checks the result dialog, presses Ok and hands the result to the grid that opened the screen. */
    void save(Activity screen, Activity grid, String message) {
        // Save is expected to show the result dialog, whose message text is compared exactly.
        shadowOf(screen).clickMenuItem(R.id.Save);
        AlertDialog result = dialog();
        assertEquals(message, ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Ok must finish the screen with RESULT_OK; its result intent then reaches the grid's
        // onActivityResult under the request recorded in last.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(grid).receiveResult(last.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The photo named by that server path was copied to PlusImages and uploaded. */
    static void assertUploaded(String serverPath, String name) throws Exception {
        // Takes the name after the last backslash of the stored path, so a path whose last part is
        // IMG_1.png gives IMG_1.png; with no backslash lastIndexOf gives -1 and the whole path is
        // compared.
        assertEquals(name, serverPath.substring(serverPath.lastIndexOf('\\') + 1));
        // The FTP copy must hold exactly the PNG bytes, and a copy must also exist under
        // PlusImages on external storage.
        assertArrayEquals(PNG, Files.readAllBytes(new File(FTP, name).toPath()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PlusImages/" + name).isFile());
    }

    static List<String> query(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        // Opens and closes its own connection, so each call is one short SQL session; the first
        // column of every row is read as a string.
        try (java.sql.Connection c = new SqlServerConnector().openConnection()) {
            for (java.sql.ResultSet rs = c.createStatement().executeQuery(sql); rs.next(); ) rows.add(rs.getString(1));
        }
        return rows;
    }

    @Test
    public void newErrorReportWithCameraPhoto() throws Exception {
        // The seeded data gives this customer one error report, so the new report appears at index
        // 1.
        SubmitCallReportGrid grid = fromDashbord(R.id.btnCallReport, SubmitCallReportGrid.class);
        assertEquals(Arrays.asList("Plus|Sales register total mismatch|05-04-2025|Pending"),
                rows(grid.bugListView, R.id.txtproductbug, R.id.txtsubjectbug, R.id.txtsubmitdatebug, R.id.txtstatusbug));
        shadowOf(grid).clickMenuItem(R.id.NewBugReport);
        SubmitBugReport report = open(grid, SubmitBugReport.class);
        report.subjectInput.setText("Printer hangs");
        // A camera photo: the file the screen keeps in photoPath is the one that must reach FTP
        // and PlusImages.
        photo(report, report.bugImage, 0);
        save(report, grid, "Error Report Submitted Successfully");
        assertEquals("Plus|Printer hangs|Pending", rows(grid.bugListView, R.id.txtproductbug, R.id.txtsubjectbug, R.id.txtstatusbug).get(1));
        assertUploaded(grid.bugList.get(1).getBackupAttach(), new File(report.photoPath).getName());
    }

    @Test
    public void editErrorWithGalleryPhotoThenViewReadOnly() throws Exception {
        SubmitCallReportGrid grid = fromDashbord(R.id.btnCallReport, SubmitCallReportGrid.class);
        // A row click offers a choice list; pick(0) opens the report for editing, while pick(1)
        // further down opens it read-only.
        grid.bugListView.performItemClick(null, 0, 0);
        pick(0);
        SubmitBugReport report = open(grid, SubmitBugReport.class);
        // Edit mode loads the stored description of the seeded report.
        assertEquals("The March sales register total differs from the ledger.", report.descriptionInput.getText().toString());
        report.subjectInput.setText("Edited subject");
        photo(report, report.bugImage, 1);
        save(report, grid, "Error Report Updated Successfully");
        assertEquals("Edited subject", rows(grid.bugListView, R.id.txtsubjectbug).get(0));
        // A gallery photo is uploaded under the gallery file's own name.
        assertUploaded(grid.bugList.get(0).getBackupAttach(), galleryFile.getName());

        grid.bugListView.performItemClick(null, 0, 0);
        pick(1);
        SubmitBugReport view = open(grid, SubmitBugReport.class);
        assertEquals("Edited subject", view.subjectInput.getText().toString());
        // Read-only means the subject cannot take focus and the photo cannot be clicked.
        assertFalse(view.subjectInput.isFocusable() || view.bugImage.isEnabled());
        // Whatever dialog is newest before Save must still be newest after it, so Save in view
        // mode shows no result dialog.
        AlertDialog before = dialog();
        shadowOf(view).clickMenuItem(R.id.Save);
        assertSame(before, dialog());
    }

    @Test
    public void removedPhotoIsNotSavedAndEmptySubjectIsRefused() throws Exception {
        SubmitCallReportGrid grid = fromDashbord(R.id.btnCallReport, SubmitCallReportGrid.class);
        shadowOf(grid).clickMenuItem(R.id.NewBugReport);
        SubmitBugReport report = open(grid, SubmitBugReport.class);
        photo(report, report.bugImage, 0);
        report.bugImage.performClick();
        // Choice 2 on the photo dialog removes the photo, leaving a drawable with no bitmap.
        pick(2);
        assertNull(((BitmapDrawable) report.bugImage.getDrawable()).getBitmap());
        // The subject is still empty, so Save is refused with a toast and no dialog; save succeeds
        // once a subject is set.
        shadowOf(report).clickMenuItem(R.id.Save);
        assertEquals("Please Enter the Data", ShadowToast.getTextOfLatestToast());
        report.subjectInput.setText("No photo");
        save(report, grid, "Error Report Submitted Successfully");
        // The removed camera photo leaves the attachment empty, and nothing under its file name
        // reaches FTP.
        assertEquals("", grid.bugList.get(1).getBackupAttach());
        assertFalse(new File(FTP, new File(report.photoPath).getName()).exists());
    }

    @Test
    public void newComplaintWithGalleryPhoto() throws Exception {
        // Taken before the grid opens, so the count at the end covers every connection the
        // complaint flow makes.
        int lastSession = TestSupport.lastSession();
        RegistationComplainGrid grid = fromDashbord(R.id.btnComplain, RegistationComplainGrid.class);
        assertEquals(Arrays.asList("Engineer did not visit"), rows(grid.listView, R.id.txtcomplainSubject));
        shadowOf(grid).clickMenuItem(R.id.NewComplain);
        Register_Complain complain = open(grid, Register_Complain.class);
        complain.custNameInput.setText("Asha");
        complain.subjectInput.setText("Screen blank");
        photo(complain, complain.attachImage, 1);
        save(complain, grid, "Complaint Registered Successfully");
        // The upload toast text is compared exactly, leading space included.
        assertTrue(ShadowToast.showedToast(" Upload Complete ..."));
        // The new row, at index 1 after the seeded one, shows today's date in
        // AppConfig.displayDateFormat.
        assertEquals(AppConfig.displayDateFormat.format(new Date()) + "|Asha|Screen blank|Pending",
                rows(grid.listView, R.id.txtDateTime, R.id.txt_Custname, R.id.txtcomplainSubject, R.id.txtComplainStatus).get(1));
        // The stored attachment path is read straight from RegisterComplain and must end in the
        // gallery file's name.
        assertUploaded(query("select Complain_Attach from RegisterComplain where Complain_Subject='Screen blank'").get(0), galleryFile.getName());
        // Zero means no SQL session opened since lastSession is still open; the test's own query
        // sessions count as well, which query closes.
        assertEquals(0, TestSupport.openedSince(lastSession));
    }

    @Test
    public void complaintViewEditAndEmptyData() throws Exception {
        RegistationComplainGrid grid = fromDashbord(R.id.btnComplain, RegistationComplainGrid.class);
        // One string per complaint, ordered by Register_Id, so comparing the two lists detects any
        // write to these three columns.
        String all = "select concat(Complain_Subject,'|',Complain_Attach,'|',Mobileno) from RegisterComplain order by Register_Id";
        List<String> before = query(all);
        grid.listView.performItemClick(null, 0, 0);
        pick(1);
        Register_Complain view = open(grid, Register_Complain.class);
        assertEquals("Engineer did not visit|9800000001", view.subjectInput.getText() + "|" + view.mobileInput.getText());
        // View mode locks both the subject and the mobile number.
        assertFalse(view.subjectInput.isFocusable() || view.mobileInput.isFocusable());
        AlertDialog shown = dialog();
        shadowOf(view).clickMenuItem(R.id.Save);
        assertSame(shown, dialog());

        grid.listView.performItemClick(null, 0, 0);
        pick(0);
        Register_Complain edit = open(grid, Register_Complain.class);
        // Edit mode prefills the customer name.
        assertEquals("Ravi Traders", edit.custNameInput.getText().toString());
        // Both pairs are refused: first a whitespace-only subject, then an empty name; the second
        // pass leaves the subject at Changed subject, which the later save keeps.
        for (String[] input : new String[][] {{"Asha", "  "}, {"", "Changed subject"}}) {
            edit.custNameInput.setText(input[0]);
            edit.subjectInput.setText(input[1]);
            // Reset so the assertion sees only the toast from this click, not one left over from
            // the previous pass.
            ShadowToast.reset();
            shadowOf(edit).clickMenuItem(R.id.Save);
            assertEquals("Please Enter the Data", ShadowToast.getTextOfLatestToast());
        }
        // Neither refused save wrote anything.
        assertEquals(before, query(all));
        edit.custNameInput.setText("Asha");
        // A gallery photo is picked and then removed before saving, so the removal must win over
        // the earlier pick.
        photo(edit, edit.attachImage, 1);
        edit.attachImage.performClick();
        pick(2);
        save(edit, grid, "Complaint Updated Successfully");
        before.set(0, "Changed subject||9800000001");   // the removed photo is neither saved nor uploaded
        assertEquals(before, query(all));
        assertFalse(new File(FTP, galleryFile.getName()).exists());
        assertEquals("Changed subject", rows(grid.listView, R.id.txtcomplainSubject).get(0));
    }
}
