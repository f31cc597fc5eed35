/*
 * Compound header view that inflates comm_header into itself. It reads the comm_header_view XML
 * attributes to set the back icon, the title, the right icon and the visibility of both icons.
 * Afterwards, setters change the icon, title and arrow visibility. setBackClickListener and
 * setRightClickListener install click handlers on the two image views, and those handlers forward
 * to the stored listener.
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
import android.widget.TextView;

import com.dortetro.uikit.R;

public class CustomCommHeader extends LinearLayout {

    /**
     * back的点击监听
     */
    private backClickListener backListener;
    /**
     * Set by setRightClickListener and read by the click handler when the right icon is tapped.
     */
    private rightClickListener rightListener;

    /**
     * 是否显示左边的图标
     */
    private boolean isShowLeftIcon = true;
    /**
     * 是否显示右边箭头
     */
    private boolean isShowRightArrow = true;
    /**
     * 左侧的返回icon
     */
    private ImageView headerBackIcon;
    /**
     * 左侧的标题
     */
    private TextView headerTitle;
    /**
     * 右侧的箭头
     */
    private ImageView rightArrow;


    public CustomCommHeader(Context context) {
        this(context,null);
    }

    public CustomCommHeader(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CustomCommHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated with a null parent, so the root layout_ attributes in comm_header
        // are ignored and addView gives the child default params.
        addView(LayoutInflater.from(context).inflate(R.layout.comm_header,null));

        // The attributes are read from attrs. For the one-argument constructor attrs is null, and
        // every lookup falls back to its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.comm_header_view);

        headerBackIcon = (ImageView)this.findViewById(R.id.header_back);
        headerTitle = (TextView)this.findViewById(R.id.header_title);
        rightArrow = (ImageView)this.findViewById(R.id.header_right);


        // Both flags default to true, so an icon is hidden only when the XML sets it false. Hiding
        // uses INVISIBLE, so the icon still takes up its space.
        isShowLeftIcon = typedArray.getBoolean(R.styleable.comm_header_view_show_back_icon,true);
        isShowRightArrow = typedArray.getBoolean(R.styleable.comm_header_view_show_right_icon,true);
        // An unset back_icon attribute gives a null drawable, which clears the background.
        headerBackIcon.setBackground(typedArray.getDrawable(R.styleable.comm_header_view_back_icon));
        headerBackIcon.setVisibility(isShowLeftIcon?VISIBLE:INVISIBLE);
        headerTitle.setText(typedArray.getString(R.styleable.comm_header_view_title_text));
        rightArrow.setVisibility(isShowRightArrow?VISIBLE:INVISIBLE);
        // The right drawable is loaded only when the arrow starts visible. A later
        // setShowRightArrow(true) does not load it.
        if(isShowRightArrow) {
            rightArrow.setBackground(typedArray.getDrawable(R.styleable.comm_header_view_right_icon));
        }

        typedArray.recycle();

    }


    /**
     * 设置左侧图标
     */
    public void setLeftIcon(int id) {
        // Applied as the background, the same way the constructor does, not as the image source.
        Drawable drawable = getResources().getDrawable(id);
        headerBackIcon.setBackground(drawable);
    }

    /**
     * 设置左侧标题
     */
    public void setLeftTitle(String title) {
        headerTitle.setText(title);
    }

    /**
     * 设置右侧图标是否显示
     */
    public void setShowRightArrow(boolean show) {
        // INVISIBLE keeps the arrow's space, so the title's position does not shift.
        rightArrow.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    public interface backClickListener {
        void backClick();
    }

    /**
     * Each call replaces the stored listener and reinstalls the handler. The handler reads the
     * field at click time. Taps before any call do nothing, because no click handler is set yet.
     */
    public void setBackClickListener(backClickListener listener) {

        this.backListener = listener;

        headerBackIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener .backClick();
            }
        });
    }


    public interface rightClickListener {
        void rightClick();
    }

    /**
     * Works like setBackClickListener, but for the right icon.
     */
    public void setRightClickListener(rightClickListener listener) {

        this.rightListener = listener;

        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightListener .rightClick();
            }
        });
    }

}
