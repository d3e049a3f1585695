/*
 * Keeps the app's local SQLite database. It creates the users, journal and offers tables, rebuilds
 * the journal table on one version step, and reads and writes the users table. Each user method
 * opens the database through the helper and maps the iduser, tel and fonds columns to User objects
 * by column position, so the column order in the CREATE statement must stay as written. addUsert
 * calls deleteAllUser first, so the users table is emptied before each insert.
 */
package cm.kiama.mykiosk.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cm.kiama.mykiosk.Config.JournalTable;
import cm.kiama.mykiosk.Config.OffreTable;
import cm.kiama.mykiosk.Config.ParamDb;
import cm.kiama.mykiosk.Config.UserTable;
import cm.kiama.mykiosk.Entity.User;

import java.util.ArrayList;
import java.util.List;

public class UtilDao extends SQLiteOpenHelper{
	public UtilDao(Context context) {
		// Database name and version come from ParamDb; raising the version makes Android call
		// onUpgrade on databases that already exist.
		super(context, ParamDb.DATABASE_NAME, null, ParamDb.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Users and offers get autoincrement keys, while the journal key is a plain INTEGER
		// PRIMARY KEY, so journal rows keep the id the inserting code supplies, or get one from
		// SQLite when none is given.
		String CREATE_USER_TABLE = "CREATE TABLE " + UserTable.TABLE_USERS + "("
				+ UserTable.KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ UserTable.COLUMN_iduser + " TEXT,"
				+ UserTable.COLUMN_tel + " TEXT,"
				+ UserTable.COLUMN_fonds + " TEXT"
				+ ")";

		String CREATE_JOURNAL_TABLE = "CREATE TABLE " + JournalTable.TABLE_Journal+ "("
				+ JournalTable.KEY_ID + " INTEGER PRIMARY KEY,"
				+ JournalTable.COLUMN_title + " TEXT,"
				+ JournalTable.COLUMN_urlReadLocal + " TEXT,"
				+ JournalTable.COLUMN_urlReadOnline + " TEXT,"
				+ JournalTable.COLUMN_urlImgLocal + " TEXT,"
				+ JournalTable.COLUMN_urlImgOnline + " TEXT,"
				+ JournalTable.COLUMN_url_swf + " TEXT,"
				+ JournalTable.COLUMN_cat_id + " TEXT,"
				+ JournalTable.COLUMN_cat_name + " TEXT"
				+ ")";

		String CREATE_OFFRE_TABLE = "CREATE TABLE " + OffreTable.TABLE_Offres+ "("
				+ OffreTable.KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ OffreTable.COLUMN_nomOffre + " TEXT,"
				+ OffreTable.COLUMN_prix + " TEXT,"
				+ OffreTable.COLUMN_credit + " TEXT,"
				+ OffreTable.COLUMN_validite + " TEXT,"
				+ OffreTable.COLUMN_nbrenum + " TEXT"
				+ ")";

		
		// Runs only when the database file does not exist yet; existing databases reach their
		// schema through onUpgrade or the IF NOT EXISTS statements in getUserCount.
		db.execSQL(CREATE_USER_TABLE);
		db.execSQL(CREATE_JOURNAL_TABLE);
		db.execSQL(CREATE_OFFRE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String CREATE_JOURNAL_TABLE = "CREATE TABLE " + JournalTable.TABLE_Journal+ "("
				+ JournalTable.KEY_ID + " INTEGER PRIMARY KEY,"
				+ JournalTable.COLUMN_title + " TEXT,"
				+ JournalTable.COLUMN_urlReadLocal + " TEXT,"
				+ JournalTable.COLUMN_urlReadOnline + " TEXT,"
				+ JournalTable.COLUMN_urlImgLocal + " TEXT,"
				+ JournalTable.COLUMN_urlImgOnline + " TEXT,"
				+ JournalTable.COLUMN_url_swf + " TEXT,"
				+ JournalTable.COLUMN_cat_id + " TEXT,"
				+ JournalTable.COLUMN_cat_name + " TEXT"
				+ ")";

		// Only the step from version 3 to 4 changes anything: the journal table is dropped and
		// recreated empty, so its stored rows are lost. Any other pair of versions leaves the
		// schema as it is.
		switch (oldVersion) {
			case 3:
				switch (newVersion) {
					case 4:
						db.execSQL("DROP TABLE IF EXISTS " + JournalTable.TABLE_Journal);
						db.execSQL(CREATE_JOURNAL_TABLE);
						break;

				}
				break;
		}
	}

	/**
	 * Clears the table first, so after a successful insert the users table holds only this row.
	 * deleteAllUser closes its handle, which is why a fresh writable database is fetched here.
	 */
	public void addUsert(User cont) {
		deleteAllUser();
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(UserTable.COLUMN_iduser, cont.getIduser());
		values.put(UserTable.COLUMN_tel, cont.getTel());
		values.put(UserTable.COLUMN_fonds, cont.getFonds());

		// insert
		db.insert(UserTable.TABLE_USERS, null, values);

		// close
		db.close();
	}

	/**
	 * Looks up a row by the autoincrement key. When no row matches, the caller gets a User built
	 * by the empty constructor with all fields null, rather than null itself.
	 */
	public User getUser(int id) {
		User col=new User();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(UserTable.TABLE_USERS, new String[] {UserTable.COLUMN_iduser,  UserTable.COLUMN_tel,UserTable.COLUMN_fonds}, UserTable.KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor !=null && cursor.moveToFirst() ) {
			col=new User(cursor.getString(0), cursor.getString(1), cursor.getString(2));
		
		}
		cursor.close();
		return col;
	}


	public User getUser(String tel,String iduser) {
		User col=new User();
		SQLiteDatabase db = this.getReadableDatabase();
		// KEY_ID is selected first, so the user fields are read from indexes 1 to 3 instead of 0
		// to 2 as in the lookup by id.
		Cursor cursor = db.query(UserTable.TABLE_USERS, new String[] {UserTable.KEY_ID, UserTable.COLUMN_iduser,  UserTable.COLUMN_tel,UserTable.COLUMN_fonds}, UserTable.COLUMN_tel + "=? AND " + UserTable.COLUMN_iduser + "=?",
				new String[] { tel,iduser }, null, null, null, null);
		if (cursor !=null && cursor.moveToFirst()) {
			col=new User(cursor.getString(1), cursor.getString(2), cursor.getString(3));
		
		}
		cursor.close();
		return col;
	}
	
	public List<User> getAllUsers() {
		List<User> userlist = new ArrayList<User>();
		// SELECT * returns the columns in table order (key, iduser, tel, fonds), so the getters
		// skip index 0. An empty table yields an empty list.
		String selectQuery = "SELECT  * FROM " + UserTable.TABLE_USERS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst() && cursor!=null) {
			do {
				User col = new User();
				col.setIduser(cursor.getString(1));
				col.setTel(cursor.getString(2));
				col.setFonds(cursor.getString(3));
				userlist.add(col);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return userlist;
	}

	/**
	 * Matches on iduser, not on the key, so every row sharing that iduser is overwritten. The
	 * return value is the number of rows changed, and 0 when none matched.
	 */
	public int updateUser(User col) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(UserTable.COLUMN_iduser, col.getIduser());
		values.put(UserTable.COLUMN_tel, col.getTel());
		values.put(UserTable.COLUMN_fonds, col.getFonds());

		// updating row
		return db.update(UserTable.TABLE_USERS, values, UserTable.COLUMN_iduser + " = ?",
				new String[] { String.valueOf(col.getIduser())});
	}
	public int updateUserPicture(User user) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		// updating row
		return db.update(UserTable.TABLE_USERS, values, UserTable.COLUMN_iduser + " = ?",
				new String[] { String.valueOf(user.getIduser())});
	}

	/**
	 * Removes every row whose iduser equals the given user's iduser.
	 */
	public void deleteUser(User user) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(UserTable.TABLE_USERS, UserTable.COLUMN_iduser + " = ?",
				new String[] { String.valueOf(user.getIduser()) });
		db.close();
	}


	public void deleteAllUser() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + UserTable.TABLE_USERS);
		db.close();
	}
	
	/**
	 * Besides counting rows, this creates the journal and offers tables when they are missing. The
	 * count is the number of rows in the users table, read from the cursor opened before those
	 * CREATE statements run.
	 */
	public int getUserCount() {
		String countQuery = "SELECT  * FROM " + UserTable.TABLE_USERS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		String CREATE_JOURNAL_TABLE = "CREATE TABLE IF NOT EXISTS " + JournalTable.TABLE_Journal+ "("
				+ JournalTable.KEY_ID + " INTEGER PRIMARY KEY,"
				+ JournalTable.COLUMN_title + " TEXT,"
				+ JournalTable.COLUMN_urlReadLocal + " TEXT,"
				+ JournalTable.COLUMN_urlReadOnline + " TEXT,"
				+ JournalTable.COLUMN_urlImgLocal + " TEXT,"
				+ JournalTable.COLUMN_urlImgOnline + " TEXT,"
				+ JournalTable.COLUMN_url_swf + " TEXT,"
				+ JournalTable.COLUMN_cat_id + " TEXT,"
				+ JournalTable.COLUMN_cat_name + " TEXT"
				+ ")";
		String CREATE_OFFRE_TABLE = "CREATE TABLE IF NOT EXISTS " + OffreTable.TABLE_Offres+ "("
				+ OffreTable.KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
				+ OffreTable.COLUMN_nomOffre + " TEXT,"
				+ OffreTable.COLUMN_prix + " TEXT,"
				+ OffreTable.COLUMN_credit + " TEXT,"
				+ OffreTable.COLUMN_validite + " TEXT,"
				+ OffreTable.COLUMN_nbrenum + " TEXT"
				+ ")";
		db.execSQL(CREATE_JOURNAL_TABLE);
		db.execSQL(CREATE_OFFRE_TABLE);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	// verifie si un user existe
	public boolean is_user(User user) {
		// Matches on both tel and iduser. On a match it copies the stored row into the passed
		// object and returns true; no match, or any exception, returns false.
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT  *  FROM " + UserTable.TABLE_USERS + " WHERE "+UserTable.COLUMN_tel+"=? AND "+UserTable.COLUMN_iduser+"=?",
					new String[] { String.valueOf(user.getTel()), String.valueOf(user.getIduser()) });

			if (cursor.moveToFirst() && cursor != null) {
				user.setIduser(cursor.getString(1));
				user.setTel(cursor.getString(2));
				user.setFonds(cursor.getString(3));
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Exception e) {
		}
		
		return false;
	}


  
}
