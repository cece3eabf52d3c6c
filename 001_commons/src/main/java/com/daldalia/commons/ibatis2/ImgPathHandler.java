/*
 * Type handler that maps a single image path column through WebUtil.getImgPath when reading.
 * valueOf always returns null and setParameter sets nothing; the 75, 100 and 240 subclasses
 * replace only getResult.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.util.WebUtil;
import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

/**
 * 图片路径处理器
 * 
 *
 */
public class ImgPathHandler implements TypeHandlerCallback {
    public Object getResult(ResultGetter getter) throws SQLException {
        String imgPath = getter.getString();
        return WebUtil.getImgPath(imgPath);
    }

    public Object valueOf(String s) {
        return null;
    }

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
     
    }
}
