/*
 * Mutable holder pairing a branch id with menuActive and menuArchive flags, with plain accessors
 * and no other logic.
 */
package com.selnenix.core.dto;

public class FindMenuByBranchIdDTO
{
    private Integer branchId;
    /**
     * Both flags are boxed Booleans that stay null until set, so a reader must allow for null
     * before unboxing.
     */
    private Boolean menuActive;
    private Boolean menuArchive;
    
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
}
