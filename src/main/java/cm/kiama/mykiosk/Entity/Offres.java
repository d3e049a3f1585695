/*
 * Describes one offer: its id, name, price, credit, validity and number of issues. prix and credit
 * are ints here, while UtilDao's offers table stores these columns as TEXT, so moving values
 * between the two means converting between text and int. Unlike the other entities, this class
 * does not implement Serializable.
 */
package cm.kiama.mykiosk.Entity;

public class Offres {
    private int idOffre;
    private String nomoffre;
    private int prix;
    private int credit;
    private String validite;
    private String nbrenumeros;

    public Offres() {
    }

    public Offres(int idOffre, String nomoffre, int prix, int credit, String validite, String nbrenumeros) {
        this.idOffre = idOffre;
        this.nomoffre = nomoffre;
        this.prix = prix;
        this.credit = credit;
        this.validite = validite;
        this.nbrenumeros = nbrenumeros;
    }

    /**
     * Leaves idOffre at 0.
     */
    public Offres(String nomoffre, int prix, int credit, String validite, String nbrenumeros) {
        this.nomoffre = nomoffre;
        this.prix = prix;
        this.credit = credit;
        this.validite = validite;
        this.nbrenumeros = nbrenumeros;
    }

    public int getIdOffre() {
        return idOffre;
    }

    public void setIdOffre(int idOffre) {
        this.idOffre = idOffre;
    }

    public String getNomoffre() {
        return nomoffre;
    }

    public void setNomoffre(String nomoffre) {
        this.nomoffre = nomoffre;
    }

    public int getPrix() {
        return prix;
    }

    public void setPrix(int prix) {
        this.prix = prix;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getValidite() {
        return validite;
    }

    public void setValidite(String validite) {
        this.validite = validite;
    }

    public String getNbrenumeros() {
        return nbrenumeros;
    }

    public void setNbrenumeros(String nbrenumeros) {
        this.nbrenumeros = nbrenumeros;
    }

    @Override
    public String toString() {
        // idOffre is not included in the text.
        return "Offres{" +
                "nomoffre='" + nomoffre + '\'' +
                ", prix=" + prix +
                ", credit=" + credit +
                ", validite='" + validite + '\'' +
                ", nbrenumeros='" + nbrenumeros + '\'' +
                '}';
    }
}
