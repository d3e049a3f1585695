/*
 * Gives the database name and version; only the version is final.
 */
package cm.kiama.mykiosk.Config;

public class ParamDb {
    public static String DATABASE_NAME = "mykiosk";
    public static final int DATABASE_VERSION = 4;
}
