/*
 * Reads a comma-separated list of image paths and rewrites each one with WebUtil.get240ImgPath. It
 * joins them back with commas in the same order, and takes valueOf and setParameter from
 * ImgPathCommaHandler.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.util.StringUtil;
import com.daldalia.commons.util.WebUtil;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ImgPath240CommaHandler extends ImgPathCommaHandler implements
        TypeHandlerCallback {

    public Object getResult(ResultGetter getter) throws SQLException {
        String imgPaths = getter.getString();
        List<String> imgPathList = StringUtil.toArrayList(imgPaths, ",");
        // Sized to the input list because exactly one rewritten path is added for each input path.
        List<String> newImgPathList = new ArrayList<String>(imgPathList.size());
        for (String imgPath : imgPathList) {
            newImgPathList.add(WebUtil.get240ImgPath(imgPath));
        }
        return StringUtil.toString(newImgPathList, ",");
    }

}
