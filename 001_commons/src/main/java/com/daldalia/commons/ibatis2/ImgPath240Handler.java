/*
 * Reuses ImgPathHandler's valueOf and setParameter and changes only reading, where the column
 * string goes through WebUtil.get240ImgPath instead of getImgPath.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.util.WebUtil;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

public class ImgPath240Handler extends ImgPathHandler implements TypeHandlerCallback {
    public Object getResult(ResultGetter getter) throws SQLException {
        String imgPath = getter.getString();
        return WebUtil.get240ImgPath(imgPath);
    }
}
