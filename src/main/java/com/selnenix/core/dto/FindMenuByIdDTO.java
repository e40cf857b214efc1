/*
 * Mutable holder pairing a menu id with active and archive flags, readable and writable through
 * its accessors.
 */
package com.selnenix.core.dto;

public class FindMenuByIdDTO
{
    /**
     * Boxed Integer, so it is null until setId runs, unlike an int field, which would start at
     * zero.
     */
    private Integer id;
    private Boolean active;
    private Boolean archive;
    
    public Integer getId()
    {
        return id;
    }
    
    public void setId( Integer id )
    {
        this.id = id;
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
