/*
 * Runs as a sticky foreground service that polls a SQL Server table for notifications every 20
 * seconds and posts each new one as a system notification. onStartCommand starts a Timer whose
 * PollTimerTask hands each tick to a Handler created on the service's main thread, where
 * PollRunnable launches a NotificationFetchTask. checkNotifications queries the server, filtered
 * by AppConfig's customer, user type and group. It records every shown id in the local
 * TrackNotification table through LocalDbHelper, so each id is announced only once per local
 * database. The static running flag reports whether the service has started polling.
 */
package com.obvavo.support.Util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obvavo.support.Dashbord;
import com.obvavo.support.Notification;
import com.obvavo.support.R;
import com.obvavo.support.SqlServerConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service{


    /**
     * Set true once polling starts and false in onDestroy; it is not reset if the process dies
     * without onDestroy running.
     */
    public static boolean running = false;
    String summaryText;
    /**
     * Shared by the foreground notification and the per-message ones; on Android O and later this
     * channel must exist before either is posted.
     */
    String channelId = "SP01";
    CharSequence channelName = "AiSupport";
    private void showNotification(String title, String text, int notiid) {

        try {
            Context context = this;


            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Plays the default notification sound, and auto-cancel removes the entry once it is
            // tapped.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon( R.drawable.ailogo )
                            .setContentTitle( title )
                            .setSound(alarmSound)
                            .setAutoCancel(true)
                            .setStyle (new NotificationCompat.BigTextStyle()   .bigText(summaryText))
                            .setStyle (new NotificationCompat.BigTextStyle()   .bigText(text)
                                    .setSummaryText("#hashtag"))
                            .setChannelId(channelId)
                            .setContentText
                                    ( text );

            Intent resultIntent = new Intent(this, Notification.class);

            // Request code 0 with FLAG_UPDATE_CURRENT means every message shares one
            // PendingIntent, which opens the Notification screen with no per-message extras.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent);

            // Creating a channel whose id already exists only updates it, so repeating this for
            // every message is harmless.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = null;

                mChannel = new NotificationChannel(channelId, channelName, importance);

                mChannel.setDescription("AiSupport Notifier");
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                mNotificationManager.createNotificationChannel(mChannel);
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // notiid doubles as the Android notification id, so two rows with the same id replace
            // each other instead of stacking.
            notificationManager.notify(notiid, mBuilder.build());
        }
        catch(Exception ex)
        {
            Log.e("MAINSERVICE",ex.getMessage());
        }
    }


    /**
     * Opened lazily on the first check, then reused by every later poll; it is never closed here.
     */
    Connection connection;

    SqlServerConnector connector;
    Timer timer;
    void startPolling(){

        Handler handler = new Handler();
        // Cancelling first keeps repeated start commands from stacking several timers.
        if (timer != null) timer.cancel();
        timer = new Timer();
        TimerTask doAsynchronousTask = new PollTimerTask( this,handler );
        // With delay 0 and period 20000 ms, the first poll is posted at once and then one every 20
        // seconds while the timer lives.
        timer.schedule(doAsynchronousTask, 0, 20000); // every 20 seconds
    }

    LocalDbHelper dbHelper;

    void checkNotifications(){

        // If the open fails the field stays null, so prepareStatement below throws, the catch
        // prints it, and the next call tries to connect again.
        if(connection == null) {
            connector = new SqlServerConnector();
            connection = connector.openConnection();
        }

        try {
            String msgColumn = "message";
            // Picks the message column by user type: E keeps message, H uses message_h, G uses
            // message_g, and any other value also falls back to message.
            switch (AppConfig.userType) {
                case "E":
                    msgColumn = "message";
                    break;
                case "H":
                    msgColumn = "message_h";
                    break;
                case "G":
                    msgColumn = "message_g";
                    break;
                default:
                    break;
            }

            String prd = "1";
            // Maps the group to a product code; for example KISHAN gives "3", and an unknown group
            // keeps "1".
            switch (AppConfig.groupName){
                case "PLUS":
                    prd = "1";
                    break;
                case "KISHAN":
                    prd = "3";
                    break;
                case "PHARMA":
                    prd = "2";
                    break;
                case "DALAL":
                    prd = "4";
                    break;
            }

            // Matches rows addressed to this customer or to everyone (empty or null custid), and
            // to this product or to all products (prd '0').
            String query = "SELECT notiid,notidate," + msgColumn + " as message,title FROM AERP_notification WHERE (custid=? or custid = '' or custid is null) and (prd = ? or prd = '0')";

            PreparedStatement st = connection.prepareStatement(query);
            st.setString(1, AppConfig.customerId);
            st.setString(2, prd);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {

                // A non-empty cursor means this id is already recorded locally, so the row is
                // skipped.
                Cursor cr = dbHelper.query("Select * from TrackNotification where notiid = " + rs.getInt("notiid"));

                cr.moveToFirst();

                if(cr.getCount() <= 0){

                    // Records the id before showing it, so the row counts as handled even if
                    // showing fails. notidate is parsed and reformatted with yyyy-MM-dd, keeping
                    // only its leading date. A value that does not start that way throws and ends
                    // the rest of this poll.
                    dbHelper.execute("INSERT INTO TrackNotification " +
                            "(notiid,notidate,notititle,notimsg)" +
                            "VALUES " +
                            "(?,?,?,?)",
                            new Object[]{rs.getInt("notiid"), AppConfig.isoDateFormat.format(  AppConfig.isoDateFormat.parse(rs.getString("notidate")  )), rs.getString("title"), rs.getString("message")});

                    showNotification(rs.getString("title"),rs.getString("message"),rs.getInt("notiid"));
                }
                cr.close();
            }
            st.close();
        }
        catch (Exception ex){
            // Any failure ends only this poll; the timer keeps scheduling the next one.
            ex.printStackTrace();
        }
    }

    void startForegroundNotification(){
        try {
            Intent notificationIntent = new Intent(getApplicationContext(), Dashbord.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Tapping the ongoing notification opens Dashbord in a fresh task, clearing the
            // existing one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ailogo);


            android.app.Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setTicker(getResources().getString(R.string.app_name))
                    .setContentText("Ai-Support Notifier")
                    .setSmallIcon(R.drawable.ailogo)
                    .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                    .setOngoing(true)
                    .setChannelId(channelId)

                    .build();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;



                NotificationChannel mChannel = null;

                mChannel = new NotificationChannel(channelId, channelName, importance);

                mChannel.setDescription("AiSupport Notifier");
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                mNotificationManager.createNotificationChannel(mChannel);
            }

            // FLAG_NO_CLEAR stops the notification from being removed by a clear-all while the
            // service stays in the foreground.
            notification.flags |= android.app.Notification.FLAG_NO_CLEAR;
            // The id stays fixed, so repeated start commands update the same foreground
            // notification.
            startForeground(544,
                    notification);
        }
        catch(Exception ex)
        {
            Log.e("MAINSERVICE",ex.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service only; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        running = false;
        if (timer != null) timer.cancel();
        Log.i("MAINSERVICE", "onServiceDestroy!");
        // Below Android O, a broadcast to ServiceRestart is sent as the service is destroyed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            sendBroadcast(new Intent(this, ServiceRestart.class));
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand( intent, flags, startId );
        Log.i("MAINSERVICE", "Service Start!");
        // dbHelper is assigned after startPolling. Each tick is posted to this thread's Handler,
        // so its work cannot run until this method returns, by which time dbHelper is set.
        startPolling();
        running = true;
        startForegroundNotification();
        dbHelper = new LocalDbHelper(this);
        // START_STICKY asks the system to recreate the service after killing it and to call this
        // again with a null intent; intent is never read here.
        return START_STICKY;
    }
}
