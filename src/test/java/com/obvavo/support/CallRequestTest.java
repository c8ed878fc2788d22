package com.obvavo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Issue 6: call requests from Dashbord, against the SQL Server stand-in and its sample rows of two customers. */
@RunWith(RobolectricTestRunner.class)
public class CallRequestTest {
    private static final String OPEN = "15-09-2025|10:00 AM - 12:00 PM|Pending|Remote Support";
    private static final String CLOSED = "02-07-2025|03:00 PM - 06:00 PM|Cancelled|Site Visit";
    private Intent lastStarted;

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    private static List<String> query(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection c = new SqlServerConnector().openConnection(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder(rs.getString(1));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) row.append('|').append(rs.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from) throws Exception {
        lastStarted = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(lastStarted.getComponent().getClassName()), lastStarted).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private SubmitCallRequestGrid openGrid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashbord.class)
                .putExtra("Cust_Id", "1").putExtra("code", "PL0001").putExtra("custname", "Ravi Traders")
                .putExtra("ServiceDate", "31-03-2026").putExtra("pname", "Plus").putExtra("prdcode", "Plus")
                .putExtra("cid", "PL-1-0001");
        Dashbord dashbord = Robolectric.buildActivity(Dashbord.class, intent).setup().get();
        dashbord.findViewById(R.id.btnCallRequest).performClick();
        return follow(dashbord);
    }

    private static List<String> shown(SubmitCallRequestGrid grid) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.callRequestList.getAdapter().getCount(); i++) {
            View row = grid.callRequestList.getAdapter().getView(i, null, grid.callRequestList);
            rows.add(text(row, R.id.txtCallre_Date) + "|" + text(row, R.id.txtCall_Time) + "|"
                    + text(row, R.id.txtStatus_Display) + "|" + text(row, R.id.txtCall_Type));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tapRowOption(SubmitCallRequestGrid grid, int row, int option) {
        grid.callRequestList.performItemClick(null, row, row);
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
    }

    private SubmitCallRequest openNew(SubmitCallRequestGrid grid) throws Exception {
        shadowOf(grid).clickMenuItem(R.id.NewCallRequest);
        return follow(grid);
    }

    /** Picks the date daysAhead of today in the picker and the given spinner entries, then submits with Yes. */
    private static Calendar fillAndSubmit(SubmitCallRequest request, int daysAhead, int time, int type) {
        request.dateText.performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(new SimpleDateFormat("d-M-yyyy").format(day.getTime()), request.dateText.getText().toString());
        select(request, time, type);
        request.problemText.setText("Printer not printing");
        shadowOf(request).clickMenuItem(R.id.Save);
        press(DialogInterface.BUTTON_POSITIVE);
        return day;
    }

    private static void select(SubmitCallRequest request, int time, int type) {
        request.callTimeSpinner.setSelection(time);
        request.callTypeSpinner.setSelection(type);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsTheCustomersRequestsBehindTheProgressDialog() throws Exception {
        SubmitCallRequestGrid grid = openGrid();
        assertEquals(Arrays.asList(OPEN, CLOSED), shown(grid));
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof ProgressDialog && !loading.isShowing());
    }

    @Test
    public void newRequestIsSavedAndTheGridReloadsWithIt() throws Exception {
        SubmitCallRequestGrid grid = openGrid();
        SubmitCallRequest request = openNew(grid);
        Calendar day = fillAndSubmit(request, 2, 1, 3);
        assertEquals("Call Request Submitted Successfully", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(request.isFinishing());
        shadowOf(grid).receiveResult(lastStarted, shadowOf(request).getResultCode(), shadowOf(request).getResultIntent());
        ShadowLooper.idleMainLooper();
        String date = new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
        assertEquals(Arrays.asList(OPEN, CLOSED, date + "|12:00 PM - 02:00 PM|Pending|Site Visit"), shown(grid));
        assertEquals(List.of("1|02|Site Visit|500|Printer not printing|1"),
                query("select Cust_Id,CallTime,CallType,Charge,Problem,Status from SubmitCallRequest where Id = 4"));
    }

    @Test
    public void viewOpensTheTappedRequestFilled() throws Exception {
        SubmitCallRequestGrid grid = openGrid();
        tapRowOption(grid, 1, 0);
        SubmitCallRequest view = follow(grid);
        assertEquals("02-07-2025", view.dateText.getText().toString());
        assertEquals("Network sharing stopped working", view.problemText.getText().toString());
        assertEquals(2, view.callTimeSpinner.getSelectedItemPosition());
        assertEquals(3, view.callTypeSpinner.getSelectedItemPosition());
        assertEquals("Call Charge:500", view.charge.getText().toString());
        assertFalse(view.dateText.isEnabled());
    }

    @Test
    public void cancelClosesTheRequestOnlyOnYes() throws Exception {
        SubmitCallRequestGrid grid = openGrid();
        tapRowOption(grid, 0, 1);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("1|null"), query("select Status,remark from SubmitCallRequest where Id = 1"));
        tapRowOption(grid, 0, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(OPEN.replace("Pending", "Cancelled"), shown(grid).get(0));
        assertEquals(List.of("5|Closed By Customer"), query("select Status,remark from SubmitCallRequest where Id = 1"));
    }

    @Test
    public void onlyADateAfterNowIsSaved() throws Exception {
        SubmitCallRequestGrid grid = openGrid();
        SubmitCallRequest request = openNew(grid);
        fillAndSubmit(request, 0, 0, 1);
        assertEquals("Date Should be greater than Current Date", ShadowToast.getTextOfLatestToast());
        assertFalse(request.isFinishing());
        assertEquals(List.of("3"), query("select count(*) from SubmitCallRequest"));
    }

    @Test
    public void firstCallTypeEntryChangesNothing() throws Exception {
        SubmitCallRequestGrid grid = openGrid();
        SubmitCallRequest request = openNew(grid);
        assertEquals("", request.charge.getText().toString());
        select(request, 0, 2);
        select(request, 0, 0);
        assertEquals("Call Charge:250", request.charge.getText().toString());
        assertEquals("2", request.callTypeCode);
        SubmitCallRequest fresh = openNew(grid);
        fillAndSubmit(fresh, 2, 0, 0);
        assertEquals("Please Select Call Type", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("3"), query("select count(*) from SubmitCallRequest"));
    }

    @Test
    public void chargeShownIsTheCallTypesCharge() throws Exception {
        SubmitCallRequest request = openNew(openGrid());
        List<String> charges = query("select Charge from calltype order by Id");
        for (int i = 1; i <= charges.size(); i++) {
            select(request, 0, i);
            assertEquals("Call Charge:" + charges.get(i - 1), request.charge.getText().toString());
        }
    }
}
