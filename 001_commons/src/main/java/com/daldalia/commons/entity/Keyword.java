/*
 * Holds a search keyword with its stored counts and state, and adds static validation that grades
 * a raw keyword string. getInvalidType returns 0 for an acceptable keyword or a positive error
 * code, checking rules in a fixed order so the first failure wins, and getInvalidString turns a
 * code into its message through errorMap. The validKeyword whitelist lets phrases and short tokens
 * past the later letter-prefix rules that would otherwise reject them.
 */
package com.daldalia.commons.entity;

import com.daldalia.commons.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 关键词
 * 
 */
public class Keyword extends Entity {
	private static final long serialVersionUID = -1884015419957834934L;

	/**
	 * 例外的错误关键字
	 * 主要是适合于本搜索的特殊词汇
	 * 注意：如果是符合下面正则的词汇，
	 *     而下面的正则又不覆盖这个词汇，请写入，其它情况不归录,否则数组日益增大
	 */
	private static final String []validKeyword = {
												  "x banner","x ray","x stand","x tattoo",//x类
												  "v belt","v band","v groove","v neck","v shape","v twin","v type",//v类
												  "u disk","u joint","u lock","u led","u lamp","u nail","u pipe","u shape","u type","u trap","u tube",//u类
												  "t bag","t ball valve","t bar","t beam","t bolt","t brad","t c","t clamp","t connection","t connector",
												  "t fitting","t handle","t joint","t nail","t pipe","t plug","t shape","t shirt","t type",//t类
												  "q switch","q switched",//q类
												  "o ring",//o类
												  "l arginine","l banner","l carnitine","l cysteine","l display","l glutamic","l lysine","l ornithine",
												  "l shape","l stand","l style","l tartaric","l type","l valine","l ruler",//l类
												  "j bolt","j hook","j type",//j类
												  "i beam",//i类
												  "h banner","h beam","h shaped","h type",//h类
												  "g spot","g string","g thread",//g类
												  "f clamp","f connector",//f类
												  "e bicycle","e bike","e cigarette","e glass","e light","e motor","e scooter","e tricycle","e vehicle","e wheelchairs",//e类
												  "d glucosamine","d ring",//d类
												  "c arm","c battery","c batteries","c clamp","c mark","c purlin","c ring",//c类
												  "b speech",//b类
												  
												  //两个字母
												  "zn", "xp", "wc", "wp", "vw", 
												  "uf", "uk", "ul", "us", "uv", "up", 
												  "tc", "tf", "tm", "tn", "to", "tv", 
												  "sc", "sd", "sm", "ss",
												  "rc", "rf", "ro", "rv",
												  "pa", "pb", "pc", "pe", "pg", "ph", "pl", "pm", "pp", "ps", "pt", "pu", "pv", 
												  "oa", "of", "on","nn", "no", "nr",
												  "mb", "mc", "md", "mr",
												  "lc", "lg", "li", "lv",
												  "ic", "id", "in", "ip", "ir", "it", "iv",
												  "hb", "hd", "hi", "hp",
												  "gm", "go", "gs",
												  "fc", "fd", "fe", "fm", 
												  "ed", "ei", "el", "ep", "eu", "ev", "ez", 
												  "dc", "dj", "dl", "dp", "ds", "dv", 
												  "cb", "cd", "ce", "cf", "ck", "co", "cv", "cz",
												  "bi", "bs", "bw",
												  "aa", "ab", "ac", "ad", "ag", "al", "am", "ar", "av",
												  
												  //单个字母和数字
												  //tube size
												  "t10", "t12", "t3", "t4", "t5", "t8", "t9",
												  //钢号
												  "q215","q235","q345","q360","q390",
												  "o2","h20",
												  //light bulb
												  "g10", "g24", "g4" ,"g5" ,"g9", "f1","e10", "e12", "e14","e17","e27", "e40",
												  "c5", "c9", "b22", "b7",
												  //paper size
												  "a3", "a4", "a5",							  
												  
	};
	
	/**
	 * 校验不通过的类型对应的错误信息
	 */
	private static final Map<Integer,String> errorMap = new HashMap<Integer,String>();
	
	/**
	 * Looks the code up in errorMap; 0, the valid result, has no entry, so it returns null, as
	 * does any unknown code.
	 */
	public static String getInvalidString(int invalidType){
		return errorMap.get(invalidType);
	}
	
	static{
		// Keys here must match the numbers returned by getInvalidType.
		errorMap.put(1, "少于等于2个字符！");
		errorMap.put(2, "全是数字");
		errorMap.put(3, "关键词中有符号（除 - & ' \" . / %）");
		errorMap.put(4, "含有5个连续的数字");
		errorMap.put(5, "单个字母开头");
		errorMap.put(6, "两个个字母开头");
		errorMap.put(7, "单字母和数字组合开头");
		errorMap.put(8, "复数形式");
	}
	
	/**
	 * Checks stop at the first hit, so a keyword breaking several rules reports only the earliest
	 * code. keyword must not be null, since toLowerCase is called on it directly.
	 */
	public static int getInvalidType(String keyword){
		// Lower-casing first means the letter patterns below only ever see lower-case input, and
		// trimming keeps edge spaces out of the length and split steps.
		String key = keyword.toLowerCase().trim();
		
		//第一个校验条件，关键词的长度必须要大于2
		if(key.length()<=2){
			// Length is counted after trimming, e.g. " ab " becomes "ab" and returns 1.
			return 1;
		}

		//第二个校验条件，不能全是数字
		Pattern pattern = Pattern.compile("^[0-9\\s]*$");
		// Digits and whitespace only, e.g. "123 456" returns 2; an all-space input never gets here
		// because trimming leaves it empty and rule 1 catches it.
		if (pattern.matcher(key).matches()) {
			return 2;
		}
		
		//第三个校验条件，关键词不能有奇怪的标点符号（除 - & '" . / %）
		pattern = Pattern.compile("[0-9a-zA-Z-&'\"./%\\s]*");
		// Any character outside letters, digits, whitespace and the listed symbols fails, e.g.
		// "pump#3" returns 3.
		if(!pattern.matcher(key).matches()){
			return 3;
		}
		
		//第四个校验条件，单个词中的数字不能达到5个
		String [] keys = key.split(" ");
		// Splitting is on a single space, so two spaces in a row give an empty token, which has no
		// digits and passes.
		for(String k:keys){
			// Counts every digit in the token, adjacent or not: "a12b345" keeps "12345", length 5,
			// and returns 4, while "a1234" keeps 4 digits and passes.
			if(k.replaceAll("[^0-9]*","").length() >= 5){
				return 4;
			}
		}
		
		//首词在例外列表中则合法
		if(StringUtil.containsValue(validKeyword, keys[0])){
			// A whitelisted first token ends the checks as valid, e.g. "tv stand" or "a4 paper"
			// return 0 before the prefix rules.
			return 0;
		}
		
		//纯字母开头
		pattern = Pattern.compile("^[a-zA-Z]*$");
		// Only a first token made wholly of letters enters this branch; one of three or more
		// letters falls through to the letter-digit check, which it cannot match.
		if(pattern.matcher(keys[0]).matches()){
			//单个字母开头，'d ring'合法，而'd zx'不合法
			if(keys[0].length() == 1 && keys.length>=2 && 
					!StringUtil.containsValue(validKeyword, keys[0] + " " + keys[1])){
				// A single letter is valid only when it and the next token form a whitelisted
				// pair: "d ring valve" passes, "d zx" returns 5. A one-letter first token always
				// has a second token here, because the trimmed key is longer than 2.
				return 5;
			}
			//两个字母开头，直接非法
			if(keys[0].length() == 2){
				// Two letters not in the whitelist return 6, e.g. "qx pump".
				return 6;
			}
		}
		
		//单个字母和数字组合的开头，直接非法
		pattern = Pattern.compile("^[a-zA-Z][0-9]+$");
		// One letter followed only by digits, e.g. "a6 paper", returns 7, while "a4" and "e27" are
		// whitelisted and have already returned 0.
		if(pattern.matcher(keys[0]).matches()) {
			return 7;
		}
		
		// Reaching here means every rule passed.
		return 0;
	}
	
	/**
	 * 流水id
	 */
	private int id;
	
	/**
	 * 名字
	 */
	private String keyName;

	/**
	 * 被收集的次数
	 */
	private int keyCount;

	/**
	 * 对应的产品个数
	 */
	private int productCount;
	
	/**
	 * 对应的金牌供应商产品个数
	 */
	private int productGoldCount;
	
	/**
	 * 对应的供应商个数
	 */
	private int supplierCount;

	/**
	 * 售方个数
	 */
	private int sellCount;

	/**
	 * 买方个数
	 */
	private int buyCount;

	/**
	 * 买家个数
	 */
	private int buyerCount;

	/**
	 * 合作伙伴个数
	 */
	private int coopCount;

	/**
	 * 状态
	 */
	private int state;

	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 修改时间
	 */
	private String modifyTime;

	/**
	 * 更新时间
	 */
	private String updateTime;


	/**
	 * 分类ID
	 */
	private int catId;

	
	/**
	 * 统计分数
	 */
	private int score;

	/**
	 * 是否热词
	 */
	private boolean hot;
	
	/**
	 * 简介
	 */
	private String brief;


	/**
	 * The counts and times below are stored as given; neither getInvalidType nor any other method
	 * here reads or updates them.
	 */
	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public int getSupplierCount() {
		return supplierCount;
	}

	public void setSupplierCount(int supplierCount) {
		this.supplierCount = supplierCount;
	}

	public int getSellCount() {
		return sellCount;
	}

	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public int getBuyerCount() {
		return buyerCount;
	}

	public void setBuyerCount(int buyerCount) {
		this.buyerCount = buyerCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKeyCount() {
		return keyCount;
	}

	public void setKeyCount(int keyCount) {
		this.keyCount = keyCount;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}


	public int getCoopCount() {
		return coopCount;
	}

	public void setCoopCount(int coopCount) {
		this.coopCount = coopCount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}
	
	public int getProductGoldCount() {
		return productGoldCount;
	}

	public void setProductGoldCount(int productGoldCount) {
		this.productGoldCount = productGoldCount;
	}
}
