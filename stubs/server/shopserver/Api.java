// Part of the shop server stand-in (stubs/server): one endpoint handler.
package shopserver;

/** Handles one request; the returned object becomes the envelope's data. */
public interface Api {
    Object handle(Req req) throws ApiException;
}
