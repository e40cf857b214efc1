/*
 * Read-only value exposing only an option's numeric id.
 */
package com.selnenix.core.model;

public class Option
{
    private Integer id;
    
    public Integer getId()
    {
        return id;
    }
}
