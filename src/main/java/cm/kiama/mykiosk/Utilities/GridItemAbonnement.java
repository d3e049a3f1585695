/*
 * Serializable pairing of one image string with a list of abonnement entries; both fields are
 * plain mutable properties, and the list is stored by reference, not copied.
 */
package cm.kiama.mykiosk.Utilities;

import cm.kiama.mykiosk.Entity.abonnement;

import java.io.Serializable;
import java.util.ArrayList;

public class GridItemAbonnement implements Serializable {
	private String image;
	private ArrayList<abonnement> abon;

	public GridItemAbonnement() {
		super();
	}

	public GridItemAbonnement(String image,
			ArrayList<abonnement> abon) {
		super();
		this.image = image;
		this.abon = abon;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ArrayList<abonnement> getAbon() {
		return abon;
	}

	public void setAbon(ArrayList<abonnement> abon) {
		this.abon = abon;
	}

	

}
