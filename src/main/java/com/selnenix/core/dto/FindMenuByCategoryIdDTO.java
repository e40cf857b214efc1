/*
 * Mutable holder pairing a category id with flags named for the menu, menuActive and menuArchive,
 * rather than for the category.
 */
package com.selnenix.core.dto;

public class FindMenuByCategoryIdDTO
{
    private Integer categoryId;
    /**
     * Boxed, so unset flags read as null, and unboxing them would throw NullPointerException.
     */
    private Boolean menuActive;
    private Boolean menuArchive;
    
    public Integer getCategoryId()
    {
        return categoryId;
    }
    
    public void setCategoryId( Integer categoryId )
    {
        this.categoryId = categoryId;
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
