// Stand-in for the maker's platform.http library (not published). A failed request's reply (see result.ErrorResult).
package platform.http.response;

import platform.http.result.HttpError;

public class ApiResponse extends HttpError {
    public ApiResponse(int code, String message) {
        super(code, message);
    }
}
