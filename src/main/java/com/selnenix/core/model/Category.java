/*
 * Read-only value holding a category's id and URL text, exposed through getters only.
 */
package com.selnenix.core.model;

public class Category
{
    private Integer id;
    private String categoryUrl;
    
    public Integer getId()
    {
        return id;
    }
    
    public String getCategoryUrl()
    {
        return categoryUrl;
    }
}
