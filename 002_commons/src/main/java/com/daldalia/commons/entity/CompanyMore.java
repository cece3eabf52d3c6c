/*
 * Stores extra company profile details, where staff counts, R&D staff, export share and annual
 * sales are kept as small integer codes. Static maps turn those codes into English display labels,
 * and code 0 maps to a "Please select" prompt. The maps are filled once in the static initializer
 * when the class loads. Their getters hand out the live HashMap objects, so a caller that writes
 * to one changes it for every other caller as well.
 */
package com.daldalia.commons.entity;

import java.util.HashMap;
import java.util.Map;

public class CompanyMore extends Entity{
	private static final long serialVersionUID = 3947435127734502235L;
	private int comId;
	private String createDate;
	private int staffNum;//公司员工数量	1=<5人,2=5-10人,3=11-50人,4=51-100人,5=101-500人,6=501-1000人,7=>1000人
	private int staffRDNum;//研发人员数量		1=<5人,2=5-10人,3=11-20,4=21-30,5=31-40,6=41-50,7=51-60,8=61-70,9=71-80,10=81-90,11=91-100,12=>100人
	/**
	 * Unlike the other coded fields, this has no legend, but its labels come from engineersNumMap,
	 * which uses the 1–12 R&D bands.
	 */
	private int engineersNum;//工程师数量
	private boolean OEM;//OEM
	private int exportRatio;//出口比例	1=1-10%,2=11-20%,3=21-30%,4=31-40%,5=41-50%,6=51-60%,7=61-70%,8=71-80%,9=81-90%,10=91%-100
	private int annualSales;//上一年总销量	1=<100万,2=100-250万,3=250-500万,4=500-1000万,5=1000万-5000万,6=5000万-1亿,7=>10000万
	private String paymentTerms;//pay type	1=T/T,2=L/C,3=D/A,4=D/P,5=西联,6=other
	private String advantage;
	
	public int getComId() {
		return comId;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public int getStaffNum() {
		return staffNum;
	}
	public void setStaffNum(int staffNum) {
		this.staffNum = staffNum;
	}
	public int getStaffRDNum() {
		return staffRDNum;
	}
	public void setStaffRDNum(int staffRDNum) {
		this.staffRDNum = staffRDNum;
	}
	public int getEngineersNum() {
		return engineersNum;
	}
	public void setEngineersNum(int engineersNum) {
		this.engineersNum = engineersNum;
	}
	public boolean isOEM() {
		return OEM;
	}
	public void setOEM(boolean oem) {
		OEM = oem;
	}
	public int getExportRatio() {
		return exportRatio;
	}
	public void setExportRatio(int exportRatio) {
		this.exportRatio = exportRatio;
	}
	public int getAnnualSales() {
		return annualSales;
	}
	public void setAnnualSales(int annualSales) {
		this.annualSales = annualSales;
	}
	public String getPaymentTerms() {
		return paymentTerms;
	}
	public void setPaymentTerms(String paymentTerms) {
		this.paymentTerms = paymentTerms;
	}
	public String getAdvantage() {
		return advantage;
	}
	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * Returns the shared static map itself, not a copy; the same holds for each map getter below.
	 */
	public static Map<Integer, String> getStaffNumMap() {
		return staffNumMap;
	}
	public static Map<Integer, String> getStaffRDNumMap() {
		return staffRDNumMap;
	}
	public static Map<Integer, String> getEngineersNumMap() {
		return engineersNumMap;
	}
	public static Map<Integer, String> getExportRatioMap() {
		return exportRatioMap;
	}
	public static Map<Integer, String> getAnnualSalesMap() {
		return annualSalesMap;
	}
	public static Map<Integer, String> getPaymentTermMap() {
		return paymentTermMap;
	}
	public static Map<Integer, String> getPaymentTermCNMap() {
		return paymentTermCNMap;
	}
	/**
	 * Java runs static field initializers and static blocks in source order, so these declarations
	 * must stay above the static block that fills them. If the block came first, it would refer to
	 * the maps before they are declared and would not compile.
	 */
	private final static Map<Integer, String> staffNumMap = new HashMap<Integer, String>();
	private final static Map<Integer, String> staffRDNumMap = new HashMap<Integer, String>();
	/**
	 * This is the same map object as staffRDNumMap, so engineer counts use the R&D bands, and a
	 * change made through either getter shows up in both.
	 */
	private final static Map<Integer, String> engineersNumMap = staffRDNumMap;
	private final static Map<Integer, String> exportRatioMap = new HashMap<Integer, String>();
	private final static Map<Integer, String> annualSalesMap = new HashMap<Integer, String>();
	private final static Map<Integer, String> paymentTermMap = new HashMap<Integer, String>();
	private final static Map<Integer, String> paymentTermCNMap = new HashMap<Integer, String>();
	static{
//		1=<5人,2=5-10人,3=11-50人,4=51-100人,5=101-500人,6=501-1000人,7=>1000人
		staffNumMap.put(0, "--- Please select ---");
		// Codes 1–7 follow the staffNum legend; for example, staffNum 3 gives "11 – 50 People".
		staffNumMap.put(1, "Fewer than 5 People");
		staffNumMap.put(2, "5 – 10 People");
		staffNumMap.put(3, "11 – 50 People");
		staffNumMap.put(4, "51 – 100 People");
		staffNumMap.put(5, "101 – 500 People");
		staffNumMap.put(6, "501 – 1000 People");
		staffNumMap.put(7, "Above 1000 People");
		
		staffRDNumMap.put(0, "--- Please select ---");
		// Twelve bands, matching the staffRDNum legend; for example, code 12 gives "Above 100
		// People".
		staffRDNumMap.put(1, "Fewer than 5 People");
		staffRDNumMap.put(2, "5 – 10 People");
		staffRDNumMap.put(3, "11 – 20 People");
		staffRDNumMap.put(4, "21 – 30 People");
		staffRDNumMap.put(5, "31 – 40 People");
		staffRDNumMap.put(6, "41 – 50 People");
		staffRDNumMap.put(7, "51 – 60 People");
		staffRDNumMap.put(8, "61 – 70 People");
		staffRDNumMap.put(9, "71 – 80 People");
		staffRDNumMap.put(10, "81 – 90 People");
		staffRDNumMap.put(11, "91 – 100 People");
		staffRDNumMap.put(12, "Above 100 People");		
		
//		1=1-10%,2=11-20%,3=21-30%,4=31-40%,5=41-50%,6=51-60%,7=61-70%,8=71-80%,9=81-90%,10=91%-100
		exportRatioMap.put(0, "--- Please select ---");
		// Ten bands in steps of ten percent; for example, exportRatio 3 gives "21% – 30%".
		exportRatioMap.put(1, "1% – 10%");
		exportRatioMap.put(2, "11% – 20%");
		exportRatioMap.put(3, "21% – 30%");
		exportRatioMap.put(4, "31% – 40%");
		exportRatioMap.put(5, "41% – 50%");
		exportRatioMap.put(6, "51% – 60%");
		exportRatioMap.put(7, "61% – 70%");
		exportRatioMap.put(8, "71% – 80%");
		exportRatioMap.put(9, "81% – 90%");
		exportRatioMap.put(10, "91% – 100%");
		
//		1=<100万,2=100-250万,3=250-500万,4=500-1000万,5=1000万-5000万,6=5000万-1亿,7=>10000万
		annualSalesMap.put(0, "--- Please select ---");
		// The labels are in US dollar millions; for example, code 4 gives "US$5 – 10 Million".
		annualSalesMap.put(1, "Below US$1 Million");
		annualSalesMap.put(2, "US$1 – 2.5 Million");
		annualSalesMap.put(3, "US$2.5 – 5 Million");
		annualSalesMap.put(4, "US$5 – 10 Million");
		annualSalesMap.put(5, "US$10 – 50 Million");
		annualSalesMap.put(6, "US$50 – 100 Million");
		annualSalesMap.put(7, "Above US$100 Million");
		
		// Unlike the other maps, this one has no code 0 prompt entry, so its keys run from 1 to 6.
		paymentTermMap.put(1, "T/T");
		paymentTermMap.put(2, "L/C");
		paymentTermMap.put(3, "D/A");
		paymentTermMap.put(4, "D/P");
		paymentTermMap.put(5, "Western Union");
		paymentTermMap.put(6, "other");
		// The copy has to come before the two puts below; if it came after, it would overwrite the
		// Chinese labels for codes 5 and 6. Codes 1–4 keep the same abbreviations in both maps.
		paymentTermCNMap.putAll(paymentTermMap);
		paymentTermCNMap.put(5, "西联");
		paymentTermCNMap.put(6, "其他");
	}
	/**
	 * Prints the English payment map using HashMap's toString form.
	 */
	public static void main(String[] args) {
		System.out.println(paymentTermMap);
	}
}
