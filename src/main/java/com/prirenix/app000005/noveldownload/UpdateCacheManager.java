/*
 * Keeps one shared queue of chapters to refresh in the local novel cache and fetches them one
 * request at a time. Callers get the single instance from Companion.getInstance, fill the live
 * list returned by getUpdateList, then call updateCache. Each response for the entry at index is
 * saved through NovelCacheUtils and reported to the listener, and its onFinish advances index and
 * starts the next request. Once index reaches the list size, the queue is emptied, index goes back
 * to 0 and isCache becomes false, so isCache shows whether a run is still going.
 */
package com.prirenix.app000005.noveldownload;

import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.noveldownload.bean.CacheBean;
import com.prirenix.app000005.novel.ChapterInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class UpdateCacheManager
{
    private static UpdateCacheManager manager;
    public static final Companion Companion = new Companion();
    private int index;
    private boolean isCache;
    private final ArrayList<CacheBean> updateList = new ArrayList<>();
    
    private UpdateCacheManager() {
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final void setIndex(final int index) {
        this.index = index;
    }
    
    public final void setCache(final boolean isCache) {
        this.isCache = isCache;
    }
    
    public final boolean isCache() {
        return this.isCache;
    }
    
    // Requests and caches the chapter at the current index, then moves on to the next one until the list is done.
    public final void updateCache(final UpdateCacheListener listener) {
        // Precondition: updateList must be non-empty and index must be below its size, or get
        // throws IndexOutOfBoundsException.
        this.isCache = true;
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("novel_id", this.updateList.get(this.index).novelId);
        hashMap.put("order_num", String.valueOf(this.updateList.get(this.index).orderNum));
        new ApiRequest("/Book/read").get(hashMap, new RedToastAmbJsonResponseHandler<ChapterInfo>() {
            @Override
            public void onSuccess(final ChapterInfo chapterInfo) {
                if (chapterInfo != null) {
                    // Only chapters the server marks canCache == 1 are stored and reported to the
                    // listener. Any other value, or a null body, is skipped silently.
                    if (chapterInfo.canCache == 1) {
                        final ArrayList<CacheBean> list = UpdateCacheManager.this.updateList;
                        NovelCacheUtils.saveChapter(list.get(UpdateCacheManager.this.getIndex()).novelId, String.valueOf(list.get(UpdateCacheManager.this.getIndex()).orderNum), JSON.toJSONString(chapterInfo));
                        final String novelId = list.get(UpdateCacheManager.this.getIndex()).novelId;
                        listener.updateSuccess(novelId, list.get(UpdateCacheManager.this.getIndex()).orderNum);
                    }
                }
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                // The index advances here rather than inside the canCache check, so skipped
                // chapters still move the queue on. With three entries, index goes 0, 1, 2, 3, and
                // 3 equals the size, so the run stops.
                UpdateCacheManager.this.setIndex(UpdateCacheManager.this.getIndex() + 1);
                if (UpdateCacheManager.this.getIndex() == UpdateCacheManager.this.updateList.size()) {
                    UpdateCacheManager.this.setCache(false);
                    // Clearing the list and resetting index lets the next run start at 0 on a
                    // freshly filled list.
                    UpdateCacheManager.this.updateList.clear();
                    UpdateCacheManager.this.setIndex(0);
                }
                else {
                    UpdateCacheManager.this.updateCache(listener);
                }
            }
        });
    }
    
    public final ArrayList<CacheBean> getUpdateList() {
        return this.updateList;
    }
    
    public static final class Companion
    {
        private Companion() {
        }

        private final void setManager(final UpdateCacheManager manager) {
            UpdateCacheManager.manager = manager;
        }
        
        private final UpdateCacheManager getManager() {
            return UpdateCacheManager.manager;
        }
        
        /**
         * Creates the instance lazily on the first call. Later calls return the same object, so
         * all callers share one queue and one index.
         */
        public final UpdateCacheManager getInstance() {
            if (this.getManager() == null) {
                this.setManager(new UpdateCacheManager());
            }
            return this.getManager();
        }
    }
    
    public interface UpdateCacheListener
    {
        void updateSuccess(final String novelId, final int orderNum);
    }
}
