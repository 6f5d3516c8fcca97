package com.prirenix.app000005.noveldownload;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;

/**
 * Download dialog of the reader: downloads the book's chapters from the current one (extra
 * order_num, "0" for the whole book) to the last, from the catalog the reader saved. Minimal: the
 * download part extends it.
 */
public class NovelDownLoadDialogActivity extends BaseActivity {
    private String novelId;
    private int fromOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_download_dialog_activity);
        novelId = getIntent().getStringExtra("novel_id");
        fromOrder = Integer.parseInt(getIntent().getStringExtra("order_num"));
        ((TextView) findViewById(R.id.novel_download_title)).setText(getIntent().getStringExtra("novel_name"));
        ((TextView) findViewById(R.id.novel_download_chapter)).setText(getIntent().getStringExtra("current_chapter_name"));
        findViewById(R.id.novel_download_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelDownLoadManager.Companion.getInstance().downLoadChapter(chaptersFromCurrent(), novelId);
                finish();
            }
        });
        findViewById(R.id.novel_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private ArrayList<Integer> chaptersFromCurrent() {
        ArrayList<Integer> chapters = new ArrayList<>();
        NovelInfo catalog = NovelCacheUtils.readCatalog(novelId);
        if (catalog != null) {
            boolean reached = fromOrder == 0;
            for (ChapterInfo chapter : catalog.paragraphs) {
                reached = reached || chapter.orderNum == fromOrder;
                if (reached && chapter.kind == 0) {
                    chapters.add(chapter.orderNum);
                }
            }
        }
        return chapters;
    }
}
