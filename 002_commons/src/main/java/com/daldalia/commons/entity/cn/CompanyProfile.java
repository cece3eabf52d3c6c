/*
 * Holds the detailed profile of one company as a mutable bean, keyed by comId: license and
 * registration data, factory and sales figures, and image paths for scanned documents. Accessors
 * store and return fields as given, and the only derived value is getCompanyTypeShow, which turns
 * the numeric companyType into display text through CompanyType.INSTANCE. Figures such as capital,
 * staff counts, sales and export share are strings, so they may hold free text and are never
 * checked or converted here.
 */
package com.daldalia.commons.entity.cn;

import com.daldalia.commons.entity.Entity;
import com.daldalia.commons.util.cn.CompanyType;

/**
 * 公司资料实体
 */
public class CompanyProfile extends Entity{
	/**
	 * Serialization version id; a changed value makes objects written under the old one
	 * unreadable.
	 */
	private static final long serialVersionUID = -2282775907263135581L;

	private int comId;					// 公司id
	private String legalForm;			// 法律结构
	private String ceo;					// CEO
	private String regAddress;			// 注册地址
	private String regCapital;			// 注册资金
	private String regNo;				// 执照号码
	private String regAuthority;		// 执照签发机构
	/**
	 * Issue date, expiry and the other dates in this class are strings with no format enforced, so
	 * ordering between them is not checked.
	 */
	private String regDate;				// 执照签发日期
	private String regExpiry;			// 营业期限
	private String regImgPath;			// 营业执照图片
	private String regLink;				// 营业执照查询链接
	
	/**
	 * oem and buyer are primitive booleans, so an unset profile reports false rather than unknown.
	 */
	private boolean oem;				// 是否可接受OEM定单
	private boolean buyer;				// 是否为购买者
	private String customer;			// 你的客户
	
	private String facLocation;			// 工厂位置
	private String facSize;				// 工厂面积
	private String employee;			// 员工
	/**
	 * Starts with a capital letter unlike the other fields; under JavaBeans naming, getRDStaff
	 * maps to a property named RDStaff because its first two letters are upper case.
	 */
	private String RDStaff;				// 研发员工人数
	private String annualSale;			// 年销售额
	private String expPercent;			// 出口占比
	private String establishDate;		// 成立日期
	private String createTime;			// 创建日期
	private String modifyTime;			//修改日期
	
	/**
	 * Numeric type code, 0 on a new instance; getCompanyTypeShow reads it for display.
	 */
	private int companyType;
	private String businessScope;
	private String reviewTime;
	
	/**
	 * taxImgPath and foodImgPath have no notes; like regImgPath they are paths kept as plain
	 * strings.
	 */
	private String taxImgPath;
	
	private String foodImgPath;
	
	public int getComId() {
		return comId;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}
	public String getLegalForm() {
		return legalForm;
	}
	public void setLegalForm(String legalForm) {
		this.legalForm = legalForm;
	}
	public String getCeo() {
		return ceo;
	}
	public void setCeo(String ceo) {
		this.ceo = ceo;
	}
	public String getRegAddress() {
		return regAddress;
	}
	public void setRegAddress(String regAddress) {
		this.regAddress = regAddress;
	}
	public String getRegCapital() {
		return regCapital;
	}
	public void setRegCapital(String regCapital) {
		this.regCapital = regCapital;
	}
	public String getRegNo() {
		return regNo;
	}
	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}
	public String getRegAuthority() {
		return regAuthority;
	}
	public void setRegAuthority(String regAuthority) {
		this.regAuthority = regAuthority;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getRegExpiry() {
		return regExpiry;
	}
	public void setRegExpiry(String regExpiry) {
		this.regExpiry = regExpiry;
	}
	public String getRegImgPath() {
		return regImgPath;
	}
	public void setRegImgPath(String regImgPath) {
		this.regImgPath = regImgPath;
	}
	public String getRegLink() {
		return regLink;
	}
	public void setRegLink(String regLink) {
		this.regLink = regLink;
	}
	public boolean isOem() {
		return oem;
	}
	public void setOem(boolean oem) {
		this.oem = oem;
	}
	public boolean isBuyer() {
		return buyer;
	}
	public void setBuyer(boolean buyer) {
		this.buyer = buyer;
	}
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public String getFacLocation() {
		return facLocation;
	}
	public void setFacLocation(String facLocation) {
		this.facLocation = facLocation;
	}
	public String getFacSize() {
		return facSize;
	}
	public void setFacSize(String facSize) {
		this.facSize = facSize;
	}
	public String getEmployee() {
		return employee;
	}
	public void setEmployee(String employee) {
		this.employee = employee;
	}
	public String getRDStaff() {
		return RDStaff;
	}
	/**
	 * The parameter name differs from the field only in case, so the bare assignment reaches the
	 * field without this.
	 */
	public void setRDStaff(String rdStaff) {
		RDStaff = rdStaff;
	}
	public String getAnnualSale() {
		return annualSale;
	}
	public void setAnnualSale(String annualSale) {
		this.annualSale = annualSale;
	}
	public String getExpPercent() {
		return expPercent;
	}
	public void setExpPercent(String expPercent) {
		this.expPercent = expPercent;
	}
	public String getEstablishDate() {
		return establishDate;
	}
	public void setEstablishDate(String establishDate) {
		this.establishDate = establishDate;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public int getCompanyType() {
		return companyType;
	}
	public void setCompanyType(int companyType) {
		this.companyType = companyType;
	}
	public String getBusinessScope() {
		return businessScope;
	}
	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}
	public String getReviewTime() {
		return reviewTime;
	}
	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}
	/**
	 * Computed on every call from the current companyType, so it follows setCompanyType at once;
	 * what it returns for a code CompanyType does not know is decided by CompanyType.typeValue.
	 */
	public String getCompanyTypeShow(){
		return CompanyType.INSTANCE.typeValue(this.companyType);
	}
	public String getTaxImgPath() {
		return taxImgPath;
	}
	public void setTaxImgPath(String taxImgPath) {
		this.taxImgPath = taxImgPath;
	}
	public String getFoodImgPath() {
		return foodImgPath;
	}
	public void setFoodImgPath(String foodImgPath) {
		this.foodImgPath = foodImgPath;
	}
}
