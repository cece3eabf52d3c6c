/*
 * Holds a company's extra profile values, plus static code-to-label tables for staff counts, R&D
 * staff, export share, annual sales and payment terms. The static initializer fills the tables
 * once when the class loads. Static getters then hand the tables out directly, so every caller
 * shares them. Most tables use key 0 for a "--- Please select ---" placeholder, while the
 * payment-term tables start at 1. The instance part is plain getters and setters.
 */
package com.daldalia.commons.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 公司更多项信息
 * </pre>
 */
public class CompanyMore extends Entity
{
    private static final long serialVersionUID = 3947435127734502235L;
    /** 员工人数 */
    private final static Map<Integer, String> staffNumMap = new HashMap<Integer, String>();
    /** 研发人员人数 */
    private final static Map<Integer, String> staffRDNumMap = new HashMap<Integer, String>();
    /** 工程师人数 */
    private final static Map<Integer, String> engineersNumMap = staffRDNumMap;
    /** 出口额 */
    private final static Map<Integer, String> exportRatioMap = new HashMap<Integer, String>();
    /** 年销售 */
    private final static Map<Integer, String> annualSalesMap = new HashMap<Integer, String>();
    /** 支付方式 */
    private final static Map<Integer, String> paymentTermMap = new HashMap<Integer, String>();
    /** 支付方式(中文) */
    private final static Map<Integer, String> paymentTermCNMap = new HashMap<Integer, String>();
    
    /**
     * This block runs once during class initialization, before any getter can return a map. Block
     * order matters only for paymentTermCNMap, which copies paymentTermMap.
     */
    static
    {
        // Staff-count labels use keys 0 to 7, with 0 as the placeholder and 7 open-ended.
        staffNumMap.put(0, "--- Please select ---");
        staffNumMap.put(1, "Fewer than 5 People");
        staffNumMap.put(2, "5 – 10 People");
        staffNumMap.put(3, "11 – 50 People");
        staffNumMap.put(4, "51 – 100 People");
        staffNumMap.put(5, "101 – 500 People");
        staffNumMap.put(6, "501 – 1000 People");
        staffNumMap.put(7, "Above 1000 People");
        
        // This map is also the engineersNumMap object, not a copy. Its placeholder and twelve
        // bands therefore serve both R&D staff and engineers, and a change here shows in both.
        staffRDNumMap.put(0, "--- Please select ---");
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
        
        // Export share runs in ten-point bands from key 1 (1%–10%) to key 10 (91%–100%).
        exportRatioMap.put(0, "--- Please select ---");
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
        
        // Annual sales uses keys 0 to 7, and keys 1 and 7 are open-ended below and above.
        annualSalesMap.put(0, "--- Please select ---");
        annualSalesMap.put(1, "Below US$1 Million");
        annualSalesMap.put(2, "US$1 – 2.5 Million");
        annualSalesMap.put(3, "US$2.5 – 5 Million");
        annualSalesMap.put(4, "US$5 – 10 Million");
        annualSalesMap.put(5, "US$10 – 50 Million");
        annualSalesMap.put(6, "US$50 – 100 Million");
        annualSalesMap.put(7, "Above US$100 Million");
        
        // Payment terms have no placeholder entry, so a lookup with key 0 returns null.
        paymentTermMap.put(1, "T/T");
        paymentTermMap.put(2, "L/C");
        paymentTermMap.put(3, "D/A");
        paymentTermMap.put(4, "D/P");
        paymentTermMap.put(5, "WU");
        paymentTermMap.put(6, "other");
        
        // putAll must come before the two puts. Keys 1 to 4 keep the English abbreviations, and
        // only keys 5 and 6 are overwritten with Chinese labels, leaving six entries.
        paymentTermCNMap.putAll(paymentTermMap);
        paymentTermCNMap.put(5, "西联");
        paymentTermCNMap.put(6, "其他");
    }
    
    /** 公司ID */
    private int comId;
    /** 创建日期 */
    private String createDate;
    /** 员工人数 */
    private int staffNum;
    /** 研发人员人数 */
    private int staffRDNum;
    /** 工程师人数 */
    private int engineersNum;
    /** 是否OEM */
    private boolean OEM;
    /** 出口额 */
    private int exportRatio;
    /** 年销售 */
    private int annualSales;
    /** 支付方式 */
    private String paymentTerms;
    /** 公司概况 */
    private String advantage;
    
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
     * @return the createDate
     */
    public String getCreateDate()
    {
        return createDate;
    }
    /**
     * @param createDate the createDate to set
     */
    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }
    /**
     * @return the staffNum
     */
    public int getStaffNum()
    {
        return staffNum;
    }
    /**
     * @param staffNum the staffNum to set
     */
    public void setStaffNum(int staffNum)
    {
        this.staffNum = staffNum;
    }
    /**
     * @return the staffRDNum
     */
    public int getStaffRDNum()
    {
        return staffRDNum;
    }
    /**
     * @param staffRDNum the staffRDNum to set
     */
    public void setStaffRDNum(int staffRDNum)
    {
        this.staffRDNum = staffRDNum;
    }
    /**
     * @return the engineersNum
     */
    public int getEngineersNum()
    {
        return engineersNum;
    }
    /**
     * @param engineersNum the engineersNum to set
     */
    public void setEngineersNum(int engineersNum)
    {
        this.engineersNum = engineersNum;
    }
    /**
     * @return the oEM
     */
    public boolean isOEM()
    {
        return OEM;
    }
    /**
     * @param oEM the oEM to set
     */
    public void setOEM(boolean oEM)
    {
        // The field is named OEM and the parameter oEM, so the plain assignment reaches the field
        // without this.
        OEM = oEM;
    }
    /**
     * @return the exportRatio
     */
    public int getExportRatio()
    {
        return exportRatio;
    }
    /**
     * @param exportRatio the exportRatio to set
     */
    public void setExportRatio(int exportRatio)
    {
        this.exportRatio = exportRatio;
    }
    /**
     * @return the annualSales
     */
    public int getAnnualSales()
    {
        return annualSales;
    }
    /**
     * @param annualSales the annualSales to set
     */
    public void setAnnualSales(int annualSales)
    {
        this.annualSales = annualSales;
    }
    /**
     * @return the paymentTerms
     */
    public String getPaymentTerms()
    {
        return paymentTerms;
    }
    /**
     * @param paymentTerms the paymentTerms to set
     */
    public void setPaymentTerms(String paymentTerms)
    {
        this.paymentTerms = paymentTerms;
    }
    /**
     * @return the advantage
     */
    public String getAdvantage()
    {
        return advantage;
    }
    /**
     * @param advantage the advantage to set
     */
    public void setAdvantage(String advantage)
    {
        this.advantage = advantage;
    }
    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID()
    {
        // Returns the serialization id constant, which plays no part in the lookup tables.
        return serialVersionUID;
    }
    /**
     * @return the staffnummap
     */
    public static Map<Integer, String> getStaffNumMap()
    {
        // These static getters return the shared maps themselves, so a caller that adds or removes
        // entries changes them for every other user of the class.
        return staffNumMap;
    }
    /**
     * @return the staffrdnummap
     */
    public static Map<Integer, String> getStaffRDNumMap()
    {
        return staffRDNumMap;
    }
    /**
     * @return the engineersnummap
     */
    public static Map<Integer, String> getEngineersNumMap()
    {
        // Returns the very same map as getStaffRDNumMap.
        return engineersNumMap;
    }
    /**
     * @return the exportratiomap
     */
    public static Map<Integer, String> getExportRatioMap()
    {
        return exportRatioMap;
    }
    /**
     * @return the annualsalesmap
     */
    public static Map<Integer, String> getAnnualSalesMap()
    {
        return annualSalesMap;
    }
    /**
     * @return the paymenttermmap
     */
    public static Map<Integer, String> getPaymentTermMap()
    {
        return paymentTermMap;
    }
    /**
     * @return the paymenttermcnmap
     */
    public static Map<Integer, String> getPaymentTermCNMap()
    {
        // Keys 1 to 4 match getPaymentTermMap, and only keys 5 and 6 differ.
        return paymentTermCNMap;
    }
    
    /**
     * Prints the English payment-term map as key=value pairs through HashMap.toString, reading
     * only static state.
     */
    public static void main(String[] args)
    {
     System.out.println(paymentTermMap);
    }
    

    
}
