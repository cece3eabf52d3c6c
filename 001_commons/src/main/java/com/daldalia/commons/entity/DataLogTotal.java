/*
 * Holds one company's precomputed activity counters as plain int fields: inquiry counts per
 * weekday and for today, month and year, login counts per day, month and year, a gold index per
 * weekday and per day, and view counts split by kind over day, month and year. Every field has a
 * matching getter and setter, and nothing is derived or cross-checked, so whoever builds the
 * object must fill in each total. Unlike the other entities here it does not extend Entity, so it
 * is not Serializable.
 */
package com.daldalia.commons.entity;

/**
 * Unset counters read 0 because int fields default to zero, so a 0 cannot tell a missing count
 * from a real one.
 */
public class DataLogTotal {
	/**
	 * Identifies the company these counters belong to; nothing here checks that it is set or
	 * positive.
	 */
	private int	comId;
	/**
	 * The seven weekday inquiry slots run from Monday to Sunday as separate fields rather than an
	 * array, so code that fills them must map each day to its own setter.
	 */
	private	int	inqCountInMonday;
	private	int	inqCountInTuesday;
	private	int	inqCountInWednesday;
	private	int	inqCountInThursday;
	private	int	inqCountInFriday;
	private	int	inqCountInSaturday;
	private	int	inqCountInSunday;
	/**
	 * The month and year inquiry totals are stored apart from the weekday slots, and the class
	 * never checks that they add up, so a year total below a month total is accepted as given.
	 */
	private	int	inqCountByMonth;
	private	int	inqCountByYear;
	/**
	 * Today's inquiry count sits apart from the weekday slots and is not copied into any of them.
	 */
	private	int	inqCountInToday;
	/**
	 * Login counts have no weekday breakdown, only day, month and year.
	 */
	private	int	loginCountByDay;
	private	int	loginCountByMonth;
	private	int	loginCountByYear;
	/**
	 * The gold index per weekday mirrors the inquiry layout; goldIndexByDay below is a separate
	 * stored value, not computed from these seven.
	 */
	private	int	goldIndexInMonday;
	private	int	goldIndexInTuesday;
	private	int	goldIndexInWednesday;
	private	int	goldIndexInThursday;
	private	int	goldIndexInFriday;
	private	int	goldIndexInSaturday;
	private	int	goldIndexInSunday;
	private	int	goldIndexByDay;
	/**
	 * The view counters form a grid of six kinds (all, menu, product, new product, trade, video)
	 * by three periods; viewCountByDay is stored on its own, not computed from the five kind
	 * counters.
	 */
	private	int	viewCountByDay;
	private	int	viewMenuCountByDay;
	private	int	viewProCountByDay;
	private	int	viewNewProCountByDay;
	private	int	viewTradeCountByDay;
	private	int	viewVideoCountByDay;
	/**
	 * The monthly block holds the same six view kinds, in the same order as the daily block.
	 */
	private	int	viewCountByMonth;
	private	int	viewMenuCountByMonth;
	private	int	viewProCountByMonth;
	private	int	viewNewProCountByMonth;
	private	int	viewTradeCountByMonth;
	private	int	viewVideoCountByMonth;
	/**
	 * The yearly block of the six view kinds uses ints, which wrap past 2147483647 rather than
	 * failing, and that bounds how large a yearly count can be.
	 */
	private	int	viewCountByYear;
	private	int	viewMenuCountByYear;
	private	int	viewProCountByYear;
	private	int	viewNewProCountByYear;
	private	int	viewTradeCountByYear;
	private	int	viewVideoCountByYear;
	/**
	 * All accessors are plain field reads and writes with no validation, so negative counts pass
	 * through unchanged.
	 */
	public int getComId() {
		return comId;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}
	public int getInqCountInMonday() {
		return inqCountInMonday;
	}
	public void setInqCountInMonday(int inqCountInMonday) {
		this.inqCountInMonday = inqCountInMonday;
	}
	public int getInqCountInTuesday() {
		return inqCountInTuesday;
	}
	public void setInqCountInTuesday(int inqCountInTuesday) {
		this.inqCountInTuesday = inqCountInTuesday;
	}
	public int getInqCountInWednesday() {
		return inqCountInWednesday;
	}
	public void setInqCountInWednesday(int inqCountInWednesday) {
		this.inqCountInWednesday = inqCountInWednesday;
	}
	public int getInqCountInThursday() {
		return inqCountInThursday;
	}
	public void setInqCountInThursday(int inqCountInThursday) {
		this.inqCountInThursday = inqCountInThursday;
	}
	public int getInqCountInFriday() {
		return inqCountInFriday;
	}
	public void setInqCountInFriday(int inqCountInFriday) {
		this.inqCountInFriday = inqCountInFriday;
	}
	public int getInqCountInSaturday() {
		return inqCountInSaturday;
	}
	public void setInqCountInSaturday(int inqCountInSaturday) {
		this.inqCountInSaturday = inqCountInSaturday;
	}
	public int getInqCountInSunday() {
		return inqCountInSunday;
	}
	public void setInqCountInSunday(int inqCountInSunday) {
		this.inqCountInSunday = inqCountInSunday;
	}
	public int getInqCountByMonth() {
		return inqCountByMonth;
	}
	public void setInqCountByMonth(int inqCountByMonth) {
		this.inqCountByMonth = inqCountByMonth;
	}
	public int getInqCountByYear() {
		return inqCountByYear;
	}
	public void setInqCountByYear(int inqCountByYear) {
		this.inqCountByYear = inqCountByYear;
	}
	/**
	 * The getter name keeps the In prefix, so bean-style lookups must use the property name
	 * inqCountInToday.
	 */
	public int getInqCountInToday() {
		return inqCountInToday;
	}
	public void setInqCountInToday(int inqCountInToday) {
		this.inqCountInToday = inqCountInToday;
	}
	public int getLoginCountByDay() {
		return loginCountByDay;
	}
	public void setLoginCountByDay(int loginCountByDay) {
		this.loginCountByDay = loginCountByDay;
	}
	public int getLoginCountByMonth() {
		return loginCountByMonth;
	}
	public void setLoginCountByMonth(int loginCountByMonth) {
		this.loginCountByMonth = loginCountByMonth;
	}
	public int getLoginCountByYear() {
		return loginCountByYear;
	}
	public void setLoginCountByYear(int loginCountByYear) {
		this.loginCountByYear = loginCountByYear;
	}
	public int getGoldIndexInMonday() {
		return goldIndexInMonday;
	}
	public void setGoldIndexInMonday(int goldIndexInMonday) {
		this.goldIndexInMonday = goldIndexInMonday;
	}
	public int getGoldIndexInTuesday() {
		return goldIndexInTuesday;
	}
	public void setGoldIndexInTuesday(int goldIndexInTuesday) {
		this.goldIndexInTuesday = goldIndexInTuesday;
	}
	public int getGoldIndexInWednesday() {
		return goldIndexInWednesday;
	}
	public void setGoldIndexInWednesday(int goldIndexInWednesday) {
		this.goldIndexInWednesday = goldIndexInWednesday;
	}
	public int getGoldIndexInThursday() {
		return goldIndexInThursday;
	}
	public void setGoldIndexInThursday(int goldIndexInThursday) {
		this.goldIndexInThursday = goldIndexInThursday;
	}
	public int getGoldIndexInFriday() {
		return goldIndexInFriday;
	}
	public void setGoldIndexInFriday(int goldIndexInFriday) {
		this.goldIndexInFriday = goldIndexInFriday;
	}
	public int getGoldIndexInSaturday() {
		return goldIndexInSaturday;
	}
	public void setGoldIndexInSaturday(int goldIndexInSaturday) {
		this.goldIndexInSaturday = goldIndexInSaturday;
	}
	public int getGoldIndexInSunday() {
		return goldIndexInSunday;
	}
	public void setGoldIndexInSunday(int goldIndexInSunday) {
		this.goldIndexInSunday = goldIndexInSunday;
	}
	/**
	 * Returns the stored daily gold index; it is not recomputed from the weekday values.
	 */
	public int getGoldIndexByDay() {
		return goldIndexByDay;
	}
	public void setGoldIndexByDay(int goldIndexByDay) {
		this.goldIndexByDay = goldIndexByDay;
	}
	public int getViewCountByDay() {
		return viewCountByDay;
	}
	public void setViewCountByDay(int viewCountByDay) {
		this.viewCountByDay = viewCountByDay;
	}
	public int getViewMenuCountByDay() {
		return viewMenuCountByDay;
	}
	public void setViewMenuCountByDay(int viewMenuCountByDay) {
		this.viewMenuCountByDay = viewMenuCountByDay;
	}
	public int getViewProCountByDay() {
		return viewProCountByDay;
	}
	public void setViewProCountByDay(int viewProCountByDay) {
		this.viewProCountByDay = viewProCountByDay;
	}
	public int getViewNewProCountByDay() {
		return viewNewProCountByDay;
	}
	public void setViewNewProCountByDay(int viewNewProCountByDay) {
		this.viewNewProCountByDay = viewNewProCountByDay;
	}
	public int getViewTradeCountByDay() {
		return viewTradeCountByDay;
	}
	public void setViewTradeCountByDay(int viewTradeCountByDay) {
		this.viewTradeCountByDay = viewTradeCountByDay;
	}
	public int getViewVideoCountByDay() {
		return viewVideoCountByDay;
	}
	public void setViewVideoCountByDay(int viewVideoCountByDay) {
		this.viewVideoCountByDay = viewVideoCountByDay;
	}
	public int getViewCountByMonth() {
		return viewCountByMonth;
	}
	public void setViewCountByMonth(int viewCountByMonth) {
		this.viewCountByMonth = viewCountByMonth;
	}
	public int getViewMenuCountByMonth() {
		return viewMenuCountByMonth;
	}
	public void setViewMenuCountByMonth(int viewMenuCountByMonth) {
		this.viewMenuCountByMonth = viewMenuCountByMonth;
	}
	public int getViewProCountByMonth() {
		return viewProCountByMonth;
	}
	public void setViewProCountByMonth(int viewProCountByMonth) {
		this.viewProCountByMonth = viewProCountByMonth;
	}
	public int getViewNewProCountByMonth() {
		return viewNewProCountByMonth;
	}
	public void setViewNewProCountByMonth(int viewNewProCountByMonth) {
		this.viewNewProCountByMonth = viewNewProCountByMonth;
	}
	public int getViewTradeCountByMonth() {
		return viewTradeCountByMonth;
	}
	public void setViewTradeCountByMonth(int viewTradeCountByMonth) {
		this.viewTradeCountByMonth = viewTradeCountByMonth;
	}
	public int getViewVideoCountByMonth() {
		return viewVideoCountByMonth;
	}
	public void setViewVideoCountByMonth(int viewVideoCountByMonth) {
		this.viewVideoCountByMonth = viewVideoCountByMonth;
	}
	public int getViewCountByYear() {
		return viewCountByYear;
	}
	public void setViewCountByYear(int viewCountByYear) {
		this.viewCountByYear = viewCountByYear;
	}
	public int getViewMenuCountByYear() {
		return viewMenuCountByYear;
	}
	public void setViewMenuCountByYear(int viewMenuCountByYear) {
		this.viewMenuCountByYear = viewMenuCountByYear;
	}
	public int getViewProCountByYear() {
		return viewProCountByYear;
	}
	public void setViewProCountByYear(int viewProCountByYear) {
		this.viewProCountByYear = viewProCountByYear;
	}
	public int getViewNewProCountByYear() {
		return viewNewProCountByYear;
	}
	public void setViewNewProCountByYear(int viewNewProCountByYear) {
		this.viewNewProCountByYear = viewNewProCountByYear;
	}
	public int getViewTradeCountByYear() {
		return viewTradeCountByYear;
	}
	public void setViewTradeCountByYear(int viewTradeCountByYear) {
		this.viewTradeCountByYear = viewTradeCountByYear;
	}
	public int getViewVideoCountByYear() {
		return viewVideoCountByYear;
	}
	/**
	 * Adding a counter means adding the field plus its getter and setter, since the class keeps no
	 * other list of its fields.
	 */
	public void setViewVideoCountByYear(int viewVideoCountByYear) {
		this.viewVideoCountByYear = viewVideoCountByYear;
	}
	
	
}
