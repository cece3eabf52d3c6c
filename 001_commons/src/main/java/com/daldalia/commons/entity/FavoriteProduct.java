/*
 * Stores one favorited product's listing data and turns it into display strings: an image path,
 * product and showroom links, an English country name, a price line and a minimum-order line. The
 * link builders combine favMemberId with the configured sys.domain. The price and minimum-order
 * getters return an empty string instead of null when their fields are missing.
 */
package com.daldalia.commons.entity;

import com.daldalia.commons.Config;
import com.daldalia.commons.util.LocaleUtil;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.URL;
import com.daldalia.commons.util.WebUtil;

public class FavoriteProduct extends Entity{
	private static final long serialVersionUID = -8799166829259491401L;
	private	int	id;					
	private	int	comId;					
	private	int	comType;				
	private	String	favMemberId;		
	private	int	favComType;				
	private	String	favComName;			
	private	String	favCountry;			
	private	int	favProId;				
	private	String	favProName;			
	private	String	favImgPath;			
	private	float	favPrice1;			
	private	float	favPrice2;			
	private	String	favPriceUnit;		
	private	String	favPriceTerm;		
	private	String	favMinOrderUnit;	
	private	String	favMinOrderNum;		
	private	int	state;					
	private	String	createTime;			
	/**
	 * The result depends wholly on WebUtil.get75ImgPath applied to favImgPath; nothing here checks
	 * the path first.
	 */
	public String getImage75()	{
		return WebUtil.get75ImgPath(getFavImgPath());
	}
	public String getProUrl(){
		StringBuilder link = new StringBuilder();
		link.append("http://");
		link.append(getFavMemberId());
		link.append(".en.");
		link.append(Config.getString("sys.domain"));
		link.append("/");
		link.append("product-");
		link.append(getFavProId());
		link.append("-");
		link.append(URL.replace(getFavProName()));
		link.append(".html");
		return link.toString();
	}
	
	/**
	 * Uses the same host as getProUrl but no path, so the two must change together if the host
	 * pattern changes.
	 */
	public String getShowRoomUrl(){
		return "http://"+getFavMemberId()+".en."+Config.getString("sys.domain");
	}
	public String getEnCountry(){
		return LocaleUtil.getEnglish(getFavCountry());
	}
	
	/**
	 * Returns an empty string unless some price is above zero and favPriceUnit is non-empty, and
	 * drops a term or unit equal to Other in any case. Two equal prices print without the Unit
	 * Price prefix or term, so 5.0 and 5.0 with unit USD give 5.0 USD. Unequal prices print low to
	 * high, so favPrice1 5 and favPrice2 2 with term FOB give Unit Price: FOB 2.0~5.0 USD.
	 */
	public String getPrice()	{
		String	price	=	"";
		if ((favPrice1>0||favPrice2>0)	&&	StringUtil.isNotEmpty(favPriceUnit))	{	
			String unit = "";
			String term = "";
			if(StringUtil.isNotBlank(favPriceTerm)&&!favPriceTerm.equalsIgnoreCase("Other")){
				term = favPriceTerm;
			}
			if(!favPriceUnit.equalsIgnoreCase("other")){
				unit = favPriceUnit;
			}
			if (favPrice1>0&&favPrice2>0) {	
				if(favPrice1==favPrice2){
					price	=	favPrice1+" "+unit;
				}
				else if (favPrice1>favPrice2) {
					price	=	"Unit Price: "+term+" "+favPrice2+"~"+favPrice1+" "+unit;
				}	else	{	
					price	=	"Unit Price: "+term+" "+favPrice1+"~"+favPrice2+" "+unit;
				}	
			} else{
				// Only one price is positive on this branch, so exactly one of these two
				// assignments takes effect.
				if (favPrice1>0){
					price	=	"Unit Price: "+term+" "+favPrice1+" "+unit;
				}
				if(favPrice2>0){
					price	=	"Unit Price: "+term+" "+favPrice2+" "+unit;
				}
			}
		}	
		return	price;	
	}	
	/**
	 * Needs both the number and the unit non-empty, otherwise it returns an empty string; for
	 * example, 100 and pieces give Min. Order: 100 pieces.
	 */
	public String getMinOrder(){
		String	minOrder	=	"";	
		if ((StringUtil.isNotEmpty(favMinOrderNum)
				&&StringUtil.isNotEmpty(favMinOrderUnit))){
			minOrder = "Min. Order: "+favMinOrderNum+" "+favMinOrderUnit;
		}	
		return	minOrder;	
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
	public int getComType() {
		return comType;
	}
	public void setComType(int comType) {
		this.comType = comType;
	}
	public String getFavMemberId() {
		return favMemberId;
	}
	public void setFavMemberId(String favMemberId) {
		this.favMemberId = favMemberId;
	}
	public int getFavComType() {
		return favComType;
	}
	public void setFavComType(int favComType) {
		this.favComType = favComType;
	}
	public String getFavComName() {
		return favComName;
	}
	public void setFavComName(String favComName) {
		this.favComName = favComName;
	}
	public String getFavCountry() {
		return favCountry;
	}
	public void setFavCountry(String favCountry) {
		this.favCountry = favCountry;
	}
	public int getFavProId() {
		return favProId;
	}
	public void setFavProId(int favProId) {
		this.favProId = favProId;
	}
	public String getFavProName() {
		return favProName;
	}
	public void setFavProName(String favProName) {
		this.favProName = favProName;
	}
	public String getFavImgPath() {
		return favImgPath;
	}
	public void setFavImgPath(String favImgPath) {
		this.favImgPath = favImgPath;
	}
	public float getFavPrice1() {
		return favPrice1;
	}
	public void setFavPrice1(float favPrice1) {
		this.favPrice1 = favPrice1;
	}
	public float getFavPrice2() {
		return favPrice2;
	}
	public void setFavPrice2(float favPrice2) {
		this.favPrice2 = favPrice2;
	}
	public String getFavPriceUnit() {
		return favPriceUnit;
	}
	public void setFavPriceUnit(String favPriceUnit) {
		this.favPriceUnit = favPriceUnit;
	}
	public String getFavPriceTerm() {
		return favPriceTerm;
	}
	public void setFavPriceTerm(String favPriceTerm) {
		this.favPriceTerm = favPriceTerm;
	}
	public String getFavMinOrderUnit() {
		return favMinOrderUnit;
	}
	public void setFavMinOrderUnit(String favMinOrderUnit) {
		this.favMinOrderUnit = favMinOrderUnit;
	}
	public String getFavMinOrderNum() {
		return favMinOrderNum;
	}
	public void setFavMinOrderNum(String favMinOrderNum) {
		this.favMinOrderNum = favMinOrderNum;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
