/*
 * Read-only value for one city: an id, the city text and three further name fields, exposed only
 * through getters, with no setters.
 */
package com.selnenix.core.model;

public class City
{
    private Integer id;
    private String city;
    private String name1;
    private String name2;
    private String name3;
    
    public Integer getId()
    {
        return id;
    }
    
    public String getCity()
    {
        return city;
    }
    
    public String getName1()
    {
        return name1;
    }
    
    public String getName2()
    {
        return name2;
    }
    
    public String getName3()
    {
        return name3;
    }
}
