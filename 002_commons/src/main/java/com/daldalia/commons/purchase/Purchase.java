/*
 * Keeps a visitor's inquiry list or shopping cart in one cookie, holding each product as an id, a
 * buy type and a quantity. The constructor parses the cookie into the items map, keyed by product
 * id. The add, remove and update methods change that map from request parameters and write the
 * whole map back to the cookie on success. Clearing deletes the cookie instead. Subclasses assign
 * maxSize through setMaxSize and supply the price and item-detail lookups, using getProIds to
 * collect the ids of one buy type.
 */
package com.daldalia.commons.purchase;

import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 询价/购物车基类
 */
public abstract class Purchase {

    /**
     * Cookie name; its value joins entries with ITEM_SPLIT, each entry being id, buy type and
     * quantity joined by VALUE_SPLIT, e.g. 10-1-2_12-2-1.
     */
    static final String COOKIE_PRODUCT_PURCHASE = "hs_purchase_products";
    static final String PARAM_PRODUCT_ID = "proId";
    static final String PARAM_PRODUCT_BUYTYPE = "buyType";
    static final String PARAM_PRODUCT_QUANTITIES = "quantities";
    static final String ITEM_SPLIT = "_";
    static final String VALUE_SPLIT = "-";
    public static final int BUY_TYPE_CART = 1;
    public static final int BUY_TYPE_NOW = 2;

    private final String domain;
    /**
     * Keyed by product id, so a product appears at most once whatever its buy type.
     */
    protected final Map<Integer, Item> items;
    /**
     * Stays 0 until a subclass's setMaxSize assigns it; with 0, getSize(BUY_TYPE_CART) >= maxSize
     * always holds and every cart add returns 2.
     */
    protected int maxSize;

    public Purchase(HttpServletRequest request, String domain) {
        this.domain = domain;
        this.items = stringToMap(request);
    }

    /**
     * 获取询价/购物车数量
     */
    public int getSize(int buyType) {
        Iterator<Item> its = items.values().iterator();
        int i = 0;
        while (its.hasNext()) {
            Item item = its.next();
            if (buyType == item.getBuyType()) {
                i++;
            }
        }
        return i;
    }

    /**
     * 添加货品到询盘列表或者购物车
     */
    public int addProuduct(HttpServletRequest request, HttpServletResponse response) {
        // Returns 0 for a non-positive id or quantity or an unknown buy type, 2 when the cart
        // already holds maxSize entries, 3 when the id is already in the cart, and 1 after storing
        // the item and rewriting the cookie.
        try {
            int id = WebUtil.getParamInt0(request, PARAM_PRODUCT_ID);
            int buyType = WebUtil.getParamInt0(request, PARAM_PRODUCT_BUYTYPE);
            int quantities = WebUtil.getParamInt0(request, PARAM_PRODUCT_QUANTITIES);

            if (id <= 0 || quantities <= 0 || (buyType != BUY_TYPE_CART && buyType != BUY_TYPE_NOW)) {
                return 0;
            }
            if (buyType == BUY_TYPE_CART) {
                // Only cart entries count toward the limit; e.g. with maxSize 20 and 20 cart
                // entries, another cart add returns 2 whatever buy-now entries exist.
                if (getSize(buyType) >= maxSize) {
                    return 2;
                }
                // A buy-now entry of the id is turned into a cart entry.
                if (items.containsKey(id) && items.get(id).getBuyType() == BUY_TYPE_CART) {
                    return 3;
                }
            } else {
                // Buy-now replaces any existing entry for the id, cart or buy-now, and any earlier
                // buy-now entry, and skips both the size limit and the duplicate check.
                items.remove(id);
                // Removing through the iterator avoids the ConcurrentModificationException that
                // items.remove would raise inside the loop.
                Iterator<Item> its = items.values().iterator();
                while (its.hasNext()) {
                    if (its.next().getBuyType() == BUY_TYPE_NOW) {
                        its.remove();
                    }
                }
            }
            Item item = new Item(id, buyType, quantities);
            items.put(id, item);
            WebUtil.addCookie(response, COOKIE_PRODUCT_PURCHASE, mapToString(), domain);
            return 1;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 从询盘列表或购物车删除产品
     */
    public boolean removeProductFromPurchaseList(HttpServletRequest request, HttpServletResponse response) {
        try {
            // Several proId values may be sent; each is removed, and ids not in the map are
            // ignored.
            String[] ids = WebUtil.getParamValues(request, PARAM_PRODUCT_ID);
            for (String id : ids) {
                items.remove(Integer.parseInt(id));
            }
            WebUtil.addCookie(response, COOKIE_PRODUCT_PURCHASE, mapToString(), domain);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 清空购物车或者询价列表
     */
    public void removeAllProduct(HttpServletResponse response) {
        // Clears entries of both buy types.
        items.clear();
        WebUtil.removeCookie(response, COOKIE_PRODUCT_PURCHASE, domain);
    }

    /**
     * 修改某产品的数量
     */
    public boolean updateProductQuantityFromPurchaseList(HttpServletRequest request, HttpServletResponse response) {
        try {
            int id = WebUtil.getParamInt0(request, PARAM_PRODUCT_ID);
            int quantities = WebUtil.getParamInt0(request, PARAM_PRODUCT_QUANTITIES);

            if (id <= 0 || quantities <= 0) {
                return false;
            }
            // Any present id can be updated whatever its buy type, and the buy type is kept.
            if (!items.containsKey(id)) {
                return false;
            }
            Item item = items.get(id);
            item.setQuantities(quantities);
            WebUtil.addCookie(response, COOKIE_PRODUCT_PURCHASE, mapToString(), domain);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public abstract void setMaxSize();

    public abstract float getTotalPrice(int buyType);

    /**
     * 获取购物车和询盘中商品详细信息
     */
    public abstract Object getPurchaseItemList(int buyType, int company2CompanyId);

    /**
     * HashMap iteration order decides the order of ids and, for buy now, which single id is
     * returned.
     */
    protected List<Integer> getProIds(int buyType) {
        List<Integer> proIdList = new ArrayList<Integer>();
        Iterator<Item> its = items.values().iterator();
        while (its.hasNext()) {
            Item item = its.next();
            if (buyType != item.getBuyType()) {
                continue;
            }
            proIdList.add(item.getId());
            // A buy-now list holds one id at most, as a new buy-now replaces the earlier one.
            if (buyType == BUY_TYPE_NOW) {
                break;
            }
        }
        return proIdList;
    }

    /**
     * An entry repeating an id replaces the earlier one, e.g. 10-1-2_10-2-5 leaves 10-2-5.
     */
    private Map<Integer, Item> stringToMap(HttpServletRequest request) {
        // item:10-1-2_
        // id-buyType-quantities
        String cookieValue = WebUtil.getCookieValue(request, COOKIE_PRODUCT_PURCHASE);
        String[] itemStrArray = StringUtil.toArray(cookieValue, ITEM_SPLIT);
        Map<Integer, Item> items = new HashMap<Integer, Item>();
        for (String itemStr : itemStrArray) {
            // An entry with a non-numeric field is dropped, and the next write leaves it out.
            try {
                Item item = new Item(itemStr);
                items.put(item.id, item);
            } catch (NumberFormatException e) {
            }
        }
        return items;
    }

    /**
     * Appends each item with a trailing ITEM_SPLIT and trims the last one, e.g. two items give
     * 10-1-2_12-2-1 in HashMap order; an empty map gives an empty string.
     */
    private String mapToString() {
        StringBuilder str = new StringBuilder();
        Iterator<Item> its = items.values().iterator();
        while (its.hasNext()) {
            Item item = its.next();
            str.append(item.toString()).append(ITEM_SPLIT);
        }
        if (str.length() > 0) {
            str.delete(str.length() - ITEM_SPLIT.length(), str.length());
        }
        return str.toString();
    }

    protected class Item {
        private int id;
        private int buyType;
        private int quantities;

        public Item(String value) {
            // item:10-1-2
            // id-buyType-quantities
            String[] parts = StringUtil.split(value, VALUE_SPLIT);
            // Missing trailing fields become 0, e.g. 10-1 gives id 10, buy type 1, quantity 0; a
            // non-numeric field throws NumberFormatException, which stringToMap catches.
            id = parts.length > 0 ? Integer.parseInt(parts[0]) : 0;
            buyType = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            quantities = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        }

        public Item(int id, int buyType, int quantities) {
            this.id = id;
            this.buyType = buyType;
            this.quantities = quantities;
        }

        @Override
        public String toString() {
            return id + VALUE_SPLIT + buyType + VALUE_SPLIT + quantities;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuantities() {
            return quantities;
        }

        public void setQuantities(int quantities) {
            this.quantities = quantities;
        }

        public int getBuyType() {
            return buyType;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }
    }
}
