/*
 * Mutable holder pairing an option group id, stored in the field optioGroupId, with flags named
 * parentOptionActive and parentOptionArchive.
 */
package com.selnenix.core.dto;

public class FindParentOptionByOptionGroupIdDTO
{
    private Integer optioGroupId;
    /**
     * Both flags are boxed and null until set; the accessor names follow the field names exactly,
     * optioGroupId included.
     */
    private Boolean parentOptionActive;
    private Boolean parentOptionArchive;
    
    public Integer getOptioGroupId()
    {
        return optioGroupId;
    }
    
    public void setOptioGroupId( Integer optioGroupId )
    {
        this.optioGroupId = optioGroupId;
    }
    
    public Boolean getParentOptionActive()
    {
        return parentOptionActive;
    }
    
    public void setParentOptionActive( Boolean parentOptionActive )
    {
        this.parentOptionActive = parentOptionActive;
    }
    
    public Boolean getParentOptionArchive()
    {
        return parentOptionArchive;
    }
    
    public void setParentOptionArchive( Boolean parentOptionArchive )
    {
        this.parentOptionArchive = parentOptionArchive;
    }
}
