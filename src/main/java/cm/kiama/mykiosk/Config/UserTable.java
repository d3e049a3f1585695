/*
 * Names the user table; KEY_ID and COLUMN_iduser name two distinct columns.
 */
package cm.kiama.mykiosk.Config;

public class UserTable {
    public static String TABLE_USERS = "user";
    public static String KEY_ID = "id_user";
    public static String COLUMN_iduser = "iduser";
    public static String COLUMN_tel = "tel";
    public static String COLUMN_fonds = "fonds";
}
