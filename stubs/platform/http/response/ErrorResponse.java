// Stand-in for the maker's platform.http library (not published). A failed request's reply (see result.ErrorResult).
package platform.http.response;

public class ErrorResponse extends ApiResponse {
    public ErrorResponse(int code, String message) {
        super(code, message);
    }
}
