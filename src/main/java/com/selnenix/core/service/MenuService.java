/*
 * Wraps a REST menu backend behind typed Java calls. Most lookups copy their arguments into a
 * request DTO, POST it as the body through the injected RestTemplate, and return the converted
 * response. List results arrive as arrays and are wrapped as fixed-size lists. The paged and
 * id-to-name lookups use exchange with a type reference so their generic types survive conversion.
 * The no-flag branch listing instead sends a GET whose query string, chosen by
 * Constants.COMPANY_TYPE, decides which fields the server omits. setRestTemplate must run before
 * any other method, since every call goes through that field.
 */
package com.selnenix.core.service;

import com.selnenix.core.dto.FindCategoryByCategoryUrlDTO;
import com.selnenix.core.dto.FindCategoryByIdDTO;
import com.selnenix.core.dto.FindMenuByBranchIdDTO;
import com.selnenix.core.dto.FindMenuByCategoryIdDTO;
import com.selnenix.core.dto.FindMenuByCategoryUrlDTO;
import com.selnenix.core.dto.FindMenuByIdDTO;
import com.selnenix.core.dto.FindMenuIdNamesByBranchIdDTO;
import com.selnenix.core.dto.FindMenusByBranchIdDTO;
import com.selnenix.core.dto.FindMenusByBranchIdWithLimitDTO;
import com.selnenix.core.dto.FindOptionByIdDTO;
import com.selnenix.core.dto.FindOptionGroupByIdDTO;
import com.selnenix.core.dto.FindParentOptionByOptionGroupIdDTO;
import com.selnenix.core.model.Category;
import com.selnenix.core.model.Menu;
import com.selnenix.core.model.Option;
import com.selnenix.core.model.OptionGroup;
import com.selnenix.core.request.DataTablesRequest;
import com.selnenix.core.response.json.DataTablesResponse;
import com.selnenix.evnelia.util.Constants;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class MenuService
{
    /**
     * Shared by every method and null until setRestTemplate runs, so a lookup before injection
     * throws a NullPointerException.
     */
    private RestTemplate restTemplate;
    
    public void setRestTemplate( RestTemplate restTemplate )
    {
        this.restTemplate = restTemplate;
    }
    
    /**
     * The active and archive flags travel inside the DTO, so the server applies the filter.
     * Spring's postForObject returns null when the response has no body.
     */
    public Menu findMenuById( Integer id, Boolean active, Boolean archive )
    {
        FindMenuByIdDTO dto = new FindMenuByIdDTO();
        dto.setId( id );
        dto.setActive( active );
        dto.setArchive( archive );
        Menu m = restTemplate.postForObject( "https://api.ordering-platform.example/rest/menu/find-by-id", dto,
                Menu.class );
        return m;
    }
    
    /**
     * Unlike the one-argument overload below, this sends the flags in a POST body and yields a
     * single Menu rather than a list.
     */
    public Menu findMenuByBranchId( Integer branchId, Boolean menuActive,
            Boolean menuArchive ) throws Exception
    {
        FindMenuByBranchIdDTO dto = new FindMenuByBranchIdDTO();
        dto.setBranchId( branchId );
        dto.setMenuActive( menuActive );
        dto.setMenuArchive( menuArchive );
        Menu m = restTemplate.postForObject( "https://api.ordering-platform.example/rest/menu/find-menu-by-branchid", dto,
                Menu.class );
        return m;
    }
	
    /**
     * Overload without flags: the query string fixes archive=0 and active=1, so only active,
     * unarchived menus of the branch are requested.
     */
    public Collection<Menu> findMenuByBranchId( Integer branchId ) throws Exception
	{
		Menu []m = null;
		
		// The default query drops option-group, allergy, day-time, tag, ingredient and nutrition
		// data but keeps products, trimming the listing payload.
		String url = ("https://api.ordering-platform.example/api/v1/menus?branchID="+branchId+"&excludeFields=optionoptiongroups,productoptiongroups,allergies,productdaytimes,producttags,ingredients,nutritions&archive=0&active=1");		
		// grocery portals leave the products out of the menu listing
		if ( Constants.COMPANY_TYPE.equals( "GROCERYPORTAL" ) )
		{
			// Besides dropping products, this query stops excluding allergies, product day-times,
			// tags, ingredients and nutritions, so those fields can come back.
			url = ("https://api.ordering-platform.example/api/v1/menus?branchID="+branchId+"&excludeFields=products,optionoptiongroups,productoptiongroups&archive=0&active=1");
		}
			
		// The response is expected to be a JSON array, converted straight into Menu[].
		m = restTemplate.getForObject( url, Menu[].class );
		
		// Arrays.asList wraps the array without copying, so the caller gets a fixed-size list on
		// which add or remove throws UnsupportedOperationException.
		return Arrays.asList( m );
	}    
    
    public Menu findMenuByCategoryId( Integer categoryId, Boolean menuActive,
            Boolean menuArchive )
    {
        FindMenuByCategoryIdDTO dto = new FindMenuByCategoryIdDTO();
        dto.setCategoryId( categoryId );
        dto.setMenuActive( menuActive );
        dto.setMenuArchive( menuArchive );
        Menu m = restTemplate.postForObject(
                "https://api.ordering-platform.example/rest/menu/find-menu-by-categoryid", dto, Menu.class );
        return m;
    }
    
    public Menu findMenuByCategoryUrl( String categoryUrl, Boolean menuActive,
            Boolean menuArchive )
    {
        FindMenuByCategoryUrlDTO dto = new FindMenuByCategoryUrlDTO();
        dto.setCategoryUrl( categoryUrl );
        dto.setMenuActive( menuActive );
        dto.setMenuArchive( menuArchive );
        Menu m = restTemplate.postForObject(
                "https://api.ordering-platform.example/rest/menu/find-menu-by-categoryurl", dto, Menu.class );
        return m;
    }
    
    /**
     * The whole Menu is the request body, and the method returns the Menu the server sends back,
     * not the argument.
     */
    public Menu insert( Menu menu )
    {
        Menu m = restTemplate.postForObject( "https://api.ordering-platform.example/rest/menu", menu,
                Menu.class );
        return m;
    }
    
    public Menu update( Menu menu )
    {
        // Update also goes out as a POST; only the path tells the server it is not an insert.
        Menu m = restTemplate.postForObject( "https://api.ordering-platform.example/rest/menu/update", menu,
                Menu.class );
        return m;
    }
    
    public boolean delete( Integer id )
    {
        // Delete is a GET with the id appended to the path, and the Boolean reply is unboxed into
        // the primitive return value.
        Boolean b = restTemplate.getForObject( "https://api.ordering-platform.example/rest/menu/delete/" + id,
                Boolean.class );
        return b;
    }
    
    /**
     * Category, option-group and option lookups follow the same DTO-then-POST pattern, each with
     * its own active and archive flags under the menu path.
     */
    public Category findCategoryByCategoryUrl( String categoryUrl,
            Boolean active, Boolean archive )
    {
        FindCategoryByCategoryUrlDTO dto = new FindCategoryByCategoryUrlDTO();
        dto.setCategoryUrl( categoryUrl );
        dto.setActive( active );
        dto.setArchive( archive );
        Category c = restTemplate.postForObject(
                "https://api.ordering-platform.example/rest/menu/find-category-by-categoryurl", dto, Category.class );
        return c;
    }
    
    public Category findCategoryById( Integer id, Boolean active, Boolean archive )
    {
        FindCategoryByIdDTO dto = new FindCategoryByIdDTO();
        dto.setId( id );
        dto.setActive( active );
        dto.setArchive( archive );
        Category c = restTemplate.postForObject(
                "https://api.ordering-platform.example/rest/menu/find-category-by-id", dto, Category.class );
        return c;
    }
    
    public OptionGroup findOptionGroupById( Integer id, Boolean active,
            Boolean archive )
    {
        FindOptionGroupByIdDTO dto = new FindOptionGroupByIdDTO();
        dto.setId( id );
        dto.setActive( active );
        dto.setArchive( archive );
        OptionGroup o = restTemplate.postForObject(
                "https://api.ordering-platform.example/rest/menu/find-optiongroup-by-id", dto, OptionGroup.class );
        return o;
    }
    
    public Option findOptionById( Integer id, Boolean active, Boolean archive )
            throws Exception
    {
        FindOptionByIdDTO dto = new FindOptionByIdDTO();
        dto.setId( id );
        dto.setActive( active );
        dto.setArchive( archive );
        Option o = restTemplate.postForObject(
                "https://api.ordering-platform.example/rest/menu/find-option-by-id", dto, Option.class );
        return o;
    }
    
    /**
     * Filters on the parent option's flags, not the group's, and returns the Option found for the
     * given option group.
     */
    public Option findParentOptionByOptionGroupId( Integer optionGroupId,
            Boolean parentOptionActive, Boolean parentOptionArchive )
    {
        FindParentOptionByOptionGroupIdDTO dto = new FindParentOptionByOptionGroupIdDTO();
        dto.setOptioGroupId( optionGroupId );
        dto.setParentOptionActive( parentOptionActive );
        dto.setParentOptionArchive( parentOptionArchive );
        Option o = restTemplate.postForObject(
                "https://api.ordering-platform.example/rest/menu/find-parentoption-by-optiongroupid", dto, Option.class );
        return o;
    }
    
    public Collection<Menu> findMenusByBranchId( Integer branchId,
            Boolean menuActive, Boolean menuArchive )
    {
        FindMenusByBranchIdDTO dto = new FindMenusByBranchIdDTO();
        dto.setBranchId( branchId );
        dto.setMenuActive( menuActive );
        dto.setMenuArchive( menuArchive );
        // Same filter fields as the single-menu branch lookup, but the reply is an array, returned
        // as a fixed-size list.
        Menu[] m = restTemplate.postForObject( "https://api.ordering-platform.example/rest/menu/find-menus-by-branchid", dto,
                Menu[].class );
        return Arrays.asList( m );
    }
    
    public DataTablesResponse<Menu> findMenusByBranchIdWithLimit( Integer branchId,
            Boolean menuActive, Boolean menuArchive, DataTablesRequest request )
    {
        FindMenusByBranchIdWithLimitDTO dto = new FindMenusByBranchIdWithLimitDTO();
        dto.setBranchId( branchId );
        dto.setMenuActive( menuActive );
        dto.setMenuArchive( menuArchive );
        // The DataTablesRequest rides inside the DTO, so the server receives the table request
        // together with the branch and flag filters.
        dto.setDataTablesRequest( request );
        // A plain Class argument would lose DataTablesResponse<Menu> to erasure. The empty
        // anonymous subclass of ParameterizedTypeReference captures the full generic type for
        // conversion, and getBody unwraps the ResponseEntity.
        DataTablesResponse<Menu> response = restTemplate.exchange(
                "https://api.ordering-platform.example/rest/menu/find-menus-by-branchid-with-limit", HttpMethod.POST, new HttpEntity<>( dto ),
                new ParameterizedTypeReference<DataTablesResponse<Menu>>() {} ).getBody();
        return response;  
    }
    
    public Map<Integer, String> findMenuIdNamesByBranchId( Integer branchId,
            Boolean menuActive, Boolean menuArchive )
    {
        FindMenuIdNamesByBranchIdDTO dto = new FindMenuIdNamesByBranchIdDTO();
        dto.setBranchId( branchId );
        dto.setMenuActive( menuActive );
        dto.setMenuArchive( menuArchive );
        // Same type-reference pattern, here so the body converts into a Map with Integer keys and
        // String values instead of raw types.
        Map<Integer, String> idnames = restTemplate.exchange(
                "https://api.ordering-platform.example/rest/menu/find-menuidnames-by-branchid", HttpMethod.POST, new HttpEntity<>( dto ),
                new ParameterizedTypeReference<Map<Integer, String>>() {} ).getBody();
        return idnames;
    }
}
