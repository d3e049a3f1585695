/*
 * Holds a notification's local number, an online id and a registration date kept as text.
 */
package cm.kiama.mykiosk.Entity;

import java.io.Serializable;

public class Notification implements Serializable {
    private int IdNot;
    /**
     * The string fields start as empty strings, so a Notification built with the no-argument
     * constructor returns "" rather than null from its getters.
     */
    private String IdONline = "";
    private String DateEnregNot = "";

    public Notification() {}

    public Notification(int idNot, String idOnline, String dateEnregNot) {
        IdNot = idNot;
        IdONline = idOnline;
        DateEnregNot = dateEnregNot;
    }

    /**
     * Leaves IdNot at 0.
     */
    public Notification(String idOnline, String dateEnregNot) {
        IdONline = idOnline;
        DateEnregNot = dateEnregNot;
    }

    public int getIdNot() {
        return IdNot;
    }

    public void setIdNot(int idNot) {
        IdNot = idNot;
    }

    public String getIdONline() {
        return IdONline;
    }

    public void setIdONline(String idOnline) {
        IdONline = idOnline;
    }

    public String getDateEnregNot() {
        return DateEnregNot;
    }

    public void setDateEnregNot(String dateEnregNot) {
        DateEnregNot = dateEnregNot;
    }
}
