package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start's routes: the update check (/Sys_Edition) and the splash ad (/AppAdvertising/spread).
 * The server offers the version it holds (by default the app's own, versionCode 1) and the splash
 * ad it holds (none by default).
 */
public final class StartRoutes {

    /** The newest version the server offers: UpdateBean.data. */
    public final Map<String, Object> version = new LinkedHashMap<>();
    /** The splash ad, or null for none: BeanSplashAd {img, url}. */
    public Map<String, Object> splashAd;

    StartRoutes() {
        version.put("int_number", "1");
        version.put("url", "http://www.app.example/download/dakahao.apk");
        version.put("description", "当前版本");
        version.put("content", "");
    }

    void register(StubServer s) {
        s.start = this;
        s.get("/Sys_Edition", req -> Map.of("data", version));
        s.post("/AppAdvertising/spread", req -> splashAd == null
                ? Map.of("code", 1, "msg", "暂无广告")
                : Map.of("code", 0, "data", splashAd));
    }

    /** The server now offers this version. */
    public void offer(int versionCode, String url, String description, String content) {
        version.put("int_number", String.valueOf(versionCode));
        version.put("url", url);
        version.put("description", description);
        version.put("content", content);
    }

    public void ad(String img, String url) {
        splashAd = new LinkedHashMap<>();
        splashAd.put("img", img);
        splashAd.put("url", url);
    }
}
