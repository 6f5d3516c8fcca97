/*
 * Robolectric tests cover the search screen against the backend started per test: searching, the
 * default keyword, and the kept history. open builds a SearchActivity and waits until the
 * ll_search_rec block is visible, so every test acts on a screen whose start-up load has
 * completed. History outlives the activity: a second screen built with open shows a word searched
 * on the first. History order and size are checked by reading the children of fl_search_history in
 * order.
 */
package com.prirenix.app000005.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static SearchActivity open(Intent intent) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        final View rec = activity.findViewById(R.id.ll_search_rec);
        // The block is visible only after the screen's start-up reply, so the tests' own requests
        // are not mixed with that load.
        Backend.await(() -> rec.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void searchFindsBooksAndKeepsTheHistory() {
        SearchActivity activity = open(new Intent());
        assertEquals("大家都在搜", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.search_activity_keyword_edit_text)).setText("星河");
        activity.findViewById(R.id.search_activity_search_button).performClick();

        final ListView results = (ListView) activity.findViewById(R.id.search_result_list_view);
        // header, the count row, the books, footer
        Backend.await(() -> results.getAdapter().getCount() == 5);
        assertEquals("星河", backend.last("/book/search").params.get("words"));
        assertEquals("共找到2部作品", ((TextView) results.getAdapter().getView(1, null, results)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_aux).getVisibility());

        // the keyword is kept: the next search screen offers it
        ViewGroup history = (ViewGroup) open(new Intent()).findViewById(R.id.fl_search_history);
        assertEquals("星河", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptyKeywordSearchesTheDefaultOneOrNothing() throws InterruptedException {
        SearchActivity activity = open(new Intent().putExtra("default_search", "剑起"));
        ((EditText) activity.findViewById(R.id.search_activity_keyword_edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> backend.last("/book/search") != null);
        assertEquals("剑起", backend.last("/book/search").params.get("words"));

        SearchActivity noDefault = open(new Intent());
        // With no default there is nothing to search. The request count is taken first, then the
        // looper is idled and 300 ms allowed for any request from another thread to arrive. The
        // count and the empty box must both stay unchanged.
        int before = backend.requests().size();
        EditText keyword = (EditText) noDefault.findViewById(R.id.search_activity_keyword_edit_text);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertEquals("", keyword.getText().toString());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void theHistoryKeepsTheLastFiveWordsNewestFirst() {
        SearchActivity activity = open(new Intent());
        EditText keyword = (EditText) activity.findViewById(R.id.search_activity_keyword_edit_text);
        // After a to f the history holds f e d c b, with a dropped past five. The second c moves
        // to the front without a duplicate, giving c f e d b. No await is needed, because the
        // history is read right after the taps.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f", "c"}) {
            keyword.setText(word);
            activity.findViewById(R.id.search_activity_search_button).performClick();
        }
        ViewGroup history = (ViewGroup) activity.findViewById(R.id.fl_search_history);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < history.getChildCount(); i++) {
            words.append(((TextView) history.getChildAt(i)).getText());
        }
        assertEquals("cfedb", words.toString());
    }
}
