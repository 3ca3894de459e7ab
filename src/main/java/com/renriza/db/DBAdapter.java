/*
 * Stores motion history and event images in a local SQLite database with two tables. mbhistory
 * keeps one row per device and event text, keyed by devid_event, with a picture total and a read
 * flag. mbevent keeps image blobs per device, event and file. Callers must call open() before any
 * other method and close() when done. Most statements run under one static lock shared by all
 * adapters, and most methods catch exceptions and return null, false or zero instead of throwing.
 */
package com.renriza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

    /**
     * Static, so every DBAdapter instance in the process shares it and their statements are
     * serialized against each other. Java monitors are reentrant, so the nested synchronized
     * blocks below cannot deadlock on it.
     */
    private static Object syncLock = new Object();
    private DatabaseHelper dbHelper = null;
    /**
     * Null until open() runs. Methods called before that hit a NullPointerException, which their
     * catch blocks absorb, so they return their default result.
     */
    private SQLiteDatabase database = null;
    private Context context = null;

    public DBAdapter(Context context){
        this.context = context;
    }

    // Open
    public DBAdapter open() throws SQLException {
        // Each call builds a fresh helper. getWritableDatabase runs onCreate the first time the
        // database file is made, which creates both tables.
        dbHelper = new DatabaseHelper(this.context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    // Close
    public void close(){
        // Closes the database before the helper and drops any exception. A call before open()
        // skips both because the fields are still null.
        try{
            if(database!=null){
                database.close();
            }
            if(dbHelper!=null){
                dbHelper.close();
            }
        }catch (Exception e){

        }
    }

    /**
     * Reuses onUpgrade, which drops both tables and recreates them empty, erasing every owner's
     * history and images; the version arguments are ignored there. This runs without taking
     * syncLock.
     */
    public void emptyTable(){
        try{
            dbHelper.onUpgrade(database, 0, 0);
        }catch (Exception e){

        }
    }

    /**
     * Removes the owner's rows from history first, then from images. These are two separate
     * statements with no transaction, so if the second throws, the first stays applied.
     */
    public void deleteOwner(String owner){
        String _where = "owner=?";
        String[] _whereArgs = new String[]{owner};
        synchronized (syncLock) {
            try {
                database.delete("mbhistory", _where, _whereArgs);
                database.delete("mbevent", _where, _whereArgs);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same two-table delete as deleteOwner, but it matches every owner's rows for one device.
     */
    public void deleteHistory(String devId){
        String _where = "devid=?";
        String[] _whereArgs = new String[]{devId};
        synchronized (syncLock) {
            try {
                database.delete("mbhistory", _where, _whereArgs);
                database.delete("mbevent", _where, _whereArgs);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Matches on both the device and the exact event text in both tables.
     */
    public void deleteEvent(String devId, String eventStr){
        String _where = "devid=? AND event=?";
        String[] _whereArgs = new String[]{devId, eventStr};
        synchronized (syncLock) {
            try {
                database.delete("mbhistory", _where, _whereArgs);
                database.delete("mbevent", _where, _whereArgs);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Removes the image at index pos of the device's event and lowers that history row's total by
     * one. The file name read from that row drives the delete, so every mbevent row with the same
     * device, event and file goes, not only the one at pos.
     */
    public void deleteImage(String devId, String eventStr, int pos){
        try {
            Cursor cursor = getEventImageCursor(devId, eventStr, pos);
            // A null cursor means there are no images or pos is at or past the count, so nothing
            // is deleted.
            if (cursor == null) {
                return;
            }
            String file = cursor.getString(cursor.getColumnIndex("file"));
            cursor.close();

            String _where = "devid=? AND event=? AND file=?";
            synchronized (syncLock) {
                try {
                    database.delete("mbevent", _where, new String[]{devId, eventStr, file});
                } catch (Exception e) {
                }
            }

            synchronized (syncLock) {
            cursor = getHistoryCursor(devId, eventStr);
            // If the history row is missing, the image stays deleted but no total is changed.
            if (cursor == null) {
                return;
            }

            int total = cursor.getInt(cursor.getColumnIndex("total"));
            cursor.close();

            total = total - 1;

            // Example: total 3 becomes 2 and is written back; total 0 becomes -1 and the method
            // returns, so this path never stores a total below zero.
            if (total < 0) {
                return;
            }

            ContentValues values = new ContentValues();
            values.put("total", total);

            synchronized (syncLock) {
                try {
                    database.update("mbhistory", values, "devid_event=?",
                            new String[]{devId + "-" + eventStr});
                } catch (Exception e) {

                }
            }
            }
        }catch (Exception e){

        }
    }

    /**
     * Looks up the composite key built as device, a dash, then the event text. Any exception is
     * printed and reported as false.
     */
    public boolean checkHistoryExists(String devId, String eventTxt){
        boolean flag = false;
        try {
            String _where = "devid_event=?";
            // For device cam1 and event E the key is cam1-E, the same string addHistory stores.
            String[] _whereArgs = new String[]{devId + "-" + eventTxt};
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query(true, "mbhistory", new String[]{"devid_event"}, _where, _whereArgs, null, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    flag = true;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns the matching history row already moved to its first row, or null when none matches.
     * The caller owns the cursor and must close it.
     */
    public Cursor getHistoryCursor(String devId, String eventTxt){
        try {
            String _where = "devid_event=?";
            String[] _whereArgs = new String[]{devId + "-" + eventTxt};
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query(true, "mbhistory",
                        new String[]{"devid_event", "devid", "date", "event", "url", "total", "isread"},
                        _where, _whereArgs, null, null, "devid_event DESC", null);
            }
            if (cursor != null) {
                if (cursor.getCount() >0) {
                    cursor.moveToFirst();
                    return cursor;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every image row of the device and event, positioned on the first. There is no ORDER
     * BY, so row order is whatever SQLite returns.
     */
    public Cursor getEventImageCursor(String devId, String eventTxt){
        try {
            String _where = "devid=? AND event=?";
            String[] _whereArgs = new String[]{devId, eventTxt};
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query("mbevent",
                        new String[]{"isread", "file", "bb"},
                        _where, _whereArgs, null, null, null);
            }
            if (cursor != null) {
                if (cursor.getCount() >0) {
                    cursor.moveToFirst();
                    return cursor;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the same query but positions at index pos. It returns null when there are no rows or
     * pos is at or past the count: with three images, pos 3 gives null and pos 2 gives the last
     * row.
     */
    public Cursor getEventImageCursor(String devId, String eventTxt, int pos){
        try {
            String _where = "devid=? AND event=?";
            String[] _whereArgs = new String[]{devId, eventTxt};
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query("mbevent",
                        new String[]{"isread", "file", "bb"},
                        _where, _whereArgs, null, null, null);
            }
            if (cursor != null) {
                int totalImage = cursor.getCount();
                cursor.moveToFirst();
                if (totalImage >0 && pos < totalImage) {
                    cursor.moveToPosition(pos);
                    return cursor;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns all history rows of a device across all owners, largest devid_event string first,
     * positioned on the first row.
     */
    public Cursor getHistoryCursorById(String devId){
        try {
            String _where = "devid=?";
            String[] _whereArgs = new String[]{devId};
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query("mbhistory",
                        new String[]{"devid_event", "devid", "date", "event", "url", "total", "isread"},
                        _where, _whereArgs, null, null, "devid_event DESC");
            }
            if (cursor != null) {
                if (cursor.getCount() >0) {
                    cursor.moveToFirst();
                    return cursor;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inserts a new history row with isread 0 or, when the key already exists, changes only its
     * total and leaves date, url, owner and isread unchanged. The check and the write run under
     * one hold of syncLock, so no other adapter in the process can insert between them. Returns
     * false only when an exception reaches this method's catch.
     */
    public boolean addHistory(String my_id, String devId, String dateStr, String eventTxt, String urlTxt, int total){
        boolean flag = true;
        try {

            synchronized (syncLock) {
            // If it doesn't exist, add
            if (!checkHistoryExists(devId, eventTxt)) {
                ContentValues values = new ContentValues();
                values.put("devid_event", devId + "-" + eventTxt);
                values.put("owner", my_id);
                values.put("devid", devId);
                values.put("date", dateStr);
                values.put("event", eventTxt);
                values.put("url", urlTxt);
                values.put("total", total);
                values.put("isread", 0);
                synchronized (syncLock) {
                    database.insert("mbhistory", null, values);
                }
            }
            else{
                ContentValues values = new ContentValues();
                values.put("total", total);
                synchronized (syncLock) {
                    database.update("mbhistory", values, "devid_event=?",
                            new String[]{devId + "-" + eventTxt});
                }
            }
            }
        }catch (Exception e){
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Returns true once the update runs, and false when no row has that key or the statement
     * throws.
     */
    public boolean setHistoryRead(String devId, String eventTxt){
        try {
            if (checkHistoryExists(devId, eventTxt)) {
                String SQL="UPDATE mbhistory SET isread=1 WHERE devid_event=?";
                synchronized (syncLock) {
                    database.execSQL(SQL, new Object[]{devId+"-"+eventTxt});
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the bb blob at index pos, or null when the index is out of range, the column is null
     * or any step throws.
     */
    public byte[] getEventImage(String devId, String eventTxt, int pos){
        byte[] data = null;
        try {
            Cursor cursor = getEventImageCursor(devId, eventTxt, pos);
            if(cursor!=null) {
                if (cursor.getCount() > 0) {
                    data = cursor.getBlob(cursor.getColumnIndex("bb"));
                }
                cursor.close();
            }
        }catch (Exception e){

        }
        return data;
    }

    /**
     * The bb blob of the device's newest image (greatest key, so latest event text, then file), or
     * null when it has none or the query failed.
     */
    public byte[] getMostRecentEventImage(String devId){
        byte[] data = null;
        String rawQuery = "select bb from mbevent where devid=? order by devid_event_file DESC LIMIT 1;";
        Cursor cursor = null;
        try {
            synchronized (syncLock) {
                cursor = database.rawQuery(rawQuery, new String[]{devId});
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    data = cursor.getBlob(cursor.getColumnIndex("bb"));
                    cursor.close();
                    return data;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts every image row for the device and event with no filter on isread. Rows added by
     * addEventImage always store isread 1.
     */
    public int getNumOfReadEventImage(String devId, String eventTxt){
        int num = 0;
        try {
            Cursor cursor = getEventImageCursor(devId, eventTxt);
            if(cursor!=null) {
                num = cursor.getCount();
                cursor.close();
            }
        }catch (Exception e){

        }
        return num;
    }

    /**
     * Unlike the history check, this one also matches owner, so the same device, event and file
     * under another owner counts as absent.
     */
    public boolean checkEventExists(String my_id, String devId, String eventTxt, String fileTxt){
        boolean flag = false;
        try {
            String _where = "owner=? AND devid=? AND event=? AND file=?";
            String[] _whereArgs = new String[]{my_id, devId, eventTxt, fileTxt};
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query(true, "mbevent", new String[]{"isread"}, _where, _whereArgs, null, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    flag = true;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    public boolean addEventImage(String my_id, String devId, String eventTxt, String fileTxt, byte[] imageByte){
        boolean flag = true;
        try {

            synchronized (syncLock) {
            // Returns false without writing for a duplicate. False is also returned when an
            // exception is caught.
            if (checkEventExists(my_id, devId, eventTxt, fileTxt)){
                return false;
            }

            ContentValues values = new ContentValues();
            // Joins device and event with a dash, then appends the file with no separator: cam1, E
            // and f.jpg give cam1-Ef.jpg. Duplicates are stopped by checkEventExists, not by this
            // key.
            values.put("devid_event_file", devId + "-" + eventTxt + fileTxt);
            values.put("owner", my_id);
            values.put("devid", devId);
            values.put("event", eventTxt);
            // New images are stored already marked read.
            values.put("isread", 1);
            values.put("file", fileTxt);
            values.put("bb", imageByte);
            synchronized (syncLock) {
                database.insert("mbevent", null, values);
            }
            }
        }catch (Exception e){
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Grouping by devid makes the row count the number of distinct devices with history for the
     * owner. Example: three events on cam1 and one on cam2 give 2.
     */
    public int getCount(String my_id){
        int count = 0;

        String _where = "owner=?";
        try {
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query("mbhistory", new String[]{"devid_event"}, _where, new String[]{my_id}, "devid", null, null);
            }

            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Every row shares the device prefix, so ordering by devid_event orders by event text as a
     * string. isOldest picks the smallest, otherwise the largest. Returns null if the device has
     * no history.
     */
    public String getOldestNewestEventStrFromDB(String devId, boolean isOldest){
        String _where = "devid=?";
        String order = " ASC";
        if(!isOldest)
            order = " DESC";

        String eventStr = null;

        try {
            Cursor cursor;
            synchronized (syncLock) {
                cursor = database.query("mbhistory",
                        new String[]{"devid_event", "devid", "event"},
                        _where, new String[]{devId}, null, null, "devid_event" + order);
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    eventStr = cursor.getString(cursor.getColumnIndex("event"));
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return eventStr;
    }

    public Cursor getDevInHistory(String my_id){
        Cursor cursor = null;
        // Returns one row per device of the owner, where column 1 counts non-null event values.
        // The cursor is positioned on the first row, or null is returned if the owner has no
        // history.
        String rawQuery = "select devid, COUNT(event)  from mbhistory where owner=? group by devid;";
        try {
            synchronized (syncLock) {
                cursor = database.rawQuery(rawQuery, new String[]{my_id});
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return cursor;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public Cursor getReadDevInHistory(String my_id){
        Cursor cursor = null;
        // The CASE yields NULL for unread rows and COUNT skips NULLs, so column 1 is the number of
        // read rows. Example: isread values 1, 0, 1 give 2.
        String rawQuery = "select devid, COUNT(case when isread = 1 then 1 end)  from mbhistory where owner=? group by devid;";
        try {
            synchronized (syncLock) {
                cursor = database.rawQuery(rawQuery, new String[]{my_id});
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return cursor;
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Counts rows with a non-null bb across all owners and devices, and returns 0 on failure.
     */
    public int getTotalNumOfImages(){
        int total = 0;
        try {
            Cursor cursor = null;
            String rawQuery = "select COUNT(bb) from mbevent;";
            synchronized (syncLock) {
                cursor = database.rawQuery(rawQuery, null);
            }
            if(cursor!=null){
                if(cursor.getCount()>0){
                    cursor.moveToFirst();
                    total = cursor.getInt(0);
                    cursor.close();
                }
            }
        }catch (Exception e){

        }
        return total;
    }

    // ==============================
    // Database
    // ==============================

    public class DatabaseHelper extends SQLiteOpenHelper{

        public DatabaseHelper(Context context){
            // Opens a database named mbeventdb at version 1. Raising the version makes
            // SQLiteOpenHelper call onUpgrade, which wipes all data.
            super(context, "mbeventdb", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db ){
            try {
                // Neither table declares a key or a unique constraint, so unique devid_event
                // values and images depend on the check-then-insert in addHistory and
                // addEventImage.
                db.execSQL("create table mbhistory (devid_event text not null, owner text not null, devid text not null, date text not null, event text, url text, total integer, isread integer );");
                db.execSQL("create table mbevent (devid_event_file text not null, owner text not null, devid text not null, event text not null, isread integer, file text not null, bb blob );");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            try{
                db.execSQL("drop table if exists mbhistory");
                db.execSQL("drop table if exists mbevent");
            }catch(Exception e){
                e.printStackTrace();
            }

            // Runs after the drops so the tables exist again even if a drop threw.
            onCreate(db);
        }
    }
}
