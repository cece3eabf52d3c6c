/*
 * Holds a company's gold index broken into component scores, plus a start-points value, a standard
 * flag with its time, and an update time. getTotal is the only derived value; everything else is
 * plain stored state.
 */
package com.daldalia.commons.entity;

public class GoldIndex extends Entity{
	private static final long serialVersionUID = 7890639384254835334L;
	private int id;										
	private int comId;
	private int loginIndex; 
	private int memberTypeIndex;
	private int yearIndex;
	private int suggestIndex; 
	private int menuInfoIndex; 
	private int traInfoIndex; 
	private int proInfoIndex;
	private int creditIndex; 
	private int comInfoIndex; 
	private int startPoints;						
	/**
	 * Stored as isStandard but exposed through isStandard() and setStandard(), so bean tools see a
	 * property named standard.
	 */
	private boolean isStandard;						
	private String standardTime;					
	private String updateTime;		
	/**
	 * Sums seven components: company info, credit, login, menu info, product info, trade info and
	 * suggest, leaving out memberTypeIndex, yearIndex and startPoints. With each of the seven at
	 * 10 the total is 70, whatever the three excluded values are. A new component field counts
	 * only once it is added here.
	 */
	public int getTotal() {
		return this.getComInfoIndex()+this.getCreditIndex()+this.getLoginIndex()+this.getMenuInfoIndex()+this.getProInfoIndex()+this.getTraInfoIndex()+this.getSuggestIndex();
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getComId() {
		return comId;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}
	public int getLoginIndex() {
		return loginIndex;
	}
	public void setLoginIndex(int loginIndex) {
		this.loginIndex = loginIndex;
	}
	public int getSuggestIndex() {
		return suggestIndex;
	}
	public void setSuggestIndex(int suggestIndex) {
		this.suggestIndex = suggestIndex;
	}
	public int getMenuInfoIndex() {
		return menuInfoIndex;
	}
	public void setMenuInfoIndex(int menuInfoIndex) {
		this.menuInfoIndex = menuInfoIndex;
	}
	public int getTraInfoIndex() {
		return traInfoIndex;
	}
	public void setTraInfoIndex(int traInfoIndex) {
		this.traInfoIndex = traInfoIndex;
	}
	public int getProInfoIndex() {
		return proInfoIndex;
	}
	public void setProInfoIndex(int proInfoIndex) {
		this.proInfoIndex = proInfoIndex;
	}
	public int getCreditIndex() {
		return creditIndex;
	}
	public void setCreditIndex(int creditIndex) {
		this.creditIndex = creditIndex;
	}
	public int getComInfoIndex() {
		return comInfoIndex;
	}
	public void setComInfoIndex(int comInfoIndex) {
		this.comInfoIndex = comInfoIndex;
	}
	public boolean isStandard() {
		return isStandard;
	}
	public void setStandard(boolean isStandard) {
		this.isStandard = isStandard;
	}
	public String getStandardTime() {
		return standardTime;
	}
	public void setStandardTime(String standardTime) {
		this.standardTime = standardTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * startPoints, memberTypeIndex and yearIndex have accessors but no other use inside this
	 * class.
	 */
	public int getStartPoints() {
		return startPoints;
	}
	public void setStartPoints(int startPoints) {
		this.startPoints = startPoints;
	}
	public int getMemberTypeIndex() {
		return memberTypeIndex;
	}
	public void setMemberTypeIndex(int memberTypeIndex) {
		this.memberTypeIndex = memberTypeIndex;
	}
	public int getYearIndex() {
		return yearIndex;
	}
	public void setYearIndex(int yearIndex) {
		this.yearIndex = yearIndex;
	}	
	
}
