// Part of the backend replacement: a stand-in for the unreachable https://api.example/v3/ server.
// Thrown by a handler (or a Request helper) to answer with an error envelope {code, msg}.
package stubs.server;

public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
