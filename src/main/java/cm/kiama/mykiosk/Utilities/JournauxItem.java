/*
 * Plain mutable record for one entry shown by JournauxViewAdapter. That adapter renders title as
 * HTML, shows count as a badge only when it is neither 0 nor 1, and tries imageLocal as a file
 * path before imageOnline, falling back to image when that check throws. ID is what the adapter's
 * delete compares against. The constructors differ only in which fields they set; unset strings
 * stay null, unset ints 0 and journal false.
 */
package cm.kiama.mykiosk.Utilities;

public class JournauxItem  {
	private String image;
	private String title;
	private String url_read;
    /**
     * Set only through setCount; no constructor fills it, so new items start with no badge.
     */
    private int count;
	private String url_swf;
	private int ID;
	private String imageLocal;
	private String imageOnline;
	private int cat_id;
	private String cat_name;
    /**
     * Set only by the nine-argument constructor or setJournal.
     */
    private boolean journal;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isJournal() {
        return journal;
    }

    public void setJournal(boolean journal) {
        this.journal = journal;
    }

    public JournauxItem() {
		super();
	}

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

	public String getUrl_read() {
		return url_read;
	}

	public void setUrl_read(String url_read) {
		this.url_read = url_read;
	}

	public String getUrl_swf() {
		return url_swf;
	}

	public void setUrl_swf(String url_swf) {
		this.url_swf = url_swf;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getImageLocal() {
		return imageLocal;
	}

	public void setImageLocal(String imageLocal) {
		this.imageLocal = imageLocal;
	}

	public String getImageOnline() {
		return imageOnline;
	}

	public void setImageOnline(String imageOnline) {
		this.imageOnline = imageOnline;
	}

	/**
	 * Only this and the seven-argument constructor set ID; the others leave it 0, so a delete(0)
	 * on the adapter would remove all of them.
	 */
	public JournauxItem(String image, String title, String url_read,
			String url_swf, int iD) {
		super();
		this.image = image;
		this.title = title;
		this.url_read = url_read;
		this.url_swf = url_swf;
		ID = iD;
	}

	public JournauxItem(String image, String title, String url_read,
			String url_swf) {
		super();
		this.image = image;
		this.title = title;
		this.url_read = url_read;
		this.url_swf = url_swf;
	}

	public JournauxItem(String image, String title, String url_read,
			String url_swf, String imageLocal, String imageOnline, int id) {
		super();
		this.image = image;
		this.title = title;
		this.url_read = url_read;
		this.url_swf = url_swf;
		this.imageLocal = imageLocal;
		this.imageOnline = imageOnline;
		this.ID = id;
	}

	public JournauxItem(String image, String title, String url_read,
			String url_swf, String imageLocal, String imageOnline) {
		super();
		this.image = image;
		this.title = title;
		this.url_read = url_read;
		this.url_swf = url_swf;
		this.imageLocal = imageLocal;
		this.imageOnline = imageOnline;
	}

	/**
	 * Sets category and journal but not ID, which therefore stays 0.
	 */
	public JournauxItem(String image, String title, String url_read,
			String url_swf, String imageLocal, String imageOnline, int cat_id,
			String cat_name, boolean isJournal) {
		super();
		this.image = image;
		this.title = title;
		this.url_read = url_read;
		this.url_swf = url_swf;
		this.imageLocal = imageLocal;
		this.imageOnline = imageOnline;
		this.cat_id = cat_id;
		this.cat_name = cat_name;
        this.journal = isJournal;
	}

	/**
	 * Leaves out count and journal.
	 */
	@Override
	public String toString() {
		return "JournauxItem{" +
				"image='" + image + '\'' +
				", title='" + title + '\'' +
				", url_read='" + url_read + '\'' +
				", url_swf='" + url_swf + '\'' +
				", imageLocal='" + imageLocal + '\'' +
				", imageOnline='" + imageOnline + '\'' +
				", cat_id=" + cat_id +
				", cat_name='" + cat_name + '\'' +
				", ID=" + ID +
				'}';
	}
}
