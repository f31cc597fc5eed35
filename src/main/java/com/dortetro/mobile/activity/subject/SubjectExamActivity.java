/*
 * Runs a paper of exam subjects one at a time in a WebView. initView reads the paper serial, start
 * index and product id from the Intent, initData asks the presenter for the subjects, and
 * onSuccess sets up the WebView and loads the subject at index. Previous and next call the page's
 * androidNextSubject, then move index and call loadUrl, which shows that subject's page, position
 * label, audio bar and favorite state. The page calls back through WDScriptInterface to record
 * answers and to open the answer sheet. Audio plays in a MediaPlayer that initMediaPlayer replaces
 * per subject on a worker thread, while the Handler refreshes the time labels and a polling thread
 * moves the seek bar.
 */
package com.dortetro.mobile.activity.subject;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.subject.presenter.SubjectExamPresenter;
import com.dortetro.mobile.activity.subject.view.SubjectExamView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.entity.MemberFavorites;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectModel;
import com.dortetro.mobile.data.vo.member.UserFavoritesVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.player.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class SubjectExamActivity extends BaseActivity<SubjectExamPresenter> implements SubjectExamView {

    /**
     * Message code for the time label refresh; each such message reschedules itself every 500 ms
     * until onDestroy removes it.
     */
    private static final int UPDATE_TIME = 2;

    /**
     * Loop flag for the seek bar polling threads started in initMediaPlayer. Each thread sets it
     * true and only onDestroy clears it, which ends every such loop at once; volatile so those
     * threads see the change.
     */
    private volatile boolean isPlaying = false;//是否在播放

    private String paperSn = null;

    /**
     * Null until onSuccess; index and subjectNum refer to it, and the next, analysis and submit
     * clicks check it before use.
     */
    private List<ProductPaperSubjectModel> subjectList = null;

    /**
     * Zero-based position of the shown subject: read from the Intent, moved by previous and next,
     * and replaced by the answer sheet's result.
     */
    private int index = 0;

    /**
     * Size of subjectList, used only for the position label.
     */
    private int subjectNum = 0;

    private String appH5Url = "";

    /**
     * URL of the audio the player was last built for; loadUrl compares against it so a subject
     * with the same audio keeps the current player. An empty string means no audio.
     */
    private String audio = "";

    /**
     * Question id to the answers the page reported; onSuccess seeds every id with null, and
     * duplicate ids share one entry.
     */
    private Map<String, String[]> answerMap = new HashMap<>();

    /**
     * Whether the shown subject has a local favorite row; decides whether a favorites click sends
     * type 0 (add) or type 1 (remove).
     */
    private boolean hasFavorites = false;

    /**
     * One request object reused for every subject; loadUrl resets its id and subject id each time
     * a subject is shown.
     */
    private UserFavoritesVO favoritesVO = new UserFavoritesVO();

    /**
     * From the PRODUCT_ID extra, 0 when the extra is absent.
     */
    private Long productId;

    @Override
    protected int getContentView() {
        return R.layout.activity_subject_exam;
    }

    @Override
    protected SubjectExamPresenter createPresenter() {
        return new SubjectExamPresenter(this);
    }

    /**
     * These view fields are assigned by SubjectExamActivity_ViewBinding and set back to null by
     * its unbind.
     */
    TextView speed;
    TextView handExam;
    WebView webView;
    LinearLayout media_bar;
    TextView now_time;
    TextView total_time;
    SeekBar seekBar;
    LinearLayout buttonGroup;
    ImageView play;
    ImageView previous;
    ImageView favorites;
    ImageView next;
    ImageView analysis;

    /**
     * Volatile because initMediaPlayer swaps it from a worker thread while UI code and the Handler
     * read it. initView gives it an idle player and later swaps only ever store a non-null one.
     */
    private volatile MediaPlayer mediaPlayer;

    @Override
    public void initView() {
        index = getIntent().getIntExtra("index", 0);
        paperSn = getIntent().getStringExtra("paperSn");
        productId = getIntent().getLongExtra("PRODUCT_ID", 0L);
        mediaPlayer = new MediaPlayer();
        // Starts disabled whatever the start index is; a next click that moves forward enables it.
        previous.setEnabled(false);
    }

    /**
     * Methods the page's JavaScript reaches as the "android" object, registered in onSuccess. They
     * run on a WebView background thread, which is why handPaper posts its work to the UI thread.
     */
    final class WDScriptInterface {
        @JavascriptInterface
        public void nextSubject(final String subjectId, final String customType, final String objectId, final String[] answers) {
            answerMap.put(subjectId, answers);
            for (ProductPaperSubjectModel model : subjectList) {
                if (subjectId.equals(model.getQuestionId())) {
                    model.setAnswerArray(answers);
                }
            }
        }

        @JavascriptInterface
        public void handPaper() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Started for result with request code 100; onActivityResult reads the index
                    // the answer sheet returns.
                    Intent intent = new Intent(context, SubjectExamResultActivity.class);
                    // The answer sheet gets the subjects without their analysis; subjectList keeps it.
                    intent.putExtra("answer", JSONObject.toJSONString(subjectList,
                            (PropertyFilter) (object, name, value) -> !"analysis".equals(name)));
                    intent.putExtra("paperSn", paperSn);
                    intent.putExtra("index", index);
                    startActivityForResult(intent, 100);
                }
            });
        }
    }

    /**
     * Created with the UI thread's looper, so handleMessage may touch views. A message with what 1
     * only resets the play icon to the paused image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIME:
                    // Reads whichever player the field holds at this tick, so the labels follow a
                    // player swapped in by initMediaPlayer.
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    updateTime(now_time, currentPosition);
                    updateTime(total_time, duration);

                    //连续发送延时消息
                    handler.sendEmptyMessageDelayed(UPDATE_TIME, 500);
                    break;

                case 1:
                    play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
                    break;
            }
        }
    };

    @Override
    public void initData() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // onSuccess, the view callback that receives the subject list, finishes the setup.
        mPresenter.getPaperSubject(paperSn);
    }

    public void onViewClicked(View view) {
        // Repeated taps are dropped here on top of the binding's debouncing listeners.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            //返回
            case R.id.header_back:
                finish();
                break;
            case R.id.previous:
                // Issued before index moves, so the page function runs while the current subject
                // is still the one shown.
                webView.loadUrl("JavaScript:androidNextSubject()");
                // A click at index 0 only disables the button; otherwise it steps back one,
                // re-enables next and loads that subject.
                if (index <= 0) {
                    previous.setEnabled(false);
                } else {
                    if (!next.isEnabled()) {
                        next.setEnabled(true);
                    }
                    index--;
                    loadUrl(subjectList.get(index));
                }
                break;
            case R.id.favorites:
                // Flag 3 goes with every request from this screen. Type 1 removes the favorite
                // whose id loadUrl or onFavoritesSuccess stored; type 0 adds one for productId.
                favoritesVO.setFlag(3);
                if (hasFavorites) {
                    favoritesVO.setType(1);
                } else {
                    favoritesVO.setProductId(productId);
                    favoritesVO.setType(0);
                }
                mPresenter.doFavorites(favoritesVO);
                break;
            case R.id.next:
                // Nothing to step through until onSuccess has filled subjectList.
                if (CheckUtils.isEmpty(subjectList)) {
                    ToastUtils.show(context, "稍等一下，数据马上来");
                    break;
                }
                webView.loadUrl("JavaScript:androidNextSubject()");
                // With 5 subjects at index 3, index becomes 4 and next is disabled because 4 + 1
                // >= 5; a click at index 4 only disables next.
                if (index + 1 >= subjectList.size()) {
                    next.setEnabled(false);
                } else {
                    index++;
                    if (!previous.isEnabled()) {
                        previous.setEnabled(true);
                    }
                    if (index + 1 >= subjectList.size()) {
                        next.setEnabled(false);
                    }
                    loadUrl(subjectList.get(index));
                }
                break;
            case R.id.analysis:
                if (!CheckUtils.isEmpty(subjectList) && null != subjectList.get(index)) {
                    // Audio is paused before the analysis screen opens, which receives the
                    // subject's analysis as an HTML string.
                    mediaPlayer.pause();
                    play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));

                    Intent intent = new Intent(context, SubjectExamAnalysisActivity.class);
                    intent.putExtra("analysis_content", subjectList.get(index).getAnalysis());
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, "稍等一下，数据马上来");
                }
                break;
            case R.id.header_submit:
                if (!CheckUtils.isEmpty(subjectList) && null != subjectList.get(index)) {
                    mediaPlayer.pause();
                    play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));

                    // The page reports the current answers, then calls handPaper, which opens the
                    // answer sheet.
                    webView.loadUrl("JavaScript:handPaper()");
                } else {
                    ToastUtils.show(context, "稍等一下，数据马上来");
                }
                break;
            case R.id.play:
                // Toggles on the player's own state; ic_play2 marks playing and ic_play marks
                // paused throughout this class.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
                } else {
                    mediaPlayer.start();
                    play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<ProductPaperSubjectModel> list) {

        // Stored even when empty or null, so the later checks in onViewClicked see the same list.
        subjectList = list;

        if (CheckUtils.isNotEmpty(list)) {
            WebSettings settings = webView.getSettings();
            // JavaScript stays on for the page bridge while every kind of file access is turned
            // off.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setSupportZoom(false);
            settings.setDomStorageEnabled(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowFileAccess(false);
            webView.requestFocus();
            // Registered before the first page load so that page already finds the "android"
            // object.
            webView.addJavascriptInterface(new WDScriptInterface(), "android");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Uses index at the moment the page finishes, restoring answers for the
                    // subject shown then. Answers ["A","C"] run javascript:previous(["A","C"]).
                    if (subjectList.get(index).getAnswerArray() != null) {
                        webView.evaluateJavascript("javascript:previous(" + JSONObject.toJSONString(subjectList.get(index).getAnswerArray()) + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                }
            });

            // Set before the first loadUrl so setSpeed shows the right total.
            subjectNum = subjectList.size();

            for (ProductPaperSubjectModel model : subjectList) {
                answerMap.put(model.getQuestionId(), null);
            }
            loadUrl(subjectList.get(index));
        } else {
            // With no subjects the buttons and WebView are hidden and a toast is shown; no page is
            // loaded.
            buttonGroup.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            AppUtils.show("暂无试题");
        }
    }

    /**
     * Receives the result of a doFavorites request and sets hasFavorites and the icon to match.
     */
    @Override
    public void onFavoritesSuccess(MemberFavorites memberFavorites) {
        // A null response means the favorite was removed. The local rows of the subject go too.
        if (memberFavorites == null) {
            LitePal.deleteAll(MemberFavorites.class, "subjectId=?", favoritesVO.getSubjectId());
            hasFavorites = false;
            this.favorites.setImageDrawable(getResources().getDrawable(R.mipmap.ic_favorites1));
            AppUtils.show("取消成功");
        } else {
            hasFavorites = true;
            favorites.setImageDrawable(getResources().getDrawable(R.mipmap.ic_favorites2));
            AppUtils.show("收藏成功");
            // Saved locally so the LitePal lookup in loadUrl finds it next time this subject is
            // shown; its row id is the one a removal sends.
            memberFavorites.save();
            favoritesVO.setId(memberFavorites.getId());
        }
    }

    @Override
    public void onError() {
        // Hides the activity's window when loading fails.
        setVisible(false);
    }

    /**
     * Shows one subject: loads its page, updates the label, sets up audio and reads its favorite
     * state. Audio cases: a new non-empty URL rebuilds the player; the same URL keeps it as is; no
     * audio with flag other than 11 hides the bar and pauses; no audio with flag 11 resumes the
     * current player, so earlier audio keeps playing.
     */
    private void loadUrl(ProductPaperSubjectModel model) {
        appH5Url = model.getH5Url();
        webView.loadUrl(appH5Url);
        setSpeed();
        if (!CheckUtils.isEmpty(model.getAudiourl())) {
            if (!model.getAudiourl().equals(audio)) {
                audio = model.getAudiourl();
                initMediaPlayer();
            }
        }else if (model.getFlag() != 11) {
            play.setEnabled(false);
            media_bar.setVisibility(View.GONE);
            audio = "";
            mediaPlayer.pause();
            play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play));
        } else if (model.getFlag() == 11) {
            if (null!=mediaPlayer&&!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play2));
            }
        }

        // The newest local row for the question id, by createTime, decides the favorite state, and
        // its id is what a removal sends.
        MemberFavorites favoritesDB =
                LitePal.select()
                        .where("subjectId=?", model.getQuestionId())
                        .order("createTime desc")
                        .findFirst(MemberFavorites.class);

        if (null == favoritesDB) {
            hasFavorites = false;
            favorites.setImageDrawable(getResources().getDrawable(R.mipmap.ic_favorites1));
            // Product id is set only when the subject is not yet a favorite, matching the add
            // branch in onViewClicked. No other subject's row id is kept.
            favoritesVO.setProductId(productId);
            favoritesVO.setId(null);
        } else {
            favoritesVO.setId(favoritesDB.getId());
            favorites.setImageDrawable(getResources().getDrawable(R.mipmap.ic_favorites2));
            hasFavorites = true;
        }
        // Set after both branches, so each request and the deletion in onFavoritesSuccess use the
        // shown subject.
        favoritesVO.setSubjectId(model.getQuestionId());
    }

    private void setSpeed() {
        // One-based: index 2 of 10 subjects shows "3/10".
        speed.setText((index + 1) + "/" + subjectNum);
    }

    /**
     * Builds and starts the player off the UI thread because MediaPlayer.create prepares
     * synchronously. If create fails (it returns null) the idle player stays, so the other screen
     * actions still find one.
     */
    private void initMediaPlayer() {
        if (!CheckUtils.isEmpty(audio)) {
            // The UI switches to playing before the worker starts, so the bar shows while the
            // audio is still being prepared.
            play.setImageDrawable(getResources().getDrawable(R.mipmap.ic_play2));
            play.setEnabled(true);
            media_bar.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The previous subject's player is released on the UI thread, once the new one
                    // is in place.
                    final MediaPlayer old = mediaPlayer;
                    // An idle player goes in first, so while create blocks the other code never
                    // finds the released one.
                    mediaPlayer = new MediaPlayer();
                    runOnUiThread(old::release);
                    try {
                        MediaPlayer created = MediaPlayer.create(SubjectExamActivity.this, Uri.parse(audio));
                        if (created == null) {
                            return;
                        }
                        mediaPlayer = created;
                        mediaPlayer.start();
                        //从0 开始发送消息
                        handler.sendEmptyMessage(UPDATE_TIME);
                        int duration = mediaPlayer.getDuration();
                        // The seek bar range is in milliseconds, matching the positions the
                        // polling thread writes.
                        seekBar.setMax(duration);

                        // Writes the current position every 500 ms and reads the field each time,
                        // so it follows later player swaps. Each new audio starts another such
                        // thread; all stop when onDestroy clears isPlaying.
                        new Thread() {
                            @Override
                            public void run() {
                                isPlaying = true;
                                while (isPlaying) {
                                    int currentPosition = mediaPlayer.getCurrentPosition();
                                    seekBar.setProgress(currentPosition);
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();

                        mediaPlayer.setLooping(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void updateTime(TextView tv_time, int millis) {
        // Example: 3725000 ms is 3725 s, so hour 1, remainder 125, minute 2, second 5, giving
        // "01:02:05"; 65000 ms gives "01:05" because the hour part is dropped at zero.
        int time = millis / 1000;
        int hour = time / 3600;
        int minuteSecond = time % 3600;
        int minute = minuteSecond / 60;
        int second = minuteSecond % 60;

        String mTime;
        if (hour != 0) {
            mTime = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            mTime = String.format("%02d:%02d", minute, second);
        }
        tv_time.setText(mTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the seek bar polling loops, and removing the messages ends the
        // time label updates.
        if (isPlaying) {
            isPlaying = false;
        }
        handler.removeMessages(UPDATE_TIME);
        // Stops and releases the current player; earlier ones were handed to release when
        // initMediaPlayer replaced them.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the answer sheet's result (request 100) with data; index defaults to 0 when
        // the extra is absent, and that subject is reloaded.
        if (requestCode == 100 && data != null) {
            index = data.getIntExtra("index", 0);
            loadUrl(subjectList.get(index));

            // While the player is paused this repeats loadUrl's audio checks, leaving the play
            // icon as it is.
            if (!mediaPlayer.isPlaying()) {
                if (!CheckUtils.isEmpty(subjectList.get(index).getAudiourl())) {
                    if (!subjectList.get(index).getAudiourl().equals(audio)) {
                        audio = subjectList.get(index).getAudiourl();
                        initMediaPlayer();
                    }
                }else if (subjectList.get(index).getFlag() != 11) {
                    play.setEnabled(false);
                    media_bar.setVisibility(View.GONE);
                    audio = "";
                    mediaPlayer.pause();
                } else if (subjectList.get(index).getFlag() == 11) {
                    if (null!=mediaPlayer&&!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
            }
        }
    }
}
