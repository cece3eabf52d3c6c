package com.daldalia.commons.entity;

/**
 * A company profile record. Every detail field is kept as free text, with the dates and sizes as
 * strings too.
 */
public class CompanyProfile extends Entity
{
    private static final long serialVersionUID = -5071533712068539656L;
    
    /**
     * ComID
     */
    private int comId;
    
    /**
     * Holds a whole Company object alongside comId. Nothing here keeps the two in sync.
     */
    private Company company;
    
    /** 法务性质 */
    private String legalForm;
    /** 法人 */
    private String ceo;
    /** 公司地址 */
    private String regAddress;
    /** 公司资本 */
    private String regCapital;
    /** 公司注册号 */
    private String regNo;
    /** 公司注册机关 */
    private String regAuthority;
    /** 公司成立时间 */
    private String regDate;
    /** 公司营业期限 */
    private String regExpiry;
    /** 公司注册证号照片 */
    private String regImgPath;
    /** 公司网站地址 */
    private String regLink;
    /** 是否OEM */
    private boolean oem;
    /** 是否为大买家 */
    private boolean buyer;
    /** 客户 */
    private String customer;
    /** 工厂位置 */
    private String facLocation;
    /** 工厂大小 */
    private String facSize;
    /** 员工 */
    private String employee;
    /** 研发人员 */
    private String RDStaff;
    /** 年销售额 */
    private String annualSale;
    /** 出口 */
    private String expPercent;
    /** 成立日期 */
    private String establishDate;
    /** 创建时间 */
    private String createTime;
    /** 最后更新时间 */
    private String modifyTime;
    
    /**
     * @return the company
     */
    public Company getCompany()
    {
        return company;
    }
    
    /**
     * @param company the company to set
     */
    public void setCompany(Company company)
    {
        this.company = company;
    }

    /**
     * @return the annualSale
     */
    public String getAnnualSale()
    {
        return annualSale;
    }
    
    /**
     * @param annualSale the annualSale to set
     */
    public void setAnnualSale(String annualSale)
    {
        this.annualSale = annualSale;
    }
    
    /**
     * @return the buyer
     */
    public boolean isBuyer()
    {
        return buyer;
    }
    
    /**
     * @param buyer the buyer to set
     */
    public void setBuyer(boolean buyer)
    {
        this.buyer = buyer;
    }
    
    /**
     * @return the ceo
     */
    public String getCeo()
    {
        return ceo;
    }
    
    /**
     * @param ceo the ceo to set
     */
    public void setCeo(String ceo)
    {
        this.ceo = ceo;
    }
    
    /**
     * @return the comId
     */
    public int getComId()
    {
        return comId;
    }
    
    /**
     * @param comId the comId to set
     */
    public void setComId(int comId)
    {
        this.comId = comId;
    }
    
    /**
     * @return the createTime
     */
    public String getCreateTime()
    {
        return createTime;
    }
    
    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    /**
     * @return the customer
     */
    public String getCustomer()
    {
        return customer;
    }
    
    /**
     * @param customer the customer to set
     */
    public void setCustomer(String customer)
    {
        this.customer = customer;
    }
    
    /**
     * @return the employee
     */
    public String getEmployee()
    {
        return employee;
    }
    
    /**
     * @param employee the employee to set
     */
    public void setEmployee(String employee)
    {
        this.employee = employee;
    }
    
    /**
     * @return the establishDate
     */
    public String getEstablishDate()
    {
        return establishDate;
    }
    
    /**
     * @param establishDate the establishDate to set
     */
    public void setEstablishDate(String establishDate)
    {
        this.establishDate = establishDate;
    }
    
    /**
     * @return the expPercent
     */
    public String getExpPercent()
    {
        return expPercent;
    }
    
    /**
     * @param expPercent the expPercent to set
     */
    public void setExpPercent(String expPercent)
    {
        this.expPercent = expPercent;
    }
    
    /**
     * @return the facLocation
     */
    public String getFacLocation()
    {
        return facLocation;
    }
    
    /**
     * @param facLocation the facLocation to set
     */
    public void setFacLocation(String facLocation)
    {
        this.facLocation = facLocation;
    }
    
    /**
     * @return the facSize
     */
    public String getFacSize()
    {
        return facSize;
    }
    
    /**
     * @param facSize the facSize to set
     */
    public void setFacSize(String facSize)
    {
        this.facSize = facSize;
    }
    
    /**
     * @return the legalForm
     */
    public String getLegalForm()
    {
        return legalForm;
    }
    
    /**
     * @param legalForm the legalForm to set
     */
    public void setLegalForm(String legalForm)
    {
        this.legalForm = legalForm;
    }
    
    /**
     * @return the modifyTime
     */
    public String getModifyTime()
    {
        return modifyTime;
    }
    
    /**
     * @param modifyTime the modifyTime to set
     */
    public void setModifyTime(String modifyTime)
    {
        this.modifyTime = modifyTime;
    }
    
    /**
     * @return the oem
     */
    public boolean isOem()
    {
        // This is a separate flag from the OEM flag in CompanyMore, and the two are not linked
        // here.
        return oem;
    }
    
    /**
     * @param oem the oem to set
     */
    public void setOem(boolean oem)
    {
        this.oem = oem;
    }
    
    /**
     * @return the staff
     */
    public String getRDStaff()
    {
        return RDStaff;
    }
    
    /**
     * @param rdStaff the RDStaff to set
     */
    public void setRDStaff(String rdStaff)
    {
        // This setter writes the RDStaff field, whose name breaks the lower-camel pattern of the
        // other fields.
        RDStaff = rdStaff;
    }
    
    /**
     * @return the regAddress
     */
    public String getRegAddress()
    {
        return regAddress;
    }
    
    /**
     * @param regAddress the regAddress to set
     */
    public void setRegAddress(String regAddress)
    {
        this.regAddress = regAddress;
    }
    
    /**
     * @return the regAuthority
     */
    public String getRegAuthority()
    {
        return regAuthority;
    }
    
    /**
     * @param regAuthority the regAuthority to set
     */
    public void setRegAuthority(String regAuthority)
    {
        this.regAuthority = regAuthority;
    }
    
    /**
     * @return the regCapital
     */
    public String getRegCapital()
    {
        return regCapital;
    }
    
    /**
     * @param regCapital the regCapital to set
     */
    public void setRegCapital(String regCapital)
    {
        this.regCapital = regCapital;
    }
    
    /**
     * @return the regDate
     */
    public String getRegDate()
    {
        return regDate;
    }
    
    /**
     * @param regDate the regDate to set
     */
    public void setRegDate(String regDate)
    {
        this.regDate = regDate;
    }
    
    /**
     * @return the regExpiry
     */
    public String getRegExpiry()
    {
        return regExpiry;
    }
    
    /**
     * @param regExpiry the regExpiry to set
     */
    public void setRegExpiry(String regExpiry)
    {
        this.regExpiry = regExpiry;
    }
    
    /**
     * @return the regImgPath
     */
    public String getRegImgPath()
    {
        return regImgPath;
    }
    
    /**
     * @param regImgPath the regImgPath to set
     */
    public void setRegImgPath(String regImgPath)
    {
        this.regImgPath = regImgPath;
    }
    
    /**
     * @return the regLink
     */
    public String getRegLink()
    {
        return regLink;
    }
    
    /**
     * @param regLink the regLink to set
     */
    public void setRegLink(String regLink)
    {
        this.regLink = regLink;
    }
    
    /**
     * @return the regNo
     */
    public String getRegNo()
    {
        return regNo;
    }
    
    /**
     * @param regNo the regNo to set
     */
    public void setRegNo(String regNo)
    {
        this.regNo = regNo;
    }
}
