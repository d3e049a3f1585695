/*
 * Names the unes table, its key and its columns for category, idwc, title, online and local image,
 * link and price.
 */
package cm.kiama.mykiosk.Config;

public class UneTable {
    public static String TABLE_Unes = "unes";
    public static String KEY_ID = "idUnes";
    public static String COLUMN_idcat = "idcat";
    public static String COLUMN_idwc = "idwc";
    public static String COLUMN_title = "title";
    public static String COLUMN_urlimg = "urlimg";
    public static String COLUMN_urllocalimg = "urllocalimg";
    public static String COLUMN_link = "link";
    public static String COLUMN_price = "price";
}
