/*
 * Persists Unes rows in one SQLite table through SQLiteOpenHelper, using the UneTable column
 * names. Add and get map all eight columns, and only the id is parsed to int; idwc, price, idcat
 * and the rest stay strings. Lookups exist by title and by idcat. updateUne finds rows by idcat
 * rather than by id, so the entity passed to it must carry the idcat of the rows meant to change.
 * The empty callbacks create and migrate nothing.
 */
package cm.kiama.mykiosk.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cm.kiama.mykiosk.Config.ParamDb;
import cm.kiama.mykiosk.Config.UneTable;
import cm.kiama.mykiosk.Entity.Unes;

import java.util.ArrayList;
import java.util.List;

public class UnesDao extends SQLiteOpenHelper {
    public UnesDao(Context context) {
        // Opens the same database name and version as the other helpers, so the Unes table shares
        // one file with them.
        super(context, ParamDb.DATABASE_NAME, null, ParamDb.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addUne(Unes unes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The caller supplies KEY_ID, so SQLite does not assign the row id.
        values.put(UneTable.KEY_ID, unes.getIdUnes());
        values.put(UneTable.COLUMN_idwc, unes.getIdwc());
        values.put(UneTable.COLUMN_title, unes.getTitle());
        values.put(UneTable.COLUMN_price, unes.getPrice());
        values.put(UneTable.COLUMN_urlimg, unes.getUrlimg());
        values.put(UneTable.COLUMN_urllocalimg, unes.getUrllocalimg());
        values.put(UneTable.COLUMN_link, unes.getLink());
        values.put(UneTable.COLUMN_idcat, unes.getIdcat());

        // insert returns -1 rather than throwing on a rejected row, and that result is not passed
        // back.
        db.insert(UneTable.TABLE_Unes, null, values);
        db.close();
    }

    // Get Unes
    public Unes getUne(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // Left as the result when the id is not found, so callers get an empty Unes instead of
        // null.
        Unes unes = new Unes();
        Cursor cursor = db.query(UneTable.TABLE_Unes, new String[]{UneTable.KEY_ID,
                        UneTable.COLUMN_idwc, UneTable.COLUMN_title, UneTable.COLUMN_price,
                        UneTable.COLUMN_urlimg, UneTable.COLUMN_urllocalimg,
                        UneTable.COLUMN_link, UneTable.COLUMN_idcat}, UneTable.KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Only column 0 is parsed, so a null or non-numeric id throws NumberFormatException.
            // Nulls in the other seven columns pass through as null strings.
            unes = new Unes(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
        }
        cursor.close();
        return unes;
    }

    public List<Unes> getAllUnes() {
        List<Unes> unesList = new ArrayList<Unes>();

        // No ORDER BY is given, so list order is whatever SQLite returns.
        String selectAllbouquet = "SELECT  * FROM " + UneTable.TABLE_Unes;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectAllbouquet, null);

        // On an empty table the loop body never runs and the list stays empty.
        if (cursor.moveToFirst() && cursor != null) {
            do {
                Unes unes = new Unes();

                // These positions assume the table's columns are defined in the same order as
                // getUne's projection, because SELECT * follows definition order.
                unes.setIdUnes(Integer.parseInt(cursor.getString(0)));
                unes.setIdwc(cursor.getString(1));
                unes.setTitle(cursor.getString(2));
                unes.setPrice(cursor.getString(3));
                unes.setUrlimg(cursor.getString(4));
                unes.setUrllocalimg(cursor.getString(5));
                unes.setLink(cursor.getString(6));
                unes.setIdcat(cursor.getString(7));


                unesList.add(unes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return unesList;
    }

    public boolean UnesexistTitle(String title) {

        boolean result = false;
        String selectserveur = "SELECT  * FROM " + UneTable.TABLE_Unes
                + " WHERE " + UneTable.COLUMN_title + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null title into the text "null", which is then searched for
        // literally.
        Cursor cursor = db.rawQuery(selectserveur, new String[]{String.valueOf(title)});
        int i = cursor.getCount();
        cursor.close();
        // The two checks amount to count > 0, so duplicate titles still return true.
        if (i != 0) {
            if (i > 0) {
                result = true;
            }
        }
        return result;

    }

    public boolean UnesexistIDcat(String idcat) {

        boolean result = false;
        String selectserveur = "SELECT  * FROM " + UneTable.TABLE_Unes
                + " WHERE " + UneTable.COLUMN_idcat + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        // Same count-based test as the title lookup, applied to idcat: true as soon as at least
        // one row carries that idcat.
        Cursor cursor = db.rawQuery(selectserveur, new String[]{String.valueOf(idcat)});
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
     * Rows are matched by idcat, not KEY_ID. Every row sharing that idcat gets the same six
     * values, and the return is how many rows that was. For example, three rows with idcat "4" all
     * change and 3 is returned.
     */
    public int updateUne(Unes unes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Neither KEY_ID nor idcat is put, so both keep their stored values.
        values.put(UneTable.COLUMN_idwc, unes.getIdwc());
        values.put(UneTable.COLUMN_title, unes.getTitle());
        values.put(UneTable.COLUMN_price, unes.getPrice());
        values.put(UneTable.COLUMN_urlimg, unes.getUrlimg());
        values.put(UneTable.COLUMN_urllocalimg, unes.getUrllocalimg());
        values.put(UneTable.COLUMN_link, unes.getLink());

        // updating row
        return db.update(UneTable.TABLE_Unes, values, UneTable.COLUMN_idcat + " = ?",
                new String[]{String.valueOf(unes.getIdcat())});
    }

    // Deleting single une
    public void deleteUnes(Unes unes) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike updateUne, deletion matches on KEY_ID, so only the row with this entity's id is
        // removed.
        db.delete(UneTable.TABLE_Unes, UneTable.KEY_ID + " = ?",
                new String[]{String.valueOf(unes.getIdUnes())});
        db.close();
    }

    public void deleteallUne() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing null for the where clause empties the table without dropping it.
        db.delete(UneTable.TABLE_Unes, null, null);

        db.close();
    }

    // id of the last row, 0 when the table is empty
    public int getUneCount() {
        String countQuery = "SELECT  * FROM " + UneTable.TABLE_Unes;
        SQLiteDatabase db = this.getWritableDatabase();
        int cout = 0;

        Cursor cursor = db.rawQuery(countQuery, null);
        // Without ORDER BY, the last row is the last one SQLite returns. If rows come back with
        // ids 2, 9, 4, the result is 4, even though 9 is larger.
        if (cursor.moveToLast() && cursor != null) {
            cout = Integer.valueOf(cursor.getString(0));
        }
        cursor.close();
        return cout;
    }
}
