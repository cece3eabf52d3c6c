/*
 * Remote interface that maps a list of member ids to CRM type codes.
 */
package com.daldalia.commons.crm;

import java.util.List;

public interface CRMWebService
{    
    public List<String> get_cstpye(List<String> memberIdList);
}
