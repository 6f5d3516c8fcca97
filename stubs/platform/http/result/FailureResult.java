// Stand-in for the maker's platform.http library (not published). A failed request's result (see ErrorResult).
package platform.http.result;

public class FailureResult extends FailedResult {
    public FailureResult(int code, String message) {
        super(code, message);
    }
}
