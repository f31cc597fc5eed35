/*
 * Shows the answer sheet for an exam paper and lets the user either jump back to a question or
 * hand the paper in. initView parses the "answer" extra into subjectList, and toAnswer copies each
 * entry into an indexed model in answer, which backs a five-column grid. Tapping a cell ends the
 * activity with that cell's position. Confirming the submit dialog copies answer back into
 * subjectList, and the presenter posts it with paperSn. A reply through onExamSubmitSuccess opens
 * a score dialog.
 */
package com.dortetro.mobile.activity.subject;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.subject.adapter.ExamResultAdapter;
import com.dortetro.mobile.activity.subject.presenter.SubjectExamSubmitPresenter;
import com.dortetro.mobile.activity.subject.view.ExamScoreDialog;
import com.dortetro.mobile.activity.subject.view.SubjectExamSubmitView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.model.subject.ExamScoreModel;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectModel;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectWithIndexModel;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SubjectExamResultActivity extends BaseActivity<SubjectExamSubmitPresenter> implements SubjectExamSubmitView {

    CustomCommHeader header;

    CustomRecyclerView answerSheetRv;

    TextView paperSubmit;

    /**
     * Read from the "paperSn" extra and passed unchanged to the submit call. It stays null if the
     * extra is absent.
     */
    private String paperSn = null;
    /**
     * Backing list of the grid. Each item's index equals its position, because toAnswer sets it
     * from the loop counter.
     */
    private List<ProductPaperSubjectWithIndexModel> answer = new ArrayList<>();
    private List<ProductPaperSubjectModel> subjectList = new ArrayList<>();
    private ExamResultAdapter examResultAdapter;
    /**
     * Taken from the "index" extra, with 0 when the extra is absent.
     */
    int index;

    @Override
    protected int getContentView() {
        return R.layout.activity_subject_exam_result;
    }

    @Override
    protected SubjectExamSubmitPresenter createPresenter() {
        return new SubjectExamSubmitPresenter(this);
    }

    @Override
    public void initView() {
        // The "answer" extra is a JSON array of ProductPaperSubjectModel. The parsed list becomes
        // subjectList, which toAnswer reads from.
        subjectList = JSONArray.parseArray(getIntent().getStringExtra("answer"), ProductPaperSubjectModel.class);
        paperSn = getIntent().getStringExtra("paperSn");
        // Must run after subjectList is parsed, because the grid adapter below is built from
        // answer, which toAnswer fills.
        toAnswer();
        // The layout manager and adapter are only set when there is at least one question. An
        // empty paper leaves examResultAdapter null, which the check before the click listener
        // relies on.
        if (CheckUtils.isNotEmpty(answer)) {
            // Five cells per row. For example, 12 questions fill rows of 5, 5 and 2.
            GridLayoutManager manager = new GridLayoutManager(SubjectExamResultActivity.this, 5);
            answerSheetRv.setLayoutManager(manager);
            examResultAdapter = new ExamResultAdapter(answer);
            // The whole sheet comes from the intent at once, so no further pages are ever
            // requested.
            examResultAdapter.setEnableLoadMore(false);
            answerSheetRv.setAdapter(examResultAdapter);
        }
        index = getIntent().getIntExtra("index", 0);
        // finish() here sets no result. The caller sees the platform default, RESULT_CANCELED with
        // no data, and so no "index" extra.
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        paperSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmHandExam();
            }
        });

        // Returns the tapped position as "index" with RESULT_CANCELED, so the caller gets a
        // question to jump to rather than a submit result. An empty sheet has no adapter.
        if (examResultAdapter != null) {
            examResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This intent only carries the result data back to the caller. It is never
                    // started, so its target class does not matter.
                    Intent intent = new Intent(context, SubjectExamResultActivity.class);
                    intent.putExtra("index", position);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            });
        }


    }

    @Override
    public void initData() {

    }

    //确定交卷
    private void confirmHandExam() {
        new AlertDialog.Builder(context)
                .setMessage("交卷后将不能继续答题！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilds subjectList from the grid list just before posting, so the
                        // submitted list matches what the grid holds.
                        toSubjectList();
                        // The outcome arrives through onExamSubmitSuccess. A failure goes to
                        // onError, which does nothing, so the dialog simply closes.
                        mPresenter.doExamSubmit(paperSn, subjectList);
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * Fills the dialog from the reply's score and its first, second and third values, in
     * single-button mode. Both click callbacks only dismiss it, so the activity stays open on the
     * answer sheet.
     */
    private void showScoreDialog(ExamScoreModel model) {
        final ExamScoreDialog dialog = new ExamScoreDialog(this);
        dialog.setImageResId(R.mipmap.trophy)
                .setFirst(model.getFirst())
                .setScore(model.getScore())
                .setSecond(model.getSecond())
                .setThird(model.getThird())
                .setSingle(true)
                .setOnClickBottomListener(new ExamScoreDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onExamSubmitSuccess(ExamScoreModel model) {
        showScoreDialog(model);
    }

    //把List<ProductPaperSubjectModel>转换为 List<ProductPaperSubjectWithIndexModel>
    public void toAnswer() {
        answer.clear();
        for (int i = 0; i < subjectList.size(); i++) {
            ProductPaperSubjectWithIndexModel model = new ProductPaperSubjectWithIndexModel();
            model.setIndex(i);
            model.setAnalysis(subjectList.get(i).getAnalysis());
            model.setAnswerArray(subjectList.get(i).getAnswerArray());
            model.setAudiourl(subjectList.get(i).getAudiourl());
            model.setFlag(subjectList.get(i).getFlag());
            model.setH5Url(subjectList.get(i).getH5Url());
            model.setId(subjectList.get(i).getId());
            model.setPaperSn(subjectList.get(i).getPaperSn());
            model.setQuestionId(subjectList.get(i).getQuestionId());
            model.setScore(subjectList.get(i).getScore());
            model.setModel(subjectList.get(i).getModel());
            model.setStauts(subjectList.get(i).getStauts());
            model.setSort(subjectList.get(i).getSort());
            answer.add(model);
        }
    }

    /**
     * Inverse of toAnswer: the same twelve fields are copied into new objects and the index is
     * dropped. After clearing, subjectList has exactly as many entries as answer, in the grid's
     * order.
     */
    public void toSubjectList() {
        subjectList.clear();
        for (int i = 0; i < answer.size(); i++) {
            ProductPaperSubjectModel model = new ProductPaperSubjectModel();
            model.setAnalysis(answer.get(i).getAnalysis());
            model.setAnswerArray(answer.get(i).getAnswerArray());
            model.setAudiourl(answer.get(i).getAudiourl());
            model.setFlag(answer.get(i).getFlag());
            model.setH5Url(answer.get(i).getH5Url());
            model.setId(answer.get(i).getId());
            model.setPaperSn(answer.get(i).getPaperSn());
            model.setQuestionId(answer.get(i).getQuestionId());
            model.setScore(answer.get(i).getScore());
            model.setModel(answer.get(i).getModel());
            model.setStauts(answer.get(i).getStauts());
            model.setSort(answer.get(i).getSort());
            subjectList.add(model);
        }
    }

    /**
     * Empty, so a failed submit gives no feedback and the user can press submit again.
     */
    @Override
    public void onError() {

    }
}
