/*
 * Mutable holder pairing a category URL with active and archive flags; it does nothing beyond
 * storing and returning them.
 */
package com.selnenix.core.dto;

public class FindCategoryByCategoryUrlDTO
{
    private String categoryUrl;
    /**
     * Boxed Boolean, so each flag stays null until set, and unboxing an unset one would throw.
     */
    private Boolean active;
    private Boolean archive;
    
    public String getCategoryUrl()
    {
        return categoryUrl;
    }
    
    public void setCategoryUrl( String categoryUrl )
    {
        this.categoryUrl = categoryUrl;
    }
    
    public Boolean getActive()
    {
        return active;
    }
    
    public void setActive( Boolean active )
    {
        this.active = active;
    }
    
    public Boolean getArchive()
    {
        return archive;
    }
    
    public void setArchive( Boolean archive )
    {
        this.archive = archive;
    }
}
