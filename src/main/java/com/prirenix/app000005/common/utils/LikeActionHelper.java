/*
 * Sends a like for one comment to /Comment/zan. On success, it adds one to the count shown in the
 * given TextView, switches the view's icon to the checked like button, and then calls the
 * listener.
 */
package com.prirenix.app000005.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.callback.SimpleCallback;
import com.prirenix.app000005.common.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public class LikeActionHelper {
    /**
     * 点赞评论
     */
    public static void likeComment(String commentId, final TextView textView,
                                   String type, final ActionCallback listener) {
        Map<String, String> paras = new HashMap<>();
        paras.put("comment_id", commentId);
        paras.put("type", type);
        new ApiRequest("/Comment/zan").get(paras, new SimpleCallback() {

            @Override
            public void onSuccess() {
                // When the view is not shown, the success is ignored entirely, and the listener is
                // not called either.
                if (textView.isShown()) {
                    // Empty text counts as zero, so "" becomes "1" and "12" becomes "13". Any
                    // other non-numeric text makes Integer.valueOf throw.
                    if (TextUtils.isEmpty(textView.getText().toString())) {
                        textView.setText("1");
                    } else {
                        textView.setText(Integer.toString(Integer
                                .valueOf(textView.getText().toString()) + 1));
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.common_like_button_checked, 0, 0, 0);
                    listener.onAction();
                }
            }
        });

    }

}
