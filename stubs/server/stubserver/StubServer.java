package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server, which is not to be had: a small HTTP(S) server on this machine
 * with in-memory state. The app's hosts (api.DakahaoApi's base URL and the URLs the code builds
 * itself) reach it through the JVM's host mapping (-Djdk.net.hosts.file=stubs/server/hosts), on
 * the ports their URLs imply (80, and 443 with the certificate in stubs/server/stub.jks).
 * Each area registers its routes in {@link #routes()}; {@link #reset()} starts every area's state
 * afresh. Run on its own: see README.
 */
public final class StubServer {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.parts = template.replaceAll("^/+|/+$", "").split("/");
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Lists are answered a page of this many at a time. */
    static final int PAGE = 10;
    private static StubServer instance;

    private final List<Route> table = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;
    private boolean listening;
    public Users users;
    public Files files;
    public StartRoutes start;
    public WalletRoutes wallet;
    public HongbaoRoutes hongbao;
    public CityRoutes city;
    public CardRoutes cards;
    public QaRoutes qa;
    public WebRoutes web;
    public HomeRoutes home;
    public AccountRoutes account;
    public UserRoutes user;
    public AuthRoutes auth;

    /** The running server, started on first use and after stop() (the tests call this). */
    public static synchronized StubServer get() {
        if (instance == null) {
            instance = new StubServer();
            instance.reset();
        }
        if (!instance.listening) {
            instance.listen();
        }
        return instance;
    }

    /** Stops answering: the app's requests find no server until the next get(). */
    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
        listening = false;
    }

    /** Forgets everything the server holds and registers every area's routes with fresh state. */
    public synchronized void reset() {
        table.clear();
        users = new Users();
        files = new Files();
        routes();
    }

    private void routes() {
        files.register(this);
        new StartRoutes().register(this);
        new WalletRoutes().register(this);
        new HongbaoRoutes().register(this);
        new AccountsRoutes().register(this);
        new CityRoutes().register(this);
        new CardRoutes().register(this);
        new QaRoutes().register(this);
        new WebRoutes().register(this);
        new HomeRoutes().register(this);
        new PubRoutes().register(this);
        new SearchRoutes().register(this);
        new AccountRoutes().register(this);
        new UserRoutes().register(this);
        new AuthRoutes().register(this);
    }

    public void get(String template, Handler h) {
        table.add(new Route("GET", template, h));
    }

    public void post(String template, Handler h) {
        table.add(new Route("POST", template, h));
    }

    private void listen() {
        listening = true;
        try {
            InetAddress address = InetAddress.getByName("www.service-host.example");
            http = HttpServer.create(new InetSocketAddress(address, 80), 50);
            http.createContext("/", this::exchange);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            String store = System.getProperty("stub.keystore", "stubs/server/stub.jks");
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, "stubpass".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "stubpass".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::exchange);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            System.out.println("stub server listening on " + address.getHostAddress() + ":80 and :443");
        } catch (BindException e) {
            // A stub server started by the README command already answers: the app talks to it.
            System.out.println("stub server: ports taken, using the one already running");
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex, this);
            System.out.println("stub server: " + req.method + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, "server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply dispatch(Req req) throws Exception {
        String[] segs = req.path.replaceAll("^/+|/+$", "").split("/");
        for (Route r : table) {
            if (!r.method.equals(req.method)) continue;
            if (!matches(r.parts, segs, req)) continue;
            Object out = r.handler.handle(req);
            return out instanceof Reply ? (Reply) out : Reply.json(out);
        }
        return Reply.status(404, "no route for " + req.method + " " + req.path);
    }

    /** Matches a template like /AppMy/my_index/page/{page}; template values go into req.params. */
    private static boolean matches(String[] parts, String[] segs, Req req) {
        if (parts.length != segs.length) return false;
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].startsWith("{") && !parts[i].equalsIgnoreCase(segs[i])) return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{")) {
                req.params.put(parts[i].substring(1, parts[i].length() - 1), Req.decode(segs[i]));
            }
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        get();
        System.out.println("stub server running; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** The page-th page of all (page 0, or less, the first), a copy; empty past the end. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
