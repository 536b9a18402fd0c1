/*
 * Gives the app access to a SQLite database shipped in the assets folder. On construction it
 * copies the asset file to the app's database path if no file exists there, and otherwise opens
 * it. The open handle lives in the static my_db, shared by every DataHelper instance and by the
 * static getTablesName. For that reason getData and getDataWithCondition close whatever handle is
 * current before taking a readable one from the helper. Callers read the returned cursor, close
 * it, then call closeDatabase.
 */
package com.pelvovex.muntakhabHadis;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper {

    public static final String TAG = "datahelper";
    /**
     * Static and overwritten by each constructor, so all instances and static methods use the path
     * set by the most recent helper.
     */
    public static String DB_PATH;
    public static String DB_NAME;
    public static SQLiteDatabase my_db;
    public Context mContext;

    public DataHelper(Context context, String name) {
        // Version 1 with empty onCreate and onUpgrade: the schema comes entirely from the copied
        // asset file.
        super(context, name, null, 1);
        this.mContext = context;
        DB_NAME = name;
        DB_PATH = mContext.getDatabasePath(DB_NAME).getAbsolutePath();
        Log.d(TAG, "DataHelper: database absolute path is " + DB_PATH);
        if (checkdatabase()) {
            openDatabase();
        } else {
            createdatabase();
        }

    }


    public void createdatabase() {
        boolean dbExists = checkdatabase();
        if (dbExists) {
            //do nothing.
        } else {
            // Opening through the helper creates the database file at DB_PATH, which copyDatabase
            // then overwrites with the asset's bytes.
            this.getReadableDatabase();
            this.copyDatabase();
        }
    }


    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Write-ahead logging is turned off on API 16 and later, where disableWriteAheadLogging
        // exists, keeping the database in rollback-journal mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            db.disableWriteAheadLogging();
        }
    }


    private boolean checkdatabase() {

        boolean checkDb = false;

        try {
            File dbfile = new File(DB_PATH);
            // The file's existence is the only test; its contents are not checked.
            checkDb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d(TAG, "checkdatabase: database does not exists");
        }

        return checkDb;
    }


    public void opendatabase() throws SQLException {
        my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);

    }


    public void openDatabase() {
        // Reuses the shared handle while it is still open, so repeated constructors do not open
        // another connection.
        if (my_db != null && my_db.isOpen()) {

        } else {
            my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);

        }
    }


    public void closeDatabase() {
        if (my_db != null) {
            my_db.close();
        }
    }


    public static ArrayList<String> getTablesName() {
        ArrayList<String> tablename = new ArrayList<>();
        // Both branches reopen DB_PATH read-write and list table names from sqlite_master; the
        // first closes the open handle before doing so.
        if (my_db != null && my_db.isOpen()) {
            my_db.close();
            my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor c = my_db.rawQuery("SELECT * FROM sqlite_master WHERE type='table'", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                tablename.add(c.getString(c.getColumnIndex("name")));
                c.moveToNext();
            }
            c.close();
            // Drops the last name returned, so if the query yields a, b, c the list is [a, b].
            tablename.remove(tablename.size() - 1);
        } else {
            my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor c = my_db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                tablename.add(c.getString(0));
                c.moveToNext();
            }
            c.close();
            tablename.remove(tablename.size() - 1);
        }
        return tablename;

    }


    public boolean copyDatabase() {
        try {
            InputStream in = mContext.getAssets().open(DB_NAME);
            OutputStream out = new FileOutputStream(DB_PATH);

            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop,
            // and only the bytes actually read are written.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            out.flush();
            out.close();
            in.close();

            // Returns false if the asset cannot be opened or the write fails; createdatabase
            // ignores the result.
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }


    public static String to_String(String string, int CP) {
        // Reverses the string, then subtracts CP from each char code; "abc" with CP 1 becomes
        // "cba", then "ba`".
        string = new StringBuffer(string).reverse().toString();
        char[] arr = string.toCharArray();
        for (int j = 0; j < arr.length; j++) {
            arr[j] = (char) (arr[j] - CP);
        }
        string = String.valueOf(arr);
        return string;
    }


    public Cursor getData(String TABLE_NAME) {

        // Closes the shared handle, which may have been opened by another instance, then stores
        // the helper's readable database in my_db so closeDatabase can release it later.
        closeDatabase();
        my_db = this.getReadableDatabase();
        return my_db.query(TABLE_NAME, null, null, null, null, null, null);
    }


    public Cursor getDataWithCondition(String TABLE_NAME, String SELECTION, String[] SELECTION_ARGS) {

        closeDatabase();
        my_db = this.getReadableDatabase();
        return my_db.query(TABLE_NAME, null, SELECTION, SELECTION_ARGS, null, null, null);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    @Override
    public synchronized void close() {
        if (my_db != null) {
            my_db.close();
        }
        super.close();
    }
}
