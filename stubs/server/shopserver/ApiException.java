// Part of the shop server stand-in (stubs/server): a failed call, sent as an envelope with its own code.
package shopserver;

/** Code 0, -1 … go out with HTTP 200; code 401 goes out with HTTP status 401. */
public class ApiException extends Exception {
    public final int code;
    public final Object data;

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    public ApiException(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}
