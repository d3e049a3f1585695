/*
 * Carries one journal issue: its id, title, local and online read and image locations, a swf
 * location, and the id and name of its category. These match the columns of the journal table in
 * UtilDao. Each constructor fills a subset of these fields; ints it does not set stay 0 and
 * strings stay null.
 */
package cm.kiama.mykiosk.Entity;

import java.io.Serializable;

public class Journal implements Serializable{
	private int idjnal;
	private String title;
	private String urlReadLocal;
	private String urlReadOnline;
	private String urlImgLocal;
	private String urlImgOnline;
	private String urlswf;
	private int cat_id;
	private String cat_name;

	public int getIdjnal() {
		return idjnal;
	}
	public void setIdjnal(int idjnal) {
		this.idjnal = idjnal;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrlReadLocal() {
		return urlReadLocal;
	}
	public void setUrlReadLocal(String urlReadLocal) {
		this.urlReadLocal = urlReadLocal;
	}
	public String getUrlReadOnline() {
		return urlReadOnline;
	}
	public void setUrlReadOnline(String urlReadOnline) {
		this.urlReadOnline = urlReadOnline;
	}
	public String getUrlImgLocal() {
		return urlImgLocal;
	}
	public void setUrlImgLocal(String urlImgLocal) {
		this.urlImgLocal = urlImgLocal;
	}
	public String getUrlImgOnline() {
		return urlImgOnline;
	}
	public void setUrlImgOnline(String urlImgOnline) {
		this.urlImgOnline = urlImgOnline;
	}

	public String getUrlswf() {
		return urlswf;
	}

	public void setUrlswf(String urlswf) {
		this.urlswf = urlswf;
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

	public Journal() {
	}

	public Journal(int idjnal) {
		this.idjnal = idjnal;
	}

	/**
	 * Leaves cat_id at 0 and cat_name null.
	 */
	public Journal(int idjnal, String title, String urlReadLocal, String urlReadOnline, String urlImgLocal, String urlImgOnline, String urlswf) {
		this.idjnal = idjnal;
		this.title = title;
		this.urlReadLocal = urlReadLocal;
		this.urlReadOnline = urlReadOnline;
		this.urlImgLocal = urlImgLocal;
		this.urlImgOnline = urlImgOnline;
		this.urlswf = urlswf;
	}

	public Journal(int idjnal, String title, String urlReadLocal, String urlReadOnline, String urlImgLocal, String urlImgOnline, String urlswf,int cat_id,String cat_name) {
		this.idjnal = idjnal;
		this.title = title;
		this.urlReadLocal = urlReadLocal;
		this.urlReadOnline = urlReadOnline;
		this.urlImgLocal = urlImgLocal;
		this.urlImgOnline = urlImgOnline;
		this.urlswf = urlswf;
		this.cat_id=cat_id;
		this.cat_name=cat_name;
	}
	/**
	 * Sets no id, so idjnal stays 0.
	 */
	public Journal(String title, String urlReadLocal, String urlReadOnline, String urlImgLocal, String urlImgOnline, String urlswf) {
		this.title = title;
		this.urlReadLocal = urlReadLocal;
		this.urlReadOnline = urlReadOnline;
		this.urlImgLocal = urlImgLocal;
		this.urlImgOnline = urlImgOnline;
		this.urlswf = urlswf;
	}


	@Override
	public String toString() {
		// Leaves out urlswf, cat_id and cat_name, and quotes every string except urlReadLocal.
		return "Journal{" +
				"idjnal=" + idjnal +
				", title='" + title + '\'' +
				", urlReadLocal=" + urlReadLocal +
				", urlReadOnline='" + urlReadOnline + '\'' +
				", urlImgLocal='" + urlImgLocal + '\'' +
				", urlImgOnline='" + urlImgOnline + '\'' +
				'}';
	}
}
