package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Uploaded files, kept in memory and served back under /uploads/. */
public final class Files {

    public static final String HOST = "www.service-host.example";
    private final Map<String, Req.Upload> stored = new LinkedHashMap<>();

    void register(StubServer s) {
        s.get("/uploads/{name}", req -> {
            Req.Upload u = stored.get(req.s("name"));
            return u == null ? Reply.status(404, "no such file") : Reply.bytes(u.contentType, u.data);
        });
    }

    /** Keeps the upload; answers its address without the scheme ("host/uploads/n-name"), the form the app prefixes with http://. */
    public synchronized String save(Req.Upload upload) {
        String name = (stored.size() + 1) + "-" + upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        stored.put(name, upload);
        return HOST + "/uploads/" + name;
    }

    /** The same address with http:// in front, for fields the app loads as they are. */
    public String saveUrl(Req.Upload upload) {
        return "http://" + save(upload);
    }
}
