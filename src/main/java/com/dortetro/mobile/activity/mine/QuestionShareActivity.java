/*
 * Builds a sharable referral card: it shows the current user's avatar and name, asks the presenter
 * for a refer code, and on success draws a QR code for a link carrying that code and the user id,
 * with the launcher icon at its centre. The header's right button opens a bottom menu whose two
 * items send a snapshot of share_panel to WeChat as an image, through the IWXAPI created in
 * initData. A failed refer-code request only shows a toast.
 */
package com.dortetro.mobile.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.mine.presenter.QuestionSharePresenter;
import com.dortetro.mobile.activity.mine.view.QuestionShareView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;

import me.curzbin.library.BottomDialog;
import me.curzbin.library.Item;
import me.curzbin.library.OnItemClickListener;

public class QuestionShareActivity extends BaseActivity<QuestionSharePresenter> implements QuestionShareView {

    @Override
    protected int getContentView() {
        return R.layout.activity_question_share;
    }

    @BindView(R.id.question_share_header)
    CustomCommHeader header;

    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.share_panel)
    LinearLayout share_panel;

    @BindView(R.id.user_qr)
    ImageView userQr;

    /**
     * Created and registered with the app id in initData, and share sends through it, so sharing
     * depends on initData having run.
     */
    private IWXAPI api;

    /**
     * Decoded at the end of initView and passed as the QR logo; while it is still null the QR is
     * drawn without a logo.
     */
    private Bitmap logoBitmap;

    @Override
    public void initView() {
        mPresenter.getReferCode();
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });

        header.setRightClickListener(new CustomCommHeader.rightClickListener() {
            @Override
            public void rightClick() {
                // Returns early when AppUtils.isDoubleClick reports a repeat tap, so quick taps do
                // not open several dialogs.
                if(AppUtils.isDoubleClick()){
                    return;
                }
                BottomDialog dialog = new BottomDialog(context);
                dialog.title("分享到");
                dialog.layout(1);
                dialog.orientation(1);
                dialog.inflateMenu(R.layout.bottom_menu);
                dialog.itemClick(new OnItemClickListener() {
                    @Override
                    public void click(Item item) {
                        // Menu item ids map to WeChat scenes: wechat sends 0, a chat session, and
                        // pengyouquan sends 1, the timeline, as the SendMessageToWX.Req scene
                        // values define them; any other item does nothing.
                        if(item.getId() == R.id.wechat){
                            share(0);
                        }else if(item.getId() == R.id.pengyouquan){
                            share(1);
                        }
                    }
                });
                dialog.show();
            }
        });


        if(CheckUtils.isNotEmpty(XueKeApplication.getCurrentUser().getAvatar())){
            Glide.with(AppUtils.getContext()).load(XueKeApplication.getCurrentUser().getAvatar()).into(userAvatar);
        }
        if(CheckUtils.isNotEmpty(XueKeApplication.getCurrentUser().getName())){
            userName.setText(XueKeApplication.getCurrentUser().getName());
        }
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(context, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
    }

    @Override
    protected QuestionSharePresenter createPresenter() {
        return new QuestionSharePresenter(this);
    }

    public void share(int scene) {

        // 分享的是分享面板的截图
        WXMediaMessage msg = new WXMediaMessage();
        // The image is whatever share_panel shows at the moment of the tap.
        msg.mediaObject = new WXImageObject(getPic());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A null type makes the transaction id just the current time in milliseconds.
        req.transaction = buildTransaction(null);
        req.message = msg;
        req.scene = scene;
        req.userOpenId = Constant.TH_OPEN_ID;
        api.sendReq(req);
    }

    private Bitmap getPic() {
        // Enables and builds the view's drawing cache, then returns that cached bitmap of the
        // panel's current rendering.
        share_panel.setDrawingCacheEnabled(true);
        share_panel.buildDrawingCache();
        return share_panel.getDrawingCache();
    }

    public static String buildTransaction(final String type) {
        // With type null the result is only the millisecond count as text; with type "img" it is
        // "img" followed by that count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onReferCodeSuccess(String referCode) {
        // The QR link carries the refer code from the presenter and the current user's id as query
        // parameters.
        String url = "https://wechat.edu-app.example/#/activity/questionRegister?referCode=" + referCode +"&userId=" + XueKeApplication.getCurrentUser().getUserId();
        // 800 by 800 pixels, UTF-8 text, error level H, a margin of one module and a logo scaled
        // to 0.2 of each side; H is ZXing's highest error-correction level, which leaves room for
        // the logo that covers the middle of the code.
        Bitmap qrCode = createQRCodeBitmap(url, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, logoBitmap, 0.2F);
        userQr.setImageBitmap(qrCode);
    }

    @Override
    public void onReferCodeError() {
        AppUtils.show("获取推荐错误");
    }

    /**
     * 生成二维码
     *
     * @param content        字符串内容
     * @param width          二维码宽度（单位：px）
     * @param height         二维码高度（单位：px）
     * @param character_set  编码方式
     * @param error_level    容错级别（L、M、Q、H）
     * @param margin         空白边距（二维码与边框的空白区域）
     * @param color_black    黑色色块
     * @param color_white    白色色块
     * @param logo           二维码中心的Logo图标（可以为null）
     * @param ratio          Logo图标大小占比
     * @return 二维码图片，失败时为null
     */
    public  Bitmap createQRCodeBitmap (String content, int width, int height,String character_set, String error_level,
                                       String margin,int color_black, int color_white, Bitmap logo, float ratio) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when its string is non-empty, so encode uses its own
                // default for any hint left out.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率设置
            if (!TextUtils.isEmpty(error_level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_level);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Copies the matrix into a row-major pixel array whose index is y * width + x, so with
            // width 800 the point x 3, y 2 lands at 2 * 800 + 3 = 1603.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;//黑色色块像素设置
                    } else {
                        pixels[y * width + x] = color_white;// 白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo, ratio);
            }
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is only printed, and the method then falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     * @param src    原二维码
     * @param logo   Logo图标
     * @param ratio  Logo图标大小占比（超出0~1时使用0.2F）
     * @return 添加Logo后的二维码
     */
    private Bitmap addLogo(Bitmap src, Bitmap logo, float ratio) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        if(ratio <0 || ratio >1){
            ratio = 0.2F;
        }
        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // Draws onto a fresh bitmap of the QR's size, so src itself is left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        int centerX = srcWidth / 2;
        int centerY = srcHeight / 2;
        // Scaling about the centre sizes the logo to ratio of the QR on each axis: with an 800 px
        // QR, ratio 0.2 and a 200 px logo, each factor is 800 * 0.2 / 200 = 0.8, so the logo ends
        // up 160 px wide. Width and height scale separately, so a non-square logo is stretched to
        // the QR's shape.
        canvas.scale(srcWidth * ratio / logoWidth, srcHeight * ratio / logoHeight, centerX, centerY);
        // The logo is placed centred in unscaled coordinates, and because the scale pivots on that
        // same centre it stays centred after scaling.
        canvas.drawBitmap(logo, centerX - logoWidth / 2, centerY - logoHeight / 2, null);
        return bitmap;
    }
}
