// Stand-in for the maker's platform.http library (not published). A failed request's result (see ErrorResult).
package platform.http.result;

import platform.http.response.ErrorResponse;

public class ErrorInfo extends ErrorResponse {
    public ErrorInfo(int code, String message) {
        super(code, message);
    }
}
