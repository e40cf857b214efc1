/*
 * Stand-in for the ordering platform's REST API (https://api.ordering-platform.example), which can't
 * be had here. An in-process HTTPS server on 127.0.0.1:443 that keeps the rows of stubs/seed.json in
 * memory and computes every answer from them; the tests start and stop it. Its key store is the one
 * the test JVM trusts (javax.net.ssl.trustStore, made by the build).
 */
package platform;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OrderingPlatform {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, List<Map<String, Object>>> data;
    private final HttpsServer server;

    public static OrderingPlatform start() throws Exception {
        return new OrderingPlatform();
    }

    private OrderingPlatform() throws Exception {
        data = JSON.readValue(new File("stubs/seed.json"), new TypeReference<Map<String, List<Map<String, Object>>>>() {});
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Object answer = answer(exchange);
            if (answer == null) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                byte[] body = JSON.writeValueAsBytes(answer);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    @SuppressWarnings("unchecked")
    private synchronized Object answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> b = "POST".equals(exchange.getRequestMethod())
                ? JSON.readValue(exchange.getRequestBody(), Map.class) : null;
        List<Map<String, Object>> menus = data.get("menus");
        switch (path) {
            case "/api/v1/cities":
                return rows("cities", "countryId", number(q.get("countryID")), "companyId", number(q.get("companyID")));
            case "/api/v1/areas":
                return rows("areas", "companyId", number(q.get("companyID")), "cityId", number(q.get("cityID")));
            case "/api/v1/menus": {
                List<Map<String, Object>> listed = new ArrayList<>();
                for (Map<String, Object> menu : rows("menus", "branchId", number(q.get("branchID")),
                        "active", "1".equals(q.get("active")), "archive", "1".equals(q.get("archive")))) {
                    Map<String, Object> copy = new LinkedHashMap<>(menu);
                    copy.keySet().removeAll(Arrays.asList(q.get("excludeFields").split(",")));
                    listed.add(copy);
                }
                return listed;
            }
            case "/rest/menu/find-by-id":
                return first(rows("menus", "id", b.get("id"), "active", b.get("active"), "archive", b.get("archive")));
            case "/rest/menu/find-menu-by-branchid":
                return first(menusOfBranch(b));
            case "/rest/menu/find-menus-by-branchid":
                return menusOfBranch(b);
            case "/rest/menu/find-menus-by-branchid-with-limit": {
                List<Map<String, Object>> all = menusOfBranch(b);
                Map<String, Object> request = (Map<String, Object>) b.get("dataTablesRequest");
                int start = Math.min((Integer) request.get("start"), all.size());
                int end = Math.min(start + (Integer) request.get("length"), all.size());
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("draw", request.get("draw"));
                page.put("recordsTotal", all.size());
                page.put("recordsFiltered", all.size());
                page.put("data", all.subList(start, end));
                return page;
            }
            case "/rest/menu/find-menuidnames-by-branchid": {
                Map<Object, Object> names = new LinkedHashMap<>();
                for (Map<String, Object> menu : menusOfBranch(b)) {
                    names.put(menu.get("id"), menu.get("name"));
                }
                return names;
            }
            case "/rest/menu/find-menu-by-categoryid":
                return menuOfCategory("id", b.get("categoryId"), b);
            case "/rest/menu/find-menu-by-categoryurl":
                return menuOfCategory("categoryUrl", b.get("categoryUrl"), b);
            case "/rest/menu/find-category-by-categoryurl":
                return first(rows("categories", "categoryUrl", b.get("categoryUrl"), "active", b.get("active"), "archive", b.get("archive")));
            case "/rest/menu/find-category-by-id":
                return first(rows("categories", "id", b.get("id"), "active", b.get("active"), "archive", b.get("archive")));
            case "/rest/menu/find-optiongroup-by-id":
                return first(rows("optionGroups", "id", b.get("id"), "active", b.get("active"), "archive", b.get("archive")));
            case "/rest/menu/find-option-by-id":
                return first(rows("options", "id", b.get("id"), "active", b.get("active"), "archive", b.get("archive")));
            case "/rest/menu/find-parentoption-by-optiongroupid": {
                Map<String, Object> group = first(rows("optionGroups", "id", b.get("optioGroupId")));
                return group == null ? null : first(rows("options", "id", group.get("parentOptionId"),
                        "active", b.get("parentOptionActive"), "archive", b.get("parentOptionArchive")));
            }
            case "/rest/menu": {
                int id = 0;
                for (Map<String, Object> menu : menus) {
                    id = Math.max(id, (Integer) menu.get("id"));
                }
                b.put("id", id + 1);
                menus.add(b);
                return b;
            }
            case "/rest/menu/update": {
                Map<String, Object> old = first(rows("menus", "id", b.get("id")));
                if (old == null) {
                    return null;
                }
                menus.set(menus.indexOf(old), b);
                return b;
            }
        }
        if (path.startsWith("/rest/menu/delete/")) {
            return menus.remove(first(rows("menus", "id", number(path.substring("/rest/menu/delete/".length())))));
        }
        throw new IllegalArgumentException("no such endpoint: " + path);
    }

    private List<Map<String, Object>> menusOfBranch(Map<String, Object> b) {
        return rows("menus", "branchId", b.get("branchId"), "active", b.get("menuActive"), "archive", b.get("menuArchive"));
    }

    private Map<String, Object> menuOfCategory(String field, Object value, Map<String, Object> b) {
        Map<String, Object> category = first(rows("categories", field, value));
        return category == null ? null : first(rows("menus", "id", category.get("menuId"),
                "active", b.get("menuActive"), "archive", b.get("menuArchive")));
    }

    /**
     * The rows of a table whose fields equal the given field, value pairs; a null value matches any.
     */
    private List<Map<String, Object>> rows(String table, Object... fieldValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : data.get(table)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                Object value = fieldValues[i + 1];
                match &= value == null || Objects.equals(value, row.get(fieldValues[i]));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Integer number(String value) {
        return Integer.valueOf(value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
