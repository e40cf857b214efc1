/*
 * Mutable holder pairing a branch id and menuActive and menuArchive flags with a DataTablesRequest
 * that carries the paging window, all set and read through accessors.
 */
package com.selnenix.core.dto;

import com.selnenix.core.request.DataTablesRequest;

public class FindMenusByBranchIdWithLimitDTO
{
    private Integer branchId;
    private Boolean menuActive;
    private Boolean menuArchive;
    /**
     * Held by reference: the getter returns the same object the setter received, so later changes
     * to that request show through here.
     */
    private DataTablesRequest dataTablesRequest;
    
    public Integer getBranchId()
    {
        return branchId;
    }
    
    public void setBranchId( Integer branchId )
    {
        this.branchId = branchId;
    }
    
    public Boolean getMenuActive()
    {
        return menuActive;
    }
    
    public void setMenuActive( Boolean menuActive )
    {
        this.menuActive = menuActive;
    }
    
    public Boolean getMenuArchive()
    {
        return menuArchive;
    }
    
    public void setMenuArchive( Boolean menuArchive )
    {
        this.menuArchive = menuArchive;
    }
    
    public DataTablesRequest getDataTablesRequest()
    {
        return dataTablesRequest;
    }
    
    public void setDataTablesRequest( DataTablesRequest dataTablesRequest )
    {
        this.dataTablesRequest = dataTablesRequest;
    }
}
