/*
 * Tests the search screen against the test server: its history list, kept in the SearchRecord
 * table, and searches that are typed or picked from hot words. Each test seeds the table and
 * starts the activity. It then reads both the list rows and the table, so the two can be compared.
 */
package com.dortetro.mobile.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.home.SearchPageActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.data.entity.SearchRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

import static com.dortetro.mobile.home.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchPageActivityTest extends ServerTestCase {

    private SearchPageActivity start() {
        SearchPageActivity a = Robolectric.buildActivity(SearchPageActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, such as filling the history list,
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void saveWords(String... words) {
        for (int i = 0; i < words.length; i++) {
            // Times are 1000, 2000 and so on in argument order, so the last word given is the
            // newest: with w1 to w7, w7 gets 7000.
            new SearchRecord(words[i], 1000L * (i + 1)).save();
        }
    }

    /** The stored words, newest first. */
    private static List<String> stored() {
        List<String> out = new ArrayList<>();
        for (SearchRecord r : LitePal.select().order("time desc").find(SearchRecord.class)) {
            out.add(r.getKeyword());
        }
        return out;
    }

    @Test
    public void historyShowsTheNewestFiveAndPrunesOlderRows() {
        saveWords("w1", "w2", "w3", "w4", "w5", "w6", "w7");
        SearchPageActivity a = start();
        RecyclerView keys = a.findViewById(R.id.rv_keys);
        // Seven words were saved but only the five newest show. The table check below shows that
        // the two oldest rows were deleted as well.
        assertEquals("[w7, w6, w5, w4, w3]", texts(keys, R.id.search_title).toString());
        assertEquals("[w7, w6, w5, w4, w3]", stored().toString());
    }

    @Test
    public void deletingAHistoryRowRemovesItFromTheListAndTheTable() {
        saveWords("w1", "w2");
        SearchPageActivity a = start();
        RecyclerView keys = a.findViewById(R.id.rv_keys);
        // Row 0 holds the newest word, w2, so only w1 should be left.
        click(keys.getChildAt(0).findViewById(R.id.search_del));
        waitFor(() -> keys.getChildCount() == 1);
        assertEquals("[w1]", texts(keys, R.id.search_title).toString());
        assertEquals("[w1]", stored().toString());
    }

    @Test
    public void searchSendsALikePatternAndSavesTheWord() {
        SearchPageActivity a = start();
        ((EditText) a.findViewById(R.id.et_search)).setText("英语");
        TextView button = a.findViewById(R.id.tv_search_btn);
        assertEquals("搜索", button.getText().toString());
        click(button);
        RecyclerView results = a.findViewById(R.id.rv_product);
        waitFor(() -> results.getChildCount() == 2);
        // The keyword travels in the path of the last request, wrapped in percent signs as a LIKE
        // pattern.
        assertEquals("GET /v3/product/search/%英语%", server.requests().get(server.requests().size() - 1));
        assertEquals("[考研英语词汇精讲, 考研英语全真模拟试卷]", texts(results, R.id.tv_title).toString());
        // Showing results hides the history panel.
        assertEquals(View.GONE, a.findViewById(R.id.search_his_ll).getVisibility());
        assertEquals("[英语]", stored().toString());
    }

    @Test
    public void aHotWordSearchesAndAResultOpensItsProduct() {
        SearchPageActivity a = start();
        click(a.findViewById(R.id.tv_hot2));
        RecyclerView results = a.findViewById(R.id.rv_product);
        waitFor(() -> results.getChildCount() > 0);
        assertEquals("[计算机基础题库]", texts(results, R.id.tv_title).toString());
        // A hot-word search leaves the history table empty, unlike a typed one.
        assertEquals("[]", stored().toString());
        click(results.getChildAt(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result's product id and flag travel to the detail screen as intent extras.
        assertEquals(202L, detail.getLongExtra("PRODUCT_ID", 0));
        assertEquals(3, detail.getIntExtra("PRODUCT_FLAG", -1));
    }
}
