package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server: the same-city feed. The server holds the cities it has
 * opened (by area code) and banner ads for an area (nationwide, or for a province, city or
 * district). The feed (/City/Loading) answers the posts of a city (HomeRoutes' posts whose city is
 * its area code) a page at a time, newest first, or code "2088" for a city not opened; the banner
 * (/AppBusiness/advertising_carousel, shared with the card wall) answers the ads that cover the
 * area sent.
 */
public final class CityRoutes {

    /** Opened cities: area code -> name. */
    public final Map<String, String> cities = new LinkedHashMap<>();
    /** Ads: {province, city, district (empty = any), img, url}. */
    public final List<Map<String, String>> ads = new ArrayList<>();
    private StubServer server;

    void register(StubServer s) {
        server = s;
        s.city = this;
        s.get("/City/Loading", this::feed);
        s.post("/AppBusiness/advertising_carousel", this::ads);
    }

    private Object feed(Req req) {
        String city = req.s("city_code");
        Map<String, Object> out = new LinkedHashMap<>();
        if (city == null || !cities.containsKey(city)) {
            out.put("code", "2088");
            out.put("data", new ArrayList<>());
            return out;
        }
        List<Map<String, Object>> page = new ArrayList<>();
        List<HomeRoutes.Post> of = new ArrayList<>();
        for (HomeRoutes.Post p : server.home.posts()) {
            if (p.city.equals(city)) of.add(p);
        }
        for (HomeRoutes.Post p : StubServer.page(of, req.i("page", 0))) {
            page.add(server.home.listItem(p));
        }
        out.put("code", "0");
        out.put("data", page);
        return out;
    }

    private Object ads(Req req) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> ad : ads) {
            if (covers(ad.get("province"), req.s("province")) && covers(ad.get("city"), req.s("city"))
                    && covers(ad.get("district"), req.s("district"))) {
                Map<String, String> bean = new LinkedHashMap<>();
                bean.put("img", ad.get("img"));
                bean.put("url", ad.get("url"));
                found.add(bean);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("data", found);
        return out;
    }

    private static boolean covers(String scope, String asked) {
        return scope.isEmpty() || scope.equals(asked);
    }

    /** Opens a city for the feed. */
    public void open(String cityCode, String name) {
        cities.put(cityCode, name);
    }

    /** A banner ad for the area given by its codes; empty codes cover any. */
    public void ad(String province, String city, String district, String img, String url) {
        Map<String, String> ad = new LinkedHashMap<>();
        ad.put("province", province);
        ad.put("city", city);
        ad.put("district", district);
        ad.put("img", img);
        ad.put("url", url);
        ads.add(ad);
    }
}
