// Stand-in for PRDownloader's error: either a connection failure or a refusal by the server.
package g.c;

public class a {
    private final Throwable cause;
    private final String serverMessage;

    public a(Throwable cause, String serverMessage) {
        this.cause = cause;
        this.serverMessage = serverMessage;
    }

    public boolean c() {
        return cause != null;
    }

    public Throwable a() {
        return cause;
    }

    public boolean d() {
        return serverMessage != null;
    }

    public String b() {
        return serverMessage;
    }
}
