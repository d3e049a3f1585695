/*
 * Persists Offres rows in one SQLite table through SQLiteOpenHelper, keyed by the OffreTable
 * column names. Each method opens its own handle and writes ContentValues taken from the entity.
 * Offres objects are rebuilt from cursor columns 0 to 5 by position. The id, prix and credit are
 * parsed back to int, while validite and nbrenum stay strings. Both callbacks are empty, so the
 * offers table must already exist before these methods are used.
 */
package cm.kiama.mykiosk.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cm.kiama.mykiosk.Config.OffreTable;
import cm.kiama.mykiosk.Config.ParamDb;
import cm.kiama.mykiosk.Entity.Offres;

import java.util.ArrayList;
import java.util.List;

public class OffresDao extends SQLiteOpenHelper {

    public OffresDao(Context context) {
        // Uses the same ParamDb name and version as JournalDao and UnesDao, so all three helpers
        // open one database file at one version.
        super(context, ParamDb.DATABASE_NAME, null, ParamDb.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addOffre(Offres offres) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The row id comes from the entity rather than being assigned by SQLite.
        values.put(OffreTable.KEY_ID, offres.getIdOffre());
        values.put(OffreTable.COLUMN_nomOffre, offres.getNomoffre());
        values.put(OffreTable.COLUMN_prix, offres.getPrix());
        values.put(OffreTable.COLUMN_credit, offres.getCredit());
        values.put(OffreTable.COLUMN_validite, offres.getValidite());
        values.put(OffreTable.COLUMN_nbrenum, offres.getNbrenumeros());

        // If insert rejects the row, it returns -1 instead of throwing, and that value is
        // discarded here.
        db.insert(OffreTable.TABLE_Offres, null, values);
        db.close();
    }

    // Get Offres
    public Offres getOffre(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // Kept as the result when no row matches, so a missing id yields an empty Offres, never
        // null.
        Offres offres = new Offres();
        Cursor cursor = db.query(OffreTable.TABLE_Offres, new String[]{OffreTable.KEY_ID,
                        OffreTable.COLUMN_nomOffre, OffreTable.COLUMN_prix,
                        OffreTable.COLUMN_credit, OffreTable.COLUMN_validite, OffreTable.COLUMN_nbrenum}, OffreTable.KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // prix and credit are parsed from their text form, so a null or non-numeric value in
            // either throws NumberFormatException. nbrenum is passed on as a string.
            offres = new Offres(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), Integer.parseInt(cursor.getString(2)),
                    Integer.parseInt(cursor.getString(3)), cursor.getString(4),
                    cursor.getString(5));
        }
        cursor.close();
        return offres;
    }

    // Get Offres
    public List<Offres> getAllOffre() {
        List<Offres> OffresList = new ArrayList<Offres>();

        // With no ORDER BY, the list follows whatever order SQLite returns rows in, which is not
        // guaranteed to be by id.
        String selectAllbouquet = "SELECT  * FROM " + OffreTable.TABLE_Offres;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectAllbouquet, null);

        // moveToFirst fails on an empty table, so the loop is skipped and an empty list comes
        // back.
        if (cursor.moveToFirst() && cursor != null) {
            do {
                Offres offres = new Offres();
                offres.setIdOffre(Integer.parseInt(cursor.getString(0)));
                offres.setNomoffre(cursor.getString(1));
                offres.setPrix(Integer.parseInt(cursor.getString(2)));
                offres.setCredit(Integer.parseInt(cursor.getString(3)));
                offres.setValidite(cursor.getString(4));
                offres.setNbrenumeros(cursor.getString(5));

                OffresList.add(offres);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return OffresList;
    }

    public boolean OffreexistTitle(String title) {

        boolean result = false;
        String selectserveur = "SELECT  * FROM " + OffreTable.TABLE_Offres
                + " WHERE " + OffreTable.COLUMN_nomOffre + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        // A null title becomes the text "null" through String.valueOf and is matched literally.
        Cursor cursor = db.rawQuery(selectserveur, new String[]{String.valueOf(title)});
        int i = cursor.getCount();
        cursor.close();

        // Reduces to count > 0: one or several offers with this nomOffre both give true.
        if (i != 0) {
            if (i > 0) {
                result = true;
            }
        }
        return result;

    }

    /**
     * The returned count is 0 when no row has this id. KEY_ID is rewritten with its own value, so
     * the id stays the same.
     */
    public int updateoffre(Offres offres) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(OffreTable.KEY_ID, offres.getIdOffre());
        values.put(OffreTable.COLUMN_nomOffre, offres.getNomoffre());
        values.put(OffreTable.COLUMN_prix, offres.getPrix());
        values.put(OffreTable.COLUMN_credit, offres.getCredit());
        values.put(OffreTable.COLUMN_validite, offres.getValidite());
        values.put(OffreTable.COLUMN_nbrenum, offres.getNbrenumeros());

        // updating row
        return db.update(OffreTable.TABLE_Offres, values, OffreTable.KEY_ID + " = ?",
                new String[]{String.valueOf(offres.getIdOffre())});
    }

    // Deleting single offre
    public void deleteBouqet(Offres offres) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are matched on the offer's id alone.
        db.delete(OffreTable.TABLE_Offres, OffreTable.KEY_ID + " = ?",
                new String[]{String.valueOf(offres.getIdOffre())});
        db.close();
    }

    public void deleteallOffre() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Null selection and arguments remove all rows; the table remains.
        db.delete(OffreTable.TABLE_Offres, null, null);

        db.close();
    }

    // id of the last row, 0 when the table is empty
    public int getBouquetCount() {
        String countQuery = "SELECT  * FROM " + OffreTable.TABLE_Offres;
        SQLiteDatabase db = this.getWritableDatabase();
        int cout = 0;

        Cursor cursor = db.rawQuery(countQuery, null);
        // The query has no ORDER BY, so "last" is the last row SQLite returns, which need not hold
        // the highest id. If rows come back as ids 1, 2, 5, the result is 5, not the row count of
        // 3.
        if (cursor.moveToLast() && cursor != null) {
            // Column 0 is the id read as text; Integer.valueOf parses it and the result is unboxed
            // to int.
            cout = Integer.valueOf(cursor.getString(0));
        }
        cursor.close();
        return cout;
    }
}
