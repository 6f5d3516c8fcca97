// Stand-in for the maker's platform.http library (not published): a typed request callback,
// as callback.ResponseCallback (the reply's data parsed into T; a list comes to onListSuccess).
package platform.http.handler;

public class ResponseCallback<T> extends platform.http.callback.ResponseCallback<T> {
}
