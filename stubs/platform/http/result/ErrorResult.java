// Stand-in for the maker's platform.http library (not published): the result of a request that did
// not succeed. The library named this result by several names (FailedResult, FailureResult,
// FailResult, HttpError, response.ApiResponse, response.ErrorResponse, ErrorInfo, RequestError);
// they form one line of subclasses and every failed request gets one RequestError, so each hook
// under each name receives the same object. code: the server's error code (or a negative code when
// no usable reply came), message: the server's msg (or the failure's text).
package platform.http.result;

public class ErrorResult {
    public int code;
    public String message;
    private boolean handled;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Marks the result as dealt with by the caller: no default message is shown for it. */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return handled;
    }
}
