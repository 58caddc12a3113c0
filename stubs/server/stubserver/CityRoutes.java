package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in of the app's server: the same-city feed. The server holds the cities it has
 * opened (by area code), the posts of each city, and banner ads for an area (nationwide, or for a
 * province, city or district). The feed (/City/Loading) answers a city's posts a page at a time,
 * or code "2088" for a city not opened; the banner (/AppBusiness/advertising_carousel, shared with
 * the card wall) answers the ads that cover the area sent; a post's recommended content
 * (/Details/correlation) is the other posts of its city.
 */
public final class CityRoutes {

    static final int PAGE = 10;

    /** A post of a city: the fields HomeListBean.DataBean reads. */
    public static final class Post {
        public final int id;
        public final String cityCode;
        public final int classifyId;
        public final String title;
        public final String uname;
        public final List<String> url;
        public final String issueTime;

        Post(int id, String cityCode, int classifyId, String title, String uname, List<String> url, String issueTime) {
            this.id = id;
            this.cityCode = cityCode;
            this.classifyId = classifyId;
            this.title = title;
            this.uname = uname;
            this.url = url;
            this.issueTime = issueTime;
        }
    }

    /** Opened cities: area code -> name. */
    public final Map<String, String> cities = new LinkedHashMap<>();
    /** Newest first. */
    public final List<Post> posts = new ArrayList<>();
    /** Ads: {province, city, district (empty = any), img, url}. */
    public final List<Map<String, String>> ads = new ArrayList<>();
    private int nextId = 9001;

    void register(StubServer s) {
        s.city = this;
        s.get("/City/Loading", this::feed);
        s.post("/AppBusiness/advertising_carousel", this::ads);
        s.post("/Details/correlation", this::related);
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
        List<Post> of = ofCity(city);
        int from = Math.max(0, req.i("page", 0)) * PAGE;
        for (int i = from; i < Math.min(from + PAGE, of.size()); i++) {
            page.add(json(of.get(i)));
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

    private Object related(Req req) {
        Post post = byId(req.i("id", 0));
        List<Map<String, Object>> found = new ArrayList<>();
        if (post != null) {
            for (Post p : ofCity(post.cityCode)) {
                if (p != post && found.size() < 5) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", p.id);
                    bean.put("classify_id", p.classifyId);
                    bean.put("title", p.title);
                    bean.put("url", p.url.isEmpty() ? "" : p.url.get(0));
                    bean.put("video_time", "");
                    found.add(bean);
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("data", found);
        return out;
    }

    private List<Post> ofCity(String city) {
        List<Post> of = new ArrayList<>();
        for (Post p : posts) {
            if (p.cityCode.equals(city)) of.add(p);
        }
        return of;
    }

    public Post byId(int id) {
        for (Post p : posts) {
            if (p.id == id) return p;
        }
        return null;
    }

    private static Map<String, Object> json(Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("classify_id", p.classifyId);
        m.put("title", p.title);
        m.put("content", p.title);
        m.put("type_me", "img");
        m.put("url", p.url);
        m.put("count", p.url.size());
        m.put("uname", p.uname);
        m.put("issue_time", p.issueTime);
        m.put("comment", 0);
        m.put("give_zan", 0);
        m.put("give_cha", 0);
        return m;
    }

    /** Opens a city for the feed. */
    public void open(String cityCode, String name) {
        cities.put(cityCode, name);
    }

    /** A new post of an opened city (an article, classify 12), shown first in its feed. */
    public Post post(String cityCode, String title, String uname, String... pictures) {
        Post p = new Post(nextId++, cityCode, 12, title, uname, new ArrayList<>(Arrays.asList(pictures)),
                java.time.LocalDate.now().toString());
        posts.add(0, p);
        return p;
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
