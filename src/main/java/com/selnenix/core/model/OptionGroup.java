/*
 * Read-only value exposing only an option group's numeric id.
 */
package com.selnenix.core.model;

public class OptionGroup
{
    private Integer id;
    
    public Integer getId()
    {
        return id;
    }
}
