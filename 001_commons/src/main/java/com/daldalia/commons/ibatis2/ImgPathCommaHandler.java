/*
 * Type handler for a column holding several image paths separated by commas. getResult splits the
 * string, maps each part through WebUtil.getImgPath and rejoins the results with commas, keeping
 * their order. valueOf always returns null and setParameter sets nothing. The 75 and 240
 * subclasses override only getResult, swapping in their sized path method.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;
import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ImgPathCommaHandler implements TypeHandlerCallback {

    public Object getResult(ResultGetter getter) throws SQLException {
        String imgPaths = getter.getString();
        List<String> imgPathList = StringUtil.toArrayList(imgPaths, ",");
        List<String> newImgPathList = new ArrayList<String>(imgPathList.size());
        for (String imgPath : imgPathList) {
            newImgPathList.add(WebUtil.getImgPath(imgPath));
        }
        return StringUtil.toString(newImgPathList, ",");
    }

    public Object valueOf(String s) {
        return null;
    }

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
     
    }
}
