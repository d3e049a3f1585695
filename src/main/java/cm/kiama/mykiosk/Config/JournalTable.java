/*
 * Names the journal table, its key and its columns for category, title, and cover image and
 * reading links, each kept online and local; COLUMN_url_swf maps to the name "urlswf".
 */
package cm.kiama.mykiosk.Config;

public class JournalTable {
    public static String TABLE_Journal = "journal";
    public static String KEY_ID = "id_journal";
    public static String COLUMN_cat_name = "cat_name";
    public static String COLUMN_cat_id = "cat_id";
    public static String COLUMN_title = "title";
    public static String COLUMN_urlImgOnline = "urlImgOnline";
    public static String COLUMN_urlImgLocal = "urlImgLocal";
    public static String COLUMN_urlReadOnline = "urlReadOnline";
    public static String COLUMN_urlReadLocal = "urlReadLocal";
    public static String COLUMN_url_swf = "urlswf";
}
