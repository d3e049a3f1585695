/*
 * Holds a category with its id, its name and its list of JournauxItem entries, all serializable
 * together. Equality and hashing use only the id and the name, so two instances with different
 * lists still compare equal.
 */
package cm.kiama.mykiosk.Entity;

import cm.kiama.mykiosk.Utilities.JournauxItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Editeur implements Serializable {
	private int cat_id;
	private String cat_name;
	private ArrayList<JournauxItem> cat_jnaux;

	public int getCat_id() {
		return cat_id;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public ArrayList<JournauxItem> getCat_jnaux() {
		return cat_jnaux;
	}

	public void setCat_jnaux(ArrayList<JournauxItem> cat_jnaux) {
		this.cat_jnaux = cat_jnaux;
	}

	public Editeur(int cat_id, String cat_name, ArrayList<JournauxItem> cat_jnaux) {
		this.cat_id = cat_id;
		this.cat_name = cat_name;
		this.cat_jnaux = cat_jnaux;
	}
	/**
	 * Leaves cat_jnaux null until setCat_jnaux is called.
	 */
	public Editeur(int cat_id, String cat_name) {
		this.cat_id = cat_id;
		this.cat_name = cat_name;

	}

	/**
	 * Equal when both id and name match.
	 */
	@Override
	public boolean equals(Object object) {
		return object instanceof Editeur && this.cat_id == ((Editeur) object).cat_id
				&& (cat_name == null ? ((Editeur) object).cat_name == null : cat_name.equals(((Editeur) object).cat_name));
	}

	@Override
	public int hashCode() {
		// A null name counts as 0, which matches how equals treats null. For example, id 2 with a
		// null name hashes to 31 * 2 = 62.
		return 31 * cat_id + (cat_name == null ? 0 : cat_name.hashCode());
	}

	public Editeur() {
	}
}
