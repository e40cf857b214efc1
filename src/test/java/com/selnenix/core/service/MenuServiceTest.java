/*
 * Runs MenuService against a local OrderingPlatform server that is started once before the tests
 * and stopped after the last one. The tests check how the active and archive flags narrow lookups
 * and listings, page through a branch's menus, and create, update and delete a menu. All tests
 * share one service and one server, so writes made by one test persist into the others.
 */
package com.selnenix.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnenix.core.model.Menu;
import com.selnenix.core.request.DataTablesRequest;
import com.selnenix.core.response.json.DataTablesResponse;
import com.selnenix.evnelia.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.client.RestTemplate;

import platform.OrderingPlatform;

public class MenuServiceTest {

    private static OrderingPlatform platform;
    private static final MenuService service = new MenuService();

    @BeforeClass
    public static void startPlatform() throws Exception {
        // The server binds a fixed local port, so it cannot run while another OrderingPlatform,
        // such as the one PickersTest starts, is up.
        platform = OrderingPlatform.start();
        service.setRestTemplate(new RestTemplate());
    }

    @AfterClass
    public static void stopPlatform() {
        platform.stop();
    }

    private static List<String> names(Collection<Menu> menus) {
        List<String> names = new ArrayList<>();
        for (Menu menu : menus) {
            names.add(menu.getName());
        }
        return names;
    }

    @Test
    public void findsOneMenuHonouringTheFlags() throws Exception {
        assertEquals("Dinner", service.findMenuById(2, Constants.MENU_ACTIVE, Constants.MENU_ARCHIVE).getName());
        assertNull(service.findMenuById(4, Constants.MENU_ACTIVE, Constants.MENU_ARCHIVE));
        // Leaving archive null finds the menu that the constants' flags hide, so a null flag does
        // not narrow the lookup.
        assertEquals("Old Specials", service.findMenuById(4, true, null).getName());
        // Lunch also heads branch 10's listing in listsTheMenusOfABranch.
        assertEquals("Lunch", service.findMenuByBranchId(10, true, false).getName());
        assertEquals("Set Menu", service.findMenuByBranchId(20, true, false).getName());
        assertEquals("Lunch", service.findMenuByCategoryId(1, true, false).getName());
        // Category 2 is old-starters, whose menu is found below with archive true; with archive
        // false nothing is found.
        assertNull(service.findMenuByCategoryId(2, true, false));
        // These flags apply to the menu: findsCategories finds old-starters itself only with
        // active false, yet here active is true.
        assertEquals("Old Specials", service.findMenuByCategoryUrl("old-starters", true, true).getName());
    }

    @Test
    public void listsTheMenusOfABranch() throws Exception {
        assertEquals(Arrays.asList("Lunch", "Dinner", "Breakfast"), names(service.findMenuByBranchId(10)));
        // With active null, Draft joins the three menus that true and false select.
        assertEquals(Arrays.asList("Lunch", "Dinner", "Breakfast", "Draft"), names(service.findMenusByBranchId(10, null, false)));

        DataTablesRequest request = new DataTablesRequest();
        request.setDraw(3);
        request.setStart(2);
        request.setLength(2);
        // Start 2 and length 2 over the branch's three matching menus leave just the third,
        // Breakfast; both record counts still give all three, and draw 3 comes back as sent.
        DataTablesResponse<Menu> page = service.findMenusByBranchIdWithLimit(10, true, false, request);
        assertEquals(Integer.valueOf(3), page.getDraw());
        assertEquals(Long.valueOf(3), page.getRecordsTotal());
        assertEquals(Long.valueOf(3), page.getRecordsFiltered());
        assertEquals(Arrays.asList("Breakfast"), names(page.getData()));

        Map<Integer, String> idNames = service.findMenuIdNamesByBranchId(10, true, false);
        assertEquals(3, idNames.size());
        assertEquals("Dinner", idNames.get(2));
    }

    @Test
    public void createsUpdatesAndDeletesAMenu() {
        Menu menu = new Menu();
        // Branch 30 keeps the new menu out of the branch 10 and 20 lookups in the other tests,
        // even if this test stops before deleting it.
        menu.setBranchId(30);
        menu.setName("Brunch");
        menu.setActive(true);
        menu.setArchive(false);
        Menu created = service.insert(menu);
        assertEquals("Brunch", service.findMenuById(created.getId(), true, false).getName());

        created.setName("Late Brunch");
        assertEquals("Late Brunch", service.update(created).getName());
        assertEquals("Late Brunch", service.findMenuById(created.getId(), true, false).getName());

        assertTrue(service.delete(created.getId()));
        // With both flags null no status can hide the row, so a null result means the delete
        // removed it.
        assertNull(service.findMenuById(created.getId(), null, null));
        assertFalse(service.delete(created.getId()));
    }

    @Test
    public void findsCategories() {
        assertEquals(Integer.valueOf(1), service.findCategoryByCategoryUrl("starters", true, false).getId());
        assertNull(service.findCategoryByCategoryUrl("old-starters", true, false));
        assertEquals("old-starters", service.findCategoryById(2, false, true).getCategoryUrl());
        assertNull(service.findCategoryById(2, true, false));
    }

    @Test
    public void findsOptionGroupsAndOptions() throws Exception {
        assertEquals(Integer.valueOf(1), service.findOptionGroupById(1, true, false).getId());
        assertNull(service.findOptionGroupById(2, true, false));
        assertEquals(Integer.valueOf(1), service.findOptionById(1, true, false).getId());
        assertNull(service.findOptionById(3, true, false));
        // Option group 1's parent is option 2; group 2 yields no parent under these flags.
        assertEquals(Integer.valueOf(2), service.findParentOptionByOptionGroupId(1, true, false).getId());
        assertNull(service.findParentOptionByOptionGroupId(2, true, false));
    }
}
