/*
 * Builds the download range picker from the saved catalog. onCreate walks the chapters in catalog
 * order and keeps those of kind 0 from the starting chapter on. orders and titles are filled in
 * step, so a list position indexes both. The list is single-choice with its last entry checked.
 * The start button passes the chapter numbers up to and including the checked one to
 * NovelDownLoadManager, then closes.
 */
package com.prirenix.app000005.noveldownload;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;

/**
 * Download dialog of the reader: lists the book's chapters from the current one (extra order_num,
 * "0" on the cover: from the first) in the catalog the reader saved; the chapter picked in the list
 * (the last one unless another is picked) ends the range that NovelDownLoadManager downloads.
 */
public class NovelDownLoadDialogActivity extends BaseActivity {
    private String novelId;
    /**
     * These are the chapter numbers that run parallel to the list rows: checking row i downloads
     * orders[0..i].
     */
    private final ArrayList<Integer> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_download_dialog_activity);
        novelId = getIntent().getStringExtra("novel_id");
        // order_num must be a decimal string, because parseInt throws on null or on any other
        // text.
        int fromOrder = Integer.parseInt(getIntent().getStringExtra("order_num"));
        ((TextView) findViewById(R.id.novel_download_title)).setText(getIntent().getStringExtra("novel_name"));
        ((TextView) findViewById(R.id.novel_download_chapter)).setText(getIntent().getStringExtra("current_chapter_name"));
        ArrayList<String> titles = new ArrayList<>();
        NovelInfo catalog = NovelCacheUtils.readCatalog(novelId);
        if (catalog != null) {
            // With fromOrder 0, chapters count from the start. Otherwise chapters are skipped
            // until one's orderNum matches, and reached never resets after that. For example,
            // fromOrder 5 over the orders 3, 4, 5, 6 keeps 5 and 6.
            boolean reached = fromOrder == 0;
            for (ChapterInfo chapter : catalog.paragraphs) {
                reached = reached || chapter.orderNum == fromOrder;
                if (reached && chapter.kind == 0) {
                    orders.add(chapter.orderNum);
                    titles.add(chapter.title);
                }
            }
        }
        final ListView list = (ListView) findViewById(R.id.novel_download_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        // With no catalog or no kind-0 chapters, titles is empty and this passes -1, which checks
        // no row.
        list.setItemChecked(titles.size() - 1, true);
        findViewById(R.id.novel_download_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int last = list.getCheckedItemPosition();
                // subList(0, last + 1) takes rows 0 to last, so checked row 2 sends the first
                // three chapter numbers. If nothing is checked, the position is -1 and an empty
                // list is sent.
                NovelDownLoadManager.Companion.getInstance().downLoadChapter(new ArrayList<>(orders.subList(0, last + 1)), novelId);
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
}
