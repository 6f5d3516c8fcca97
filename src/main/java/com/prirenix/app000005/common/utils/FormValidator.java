/*
 * Input checks for the sign-up and login forms. Each returns a boolean and shows its own error
 * toast on failure, so callers only need to test the result. None of them accepts null.
 */
package com.prirenix.app000005.common.utils;

import android.text.TextUtils;

import com.prirenix.app000005.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormValidator {
    public static boolean isValidPhone(String phone) {
        // The whole string must match: 11 digits, starting with 1, with a second digit from 3 to
        // 8. For example, "13812345678" passes and "12812345678" fails.
        if (Pattern.matches("[1][3-8]\\d{9}", phone)) {
            return true;
        } else {
            ToastUtils.showToast(R.string.msg_invalid_phone_number);
            return false;
        }
    }

    public static boolean isValidCaptcha(String code) {
        if (!TextUtils.isEmpty(code)) {
            return true;
        } else {
            ToastUtils.showToast(R.string.msg_invalid_captcha);
            return false;
        }
    }

    public static boolean isValidPassword(String pwd) {
        // The length limits are inclusive: 6 and 15 characters pass, while 5 and 16 fail.
        if (pwd.length() < 6 || pwd.length() > 15) {
            ToastUtils.showToast(R.string.msg_invalid_pass_length);
            return false;
        } else {
            boolean isPassAllEn = true;
            for (int i = 0; i < pwd.length(); i++) {
                // Every character must have a code from 32 to 127, so spaces and ASCII punctuation
                // pass but any accented or Chinese character fails.
                if (pwd.charAt(i) > 127 || pwd.charAt(i) < 32) {
                    isPassAllEn = false;
                    break;
                }
            }
            if (!isPassAllEn) {
                ToastUtils.showToast(R.string.msg_pass_not_only_english);
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isValidNickname(String name) {
        Pattern p = Pattern.compile("[A-Za-z0-9_\\u4e00-\\u9fa5]{2,16}");
        Matcher m = p.matcher(name);
        if (!m.matches()) {
            ToastUtils.showToast(R.string.msg_invalid_nickname);
            return false;
        } else {
            return true;
        }
    }
}
