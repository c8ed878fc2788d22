/*
 * Manages the app's local SQLite file SPGeneral.db, whose single table TrackNotification records
 * which server notifications have already been shown. The constructor resolves the databases
 * directory, and createDatabaseIfMissing builds the file on demand. The query and execute helpers
 * take raw SQL, reopen through SQLiteOpenHelper each time, and store the handle in database so
 * close can release it.
 */
package com.obvavo.support.Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;

public class LocalDbHelper extends SQLiteOpenHelper {

    public static boolean enabled = true;

    //The Android's default system path of your application database.
    private static String DB_PATH = "";


    public static final Integer DATABASE_VERSION = 1;

    private static String DB_NAME = "SPGeneral.db";

    private SQLiteDatabase database;

    private final Context context;

    private static String tag = "DataBaseHelper";

    /**
     * Constructor
     * Keeps a reference of the passed context and resolves the databases directory.
     *
     * @param context
     */
    public LocalDbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);

        if(Build.VERSION.SDK_INT >= 17){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() +"/databases/";
        }

        this.context = context;
    }

    /**
     * Check if the database exist
     *
     * @return boolean true if exists false if doesn't
     */
    private boolean databaseExists() {
        File databasePath = new File(DB_PATH + DB_NAME);

        return databasePath.exists();
    }

    /**
     * Returns null for an empty string and throws on null. MyService calls moveToFirst on the
     * result without checking, so it must never pass an empty query.
     */
    public Cursor query(String ssql)
    {
        Cursor c = null;
        if(!ssql.isEmpty()) {
            database = this.getReadableDatabase();
            c = database.rawQuery(ssql, null);
        }
        return c;
    }

    public boolean openDatabase() {
        String myPath = DB_PATH + DB_NAME;
        // Opens directly by path, outside the helper's version handling, and replaces whatever
        // handle database held before.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);

        return database != null;
    }

    public void initialize()
    {
        createDatabaseIfMissing();
    }

    public void execute(String ssql)
    {
        database = this.getWritableDatabase();
        database.execSQL(ssql);
    }

    public void execute(String ssql, Object[] args)
    {
        database = this.getWritableDatabase();
        database.execSQL(ssql, args);
    }

    public void createDatabaseIfMissing(){
        if (!databaseExists()) {
            // Opening once makes SQLiteOpenHelper create the file and run onCreate; closing
            // straight away leaves nothing held open.
            this.getReadableDatabase();
            this.close();
        }
    }

    @Override
    public synchronized void close() {
        // Releases the last handle kept by the helpers before the base class closes its own.
        if (database != null) database.close();

        super.close();
    }



    @Override
    public void onCreate(SQLiteDatabase db){
        try{
            // IF NOT EXISTS lets this run again without error. notiid is the value MyService looks
            // up before showing a notification, though no unique constraint enforces it.
            db.execSQL("CREATE TABLE IF NOT EXISTS TrackNotification (notiid int,notidate TEXT,notititle TEXT,notimsg TEXT)");
        }
        catch(Exception ex)
        {
            String msg = ex.getMessage();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Version 1 has no migrations, so raising DATABASE_VERSION would call this and change
        // nothing.
        return;
    }
}
