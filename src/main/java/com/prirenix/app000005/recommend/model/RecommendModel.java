package com.prirenix.app000005.recommend.model;

import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.recommend.bean.RecommendListObject;
import com.prirenix.app000005.recommend.callbacklistener.OnGetRecommendListListener;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 1}, bv = {1, 0, 0}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\tJ\u001e\u0010\n\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t\u00a8\u0006\f"}, d2 = {"Lcom/prirenix/app000005/recommend/model/RecommendModel;", "", "()V", "getMyHandleList", "", "lastParam", "", "type", "listener", "Lcom/prirenix/app000005/recommend/callbacklistener/OnGetRecommendListListener;", "getRecommendList", "refreshType", "app_baseRelease"})
public final class RecommendModel {
    public final void getRecommendList(@NotNull String lastParam, @NotNull String refreshType, @NotNull final OnGetRecommendListListener listener) {
        HashMap<String, String> par = new HashMap<>();
        par.put("last_id", lastParam);
        par.put("type", refreshType);
        new ApiRequest("/feed/home").get(par, new RedToastAmbJsonResponseHandler<RecommendListObject>() {
            @Override
            public void success(@Nullable RecommendListObject data) {
                OnGetRecommendListListener target = listener;
                if (data == null) {
                    Intrinsics.throwNpe();
                }
                target.onGetRecommendSuccess(data);
            }

            @Override
            public void end() {
                super.end();
                listener.onGetRecommendEnd();
            }
        });
    }

    public final void getMyHandleList(@NotNull String lastParam, @NotNull String type, @NotNull final OnGetRecommendListListener listener) {
        HashMap<String, String> par = new HashMap<>();
        par.put("specile_time", lastParam);
        par.put("type", type);
        new ApiRequest("/v2/user/tangyuan_link").get(par, new RedToastAmbJsonResponseHandler<RecommendListObject>() {
            @Override
            public void success(@Nullable RecommendListObject data) {
                OnGetRecommendListListener target = listener;
                if (data == null) {
                    Intrinsics.throwNpe();
                }
                target.onGetRecommendSuccess(data);
            }

            @Override
            public void end() {
                super.end();
                listener.onGetRecommendEnd();
            }
        });
    }
}
