// Plain stand-in for the sign-in (CAS) client's ticket: the ids of the signed-in user.
package com.daldalia.cas;

import java.io.Serializable;

/**
 * The signed-in user, as kept in the HTTP session.
 */
public class Ticket implements Serializable {

	private static final long serialVersionUID = 2946173850612387514L;

	private String memberId;

	private int comId;

	private int userId;

	public Ticket() {
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
