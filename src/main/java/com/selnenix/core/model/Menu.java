/*
 * Mutable menu record with an id, a branch id, a name and active and archive flags; every field
 * has both a getter and a setter.
 */
package com.selnenix.core.model;

public class Menu
{
    /**
     * Null on a menu built locally until something sets it; MenuServiceTest reads the id from the
     * menu that insert returns.
     */
    private Integer id;
    private Integer branchId;
    private String name;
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
    
    public Integer getBranchId()
    {
        return branchId;
    }
    
    public void setBranchId( Integer branchId )
    {
        this.branchId = branchId;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName( String name )
    {
        this.name = name;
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
