/*
 * Sends a follow or unfollow request for an author as a GET request, with the author ID under
 * idol_userid. The caller's callback receives the response.
 */
package com.prirenix.app000005.common.utils;

import com.prirenix.app000005.common.callback.SimpleCallback;
import com.prirenix.app000005.common.request.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public class FollowUtils {
	public static void updateFollow(String authorID, boolean isAdd, SimpleCallback rh){
        String url = isAdd?"/usercenter/follow_author":"/usercenter/unfollow_author";
		Map<String, String> params = new HashMap<>();
		params.put("idol_userid", authorID);
		new ApiRequest(url).get(params, rh);
	}
}
