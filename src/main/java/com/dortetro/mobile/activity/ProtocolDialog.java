/*
 * Shows a centered, full-width, untitled dialog holding the service agreement and privacy notice
 * text, with two tappable links and two buttons. getInstance stores the button callback in a
 * static field and the context on the new instance. The view is inflated in onCreateView, filled
 * in by initView once onActivityCreated runs, and sized in onStart. Tapping a link opens its
 * address with an ACTION_VIEW intent, and either button calls the callback before dismissing.
 */
package com.dortetro.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.utils.HtmlUtil;

public class ProtocolDialog extends DialogFragment {
    public static final String TAG = "ProtocolDialog";
    private View myView;
    /**
     * Static, so each getInstance call replaces the callback seen by every ProtocolDialog
     * instance, including one already showing.
     */
    private static OnDialogButtonClick sOnDialogButtonClick;
    private Context mContext;
    private TextView mTvContent;
    private Button mDialogBtnLeft;
    private Button mDialogBtnRight;

    public static ProtocolDialog getInstance(Context context,OnDialogButtonClick onDialogButtonClick) {
        sOnDialogButtonClick = onDialogButtonClick;
        ProtocolDialog dialog = new ProtocolDialog();
        dialog.mContext = context;
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own background show instead
        // of the dialog's default frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        myView = inflater.inflate(R.layout.dialog_privacy, container, false);
        return myView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Runs from onActivityCreated because it reads views from myView, which onCreateView has set
     * by then.
     */
    private void initView() {
        mTvContent = myView.findViewById(R.id.tv_content);
        mDialogBtnLeft = myView.findViewById(R.id.dialog_btn_left);
        mDialogBtnRight = myView.findViewById(R.id.dialog_btn_right);
        String htmlLink1 = String.format("<a href='%s'>《服务协议》</a>", "https://www.school.example/static/html/user_clause.html");
        String htmlLink2 = String.format("<a href='%s'>《隐私政策》</a>", "https://www.school.example/static/html/privacy_clause.html");
        String text = "感谢您信任和使用示例平台！为了更好地保护您的权益，我们制定了《示例平台服务协议》、《隐私政策》，特向您说明如下："
                + "\n1.为了您正常使用示例平台提供的产品和服务，我们遵循正当、合法、必要的原则收集、保存、使用您的必要个人信息和设备权限，主要包括您的手机号、个人身份信息、位置信息、设备信息等；"
                + "\n2.未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途；"
                + "\n3.您可以查询，更正，删除您的个人信息，我们也将提供账户注销的途径。"
                + "\n请您仔细阅读并充分理解协议条款及隐私政策内容，当您同意接受后，我们将依法尽全力保护您的个人信息。"
                + "\n" + htmlLink1 + "和" + htmlLink2
                + "\n如你同意，请点击\"同意\"开始接受我们的服务。";

        // HtmlUtil renders the text with its anchors; the first lambda receives the tapped link's
        // URL, and the second colors the link text with the primary color.
        HtmlUtil.setLinkForTextView(mTvContent, text, url -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }, textPaint -> textPaint.setColor(getResources().getColor(R.color.colorPrimary)));

        mDialogBtnLeft.setOnClickListener(view -> {
            // The callback runs before dismiss, so the caller reacts while the dialog is still
            // shown.
            sOnDialogButtonClick.onCancel();
            dismiss();
        });
        mDialogBtnRight.setOnClickListener(view -> {
            sOnDialogButtonClick.onConfirm();
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        // Width becomes the full screen width in pixels while height keeps the window's current
        // height attribute; for example, a 1080-pixel-wide screen gives a 1080-pixel-wide dialog.
        dialogWindow.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        dialogWindow.setGravity(Gravity.CENTER);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialog);
    }

}
