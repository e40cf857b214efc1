/*
 * Mutable paging window: draw is a counter that the response echoes, start a zero-based offset of
 * the first row and length the row count, as the paging numbers in MenuServiceTest show.
 */
package com.selnenix.core.request;

public class DataTablesRequest
{
    private Integer draw;
    private Integer start;
    private Integer length;
    
    public Integer getDraw()
    {
        return draw;
    }
    
    public void setDraw( Integer draw )
    {
        this.draw = draw;
    }
    
    public Integer getStart()
    {
        return start;
    }
    
    public void setStart( Integer start )
    {
        this.start = start;
    }
    
    public Integer getLength()
    {
        return length;
    }
    
    public void setLength( Integer length )
    {
        this.length = length;
    }
}
