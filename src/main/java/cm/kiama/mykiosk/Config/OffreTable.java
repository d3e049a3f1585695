/*
 * Names the offers table, its key column and its columns for offer name, price, number, validity
 * and credit.
 */
package cm.kiama.mykiosk.Config;

public class OffreTable {
    public static String TABLE_Offres = "offres";
    public static String KEY_ID = "idOffre";
    public static String COLUMN_nomOffre = "nomoffre";
    public static String COLUMN_prix = "prix";
    public static String COLUMN_nbrenum = "nbrenum";
    public static String COLUMN_validite = "validite";
    public static String COLUMN_credit = "credit";
}
