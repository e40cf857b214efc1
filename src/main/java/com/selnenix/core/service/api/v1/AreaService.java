/*
 * Fetches a company's areas in one city from the platform's REST API through a RestTemplate that
 * must be set before the first call.
 */
package com.selnenix.core.service.api.v1;

import com.selnenix.core.model.Area;

import java.util.Arrays;
import java.util.Collection;

import org.springframework.web.client.RestTemplate;

public class AreaService
{
    private RestTemplate restTemplate;
    
    public void setRestTemplate( RestTemplate restTemplate )
    {
        this.restTemplate = restTemplate;
    }
    
    public Collection<Area> getAreasFromCompanyAndCity( int companyId, int cityId ) throws Exception
    {
        Area[] a = restTemplate.getForObject( "https://api.ordering-platform.example/api/v1/areas?companyID=" + companyId
                + "&cityID=" + cityId, Area[].class );
        // Gives a fixed-size list backed by the array; an empty body makes getForObject return
        // null, and asList then throws.
        return Arrays.asList( a );
    }
}
