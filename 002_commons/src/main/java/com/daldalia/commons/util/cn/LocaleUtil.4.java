package com.daldalia.commons.util.cn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static lookups between region codes and display names; the province list is built once, when the
 * class loads.
 */
public final class LocaleUtil {

    // Each entry maps "x" to the province name and "y" to the province code
    public static List provinceList = new ArrayList();

    static {
        // Each province is one map holding its name under "x" and its code under "y". Entries are
        // appended in a fixed order, and readers of provinceList see that order.
        Map map = new HashMap();
        // 北京
        map.put("x", "北京");
        map.put("y", "101101");
        // A new map is created after each add. The list stores references, so reusing this map
        // would make every entry show the last province.
        provinceList.add(map);

        // 天津
        map = new HashMap();
        map.put("x", "天津");
        map.put("y", "101102");
        provinceList.add(map);

        // 河北
        map = new HashMap();
        map.put("x", "河北");
        map.put("y", "101103");
        provinceList.add(map);

        // 山西
        map = new HashMap();
        map.put("x", "山西");
        map.put("y", "101104");
        provinceList.add(map);

        // 内蒙古
        map = new HashMap();
        map.put("x", "内蒙古");
        map.put("y", "101105");
        provinceList.add(map);

        // 辽宁
        map = new HashMap();
        map.put("x", "辽宁");
        map.put("y", "102101");
        provinceList.add(map);

        // 吉林
        map = new HashMap();
        map.put("x", "吉林");
        map.put("y", "102102");
        provinceList.add(map);

        // 黑龙江
        map = new HashMap();
        map.put("x", "黑龙江");
        map.put("y", "102103");
        provinceList.add(map);

        // 上海
        map = new HashMap();
        map.put("x", "上海");
        map.put("y", "103101");
        provinceList.add(map);

        // 江苏
        map = new HashMap();
        map.put("x", "江苏");
        map.put("y", "103102");
        provinceList.add(map);

        // 浙江
        map = new HashMap();
        map.put("x", "浙江");
        map.put("y", "103103");
        provinceList.add(map);

        // 安徽
        map = new HashMap();
        map.put("x", "安徽");
        map.put("y", "103104");
        provinceList.add(map);

        // 福建
        map = new HashMap();
        map.put("x", "福建");
        map.put("y", "103105");
        provinceList.add(map);

        // 江西
        map = new HashMap();
        map.put("x", "江西");
        map.put("y", "103106");
        provinceList.add(map);

        // 山东
        map = new HashMap();
        map.put("x", "山东");
        map.put("y", "103107");
        provinceList.add(map);

        // 河南
        map = new HashMap();
        map.put("x", "河南");
        map.put("y", "104101");
        provinceList.add(map);

        // 湖北
        map = new HashMap();
        map.put("x", "湖北");
        map.put("y", "104102");
        provinceList.add(map);

        // 湖南
        map = new HashMap();
        map.put("x", "湖南");
        map.put("y", "104103");
        provinceList.add(map);

        // 广东
        map = new HashMap();
        map.put("x", "广东");
        map.put("y", "104104");
        provinceList.add(map);

        // 广西
        map = new HashMap();
        map.put("x", "广西");
        map.put("y", "104105");
        provinceList.add(map);

        // 海南
        map = new HashMap();
        map.put("x", "海南");
        map.put("y", "104106");
        provinceList.add(map);

        // 重庆
        map = new HashMap();
        map.put("x", "重庆");
        map.put("y", "105100");
        provinceList.add(map);

        // 四川
        map = new HashMap();
        map.put("x", "四川");
        map.put("y", "105101");
        provinceList.add(map);

        // 贵州
        map = new HashMap();
        map.put("x", "贵州");
        map.put("y", "105102");
        provinceList.add(map);

        // 云南
        map = new HashMap();
        map.put("x", "云南");
        map.put("y", "105103");
        provinceList.add(map);

        // 西藏
        map = new HashMap();
        map.put("x", "西藏");
        map.put("y", "105104");
        provinceList.add(map);

        // 陕西
        map = new HashMap();
        map.put("x", "陕西");
        map.put("y", "106101");
        provinceList.add(map);

        // 甘肃
        map = new HashMap();
        map.put("x", "甘肃");
        map.put("y", "106102");
        provinceList.add(map);

        // 青海
        map = new HashMap();
        map.put("x", "青海");
        map.put("y", "106103");
        provinceList.add(map);

        // 宁夏
        map = new HashMap();
        map.put("x", "宁夏");
        map.put("y", "106104");
        provinceList.add(map);

        // 新疆
        map = new HashMap();
        map.put("x", "新疆");
        map.put("y", "106105");
        provinceList.add(map);

        // 台湾
        map = new HashMap();
        map.put("x", "台湾");
        map.put("y", "107101");
        provinceList.add(map);

        // 澳门
        map = new HashMap();
        map.put("x", "澳门");
        map.put("y", "108101");
        provinceList.add(map);

        // 香港
        map = new HashMap();
        map.put("x", "香港");
        map.put("y", "109101");
        provinceList.add(map);

    }

    /**
     * 得到省份名称
     *
     * @param provinceCode
     *            省份编码
     * @return 省份名称
     */
    public static String getProvince(String provinceCode) {

        // The empty string is returned when nothing matches, when the code is null, or when any
        // exception occurs inside the loop, because the catch below swallows it.
        String provinceName = "";

        try {
            // The array is read as flat pairs: a code at an even index, and its name at the next
            // index. For example, index 4 holds a code and index 5 holds its name.
            for (int i = 0; i < provinceArray.length; i += 2) {
                // A null argument throws NullPointerException here, and the caller gets "" instead
                // of an error.
                if (provinceCode.equals(provinceArray[i])) {
                    // The first match wins, so a repeated code later in the array is never
                    // reached.
                    provinceName = provinceArray[i + 1];
                    break;
                }
            }
        } catch (Exception e) {
        }

        return provinceName;
    }

    /**
     * 得到城市名称
     *
     * @param cityCode
     *            城市编码
     * @return 城市名称
     */
    public static String getCity(String cityCode) {

        String cityName = "";

        try {
            // This uses the same code/name pair layout and empty-string fallback as getProvince.
            for (int i = 0; i < cityArray.length; i += 2) {
                if (cityCode.equals(cityArray[i])) {
                    cityName = cityArray[i + 1];
                    break;
                }
            }
        } catch (Exception e) {
        }

        return cityName;
    }

    /**
     * 得到区县名称
     *
     * @param countyCode
     *            区县编码
     * @return 区县名称
     */
    public static String getCounty(String countyCode) {

        String countyName = "";

        try {
            // This uses the same code/name pair layout and empty-string fallback as getProvince.
            for (int i = 0; i < countyArray.length; i += 2) {
                if (countyCode.equals(countyArray[i])) {
                    countyName = countyArray[i + 1];
                    break;
                }
            }
        } catch (Exception e) {
        }

        return countyName;

    }
}
