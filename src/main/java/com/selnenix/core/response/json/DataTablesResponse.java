/*
 * Read-only page of results: the echoed draw counter, total and filtered record counts, and the
 * rows of the page in data, typed by T.
 */
package com.selnenix.core.response.json;

import java.util.List;

public class DataTablesResponse<T>
{
    private Integer draw;
    private Long recordsTotal;
    private Long recordsFiltered;
    private List<T> data;
    
    public Integer getDraw()
    {
        return draw;
    }
    
    public Long getRecordsTotal()
    {
        return recordsTotal;
    }
    
    public Long getRecordsFiltered()
    {
        return recordsFiltered;
    }
    
    public List<T> getData()
    {
        return data;
    }
}
