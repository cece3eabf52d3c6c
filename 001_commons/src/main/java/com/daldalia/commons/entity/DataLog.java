package com.daldalia.commons.entity;

/**
 * <p>
 * Log entity
 * </p>
 * 
 */
public class DataLog
{
    
    /**
     * ComID
     */
    private int comId;
    /**
     * 后台登陆的次数
     */
    private int loginCount;
    /**
     * 后台Member页面的访问量
     */
    private int viewCount;
    /**
     * 后台Member页面菜单的访问量
     */
    private int menuViewCount;
    /**
     * 后台Member页面Product的访问量
     */
    private int proViewCount;
    /**
     * 后台Member页面NewProduct的访问量
     */
    private int newProViewCount;
    /**
     * 后台Member页面trade offer的访问量
     */
    private int tradeViewCount;
    /**
     * 后台Member页面Video的访问量
     */
    private int videoViewCount;
    /**
     * 操作日期
     */
    private String createDate;
    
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
     * @return the loginCount
     */
    public int getLoginCount()
    {
        return loginCount;
    }
    
    /**
     * @param loginCount the loginCount to set
     */
    public void setLoginCount(int loginCount)
    {
        this.loginCount = loginCount;
    }
    
    /**
     * @return the viewCount
     */
    public int getViewCount()
    {
        return viewCount;
    }
    
    /**
     * @param viewCount the viewCount to set
     */
    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }
    
    /**
     * @return the menuViewCount
     */
    public int getMenuViewCount()
    {
        return menuViewCount;
    }
    
    /**
     * @param menuViewCount the menuViewCount to set
     */
    public void setMenuViewCount(int menuViewCount)
    {
        this.menuViewCount = menuViewCount;
    }
    
    /**
     * @return the proViewCount
     */
    public int getProViewCount()
    {
        return proViewCount;
    }
    
    /**
     * @param proViewCount the proViewCount to set
     */
    public void setProViewCount(int proViewCount)
    {
        this.proViewCount = proViewCount;
    }
    
    /**
     * @return the newProViewCount
     */
    public int getNewProViewCount()
    {
        return newProViewCount;
    }
    
    /**
     * @param newProViewCount the newProViewCount to set
     */
    public void setNewProViewCount(int newProViewCount)
    {
        this.newProViewCount = newProViewCount;
    }
    
    /**
     * @return the tradeViewCount
     */
    public int getTradeViewCount()
    {
        return tradeViewCount;
    }
    
    /**
     * @param tradeViewCount the tradeViewCount to set
     */
    public void setTradeViewCount(int tradeViewCount)
    {
        this.tradeViewCount = tradeViewCount;
    }
    
    /**
     * @return the videoViewCount
     */
    public int getVideoViewCount()
    {
        return videoViewCount;
    }
    
    /**
     * @param videoViewCount the videoViewCount to set
     */
    public void setVideoViewCount(int videoViewCount)
    {
        this.videoViewCount = videoViewCount;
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
}
