package com.prirenix.app000005.noveldownload;

import c.g.b.u;
import c.q;

import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.noveldownload.event.DownLoadEvent;
import com.prirenix.app000005.novel.ChapterInfo;

import java.util.ArrayList;
import java.util.HashMap;

import platform.http.result.FailedResult;

@q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\u00000\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\n\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 !2\u00020\u0001:\u0001!B\u0007\b\u0012\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u001d\u001a\u00020\u001e2\f\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0017\u001a\u00020\u0018J\b\u0010 \u001a\u00020\u001eH\u0002R\"\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001a\u0010\n\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001a\u0010\u0014\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\f\"\u0004\b\u0016\u0010\u000eR\u001a\u0010\u0017\u001a\u00020\u0018X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001c\u00a8\u0006\"", e = {"Lcom/prirenix/app000005/noveldownload/NovelDownLoadManager;", "", "()V", "downList", "Ljava/util/ArrayList;", "", "getDownList", "()Ljava/util/ArrayList;", "setDownList", "(Ljava/util/ArrayList;)V", "index", "getIndex", "()I", "setIndex", "(I)V", "isDownLoad", "", "()Z", "setDownLoad", "(Z)V", "loadFail", "getLoadFail", "setLoadFail", "novel_id", "", "getNovel_id", "()Ljava/lang/String;", "setNovel_id", "(Ljava/lang/String;)V", "downLoadChapter", "", "chapters", "startDownLoad", "Companion", "app_baseRelease"})
public final class NovelDownLoadManager {
    private static NovelDownLoadManager manager;
    public static final Companion Companion;
    private boolean isDownLoad;
    private int loadFail;
    private ArrayList<Integer> downList;
    private int index;
    private String novelId;

    public final void setDownLoad(final boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public final boolean isDownLoad() {
        return this.isDownLoad;
    }

    public final void setLoadFail(final int loadFail) {
        this.loadFail = loadFail;
    }

    public final int getLoadFail() {
        return this.loadFail;
    }

    public final void setDownList(final ArrayList<Integer> downList) {
        this.downList = downList;
    }

    public final ArrayList<Integer> getDownList() {
        return this.downList;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setNovel_id(final String novel_id) {
        this.novelId = novel_id;
    }

    public final String getNovel_id() {
        return this.novelId;
    }

    public final void downLoadChapter(ArrayList<Integer> chapters, String novel_id) {
        if (chapters != null && chapters.size() > 0) {
            this.isDownLoad = true;
            this.downList = chapters;
            this.index = 0;
            this.loadFail = 0;
            this.novelId = novel_id;
            this.startDownLoad();
        }
    }

    // Downloads the chapter at the current index; when the request finishes, moves on to the next one
    // until the whole list is done, then reports how many chapters failed.
    private final void startDownLoad() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("novel_id", this.novelId);
        final ArrayList<Integer> downList1 = this.downList;
        params.put("order_num", String.valueOf(downList1.get(this.index).intValue()));
        ApiRequest request = new ApiRequest("/download/dodownload");
        request.get(params, new RedToastAmbJsonResponseHandler<ChapterInfo>() {
            @Override
            public void onSuccess(ChapterInfo data) {
                String novel_id = NovelDownLoadManager.this.getNovel_id();
                NovelCacheUtils.saveChapter(novel_id, String.valueOf(data.orderNum), JSON.toJSONString(data));
                DownLoadEvent downLoadEvent = new DownLoadEvent();
                ArrayList<Integer> downList = NovelDownLoadManager.this.getDownList();
                Integer orderNum = downList.get(NovelDownLoadManager.this.getIndex());
                downLoadEvent.orderNum = orderNum.intValue();
                de.greenrobot.event.c_2.a().e(downLoadEvent);
            }

            @Override
            protected void onFailure(FailedResult result) {
                super.onFailure(result);
                NovelDownLoadManager manager = NovelDownLoadManager.this;
                manager.setLoadFail(manager.getLoadFail() + 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NovelDownLoadManager self = NovelDownLoadManager.this;
                self.setIndex(self.getIndex() + 1);
                int nextIndex = NovelDownLoadManager.this.getIndex();
                ArrayList<Integer> downList = NovelDownLoadManager.this.getDownList();

                if (nextIndex == downList.size()) {
                    NovelDownLoadManager.this.setDownLoad(false);
                    if (NovelDownLoadManager.this.getLoadFail() > 0) {
                        StringBuilder builder = (new StringBuilder()).append("下载成功");
                        ArrayList<Integer> downList1 = NovelDownLoadManager.this.getDownList();

                        int sub = downList1.size() - NovelDownLoadManager.this.getLoadFail();
                        builder = builder.append(sub).append("章");
                        String str = "下载失败";
                        builder = builder.append(str).append(NovelDownLoadManager.this.getLoadFail()).append("章");
                        ToastUtils.showToast(builder.toString());
                    } else {
                        ToastUtils.showToast("下载成功");
                    }

                    NovelCacheUtils.markNovelDownloaded(NovelDownLoadManager.this.getNovel_id());
                } else {
                    NovelDownLoadManager.this.startDownLoad();
                }

            }
        });
    }

    private NovelDownLoadManager() {
        this.novelId = "";
    }

    public NovelDownLoadManager(u $constructor_marker) {
        this();
    }

    static {
        Companion = new Companion((u) null);
    }

    @q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\t\u001a\u00020\u0004R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\n", e = {"Lcom/prirenix/app000005/noveldownload/NovelDownLoadManager$Companion;", "", "()V", "manager", "Lcom/prirenix/app000005/noveldownload/NovelDownLoadManager;", "getManager", "()Lcom/prirenix/app000005/noveldownload/NovelDownLoadManager;", "setManager", "(Lcom/prirenix/app000005/noveldownload/NovelDownLoadManager;)V", "getInstance", "app_baseRelease"})
    public static final class Companion {
        public final NovelDownLoadManager getManager() {
            return NovelDownLoadManager.manager;
        }

        public final void setManager(NovelDownLoadManager manager) {
            NovelDownLoadManager.manager = manager;
        }

        public final NovelDownLoadManager getInstance() {
            if (this.getManager() == null) {
                this.setManager(new NovelDownLoadManager((u) null));
            }

            NovelDownLoadManager instance = this.getManager();

            return instance;
        }

        private Companion() {
        }

        public Companion(u $constructor_marker) {
            this();
        }
    }
}
