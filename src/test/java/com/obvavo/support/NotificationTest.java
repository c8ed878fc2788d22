/*
 * Runs MyService the way Dashbord starts it and checks the notifications its polls post. start
 * sets the AppConfig customer, group and user type, builds Dashbord, takes the service Intent it
 * asked for and builds MyService from that. The poll runs on a Timer thread that posts to the main
 * looper, so awaitPoll alternates sleeping and idling until something other than the foreground
 * notification appears. posted reads the results back as a sorted id-to-text map. Tests vary the
 * customer, group and language, tap a notification, restart the service by broadcast, and check
 * that stored notifications are not posted twice and that destroying the service ends its timer.
 */
package com.obvavo.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvavo.support.Util.AppConfig;
import com.obvavo.support.Util.MyService;
import com.obvavo.support.Util.ServiceRestart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow NotificationManager keeps what was posted, so tests read notifications back
     * through this manager.
     */
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /** Registration's settings; Dashbord asks for the service, the system starts it, its timer polls. */
    private ServiceController<MyService> start(String cid, String group, String userType) throws Exception {
        // These statics drive what the service posts: the customer and group decide which
        // notifications appear, and the user type decides their language.
        AppConfig.customerId = cid;
        AppConfig.groupName = group;
        AppConfig.userType = userType;
        Intent extras = new Intent(app, Dashbord.class).putExtra("Cust_Id", "1").putExtra("code", "PL0001")
                .putExtra("custname", "Ravi Traders").putExtra("ServiceDate", "31-03-2026")
                .putExtra("pname", "Plus").putExtra("prdcode", "Plus").putExtra("cid", cid);
        Robolectric.buildActivity(Dashbord.class, extras).setup();
        Intent asked = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), asked.getComponent().getClassName());
        // The service is built from the exact Intent Dashbord asked for. startCommand(0, 1)
        // delivers it with start id 1, which starts polling, and the first poll is awaited before
        // returning.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, asked).create().startCommand(0, 1);
        awaitPoll();
        return service;
    }

    /** The Timer thread posts each poll to the main looper: run what it posts until a poll has notified. */
    private void awaitPoll() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs at most 1000 rounds of 10 ms, about ten seconds, and stops at the first round where
        // a server notification is present. On timeout it returns quietly, and the caller's
        // asserts report the failure.
        for (int i = 0; i < 1000 && posted().isEmpty(); i++) {
            // The sleep lets the Timer thread post; the idle then runs what it posted on the main
            // thread.
            Thread.sleep(10);
            main.idle();
        }
    }

    /** Posted server notifications: id -> text (the foreground one, 544, left out). */
    private Map<Integer, String> posted() {
        // TreeMap keeps the ids ascending, so key lists compare in a fixed order.
        Map<Integer, String> texts = new TreeMap<>();
        for (StatusBarNotification n : nm.getActiveNotifications())
            if (n.getId() != 544)
                texts.put(n.getId(), n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        return texts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pollShowsForegroundAndNotifiesThisCustomersNotifications() throws Exception {
        MyService service = start("PL-1-0001", "PLUS", "E").get();
        // 544 is the foreground notification's id, the same one posted leaves out.
        assertEquals(544, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Ai-Support Notifier", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        Map<Integer, String> texts = posted();
        // Only ids 1 and 2 reach this customer and group.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(texts.keySet().toArray()));
        assertEquals("Your Plus AMC is due for renewal.", texts.get(1));
        assertEquals("Our office is closed on 2 October.", texts.get(2));
    }

    @Test
    public void tappingNotificationOpensStoredList() throws Exception {
        start("PL-1-0001", "PLUS", "E");
        for (StatusBarNotification n : nm.getActiveNotifications())
            if (n.getId() == 1) n.getNotification().contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Notification.class.getName(), opened.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(Notification.class, opened).setup().get().findViewById(R.id.notificationList);
        ListAdapter adapter = list.getAdapter();
        // The list holds both stored notifications: row 1 is notification 1 and row 0 is the
        // office notice.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, list);
        assertEquals("2025-09-01", text(row, R.id.notiDate));
        assertEquals("AMC renewal", text(row, R.id.notiTitle));
        assertEquals("Your Plus AMC is due for renewal.", text(row, R.id.notiMsg));
        assertEquals("Office closed", text(adapter.getView(0, null, list), R.id.notiTitle));
    }

    @Test
    public void restartBroadcastStartsServiceAgain() {
        // The broadcast is delivered on the main looper, hence the idle, and ServiceRestart must
        // then ask for MyService again.
        app.sendBroadcast(new Intent(app, ServiceRestart.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void hindiTakesMessageH() throws Exception {
        // User type "H" selects the Hindi text of notification 1; "G" in the next test selects
        // Gujarati.
        start("PL-1-0001", "PLUS", "H");
        assertEquals("आपका प्लस एएमसी नवीनीकरण के लिए देय है।", posted().get(1));
    }

    @Test
    public void gujaratiTakesMessageG() throws Exception {
        start("PL-1-0001", "PLUS", "G");
        assertEquals("તમારું પ્લસ એએમસી નવીકરણ માટે બાકી છે.", posted().get(1));
    }

    @Test
    public void otherCustomerAndGroupSeeOnlyTheirs() throws Exception {
        start("KS-0002", "KISHAN", "E");
        // A different customer and group see ids 2 to 5: notification 1 is not theirs, and 2 is
        // shared with the first customer.
        assertEquals(Arrays.asList(2, 3, 4, 5), Arrays.asList(posted().keySet().toArray()));
    }

    @Test
    public void storedNotificationIsNotPostedAgainAndDestroyStopsPolling() throws Exception {
        // Timer threads already alive are counted first, and the final check compares against this
        // baseline.
        long timers = timers();
        ServiceController<MyService> service = start("PL-1-0001", "PLUS", "E");
        // Clearing the posted notifications makes awaitPoll wait for the next poll instead of
        // returning at once.
        nm.cancelAll();
        try (Connection c = new SqlServerConnector().openConnection()) {
            // Adds notification 6, with an empty custid and prd '0', straight into the table the
            // service polls.
            c.createStatement().executeUpdate("INSERT INTO AERP_notification (notiid, notidate, title, message, custid, prd)"
                    + " VALUES (6, '2025-09-20', 'New', 'A new message.', '', '0')");
        }
        // A second start command, with start id 2, makes the service poll again.
        service.startCommand(0, 2);
        awaitPoll();
        // Only 6 is posted: 1 and 2 were stored by the first poll and are not notified again, even
        // after being cancelled.
        assertEquals("{6=A new message.}", posted().toString());
        service.destroy();
        // Gives the timer thread up to about a second to end after destroy; the count must then be
        // back at the baseline.
        for (int i = 0; i < 100 && timers() > timers; i++) Thread.sleep(10);
        assertEquals(timers, timers());
    }

    /** Live poll timers: java.util.Timer names its thread "Timer-n". */
    private static long timers() {
        // Counts across the whole JVM, so unrelated timers are included; callers compare against
        // an earlier count rather than expecting zero.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
