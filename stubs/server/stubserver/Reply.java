package stubserver;

/** What a route answers when it is not plain JSON of an object. */
public final class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", StubServer.utf8(StubServer.GSON.toJson(o)));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", StubServer.utf8(html));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", StubServer.utf8(text));
    }
}
