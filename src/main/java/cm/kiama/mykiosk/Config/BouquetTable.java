/*
 * Holds the table name and column names of the bouquets table, including an online and a local
 * image column, as static strings that are not final.
 */
package cm.kiama.mykiosk.Config;

public class BouquetTable {
    public static String TABLE_Bouquets = "bouquets";
    public static String KEY_ID = "idBouquet";
    public static String COLUMN_idwc = "idwc";
    public static String COLUMN_title = "title";
    public static String COLUMN_urlonlineimg = "urlonlineimg";
    public static String COLUMN_urllocalimg = "urllocalimg";
    public static String COLUMN_link = "link";
    public static String COLUMN_price = "price";
}
