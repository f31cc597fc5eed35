/*
 * Shows a score dialog whose texts, image and button layout are stored in fields by chained
 * setters and copied onto the views later. onCreate inflates the layout, binds the views, applies
 * the fields and wires the two buttons. show() applies the fields again, so values set after the
 * first display appear on the next show() call. Setters never touch views, so they can be called
 * before the dialog is created. Button clicks are only forwarded to the optional listener; nothing
 * here dismisses the dialog.
 */
package com.dortetro.mobile.activity.subject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetro.mobile.R;

/**
 * @Description: 模拟考试分数弹窗
 */
public class ExamScoreDialog  extends Dialog {

    private Button negtiveBn;
    private Button positiveBn;
    private TextView scoreTv;
    private TextView firstTv;
    private TextView secondTv;
    private TextView thirdTv;
    private View columnLineView;
    private ImageView imageIv;
    /**
     * Public, and also set through setOnClickBottomListener; when it is null, both buttons do
     * nothing.
     */
    public OnClickBottomListener onClickBottomListener;
    private String score;
    private String first;
    private String second;
    private String third;
    private String positive;
    private String negtive;
    /**
     * -1 is the only value that hides the image; any other id is passed to setImageResource.
     */
    private int imageResId = -1;
    /**
     * When true, refreshView hides the negative button and the column_line divider next to it.
     */
    private boolean isSingle = false ; // 是否只显示一个按钮

    public ExamScoreDialog(Context context) {
        super(context, R.style.ScoreDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_score_dialog);
        // Only outside touches are blocked; the cancelable flag is left unchanged, so the back key
        // can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        // initView must run before refreshView and initEvent, because both dereference the view
        // fields that it fills.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

    }


    /**
     * 根据当前设置刷新弹窗内容
     */
    private void refreshView() {
        if(!TextUtils.isEmpty(score)) {
            scoreTv.setText(score);
        }else {
            // An empty or null score shows a full-width question mark instead of a blank.
            scoreTv.setText("？");
        }
        if(!TextUtils.isEmpty(first)) {
            firstTv.setText(first);
            firstTv.setVisibility(View.VISIBLE);
        }else {
            firstTv.setVisibility(View.GONE);
        }
        // Unlike first, empty second and third lines are not hidden; the views keep whatever text
        // they already had, such as the layout's text or a value from an earlier show().
        if(!TextUtils.isEmpty(second)) {
            secondTv.setText(second);
        }
        if(!TextUtils.isEmpty(third)) {
            thirdTv.setText(third);
        }
        // Empty button labels fall back to 确定 and 取消 on every refresh, so clearing a label
        // restores the default.
        if(!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        }else {
            positiveBn.setText("确定");
        }
        if(!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        }else {
            negtiveBn.setText("取消");
        }
        if(imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        }else {
            imageIv.setVisibility(View.GONE);
        }
        if(isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        }else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // Dialog.show() runs onCreate on the first display, so the views exist before refreshView;
        // on that first show the fields are applied twice with the same result.
        super.show();
        refreshView();
    }

    private void initView() {
        // Each id must exist in exam_score_dialog, or the later setText and setVisibility calls
        // fail on a null view.
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        scoreTv = (TextView) findViewById(R.id.score);
        firstTv = (TextView) findViewById(R.id.first);
        secondTv = (TextView) findViewById(R.id.second);
        thirdTv = (TextView) findViewById(R.id.third);
        imageIv = (ImageView) findViewById(R.id.image);
        columnLineView = findViewById(R.id.column_line);
    }

    public interface OnClickBottomListener{
        void onPositiveClick();
        void onNegtiveClick();
    }

    /**
     * Returns this so configuration can be chained, e.g. new
     * ExamScoreDialog(ctx).setScore("90").setSingle(true).show().
     */
    public ExamScoreDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener){
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getScore() {
        return score;
    }

    /**
     * 设置分数
     * @param score
     */
    public ExamScoreDialog setScore(String score) {
        this.score = score;
        return this;
    }

    public String getFirst() {
        return first;
    }

    /**
     * 第一行提示 为空时隐藏
     * @param first
     */
    public ExamScoreDialog setFirst(String first) {
        this.first = first;
        return this;
    }

    public String getSecond() {
        return second;
    }

    /**
     * 第二行提示
     * @param second
     */
    public ExamScoreDialog setSecond(String second) {
        this.second = second;
        return this;
    }

    public String getThird() {
        return third;
    }

    /**
     * 文字提示
     * @param third
     */
    public ExamScoreDialog setThird(String third) {
        this.third = third;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    /**
     * 确定按钮文字
     * @param positive
     */
    public ExamScoreDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    /**
     * 取消按钮文字
     * @param negtive
     */
    public ExamScoreDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * 是否只显示一个按钮 只能在show()之前调用 不然不能及时刷新
     * @param single
     */
    public ExamScoreDialog setSingle(boolean single) {
        // Like the other setters this only stores the flag; a dialog already on screen picks it up
        // at its next show() call.
        isSingle = single;
        return this;
    }

    /**
     * 设置弹窗图片
     * @param imageResId 图片资源ID -1 表示不显示
     */
    public ExamScoreDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
