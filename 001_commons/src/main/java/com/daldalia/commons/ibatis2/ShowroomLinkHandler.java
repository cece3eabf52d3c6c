/*
 * Turns a member id column into a link by using the id as the first host label in front of the
 * configured sys.domain value. valueOf always returns null and setParameter sets nothing.
 */
package com.daldalia.commons.ibatis2;

import com.daldalia.commons.Config;
import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;

/**
 * member_id to http link
 * 
 *
 */
public class ShowroomLinkHandler implements TypeHandlerCallback {

    public Object getResult(ResultGetter getter) throws SQLException {
        String memberId = getter.getString();
        // For a member id abc the host becomes abc, then a dot, then whatever sys.domain is set
        // to, after the http scheme.
        return "http://" + memberId + "." + Config.getString("sys.domain");
    }

    public Object valueOf(String s) {
        return null;
    }

    public void setParameter(ParameterSetter setter, Object parameter) throws SQLException {
     
    }
}
