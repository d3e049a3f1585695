/*
 * Describes one front-page item: an id, an idwc string, a title, a price kept as text, remote and
 * local image locations, a link and a category id stored as a string.
 */
package cm.kiama.mykiosk.Entity;

import java.io.Serializable;

public class Unes implements Serializable{
	private int idUnes;
	private String idwc;
	private String title;
	private String price;
	private String urlimg;
	private String urllocalimg;
	private String link;
	private String idcat;
	public int getIdUnes() {
		return idUnes;
	}
	public void setIdUnes(int idUnes) {
		this.idUnes = idUnes;
	}
	public String getIdwc() {
		return idwc;
	}
	public void setIdwc(String idwc) {
		this.idwc = idwc;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getUrlimg() {
		return urlimg;
	}
	public void setUrlimg(String urlimg) {
		this.urlimg = urlimg;
	}
	public String getUrllocalimg() {
		return urllocalimg;
	}
	public void setUrllocalimg(String urllocalimg) {
		this.urllocalimg = urllocalimg;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

	public String getIdcat() {
		return idcat;
	}

	public void setIdcat(String idcat) {
		this.idcat = idcat;
	}

	public Unes(int idUnes, String idwc, String title, String price,
				String urlimg,	String urllocalimg, String link, String idcat) {
		this.idUnes = idUnes;
		this.idwc = idwc;
		this.title = title;
		this.price = price;
		this.urlimg = urlimg;
		this.urllocalimg = urllocalimg;
		this.link = link;
		this.idcat = idcat;
	}

	/**
	 * Leaves idUnes at 0.
	 */
	public Unes(String idwc, String title, String price,
				String urlimg, String urllocalimg, String link, String idcat) {
		this.idwc = idwc;
		this.title = title;
		this.price = price;
		this.urlimg = urlimg;
		this.urllocalimg = urllocalimg;
		this.link = link;
		this.idcat = idcat;
	}

	public Unes() {
	}
	@Override
	public String toString() {
		// Leaves out idcat.
		return "Unes{" +
				"idUnes=" + idUnes +
				", idwc='" + idwc + '\'' +
				", title='" + title + '\'' +
				", price='" + price + '\'' +
				", urlimg='" + urlimg + '\'' +
				", urllocalimg='" + urllocalimg + '\'' +
				", link='" + link + '\'' +
				'}';
	}


}
