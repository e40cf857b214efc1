/*
 * Fetches a company's cities in one country from the platform's REST API through a RestTemplate
 * that must be set before the first call.
 */
package com.selnenix.core.service.api.v1;

import com.selnenix.core.model.City;

import java.util.Arrays;
import java.util.Collection;

import org.springframework.web.client.RestTemplate;

public class CityService
{
    private RestTemplate restTemplate;
    
    public void setRestTemplate( RestTemplate restTemplate )
    {
        this.restTemplate = restTemplate;
    }
    
    public Collection<City> getCitiesFromCountryAndCompany( int countryId, int companyId ) throws Exception
    {
        City[] c = restTemplate.getForObject( "https://api.ordering-platform.example/api/v1/cities?countryID=" + countryId
                + "&companyID=" + companyId, City[].class );
        // Gives a fixed-size list backed by the array; error statuses throw from getForObject, and
        // an empty body gives null, which makes asList throw.
        return Arrays.asList( c );
    }
}
