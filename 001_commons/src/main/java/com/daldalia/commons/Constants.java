/*
 * Groups lookup rows from the Constants table by their integer flag and serves them as lists or as
 * integer-keyed text maps. Config.init calls init with its open JdbcUtil, and each getter returns
 * null for a flag until rows for it are loaded. A Constant carries a value with English and
 * Chinese text and helps render form controls by comparing itself against a submitted value.
 */
package com.daldalia.commons;

import com.daldalia.commons.jdbc.JdbcUtil;
import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Constants {
    public static final int COMPANY_QUALITY_CERT_FLAG = 1;
    public static final int COMPANY_BUSINESS_TYPE_FLAG = 2;
    public static final int COMPANY_MAIN_EXPORT_FLAG = 3;
    public static final int CHINA_PROVINCE_FLAG = 4;
    public static final int CHINA_CITY_FLAG = 5;

    private static Log log = LogFactory.getLog(Constants.class);
    /**
     * Replaced wholesale by init rather than cleared, so a reader holding the old map keeps the
     * old data.
     */
    private static Map<Integer, List<Constant>> constants = new HashMap<Integer, List<Constant>>();

    /**
     * Reads the per-flag lists anew, so a second call replaces them. The caller owns the
     * JdbcUtil and closes it; errors are only logged.
     */
    public static void init(JdbcUtil jd) {
        constants = new HashMap<Integer, List<Constant>>();
        try {
            jd.query("select flag,value,text,textCN from Constants");
            // Rows keep the order the query returns them within each flag's list.
            while (jd.resultNext()) {
                int flag = jd.getInt("flag");
                String value = jd.getString("value");
                String text = jd.getString("text");
                String textCN = jd.getString("textCN");
                // The first row of a flag creates its list; later rows append to the same list.
                List<Constant> constantList = constants.get(flag);
                if(constantList == null){
                    constantList = new ArrayList<Constant>();
                }
                constantList.add(new Constant(value, text, textCN));
                constants.put(flag, constantList);
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public static Map<Integer, String> getQualityCertMap() {
        return listToMap(constants.get(COMPANY_QUALITY_CERT_FLAG));
    }

    public static Map<Integer, String> getMainExportMap() {
        return listToMap(constants.get(COMPANY_MAIN_EXPORT_FLAG));
    }

    public static Map<Integer, String> getBusinessTypeMap() {
        return listToMap(constants.get(COMPANY_BUSINESS_TYPE_FLAG));
    }

    public static List<Constant> getChinaProvinceList() {
        return constants.get(CHINA_PROVINCE_FLAG);
    }

    public static List<Constant> getChinaCityList() {
        return constants.get(CHINA_CITY_FLAG);
    }

    /**
     * Keys are the values parsed as int; entries whose value fails Validator.isInt are skipped, a
     * repeated integer keeps the later text, and only the English text is used.
     */
    private static Map<Integer, String> listToMap(List<Constant> constantList){
        if(constantList == null) {return null;}
        Map<Integer, String> map = new HashMap<Integer, String>();
        for(Constant c : constantList){
            if(Validator.isInt(c.getValue())){
                map.put(Integer.parseInt(c.getValue()), c.getText());
            }
        }
        return map;
    }

    public static class Constant{
        private String value;
        private String text;
        private String textCN;

        public Constant(String value, String text, String textCN){
            this.value = value;
            this.text = text;
            this.textCN = textCN;
        }
        /**
         * Returns the English text only when lang equals EN.LANG; any other value, null included,
         * gives textCN.
         */
        public String getText(String lang){
            return EN.LANG.equals(lang) ? text : textCN;
        }
        public boolean valueEquals(String value){
            return StringUtil.equals(this.value, value);
        }
        /**
         * Yields "selected" or "checked" for the matching entry and an empty string otherwise,
         * ready to place inside an HTML option or input tag.
         */
        public String getSelected(String value){
            return valueEquals(value)? "selected" : "";
        }
        public String getChecked(String value){
            return valueEquals(value) ? "checked" : "";
        }
        public String getValue() {
            return value;
        }
        public String getText() {
            return text;
        }
        public String getTextCN(){
            return textCN;
        }
    }

    /**
     * Live map, not a copy.
     */
    public static Map<Integer, List<Constant>> getConstants() {
        return constants;
    }
}
