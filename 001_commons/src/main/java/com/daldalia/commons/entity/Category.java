package com.daldalia.commons.entity;

import com.daldalia.commons.util.CategoryUtil;

import java.util.List;

import org.apache.commons.lang.WordUtils;

/**
 * <p>Category<p>
 */
public class Category extends Entity
{
    private static final long serialVersionUID = -4511334626847148135L;
    
    /** CatID */
    private int catId;
    /** CatName */
    private String catName;
    
    /**
     * rootId has no comment tag like the other fields. It is set and read only through its plain
     * getter and setter.
     */
    private int rootId;
    
    /** ParentID */
    private int parentId;
    /** ParentIDPath */
    private String parentIdPath;
    /** Child */
    private int child;
    /** Depth */
    private int depth;
    /** ListOrder */
    private int listOrder;
    /** IsVirtual */
    private boolean virtual;
    /** RealID */
    private int realId;
    /** RealParentID */
    private int realParentId;
    /** RealParentIDPath */
    private String realParentIdPath;
    /** ProductCount */
    private int productCount;
    /** SupplierCount */
    private int supplierCount;
    
    private int sellCount;
    private int buyerCount;
    private int buyCount;
    private int coopCount;
    
    private int offerCount;
    
    private String searchUrl;
    private String categoryUrl;
    
    private List<Category> childCategoryList;
    
    public int getOfferCount()
    {
        // A stored offerCount of zero falls back to the sum of the three counts. Example: buy 2,
        // sell 3, coop 1 gives 6. buyerCount is not part of the sum.
        return offerCount == 0 ? (buyCount + sellCount + coopCount) : offerCount;
    }
    
    /**
     * The real flag only matters for virtual categories. A non-virtual one always returns its own
     * values.
     */
    public int getCatId(boolean real)
    {
        if (real && virtual)
        {
            return realId;
        }
        
        return catId;
    }
    
    public String getCatName(boolean real)
    {
        if (real && virtual)
        {
            // Looks up the real category by realId, so a missing entry there would make getCatName
            // fail.
            return WordUtils.capitalize(CategoryUtil.getById(realId).getCatName());
        }
        
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
        // leaves the rest as they are.
        return WordUtils.capitalize(catName);
    }
    
    public int getParentId(boolean real)
    {
        if (real && virtual)
        {
            return realParentId;
        }
        
        return parentId;
    }
    
    public String getParentIdPath(boolean real)
    {
        if (real && virtual)
        {
            return realParentIdPath;
        }
        
        return parentIdPath;
    }

    /**
     * @return the catId
     */
    public int getCatId()
    {
        return catId;
    }
    /**
     * @param catId the catId to set
     */
    public void setCatId(int catId)
    {
        this.catId = catId;
    }
    /**
     * @return the catName
     */
    public String getCatName()
    {
        // Virtual names get an "@" prefix here. getCatName(false) does not add the prefix.
        if (virtual)
        {
            return "@" + WordUtils.capitalize(catName);
        }
        
        return WordUtils.capitalize(catName);
    }
    /**
     * @param catName the catName to set
     */
    public void setCatName(String catName)
    {
        this.catName = catName;
    }
    /**
     * @return the rootId
     */
    public int getRootId()
    {
        return rootId;
    }
    /**
     * @param rootId the rootId to set
     */
    public void setRootId(int rootId)
    {
        this.rootId = rootId;
    }
    /**
     * @return the parentId
     */
    public int getParentId()
    {
        return parentId;
    }
    /**
     * @param parentId the parentId to set
     */
    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }
    /**
     * @return the parentIdPath
     */
    public String getParentIdPath()
    {
        return parentIdPath;
    }
    /**
     * @param parentIdPath the parentIdPath to set
     */
    public void setParentIdPath(String parentIdPath)
    {
        this.parentIdPath = parentIdPath;
    }
    /**
     * @return the child
     */
    public int getChild()
    {
        return child;
    }
    /**
     * @param child the child to set
     */
    public void setChild(int child)
    {
        this.child = child;
    }
    /**
     * @return the depth
     */
    public int getDepth()
    {
        return depth;
    }
    /**
     * @param depth the depth to set
     */
    public void setDepth(int depth)
    {
        this.depth = depth;
    }
    /**
     * @return the listOrder
     */
    public int getListOrder()
    {
        return listOrder;
    }
    /**
     * @param listOrder the listOrder to set
     */
    public void setListOrder(int listOrder)
    {
        this.listOrder = listOrder;
    }
    /**
     * @return the virtual
     */
    public boolean isVirtual()
    {
        return virtual;
    }
    /**
     * @param virtual the virtual to set
     */
    public void setVirtual(boolean virtual)
    {
        this.virtual = virtual;
    }
    /**
     * @return the realId
     */
    public int getRealId()
    {
        return realId;
    }
    /**
     * @param realId the realId to set
     */
    public void setRealId(int realId)
    {
        this.realId = realId;
    }
    /**
     * @return the realParentId
     */
    public int getRealParentId()
    {
        return realParentId;
    }
    /**
     * @param realParentId the realParentId to set
     */
    public void setRealParentId(int realParentId)
    {
        this.realParentId = realParentId;
    }
    /**
     * @return the realParentIdPath
     */
    public String getRealParentIdPath()
    {
        return realParentIdPath;
    }
    /**
     * @param realParentIdPath the realParentIdPath to set
     */
    public void setRealParentIdPath(String realParentIdPath)
    {
        this.realParentIdPath = realParentIdPath;
    }
    /**
     * @return the productCount
     */
    public int getProductCount()
    {
        return productCount;
    }
    /**
     * @param productCount the productCount to set
     */
    public void setProductCount(int productCount)
    {
        this.productCount = productCount;
    }
    /**
     * @return the supplierCount
     */
    public int getSupplierCount()
    {
        return supplierCount;
    }
    /**
     * @param supplierCount the supplierCount to set
     */
    public void setSupplierCount(int supplierCount)
    {
        this.supplierCount = supplierCount;
    }
    /**
     * @return the sellCount
     */
    public int getSellCount()
    {
        return sellCount;
    }
    /**
     * @param sellCount the sellCount to set
     */
    public void setSellCount(int sellCount)
    {
        this.sellCount = sellCount;
    }
    /**
     * @return the buyerCount
     */
    public int getBuyerCount()
    {
        return buyerCount;
    }
    /**
     * @param buyerCount the buyerCount to set
     */
    public void setBuyerCount(int buyerCount)
    {
        this.buyerCount = buyerCount;
    }
    /**
     * @return the buyCount
     */
    public int getBuyCount()
    {
        return buyCount;
    }
    /**
     * @param buyCount the buyCount to set
     */
    public void setBuyCount(int buyCount)
    {
        this.buyCount = buyCount;
    }
    /**
     * @return the searchUrl
     */
    public String getSearchUrl()
    {
        return searchUrl;
    }
    /**
     * @param searchUrl the searchUrl to set
     */
    public void setSearchUrl(String searchUrl)
    {
        this.searchUrl = searchUrl;
    }
    /**
     * @return the categoryUrl
     */
    public String getCategoryUrl()
    {
        return categoryUrl;
    }
    /**
     * @param categoryUrl the categoryUrl to set
     */
    public void setCategoryUrl(String categoryUrl)
    {
        this.categoryUrl = categoryUrl;
    }
    /**
     * @return the childCategoryList
     */
    public List<Category> getChildCategoryList()
    {
        return childCategoryList;
    }
    /**
     * @param childCategoryList the childCategoryList to set
     */
    public void setChildCategoryList(List<Category> childCategoryList)
    {
        this.childCategoryList = childCategoryList;
    }

    /**
     * @return the coopCount
     */
    public int getCoopCount()
    {
        return coopCount;
    }

    /**
     * @param coopCount the coopCount to set
     */
    public void setCoopCount(int coopCount)
    {
        this.coopCount = coopCount;
    }

    public void setOfferCount(int offerCount)
    {
        this.offerCount = offerCount;
    }

}
