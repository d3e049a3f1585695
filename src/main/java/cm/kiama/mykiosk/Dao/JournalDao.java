/*
 * Stores and reads Journal rows in one SQLite table through SQLiteOpenHelper, using the
 * JournalTable column names. Each method opens its own database handle. Writes build ContentValues
 * from the entity's getters. Reads rebuild Journal objects from cursor columns 0 to 8 by position,
 * parsing the id and cat_id with Integer.parseInt. Both lifecycle callbacks are empty, so the
 * journal table has to exist in the database file before any method here runs.
 */
package cm.kiama.mykiosk.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cm.kiama.mykiosk.Config.JournalTable;
import cm.kiama.mykiosk.Config.ParamDb;
import cm.kiama.mykiosk.Entity.Journal;

import java.util.ArrayList;
import java.util.List;

public class JournalDao extends SQLiteOpenHelper {

    public JournalDao(Context context) {
        // Keep this version equal across every helper on this file. With a lower version
        // SQLiteOpenHelper calls onDowngrade, which throws by default. A higher version runs the
        // empty onUpgrade.
        super(context, ParamDb.DATABASE_NAME, null, ParamDb.DATABASE_VERSION);
    }

    /**
     * Empty, so a database file first created through this helper gets no tables, and every query
     * below then fails with a missing-table error.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so raising DATABASE_VERSION above the stored value only records the new version and
     * leaves existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addJournal(Journal journal) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // KEY_ID is taken from the entity, so the caller chooses the row id rather than SQLite
        // assigning one.
        values.put(JournalTable.KEY_ID, journal.getIdjnal());
        values.put(JournalTable.COLUMN_title, journal.getTitle());
        values.put(JournalTable.COLUMN_urlReadLocal, journal.getUrlReadLocal());
        values.put(JournalTable.COLUMN_urlReadOnline, journal.getUrlReadOnline());
        values.put(JournalTable.COLUMN_urlImgLocal, journal.getUrlImgLocal());
        values.put(JournalTable.COLUMN_urlImgOnline, journal.getUrlImgOnline());
        values.put(JournalTable.COLUMN_url_swf, journal.getUrlswf());
        values.put(JournalTable.COLUMN_cat_id, journal.getCat_id());
        values.put(JournalTable.COLUMN_cat_name, journal.getCat_name());

        // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, and that
        // value is dropped, so the caller is not told whether the row was stored.
        db.insert(JournalTable.TABLE_Journal, null, values);
        // Closing is allowed here because the next getWritableDatabase or getReadableDatabase call
        // on this helper opens the database again.
        db.close();
    }

    // Get Journal
    public Journal getJournal(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // Returned unchanged when no row has this id, so a miss gives an empty Journal rather than
        // null.
        Journal journal = new Journal();
        Cursor cursor = db.query(JournalTable.TABLE_Journal, new String[]{JournalTable.KEY_ID,
                        JournalTable.COLUMN_title, JournalTable.COLUMN_urlReadLocal,
                JournalTable.COLUMN_urlReadOnline,JournalTable.COLUMN_urlImgLocal,
                JournalTable.COLUMN_urlImgOnline,JournalTable.COLUMN_url_swf,JournalTable.COLUMN_cat_id,JournalTable.COLUMN_cat_name}, JournalTable.KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // moveToFirst is false on an empty result, so the mapping below is skipped.
        if (cursor != null && cursor.moveToFirst()) {

            // Indexes follow the projection order above. parseInt throws NumberFormatException if
            // the id or cat_id column is null or non-numeric. For example, id 7 is read as the
            // text "7" and parsed back to 7.
            journal = new Journal(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)
                    , Integer.parseInt(cursor.getString(7)), cursor.getString(8));
        }
        cursor.close();
        return journal;

    }

    public List<Journal> getAllJournal() {
        List<Journal> journalsList = new ArrayList<Journal>();

        // Ascending KEY_ID order makes the list order predictable: stored ids 3, 1, 2 come back as
        // 1, 2, 3.
        String selectAllServeurt = "SELECT  * FROM " + JournalTable.TABLE_Journal + " ORDER BY " + JournalTable.KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectAllServeurt, null);

        // On an empty table moveToFirst is false, the loop never runs, and an empty list is
        // returned.
        if (cursor.moveToFirst() && cursor != null) {
            do {
                Journal journal = new Journal();

                // SELECT * returns columns in table-definition order, so these indexes only line
                // up if the table defines its columns in the same order as getJournal's
                // projection.
                journal.setIdjnal(Integer.parseInt(cursor.getString(0)));
                journal.setTitle(cursor.getString(1));
                journal.setUrlReadLocal(cursor.getString(2));
                journal.setUrlReadOnline(cursor.getString(3));
                journal.setUrlImgLocal(cursor.getString(4));
                journal.setUrlImgOnline(cursor.getString(5));
                journal.setUrlswf(cursor.getString(6));
                journal.setCat_id(Integer.parseInt(cursor.getString(7)));
                journal.setCat_name(cursor.getString(8));

                journalsList.add(journal);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return journalsList;
    }

    public boolean Journalexist(String title) {

        boolean result = false;
        String selectserveur = "SELECT  * FROM " + JournalTable.TABLE_Journal
                + " WHERE " + JournalTable.COLUMN_title + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf on a null title gives the text "null", so a null argument looks for a
        // journal with that literal title.
        Cursor cursor = db.rawQuery(selectserveur, new String[]{String.valueOf(title)});
        // Every row with the title is counted, and the nested checks reduce to count > 0, so
        // duplicate titles still give true.
        int i = cursor.getCount();
        cursor.close();
        if (i != 0) {
            if (i > 0) {
                result = true;
            }
        }
        return result;

    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the journal's id. KEY_ID is
     * written with the same value as the WHERE argument, so the id itself never changes.
     */
    public int updateJounal(Journal journal) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(JournalTable.KEY_ID, journal.getIdjnal());
        values.put(JournalTable.COLUMN_title, journal.getTitle());
        values.put(JournalTable.COLUMN_urlReadLocal, journal.getUrlReadLocal());
        values.put(JournalTable.COLUMN_urlReadOnline, journal.getUrlReadOnline());
        values.put(JournalTable.COLUMN_urlImgLocal, journal.getUrlImgLocal());
        values.put(JournalTable.COLUMN_urlImgOnline, journal.getUrlImgOnline());
        values.put(JournalTable.COLUMN_url_swf, journal.getUrlswf());
        values.put(JournalTable.COLUMN_cat_id, journal.getCat_id());
        values.put(JournalTable.COLUMN_cat_name, journal.getCat_name());

        // updating row
        return db.update(JournalTable.TABLE_Journal, values, JournalTable.KEY_ID + " = ?",
                new String[]{String.valueOf(journal.getIdjnal())});
    }

    // Deleting single
    public void deleteJournal(Journal journal) {
        // Only the passed journal's id is used to find the row; its other fields may differ from
        // what is stored.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(JournalTable.TABLE_Journal, JournalTable.KEY_ID + " = ?",
                new String[]{String.valueOf(journal.getIdjnal())});
        db.close();
    }

    public void deleteallJournal() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table.
        db.delete(JournalTable.TABLE_Journal, null, null);

        db.close();
    }

    // getting count
    public int getJnalCount() {
        // The count is the size of a cursor over all rows, which is 0 on an empty table. It is not
        // a COUNT(*) query.
        String countQuery = "SELECT  * FROM " + JournalTable.TABLE_Journal;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cout = cursor.getCount();
        cursor.close();


        return cout;
    }

}
