/*
 * Downloads a novel's chapters one request at a time through a shared manager reached by
 * Companion.getInstance. downLoadChapter resets the shared state (list, index, failure count,
 * novel id) and starts the chain. Each request's finish handler advances index, then either starts
 * the next request or, after the last one, clears the downloading flag, shows a summary toast and
 * marks the novel downloaded. Each saved chapter also posts a DownLoadEvent on the default
 * EventBus. All progress lives in these fields, so a new downLoadChapter call replaces the list
 * and index that a running chain reads.
 */
package com.prirenix.app000005.noveldownload;

import kotlin.jvm.internal.DefaultConstructorMarker;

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

public final class NovelDownLoadManager {
    /**
     * Created on the first getInstance call; setManager can replace it.
     */
    private static NovelDownLoadManager manager;
    public static final Companion Companion;
    /**
     * True from the start of a download until the request for the last chapter finishes, whatever
     * its outcome.
     */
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
        // A null or empty list leaves the manager untouched, including any download already
        // running.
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
        // Requests the chapter whose order number sits at the current index.
        params.put("order_num", String.valueOf(this.downList.get(this.index).intValue()));
        ApiRequest request = new ApiRequest("/download/dodownload");
        request.get(params, new RedToastAmbJsonResponseHandler<ChapterInfo>() {
            @Override
            public void onSuccess(ChapterInfo data) {
                String novel_id = NovelDownLoadManager.this.getNovel_id();
                // The cache key comes from the order number in the response, while the event below
                // uses the order number that was requested.
                NovelCacheUtils.saveChapter(novel_id, String.valueOf(data.orderNum), JSON.toJSONString(data));
                DownLoadEvent downLoadEvent = new DownLoadEvent();
                ArrayList<Integer> downList = NovelDownLoadManager.this.getDownList();
                // index is advanced only in onFinish, so here it still points at the chapter just
                // requested.
                Integer orderNum = downList.get(NovelDownLoadManager.this.getIndex());
                downLoadEvent.orderNum = orderNum.intValue();
                de.greenrobot.event.EventBus.getDefault().post(downLoadEvent);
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

                // The succeeded count is the list size minus failures: with three chapters and one
                // failure, the toast reports 2 downloaded and 1 failed.
                if (nextIndex == downList.size()) {
                    NovelDownLoadManager.this.setDownLoad(false);
                    if (NovelDownLoadManager.this.getLoadFail() > 0) {
                        StringBuilder builder = (new StringBuilder()).append("下载成功");

                        int sub = downList.size() - NovelDownLoadManager.this.getLoadFail();
                        builder = builder.append(sub).append("章");
                        builder = builder.append("下载失败").append(NovelDownLoadManager.this.getLoadFail()).append("章");
                        ToastUtils.showToast(builder.toString());
                    } else {
                        ToastUtils.showToast("下载成功");
                    }

                    // The novel is marked downloaded even when some chapters failed.
                    NovelCacheUtils.markNovelDownloaded(NovelDownLoadManager.this.getNovel_id());
                } else {
                    NovelDownLoadManager.this.startDownLoad();
                }

            }
        });
    }

    /**
     * Starts with an empty novel id, so the getter returns "" rather than null before the first
     * download.
     */
    private NovelDownLoadManager() {
        this.novelId = "";
    }

    public NovelDownLoadManager(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

        public static final class Companion {
        public final NovelDownLoadManager getManager() {
            return NovelDownLoadManager.manager;
        }

        public final void setManager(NovelDownLoadManager manager) {
            NovelDownLoadManager.manager = manager;
        }

        /**
         * Creates the manager on the first call and returns the same one afterwards, unless
         * setManager has replaced it.
         */
        public final NovelDownLoadManager getInstance() {
            if (this.getManager() == null) {
                this.setManager(new NovelDownLoadManager((DefaultConstructorMarker) null));
            }

            NovelDownLoadManager instance = this.getManager();

            return instance;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
