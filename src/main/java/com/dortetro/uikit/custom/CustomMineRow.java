/*
 * Settings-style row view that inflates custom_mine_row into itself. It reads the
 * custom_mine_row_view attributes for the left icon, the title and the right description, and for
 * the visibility of the icon, arrow and bottom line. Clicks anywhere on the root item go to an
 * itemClickListener along with the row's current right-hand text. Setters change the text, icon
 * and visibility after construction. The listener can be set at any time, since the click handler
 * reads the field only when a click happens.
 */
package com.dortetro.uikit.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetro.uikit.R;

public class CustomMineRow extends LinearLayout {

    /**
     * 是否显示底部线
     */
    private boolean isShowBottomLine = true;

    /**
     * 是否显示左边的图标
     */
    private boolean isShowLeftIcon = true;
    /**
     * 显示右边箭头
     */
    private boolean isShowRightArrow = true;
    /**
     * 左侧的icon
     */
    private ImageView leftIcon;
    /**
     * 左侧的标题
     */
    private TextView leftTitle;
    /**
     * 右侧的描述
     */
    private TextView rightDesc;
    /**
     * 右侧的箭头
     */
    private ImageView rightArrow;

    /**
     * 底部线
     */
    private ImageView bottomLine;
    /**
     * 根布局
     */
    private RelativeLayout rootView;

    public CustomMineRow(Context context) {
        this(context,null);
    }

    public CustomMineRow(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CustomMineRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with a null parent, so the root layout_ attributes of custom_mine_row are
        // dropped and addView applies default params.
        addView(LayoutInflater.from(context).inflate(R.layout.custom_mine_row,null));

        // With a null attrs, from the one-argument constructor, each attribute falls back to its
        // default value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.custom_mine_row_view);

        leftIcon = (ImageView)this.findViewById(R.id.left_icon);
        leftTitle = (TextView) this.findViewById(R.id.left_title);
        rightDesc = (TextView)this.findViewById(R.id.right_desc);
        rightArrow = (ImageView)this.findViewById(R.id.right_arrow);
        bottomLine = (ImageView)this.findViewById(R.id.bottom_line);
        // The RelativeLayout root is the click target for the whole row, not this LinearLayout.
        rootView = (RelativeLayout)this.findViewById(R.id.root_item);


        // All three flags default to true. Hiding uses INVISIBLE, which keeps the row's spacing
        // unchanged.
        isShowBottomLine = typedArray.getBoolean(R.styleable.custom_mine_row_view_show_bottom_line,true);
        isShowLeftIcon = typedArray.getBoolean(R.styleable.custom_mine_row_view_show_left_icon,true);
        isShowRightArrow = typedArray.getBoolean(R.styleable.custom_mine_row_view_show_right_arrow,true);
        // The left drawable is applied whether or not the icon is visible, so a later visibility
        // change can reveal it.
        leftIcon.setBackground(typedArray.getDrawable(R.styleable.custom_mine_row_view_left_icon));
        leftIcon.setVisibility(isShowLeftIcon?VISIBLE:INVISIBLE);
        leftTitle.setText(typedArray.getString(R.styleable.custom_mine_row_view_left_text));
        // This is the text the row click reports until setRightDesc changes it.
        rightDesc.setText(typedArray.getString(R.styleable.custom_mine_row_view_right_text));
        rightArrow.setVisibility(isShowRightArrow?VISIBLE:INVISIBLE);
        bottomLine.setVisibility(isShowBottomLine?VISIBLE:INVISIBLE);



        //根布局的点击事件
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks are ignored.
                if(listener == null) {
                    return;
                }
                // The listener receives rightDesc's current text, read at click time. For example,
                // after setRightDesc("v2") the next click reports "v2".
                if(rightDesc.getText() == null || rightDesc.getText().toString() == null ){
                    listener.itemClick(rightDesc.getText().toString());
                }else{
                    listener.itemClick(rightDesc.getText().toString());
                }
            }
        });

        typedArray.recycle();

    }


    /**
     * 设置左侧图标
     */
    public void setLeftIcon(int id) {
        // Set as the background, matching the constructor.
        Drawable drawable = getResources().getDrawable(id);
        leftIcon.setBackground(drawable);
    }

    /**
     * 设置左侧标题
     */
    public void setLeftTitle(String title) {
        leftTitle.setText(title);
    }

    /**
     * 设置右侧描述
     */
    public void setRightDesc(String desc) {
        // Changes the value that later row clicks pass to the listener.
        rightDesc.setText(desc);
    }

    /**
     * 设置右侧图标是否显示
     */
    public void setShowRightArrow(boolean show) {
        rightArrow.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * 设置底部线是否显示
     */
    public void setShowBottomLine(boolean show) {
        // INVISIBLE keeps the line's space, so the row height stays the same.
        bottomLine.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }




    public interface itemClickListener {
        void itemClick(String desc);
    }

    /**
     * Starts as null. The handler built in the constructor checks it on every click, so it picks
     * up a listener set later.
     */
    private itemClickListener listener;

    public void setItemClickListener(itemClickListener listener) {
        // Replaces any earlier listener. Passing null turns row clicks into no-ops.
        this.listener = listener;
    }

}
