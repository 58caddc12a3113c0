package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in of the app's server: the web pages the app opens in its web views, as
 * plain HTML built from the server's state. The job index of a place (location code, "CN" for the
 * whole country, and its name) lists the jobs posted there; the recruit manager lists the jobs of
 * the signed-in user (the PHPSESSID cookie the app sets); both show a sign-in link (a URL with
 * /Login, which the app's pages open as its login screen) to a visitor, and a share button that
 * calls the page's shareFunction.showShare(url, title, description, image). The agreement,
 * privacy and introduction pages show the texts the server holds.
 */
public final class WebRoutes {

    public static final class Job {
        public final int userId;
        public final String locationCode;
        public final String city;
        public final String title;
        public final String company;

        Job(int userId, String locationCode, String city, String title, String company) {
            this.userId = userId;
            this.locationCode = locationCode;
            this.city = city;
            this.title = title;
            this.company = company;
        }
    }

    /** Newest first. */
    public final List<Job> jobs = new ArrayList<>();
    public String agreement = "用户协议：使用本应用即表示您同意遵守本协议的各项条款。";
    public String privacy = "隐私政策：我们仅为提供服务收集必要的信息，不会向第三方出售您的个人信息。";
    public String introduction = "最贴心的内容互动与服务平台：问答、同城、名片墙、红包与招聘。";

    void register(StubServer s) {
        s.web = this;
        s.get("/Job/appIndex/location_code/{code}/location_name/{name}", this::jobIndex);
        s.get("/RecruitManager/appRecruitManager", this::recruitManager);
        s.get("/Setting/{page}", req -> {
            String page = req.s("page").replace(".html", "");
            if (page.equals("userAgreement")) return Reply.html(page("用户协议", "<p>" + esc(agreement) + "</p>"));
            if (page.equals("userPrivacy")) return Reply.html(page("隐私政策", "<p>" + esc(privacy) + "</p>"));
            return Reply.status(404, "no such page");
        });
        s.get("/introduction", req -> Reply.html(page("关于我们", "<p>" + esc(introduction) + "</p>")));
    }

    /** A job the user posts in the place of that code (a city's area code). */
    public synchronized Job post(Users.User user, String locationCode, String city, String title, String company) {
        Job job = new Job(user.id, locationCode, city, title, company);
        jobs.add(0, job);
        return job;
    }

    private synchronized Object jobIndex(Req req) {
        String code = req.s("code");
        String city = req.s("name").replace(".html", "");
        StringBuilder body = new StringBuilder(visitor(req));
        body.append("<ul>");
        int count = 0;
        for (Job job : jobs) {
            if (code.equals("CN") || job.locationCode.equals(code)) {
                body.append("<li>").append(esc(job.title)).append(" · ").append(esc(job.company))
                        .append(" · ").append(esc(job.city)).append("</li>");
                count++;
            }
        }
        body.append("</ul>");
        if (count == 0) body.append("<p>暂无职位</p>");
        String title = city + "招聘";
        body.append(share("http://" + req.host + req.path, title, count + "个职位"));
        return Reply.html(page(title, body.toString()));
    }

    private synchronized Object recruitManager(Req req) {
        Users.User u = req.user();
        StringBuilder body = new StringBuilder(visitor(req));
        if (u != null) {
            body.append("<ul>");
            for (Job job : jobs) {
                if (job.userId == u.id) body.append("<li>").append(esc(job.title)).append(" · ").append(esc(job.city)).append("</li>");
            }
            body.append("</ul><a href=\"/RecruitManager/appMyResume.html\">我的简历</a> ")
                    .append("<a href=\"/RecruitManager/appMyReward.html\">我的赏金</a>");
        }
        return Reply.html(page("招聘管理", body.toString()));
    }

    /** The signed-in user's name, or the sign-in link. */
    private String visitor(Req req) {
        Users.User u = req.user();
        return u == null ? "<p><a href=\"http://" + req.host + "/Login/index\">登录</a></p>"
                : "<p class=\"user\">" + esc(u.uname) + "</p>";
    }

    private static String share(String url, String title, String description) {
        return "<button onclick=\"shareFunction.showShare('" + js(url) + "','" + js(title) + "','" + js(description)
                + "','http://www.app.example/Public/images/logo1-01.png')\">分享</button>";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return esc(s.replace("\\", "\\\\").replace("'", "\\'"));
    }
}
