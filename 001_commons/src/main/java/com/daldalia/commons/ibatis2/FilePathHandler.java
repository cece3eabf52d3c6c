/*
 * An iBATIS type handler that only acts on reads: getResult passes the column's string through
 * WebUtil.getFilePath and returns the result. valueOf always returns null, and setParameter sets
 * nothing.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.util.WebUtil;
import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

/**
 * 附件路径处理器
 * 
 *
 */
public class FilePathHandler implements TypeHandlerCallback {
    public Object getResult(ResultGetter getter) throws SQLException {
        String filePath = getter.getString();
        return WebUtil.getFilePath(filePath);
    }

    public Object valueOf(String s) {
        return null;
    }

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
     
    }
}
