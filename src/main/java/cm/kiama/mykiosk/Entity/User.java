/*
 * Holds the user record that UtilDao stores: iduser, phone number and funds, all as strings.
 */
package cm.kiama.mykiosk.Entity;

import java.io.Serializable;

public class User implements Serializable {
	private String iduser;
	private String tel;
	private String fonds;

	public User() {
	}

	/**
	 * Leaves iduser and fonds null.
	 */
	public User(String tel) {
		this.tel = tel;
	}

	/**
	 * The argument order is iduser, tel, fonds, the same order in which UtilDao reads the columns.
	 * Mixing the order up silently swaps the phone number and the id.
	 */
	public User(String iduser, String tel, String fonds) {
		this.tel = tel;
		this.iduser = iduser;
		this.fonds = fonds;
	}

	public String getIduser() {
		return iduser;
	}

	public void setIduser(String iduser) {
		this.iduser = iduser;
	}

	public String getTel() {
		return tel;
	}

	public String getFonds() {
		return fonds;
	}

	public void setFonds(String fonds) {
		this.fonds = fonds;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Override
	public String toString() {
		// Labels iduser as id.
		return "User{" +
				"id=" + iduser +
				", tel='" + tel + '\'' +
				", fonds='" + fonds + '\'' +
				'}';
	}
}
