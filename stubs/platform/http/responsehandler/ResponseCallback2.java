// Stand-in for the maker's platform.http library (not published): the base of every request
// callback (the library also called it ResponseHandler). ApiRequest (common.request) calls the
// deliver methods on the main thread; they run the hooks in the order the callers rely on:
// onStart (called by ApiRequest when the request goes out), then onData with the reply's "data"
// (success), or the error hooks (the server answered with a non-zero code), or the failure hooks
// (no usable reply), and always onFinish last.
//
// Reply format: {"code": 0, "msg": "...", "data": ...}; code 0 is success, any other code is the
// server's error code with msg as its message.
//
// Error hooks, each handing on to the next unless overridden without super:
//   onError(RequestError) -> onError(ErrorInfo) -> onError(ErrorResult) -> the failure hooks.
// Failure hooks (a network failure starts here):
//   onFailure(ErrorResult) -> onFailure(FailedResult) -> onFailure(FailureResult)
//   -> onFailure(FailResult) -> onFailure(HttpError) -> onFailure(ApiResponse) -> showError.
// showError shows the message (showMessage: a toast) unless the result was marked handled.
// Completion: onFinish -> onComplete.
package platform.http.responsehandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import platform.http.response.ApiResponse;
import platform.http.result.ErrorInfo;
import platform.http.result.ErrorResult;
import platform.http.result.FailResult;
import platform.http.result.FailedResult;
import platform.http.result.FailureResult;
import platform.http.result.HttpError;
import platform.http.result.RequestError;

public abstract class ResponseCallback2 {
    /** Code of a reply that could not be read as the expected JSON. */
    public static final int CODE_BAD_REPLY = -2;

    private Context context;

    /** Called with the reply's "data" (or the whole reply when it has no data). */
    protected abstract void onData(JSONObject reply, Object data);

    public void onStart() {
    }

    public void onFinish() {
        onComplete();
    }

    public void onComplete() {
    }

    public void onCancel() {
    }

    public void onError(RequestError error) {
        onError((ErrorInfo) error);
    }

    protected void onError(ErrorInfo error) {
        onError((ErrorResult) error);
    }

    protected void onError(ErrorResult error) {
        onFailure(error);
    }

    protected void onFailure(ErrorResult error) {
        onFailure((FailedResult) error);
    }

    protected void onFailure(FailedResult error) {
        onFailure((FailureResult) error);
    }

    protected void onFailure(FailureResult error) {
        onFailure((FailResult) error);
    }

    protected void onFailure(FailResult error) {
        onFailure((HttpError) error);
    }

    protected void onFailure(HttpError error) {
        onFailure((ApiResponse) error);
    }

    protected void onFailure(ApiResponse error) {
        showError(error);
    }

    /** Shows the result's message once, unless a hook marked it handled. */
    protected void showError(ErrorResult error) {
        if (error == null || error.isHandled()) {
            return;
        }
        error.setHandled(true);
        Log.w("ApiRequest", "request failed: " + error.code + " " + error.message);
        if (context != null && !TextUtils.isEmpty(error.message)) {
            showMessage(context, error.message);
        }
    }

    /** How showError shows a message: a plain toast. */
    protected void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A whole reply body arrived (main thread). */
    public final void deliverReply(Context context, String body) {
        this.context = context;
        try {
            JSONObject reply;
            try {
                reply = JSON.parseObject(body);
            } catch (RuntimeException e) {
                reply = null;
            }
            if (reply == null) {
                onFailure((ErrorResult) new RequestError(CODE_BAD_REPLY, "bad reply"));
                return;
            }
            int code = reply.getIntValue("code");
            if (code != 0) {
                onError(new RequestError(code, reply.getString("msg")));
                return;
            }
            try {
                onData(reply, reply.get("data"));
            } catch (com.alibaba.fastjson.JSONException e) {
                Log.w("ApiRequest", "reply does not fit: " + body, e);
                onFailure((ErrorResult) new RequestError(CODE_BAD_REPLY, "bad reply"));
            }
        } finally {
            onFinish();
        }
    }

    /** No usable reply (main thread): code is the HTTP status, or -1 when no answer came. */
    public final void deliverFailure(Context context, int code, String message) {
        this.context = context;
        try {
            onFailure((ErrorResult) new RequestError(code, message));
        } finally {
            onFinish();
        }
    }
}
