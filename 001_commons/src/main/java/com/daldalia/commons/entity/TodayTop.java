/*
 * Mutable holder of four integer ranking values for one company id, with a plain getter and setter
 * for each; unlike the other entities here, it does not extend Entity.
 */
package com.daldalia.commons.entity;

public class TodayTop {
	private int comId;

	/**
	 * Each pre-prefixed field sits beside its counterpart (inqTop, goldIndexTop); nothing here
	 * compares or links them.
	 */
	private int preInqTop;
	
	private int inqTop;
	
	private int preGoldIndexTop;
	
	private int goldIndexTop;

	public int getComId() {
		return comId;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public int getPreInqTop() {
		return preInqTop;
	}

	public void setPreInqTop(int preInqTop) {
		this.preInqTop = preInqTop;
	}

	public int getInqTop() {
		return inqTop;
	}

	public void setInqTop(int inqTop) {
		this.inqTop = inqTop;
	}

	public int getPreGoldIndexTop() {
		return preGoldIndexTop;
	}

	public void setPreGoldIndexTop(int preGoldIndexTop) {
		this.preGoldIndexTop = preGoldIndexTop;
	}

	public int getGoldIndexTop() {
		return goldIndexTop;
	}

	public void setGoldIndexTop(int goldIndexTop) {
		this.goldIndexTop = goldIndexTop;
	}
}
