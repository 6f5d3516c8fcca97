// Stand-in for the maker's platform.http library (not published). The one result object a failed request delivers (see ErrorResult).
package platform.http.result;

public class RequestError extends ErrorInfo {
    public RequestError(int code, String message) {
        super(code, message);
    }
}
