/*
 * Hosts a NovelCatalogFragment that lists a novel's chapters and opens ReaderActivity for the
 * chapter the user picks. onCreate adds the fragment, then posts loadCatalog so the first fetch
 * runs after onCreate returns. loadCatalog fetches the book detail and shows it, and keeps the
 * local catalog cache in step with the server; on failure it falls back to the cached catalog. A
 * LoginEvent received while logged in reloads the catalog. The EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.prirenix.app000005.novelcatalog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.LoginEvent;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.reader.ReaderActivity;

import de.greenrobot.event.EventBus;
import platform.http.response.ApiResponse;

import java.util.ArrayList;

/**
 * 显示小说目录，选中章节后打开阅读页。
 */
public class NovelCatalogActivity extends BaseActivity implements NovelCatalogFragment.OnChapterSelectListener{
    /**
     * Created in onCreate and reused by every reload, so loadCatalog must not run before onCreate.
     */
    private NovelCatalogFragment catalogFragment;
    /**
     * Read from the intent each time loadCatalog runs and passed on to ReaderActivity; it stays
     * null until the first load.
     */
    private String novelId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_catalog_activity);

        // 显示目录的Fragment
        catalogFragment = NovelCatalogFragment.newInstance(0, this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.novel_catalog_body_view, catalogFragment);
        fragmentTransaction.commit();

        // 获取小说目录
        Handler handler = new Handler();
        // Defers the first load until after onCreate has returned. loadCatalog calls setNovel,
        // which uses adapters the fragment creates in onCreateView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadCatalog();
            }
        });

        // While registered, LoginEvent posts reach onEventMainThread; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void loadCatalog() {
        // Clears the fragment's novel before each fetch, so PayOrder updates and selectChapter do
        // nothing until new data arrives.
        catalogFragment.setNovel(null);

        novelId = getIntent().getStringExtra("novel_id");

        NovelCacheUtils.fetchBookDetail(this, novelId, new JsonParseLogger<NovelInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                // Both onSuccess and onFailure dismiss this dialog.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(@NonNull NovelInfo data) {
                //目录插入开头
                data.paragraphs.add(0, new ChapterInfo(1, 2147418113));
                // The extra entry is added before display and before saving, so the cached catalog
                // and later comparisons include it. It also puts the first server chapter at index
                // 1, the index the fragment's hasPrologueChapter inspects.
                catalogFragment.setNovel(data);
                dismissLoadingDialog();
                NovelInfo catalogCache = NovelCacheUtils.readCatalog(novelId);

                if ( catalogCache != null ){
                    ArrayList<ChapterInfo> cacheList = catalogCache.paragraphs;
                    ArrayList<ChapterInfo> serverList = data.paragraphs;
                    boolean needCache = false;

                    // needCache becomes true when either list is null or empty, when the sizes
                    // differ, or when any index has a different updateTime. Example: a 5-entry
                    // cache against 6 server entries saves; 5 against 5 with one changed
                    // updateTime also saves.
                    if (cacheList != null  &&  serverList  != null) {
                        if (cacheList.size() == 0 || serverList.size() == 0) {
                            needCache = true;
                        } else {

                            if( cacheList.size() != serverList.size() ) {
                                needCache = true;
                            } else {
                                for (int i = 0; i < cacheList.size(); i++) {
                                    //所有章节的更新时间都一样就不缓存
                                    if (cacheList.get(i).updateTime != serverList.get(i).updateTime) {
                                        needCache = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        //只要有一个是null就缓存服务器的
                        needCache = true;
                    }

                    // The early return only skips the save; display and dialog dismissal already
                    // happened above.
                    if (!needCache) {
                        return;
                    } else {
                        NovelCacheUtils.saveCatalog(data);
                    }
                } else {
                    // No cache exists yet, so the server catalog is always saved.
                    NovelCacheUtils.saveCatalog(data);
                }
            }

            @Override
            protected void onFailure(ApiResponse apiResponse) {
                super.onFailure(apiResponse);
                dismissLoadingDialog();

                // With no cache, the fragment keeps the null novel set at the start of
                // loadCatalog.
                NovelInfo catalogCache = NovelCacheUtils.readCatalog(novelId);
                if(catalogCache != null)  {
                    ArrayList<ChapterInfo> list = catalogCache.paragraphs;
                    for(ChapterInfo c : list) {
                        // Cached chapters are shown with an empty pay status text.
                        c.payStatusText = "";
                    }
                    catalogFragment.setNovel(catalogCache);
                }
            }
        });

    }

    /**
     * Reloads only when the user is logged in at the time of the event; other login events are
     * ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            loadCatalog();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onChapterSelected(ChapterInfo chapterInfo) {
        Intent intent = new Intent();
        intent.putExtra("novel_id", novelId);
        intent.putExtra("CHAPTER_ORDER", chapterInfo.orderNum);
        intent.setClass(this, ReaderActivity.class);
        startActivity(intent);
    }
}
