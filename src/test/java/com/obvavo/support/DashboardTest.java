/*
 * Drives the customer dashboard under Robolectric and checks where each of its buttons leads. The
 * dashboard helper builds Dashbord with the same extras and AppConfig statics that registration
 * leaves behind. click and open turn a button press into the next started Intent and, when needed,
 * into the screen built from it. Rows are compared as strings from texts, which flattens a view
 * tree into "|"-joined TextView texts, so list, grid and RecyclerView screens are all checked the
 * same way. AppConfig is static state read by Dashbord and the screens it opens, so each test sets
 * it through dashboard before anything reads it.
 */
package com.obvavo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvavo.support.Util.AppConfig;
import com.obvavo.support.Util.FileCrypto;
import com.obvavo.support.Util.MyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Issue 5: the dashboard's jobs, from Dashbord as registration opens it, against the SQL stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        // Runs TestSupport's shared setup before each test, ahead of any screen being built.
        TestSupport.setUp();
    }

    /** Dashbord with the extras and AppConfig settings that OtpVerifyTask gives a registered customer. */
    private static Dashbord dashboard(String cid) {
        // Picks one of two fixture customers by prefix alone: any id starting with "PL" gets the
        // first set of extras and group "PLUS", and every other id gets the second set, so
        // "KS-0002" gives Cust_Id "2", code "KS0002" and group "KISHAN".
        boolean pl = cid.startsWith("PL");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Dashbord.class).putExtra("cid", cid)
                .putExtra("Cust_Id", pl ? "1" : "2").putExtra("code", pl ? "PL0001" : "KS0002")
                .putExtra("custname", pl ? "Ravi Traders" : "Kisan Agro Centre")
                .putExtra("ServiceDate", pl ? "31-03-2026" : "14-06-2022")
                .putExtra("pname", pl ? "Plus" : "Kishan").putExtra("prdcode", pl ? "Plus" : "Kishan");
        // These AppConfig fields are static, so they outlive the activity and carry over between
        // tests in one run. Each call overwrites both before the activity is built, so Dashbord
        // and the screens it opens read this customer.
        AppConfig.groupName = pl ? "PLUS" : "KISHAN";
        AppConfig.customerId = cid;
        // setup() takes the activity through create, start and resume, so onCreate's work,
        // including the service request checked later, is done when this returns.
        return Robolectric.buildActivity(Dashbord.class, i).setup().get();
    }

    /**
     * Presses the button and returns the Intent it started, taken off the shadow's queue. Null
     * means the click started no activity, which the offline test relies on.
     */
    private static Intent click(Activity from, int button) {
        from.findViewById(button).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        Intent next = click(from, button);
        // The target is checked before it is built, so a wrong destination fails here rather than
        // as a cast or lifecycle error. The screen is built from the very Intent the button sent,
        // so it sees the same extras.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The texts that each row shows, "|"-joined. */
    private static List<String> rows(Adapter adapter, ViewGroup parent) {
        List<String> rows = new ArrayList<>();
        // A null convert view makes the adapter inflate a fresh row for every position, so no row
        // shows text left over from another. The parent is passed so the row can inflate against
        // it.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(texts(adapter.getView(i, null, parent)));
        return rows;
    }

    private static List<String> faqRows(faq screen) {
        List<String> rows = new ArrayList<>();
        // RecyclerView creates no children until it is measured and laid out, which these tests
        // never do, so each position gets a holder created and bound by hand.
        RecyclerView.Adapter adapter = screen.recyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is used for every position, which holds only while the adapter has a
            // single row layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(screen.recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /**
     * Flattens a view tree depth-first. A TextView yields its own text, and buttons count because
     * they extend it. A ViewGroup yields its children's texts in child order, and any other view
     * yields "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = texts(((ViewGroup) view).getChildAt(i));
            // A "|" is added only when text has already been collected and the new piece is
            // non-empty, so empty children leave no gaps: children "A", "" and "B" give "A|B",
            // while "" then "B" gives just "B".
            out.append(out.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return out.toString();
    }

    @Test
    public void dashboardShowsCustomerAndOpensEachScreen() {
        Dashbord d = dashboard("PL-1-0001");
        // The customer box is one TextView whose lines are split by newlines. Turning them into
        // "|" lets all three lines be compared as one string.
        assertEquals("Ravi Traders|PL-1-0001|Service Date: 31-03-2026", texts(d.findViewById(R.id.txtCustomer)).replace('\n', '|'));
        // Building the dashboard must already have asked for MyService; the shadow application
        // records started services instead of running them.
        assertEquals(MyService.class.getName(), shadowOf(d.getApplication()).getNextStartedService().getComponent().getClassName());

        // The two arrays are read pairwise, so each button must sit at the same index as its
        // screen. btnPdf is left out because it opens a document URL rather than a screen;
        // manualOpensGroupPdf checks it.
        int[] buttons = {R.id.btnAmc, R.id.btnCallHistory, R.id.btnFaq, R.id.btnCallReport, R.id.btnCallRequest, R.id.btnComplain, R.id.btnOnlineHelp};
        Class<?>[] screens = {AMC.class, CallHistory.class, faq.class, SubmitCallReportGrid.class, SubmitCallRequestGrid.class, RegistationComplainGrid.class, onlinehelpveiw.class};
        for (int i = 0; i < buttons.length; i++) {
            Intent next = click(d, buttons[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The short-circuit makes this pass for every button except btnComplain. That Intent
            // must also carry the customer's Cust_Id, code and name extras, joined with spaces for
            // one comparison.
            assertTrue(buttons[i] != R.id.btnComplain || "1 PL0001 Ravi Traders".equals(next.getStringExtra("Cust_Id")
                    + " " + next.getStringExtra("code") + " " + next.getStringExtra("custname")));
        }
    }

    @Test
    public void amcListsCustomersPeriods() {
        AMC amc = open(dashboard("PL-1-0001"), R.id.btnAmc, AMC.class);
        // getShownDialogs keeps every dialog ever shown, so this checks that the progress dialog
        // appeared during loading and was dismissed by the time setup returned.
        assertTrue(ShadowDialog.getShownDialogs().contains(amc.progressDialog) && !amc.progressDialog.isShowing());
        // Each row is the start and end of one period, in adapter order, oldest first.
        assertEquals(List.of("01-04-2023|31-03-2024", "01-04-2024|31-03-2025", "01-04-2025|31-03-2026"), rows(amc.listView.getAdapter(), amc.listView));
    }

    @Test
    public void callHistoryListsCustomersCallsAndOpensOne() {
        CallHistory calls = open(dashboard("PL-1-0001"), R.id.btnCallHistory, CallHistory.class);
        assertTrue(ShadowDialog.getShownDialogs().contains(calls.progressDialog) && !calls.progressDialog.isShowing());
        // Calls are listed higher number first, so the second row is call 1.
        assertEquals(List.of("2|03-08-2025|15:15|Nirav|Closed|Yes", "1|12-05-2025|10:30|Mehul|Closed|No"),
                rows(calls.listView.getAdapter(), calls.listView));
        // Clicks position 1, the second row, with no row view passed, so the list's item listener
        // must work from the position alone.
        calls.listView.performItemClick(null, 1, 0);
        // The detail screen is built from the Intent the click queued and must show that call's
        // problem and its solution.
        callrequestdata detail = Robolectric.buildActivity(callrequestdata.class, shadowOf(calls).getNextStartedActivity()).setup().get();
        assertEquals("Invoice print shows wrong GST total|Updated the GST rate master and reprinted the invoice", detail.problem.getText() + "|" + detail.solution.getText());
        assertEquals("Ai Support", companyInfo(detail));
    }

    /** Picks the menu's Company Info and returns the texts of the window it shows. */
    private static String companyInfo(Activity screen) {
        // clickMenuItem delivers the item to the activity as a real menu selection would.
        shadowOf(screen).clickMenuItem(R.id.Compnyinfo);
        // The window the menu opens is added to the window manager, whose shadow lists added views
        // in order. The last view is therefore the newest, and its texts are returned flattened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        return texts(windows.get(windows.size() - 1));
    }

    @Test
    public void faqShowsTagsQuestionsAndCompanyInfo() throws Exception {
        // Marks TestSupport's session count before the FAQ screen opens, so the check after the
        // rows are read covers only opening and loading that screen.
        int lastSession = TestSupport.lastSession();
        faq f = open(dashboard("PL-1-0001"), R.id.btnFaq, faq.class);
        // A "PL" customer sees only the two entries of its tag, each row being question then
        // answer.
        assertEquals(List.of("How do I take a backup?|Open Utility > Backup and choose the drive.",
                "How do I change the financial year?|Open Company > Change Year and select the new year."), faqRows(f));
        assertEquals(0, TestSupport.openedSince(lastSession));

        assertEquals("Ai Support", companyInfo(f));
    }

    @Test
    public void faqTagPerPrefix() {
        // A "KS" customer gets a different tag and its single entry.
        faq f = open(dashboard("KS-0002"), R.id.btnFaq, faq.class);
        assertEquals(List.of("How do I add a new farmer?|Open Masters > Farmer and press New."), faqRows(f));
        // Each pair is a customer id and the tag the FAQ screen must derive from its prefix:
        // "PC-1234" gives "C" and "DS-1234" gives "D". Only create() runs, since the tag is
        // already set by then.
        for (String[] prefix : new String[][]{{"PC-1234", "C"}, {"DS-1234", "D"}}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), faq.class).putExtra("cid", prefix[0]);
            assertEquals(prefix[1], Robolectric.buildActivity(faq.class, i).create().get().tag);
        }
    }

    @Test
    public void faqLanguageSwitchReloadsAndWritesLicence() {
        Dashbord d = dashboard("PL-1-0001");
        // DeviceIdHelper reads the device id through this context, and that id becomes the
        // encryption key, so the app can read back the licence written next.
        DeviceIdHelper.appContext = d.getBaseContext();
        AppConfig.encryptionKey = DeviceIdHelper.getDeviceId2();
        // The licence is a "#"-separated record whose last field, "E" here, is the language field
        // that the menu switch must rewrite.
        AppConfig.writeLicense("PL-1-0001#" + AppConfig.encryptionKey + "#1#PL0001#Ravi Traders#31-03-2026#01-01-2025#Plus#E");
        faq f = open(d, R.id.btnFaq, faq.class);
        File lic = new File(Environment.getExternalStorageDirectory(), "AICRM/crm.lic");
        // Choosing Hindi reloads the list in Hindi and rewrites the licence's last field to "H",
        // with "#Plus" still before it.
        shadowOf(f).clickMenuItem(R.id.hin);
        assertEquals("[बैकअप कैसे लें?|यूटिलिटी > बैकअप खोलें और ड्राइव चुनें।]", faqRows(f).toString());
        assertTrue(FileCrypto.decryptFile(lic).endsWith("#Plus#H"));

        // Gujarati then rewrites that field to "G" and also sets the static userType.
        shadowOf(f).clickMenuItem(R.id.guj);
        assertTrue(faqRows(f).get(0).startsWith("બેકઅપ કેવી રીતે લેવું?|"));
        assertTrue(FileCrypto.decryptFile(lic).endsWith("#Plus#G"));
        assertEquals("G", AppConfig.userType);
    }

    @Test
    public void manualOpensGroupPdf() {
        Intent view = click(dashboard("KS-0002"), R.id.btnPdf);
        // The result must be ACTION_VIEW on the manual under AppConfig.baseUrl, "KISHANE.pdf" for
        // the KISHAN group. Action and data are joined so that one comparison checks both.
        assertEquals(Intent.ACTION_VIEW + " " + AppConfig.baseUrl + "KISHANE.pdf", view.getAction() + " " + view.getDataString());
    }

    @Test
    public void onlineHelpPlaysTappedVideoOncePrepared() {
        onlinehelpveiw help = open(dashboard("PL-1-0001"), R.id.btnOnlineHelp, onlinehelpveiw.class);
        GridView grid = (GridView) help.findViewById(R.id.list);
        // The grid lists four product videos by name, in adapter order.
        assertEquals(List.of("Plus", "Dalal", "Kishan", "Pharma Care"), rows(grid.getAdapter(), grid));
        View cell = grid.getAdapter().getView(2, null, grid);
        // Glide keeps its load request as the target view's tag, so a Request here shows the
        // thumbnail load went through Glide.
        assertTrue(((ImageView) cell.findViewById(R.id.videoView)).getTag() instanceof com.bumptech.glide.request.Request);

        // Taps the third cell (position 2, id 2), passing the row view built above.
        grid.performItemClick(cell, 2, 2);
        Videodisplay video = Robolectric.buildActivity(Videodisplay.class, shadowOf(help).getNextStartedActivity()).setup().get();
        ShadowVideoView player = shadowOf(video.videoView);
        // The player must get the URI stored as the key of the product at the tapped position.
        assertEquals(help.adapter.getProduct(2).getKey(), player.getVideoURIString());
        // Until the player reports it is prepared, the loading dialog stays up and nothing plays.
        assertTrue(video.loadingDialog.isShowing() && !video.videoView.isPlaying());

        // The shadow VideoView never prepares media itself, so the registered listener is called
        // directly. It must then dismiss the dialog and start playback.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(!video.loadingDialog.isShowing() && video.videoView.isPlaying());
    }

    @Test
    public void withoutNetworkButtonsOnlyToast() {
        Dashbord d = dashboard("PL-1-0001");
        // A null active network is how the shadow reports no connection. Every button, btnPdf
        // included, must then start nothing and only show the toast.
        shadowOf((ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.btnAmc, R.id.btnCallHistory, R.id.btnFaq, R.id.btnPdf, R.id.btnCallReport,
                R.id.btnCallRequest, R.id.btnComplain, R.id.btnOnlineHelp}) {
            // Clears earlier toasts so the text read next comes from this click alone.
            ShadowToast.reset();
            assertNull(click(d, button));
            assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        }
    }
}
