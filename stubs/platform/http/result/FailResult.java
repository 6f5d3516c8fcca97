// Stand-in for the maker's platform.http library (not published). A failed request's result (see ErrorResult).
package platform.http.result;

public class FailResult extends FailureResult {
    public FailResult(int code, String message) {
        super(code, message);
    }
}
