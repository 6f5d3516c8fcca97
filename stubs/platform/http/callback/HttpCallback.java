// Stand-in for the maker's platform.http library (not published): a typed request callback,
// as callback.ResponseCallback (the reply's data parsed into T).
package platform.http.callback;

public class HttpCallback<T> extends ResponseCallback<T> {
}
