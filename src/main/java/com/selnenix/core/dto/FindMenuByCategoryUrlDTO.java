/*
 * Mutable holder pairing a category URL string with menuActive and menuArchive flags, exposed only
 * through plain accessors.
 */
package com.selnenix.core.dto;

public class FindMenuByCategoryUrlDTO
{
    /**
     * Stored exactly as given; nothing here trims, checks or encodes the text.
     */
    private String categoryUrl;
    private Boolean menuActive;
    private Boolean menuArchive;
    
    public String getCategoryUrl()
    {
        return categoryUrl;
    }
    
    public void setCategoryUrl( String categoryUrl )
    {
        this.categoryUrl = categoryUrl;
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
