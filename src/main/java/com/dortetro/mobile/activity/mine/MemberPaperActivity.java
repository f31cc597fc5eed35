/*
 * Lists the member's papers for one product. initView reads the product id and sets up the adapter
 * on the papers list. initData asks the presenter for the papers, and onLoadSuccess or onError
 * update the list and the empty text. Tapping a row opens SubjectExamActivity for that paper and
 * product.
 */
package com.dortetro.mobile.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.MemberSubjectListAdapter;
import com.dortetro.mobile.activity.mine.presenter.MemberPaperPresenter;
import com.dortetro.mobile.activity.mine.view.SubjectPaperView;
import com.dortetro.mobile.activity.subject.SubjectExamActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.model.member.MemberPaperModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的试卷：the member's papers of one owned paper product (extra "id", the product id). A tap
 * opens the exam on that paper.
 */
public class MemberPaperActivity extends BaseActivity<MemberPaperPresenter> implements SubjectPaperView {

    private CustomCommHeader header;

    private CustomRecyclerView paperList;

    private TextView emptyView;

    private Long productId;

    private List<MemberPaperModel> papers = new ArrayList<>();

    private MemberSubjectListAdapter mPaperAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_paper;
    }

    @Override
    protected MemberPaperPresenter createPresenter() {
        return new MemberPaperPresenter(this);
    }

    @Override
    public void initView() {
        // initData sends this id to the presenter; a missing extra becomes 0.
        productId = getIntent().getLongExtra("id", 0L);
        header = findViewById(R.id.member_paper_header);
        paperList = findViewById(R.id.member_paper_list);
        emptyView = findViewById(R.id.member_paper_empty);
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        // The adapter keeps this list, so later replies refill it in place.
        mPaperAdapter = new MemberSubjectListAdapter(papers);
        // Paging is off; getPaper takes only the product id.
        mPaperAdapter.setEnableLoadMore(false);
        paperList.setAdapter(mPaperAdapter);
        mPaperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores fast repeat taps so the exam opens once.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // SubjectExamActivity reads "paperSn" with getStringExtra, so the sn goes as a
                // String.
                Intent intent = new Intent(context, SubjectExamActivity.class);
                intent.putExtra("paperSn", papers.get(position).getId());
                // productId is never null here, since it comes from getLongExtra with a default.
                intent.putExtra("PRODUCT_ID", productId.longValue());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getPaper(productId);
    }

    @Override
    public void onLoadSuccess(List<MemberPaperModel> model) {
        // Clear then add, so a null or empty reply leaves an empty list and shows the empty text.
        papers.clear();
        if (CheckUtils.isNotEmpty(model)) {
            papers.addAll(model);
        }
        mPaperAdapter.notifyDataSetChanged();
        emptyView.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError() {
        // A failed load keeps whatever is listed and shows the empty text only when there is
        // nothing.
        emptyView.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
