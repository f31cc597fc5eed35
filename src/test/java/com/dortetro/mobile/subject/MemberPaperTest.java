/*
 * Checks member 1's paper list for a product package, opened with the product id in an "id" extra.
 * Rows are read through Session.texts, which takes one TextView's text from each row on screen.
 * The h800dp qualifier sets an 800dp-high screen, which decides how many rows are on screen at
 * once. Tests cover listing papers and opening an exam, the empty view for package 202, and rows
 * that are reused after scrolling once papers without a total are added to the store.
 */
package com.dortetro.mobile.subject;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dortetro.mobile.R;
import com.dortetro.mobile.ServerTestCase;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.subject.SubjectExamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h800dp")
public class MemberPaperTest extends ServerTestCase {

    private MemberPaperActivity open(long productId) {
        logIn(server, 1);
        return Robolectric.buildActivity(MemberPaperActivity.class, new Intent().putExtra("id", productId)).setup().get();
    }

    @Test
    public void listsTheMembersPapersAndOpensTheExamWithTheSnAsText() {
        MemberPaperActivity activity = open(201);
        RecyclerView list = activity.findViewById(R.id.member_paper_list);
        // Both papers are on screen once the list has two children.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("考研英语模拟卷（一）", "考研英语模拟卷（二）"), Session.texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("总分：100", "总分：100"), Session.texts(list, R.id.totalScore));

        click(list.getChildAt(1));
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectExamActivity.class.getName(), exam.getComponent().getClassName());
        // The paper sn travels as a String extra, next to the product id as a long.
        assertEquals("P2012", exam.getStringExtra("paperSn"));
        assertEquals(201L, exam.getLongExtra("PRODUCT_ID", 0));
    }

    @Test
    public void aPackageNotOwnedHoldsNoPapersOfTheMember() {
        MemberPaperActivity activity = open(202);
        View empty = activity.findViewById(R.id.member_paper_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.member_paper_list)).getAdapter().getItemCount());
    }

    @Test
    public void papersWithoutATotalShowNoneInRowsScrolledBackIntoUse() {
        // Sixteen papers, P9101 to P9116, join package 201 with no total score field, giving 2 +
        // 16 = 18 rows.
        for (int i = 1; i <= 16; i++) {
            JSONObject paper = new JSONObject();
            paper.put("id", "P9" + (100 + i));
            paper.put("productId", 201);
            paper.put("name", "练习卷" + i);
            paper.put("completionTime", 30);
            paper.put("passScore", 60);
            server.store().add("papers", paper);
        }
        MemberPaperActivity activity = open(201);
        RecyclerView list = activity.findViewById(R.id.member_paper_list);
        waitFor(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 18);
        // Scrolling far past the end lands on the last row and reuses rows that first showed
        // papers with totals.
        list.scrollBy(0, 100000); // to the end: the rows of the first papers come back further down
        assertEquals("练习卷16", Session.texts(list, R.id.tv_title).get(list.getChildCount() - 1));
        // Every row on screen shows the bare label, so a reused row does not keep the 100 of an
        // earlier paper.
        assertEquals(Collections.nCopies(list.getChildCount(), "总分："), Session.texts(list, R.id.totalScore));
    }
}
