/*
 * Serializable mutable record for one tile in the GridItem grids, holding a title and a price that
 * the grid adapters render as HTML, an int ID that their delete methods match against, and image
 * sources. GridViewAdapter tries imagelocal as a file path first and falls back to imageOnline,
 * while GridViewAdapterAJ loads image directly. The constructors differ only in how many fields
 * they fill, and every field they skip stays null, or 0 for ID.
 */
package cm.kiama.mykiosk.Utilities;

import java.io.Serializable;

public class GridItem implements Serializable {
	private String image;
	private String title;
	private String price;
	/**
	 * Only the no-argument constructor leaves this at 0; adapters' delete(nid) removes every shown
	 * item whose ID equals nid, so duplicates go together.
	 */
	private int ID;
    private String link;
    private String type;
    private String idcat;
    private String imagelocal;
    private String imageOnline;

	public GridItem() {
		super();
	}

	public GridItem(String image, String title, String price,int ID) {
		super();
		this.image = image;
		this.title = title;
		this.price = price;
		this.ID = ID;
	}

    public String getIdcat() {
        return idcat;
    }

    public void setIdcat(String idcat) {
        this.idcat = idcat;
    }

    public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImagelocal() {
		return imagelocal;
	}

	public void setImagelocal(String imagelocal) {
		this.imagelocal = imagelocal;
	}

	public String getImageOnline() {
		return imageOnline;
	}

	public void setImageOnline(String imageOnline) {
		this.imageOnline = imageOnline;
	}

	public GridItem(String image, String title, String price, int ID, String link) {
		this.image = image;
		this.title = title;
		this.price = price;
		this.ID = ID;
        this.link = link;
	}

	public GridItem(String image, String title, String price, int ID, String link, String type, String idcat) {
		this.image = image;
		this.title = title;
		this.price = price;
		this.ID = ID;
		this.link = link;
		this.type = type;
		this.idcat = idcat;
	}

	/**
	 * Fills every field; the eight-argument constructor below is the same except that type stays
	 * null.
	 */
	public GridItem(String image, String title, String price, int ID, String link, String type, String idcat, String imagelocal, String imageOnline) {
		this.image = image;
		this.title = title;
		this.price = price;
		this.ID = ID;
		this.link = link;
		this.type = type;
		this.idcat = idcat;
		this.imagelocal = imagelocal;
		this.imageOnline = imageOnline;
	}

	public GridItem(String image, String title, String price, int ID, String link, String idcat, String imagelocal, String imageOnline)
	{
		super();
		this.image = image;
		this.title = title;
		this.price = price;
		this.ID = ID;
		this.link = link;
		this.idcat = idcat;
		this.imagelocal = imagelocal;
		this.imageOnline = imageOnline;
	}

	/**
	 * Leaves out idcat, imagelocal and imageOnline, so two items that differ only in those print
	 * the same text.
	 */
	@Override
	public String toString() {
		return "GridItem{" +
				"image='" + image + '\'' +
				", title='" + title + '\'' +
				", price='" + price + '\'' +
				", ID=" + ID +
				", link='" + link + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
