/*
 * Shows a course's chapters in an expandable list and plays the chosen item in the embedded video
 * player. initView reads the launch source from the intent, fills productId and productName, wires
 * the header and sets up the player. initData makes sure the course has a local row and asks the
 * presenter to check the chapter version. onCheckChapterSuccess then either rebuilds the local
 * chapter tables from the server reply or reads them from the database, and builds the list.
 * Tapping an item requests playback credentials, onPlayInfoSuccess hands them to the player, and
 * stop events save the position as a study record.
 */
package com.dortetro.mobile.activity.product;

import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.aliyun.utils.VcPlayerLog;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.adapter.CourseStudyListAdapter;
import com.dortetro.mobile.activity.product.presenter.CoursePlayPresenter;
import com.dortetro.mobile.activity.product.view.CoursePlayView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.CourseChapter;
import com.dortetro.mobile.data.entity.CourseChapterItem;
import com.dortetro.mobile.data.entity.MemberDownRecord;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.entity.MemberStudyRecord;
import com.dortetro.mobile.data.model.product.CheckVersionModel;
import com.dortetro.mobile.data.model.product.CourseChapterItemModel;
import com.dortetro.mobile.data.model.product.CourseChapterSimpleModel;
import com.dortetro.mobile.data.model.product.VideoPlayStsModel;
import com.dortetro.mobile.utils.AliYunDownloadManager;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.down.DownloadUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;
import com.dortetro.uikit.player.choice.AlivcShowMoreDialog;
import com.dortetro.uikit.player.interfaces.AliyunScreenMode;
import com.dortetro.uikit.player.interfaces.GlobalPlayerConfig;
import com.dortetro.uikit.player.listener.OnStoppedListener;
import com.dortetro.uikit.player.util.FileUtils;
import com.dortetro.uikit.player.util.ScreenUtils;
import com.dortetro.uikit.player.view.gesture.dialog.BrightnessDialog;
import com.dortetro.uikit.player.view.more.AliyunShowMoreValue;
import com.dortetro.uikit.player.view.more.ShowMoreView;
import com.dortetro.uikit.player.view.more.SpeedValue;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

import butterknife.BindView;

/**
 * 课程播放界面
 */
public class CourseStudyActivity extends BaseActivity<CoursePlayPresenter> implements CoursePlayView {

    /**
     * Groups are chapters and children are their items. ButterKnife fills this field from the
     * layout.
     */
    @BindView(R.id.course_video_list)
    ExpandableListView expandableListView;

    /**
     * Set to null in onDestroy, which is why many methods and callbacks check it for null before
     * use.
     */
    @BindView(R.id.course_video_player)
    AliYunPlayerView aliYunPlayerView;

    /**
     * Back in small mode saves the study record and closes the screen, while in fullscreen it only
     * returns to small mode. The right button opens the more-options dialog.
     */
    @BindView(R.id.header)
    CustomCommHeader header;

    //一级列表数据
    private List<CourseChapter> courseChapters = new ArrayList<>();
    //播放的课程id
    private Long productId;

    //播放的课程名称
    private String productName;

    //一级列表适配器
    private CourseStudyListAdapter adapter;

    //当前播放的课程
    private CourseChapterItem courseChapterItem;

    //播放类型
    private int from = 0;

    /**
     * 下载内容
     */
    private MemberDownRecord downRecord;

    /**
     * 播放记录
     */
    private MemberStudyRecord studyRecord;
    /**
     * 弹出窗口:显示更多功能
     */
    private AlivcShowMoreDialog showMoreDialog;
    //全屏模式
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;
    //当前亮度
    private int mCurrentBrightValue;
    /**
     * Set to true by onError(ErrorInfo) for one error code. Nothing in this class sets it back to
     * false.
     */
    private boolean mIsTimeExpired = false;
    /**
     * Source of the item last prepared for streaming. It stays null until onPlayInfoSuccess runs,
     * and the download button refuses to start while it is null.
     */
    private VidSts vidSts = null;

    /**
     * Starts at -1 so that the first group click opens a group rather than closing one.
     */
    private int expandedGroup = -1;

    /**
     * Layout resource for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_course_study;
    }

    /**
     * Passes this activity as the view, so the presenter's results arrive in the overriding
     * callbacks such as onCheckChapterSuccess, onPlayInfoSuccess and onError.
     */
    @Override
    protected CoursePlayPresenter createPresenter() {
        return new CoursePlayPresenter(this);
    }

    /**
     * The PRODUCT_PLAY_FROM extra selects one of three launch sources, and each fills productId
     * and productName its own way. The default -1 matches none of the branches.
     */
    @Override
    public void initView() {
        from = getIntent().getIntExtra("PRODUCT_PLAY_FROM", -1);
        // Center-or-detail launch: the id and name come straight from the intent extras.
        if (from == Constant.PRODUCT_PLAY_FROM_CENTER_OR_DETAIL) {
            productId = getIntent().getLongExtra("PRODUCT_ID", -1);
            productName = getIntent().getStringExtra("PRODUCT_NAME");
        } else if (from == Constant.PRODUCT_PLAY_FROM_DOWN) {
            // Download launch: the serialized MemberDownRecord supplies the course, and initData
            // later plays its saved file.
            downRecord = (MemberDownRecord) getIntent().getSerializableExtra("PRODUCT_PLAY_DOWNLOAD");
            if (downRecord != null) {
                productId = downRecord.getProductId();
                productName = downRecord.getProductName();
            } else {
                AppUtils.show("下载数据出错");
            }
        } else if (from == Constant.PRODUCT_PLAY_FROM_RECORD) {
            // Study-record launch: a CourseChapterItem is built from the record so the resumed
            // item is known before the chapter list loads. It is not saved to the database here.
            studyRecord = (MemberStudyRecord) getIntent().getSerializableExtra("PRODUCT_PLAY_POSITION");
            courseChapterItem = new CourseChapterItem();
            courseChapterItem.setItemId(studyRecord.getItemId());
            courseChapterItem.setName(studyRecord.getName());
            courseChapterItem.setChapterId(studyRecord.getChapterId());
            courseChapterItem.setOssId(studyRecord.getOssId());
            productName = studyRecord.getChapterName();
            if (studyRecord != null) {
                productId = studyRecord.getProductId();
                // Names longer than 10 characters are cut to their first 10 plus "...", so a
                // 14-character name shows 10 characters and the ellipsis. Names of 10 characters
                // or fewer are kept whole.
                if (studyRecord.getProductName().length() > 10) {
                    productName = studyRecord.getProductName().substring(0, 10) + "...";
                } else {
                    productName = studyRecord.getProductName();
                }
                // Credentials for the recorded item are requested at once. onPlayInfoSuccess seeks
                // to the saved position because courseChapterItem carries the record's item id.
                mPresenter.getPlayAuthInfo(studyRecord.getItemId());
            } else {
                AppUtils.show("下载数据出错");
            }
        }
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {

                // Saves the study record before finish, because this exit path does not wait for a
                // player stop callback.
                if (aliYunPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                    onStopped();
                    finish();
                } else {
                    aliYunPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                }
            }
        });
        header.setRightClickListener(new CustomCommHeader.rightClickListener() {
            @Override
            public void rightClick() {
                // The dialog offers speed, scale, loop, brightness, volume and download controls.
                showMore((CourseStudyActivity) context);
            }
        });
        // Read before initPlayView, which applies this value to the player.
        mCurrentBrightValue = AppUtils.getCurrentBrightValue();
        // Applies the same 10-character rule again. A name already shortened to 13 characters by
        // the record branch is cut back to the same first 10 plus "...", so the title is
        // unchanged.
        header.setLeftTitle(productName.length() > 10 ? productName.substring(0, 10) + "..." : productName);

        aliYunPlayerView.setHeader(header);
        // Listeners and player and cache settings are in place before any source is given to the
        // player.
        initPlayView();
    }

    /**
     * Shows the loading indicator, which onCheckChapterSuccess or onError closes. It then makes
     * sure a MemberProduct row exists and sends the locally stored chapter version to the
     * presenter. A productId of zero or below only shows a message, so no chapter check is made.
     */
    @Override
    public void initData() {
        CustomLoading.show(this);
        /**
         * 查询本地保存的课程版本，再校验课程章节数据
         * 本地没有该课程时先保存一条课程记录
         */
        if (productId > 0) {
            // Stays -1 when the course has no local row yet. The new row stores version 0, but
            // this call still sends -1.
            int version = -1;
            MemberProduct product = LitePal.select().where("productId =?", String.valueOf(productId)).findFirst(MemberProduct.class);
            if (product == null) {
                product = new MemberProduct();
                product.setProductId(productId);
                product.setName(productName);
                product.setFlag(0);
                product.setCreateTime(new Date().getTime());
                product.setVersion(0);
                // saveOrUpdate with the productId condition updates a matching row if one exists,
                // so one course never gets two rows.
                product.saveOrUpdate("productId =?", String.valueOf(productId));
            } else {
                version = product.getVersion();
            }
            // onCheckChapterSuccess treats a non-null reply as new chapter data to store and a
            // null reply as "use the local copy".
            mPresenter.checkProductChapter(productId, version);
        } else {
            AppUtils.show("课程信息出错，请联系客服人员");
        }
    }

    /**
     * With a model, deletes every stored chapter and item of the course, rewrites them from the
     * server lists and stores the new version. Without one, loads the chapters and their sorted
     * items from the database. Both paths then build the adapter, install the click handlers,
     * close the loading indicator and, for a download launch, play the saved file.
     */
    @Override
    public void onCheckChapterSuccess(CheckVersionModel checkVersionModel) {

        if (checkVersionModel != null) {
            // This local list shadows the field. It only names the old chapters whose items are
            // deleted next.
            List<CourseChapter> courseChapters = LitePal.select().where("courseId =?", productId.toString()).find(CourseChapter.class);
            for (int i = 0; i < courseChapters.size(); i++) {
                // Items are removed per old chapter before the chapter rows go, because they are
                // found by chapter id and the chapter list could not be read once those rows were
                // deleted.
                LitePal.deleteAll(CourseChapterItem.class, "chapterId = ?", String.valueOf(courseChapters.get(i).getChapterId()));
            }
            LitePal.deleteAll(CourseChapter.class, "courseId = ?", productId.toString());
            List<CourseChapterSimpleModel> models = checkVersionModel.getModels();
            // One timestamp is shared by every item saved in this pass.
            Long timeNow = new Date().getTime();
            for (CourseChapterSimpleModel model : models) {
                CourseChapter courseChapter = new CourseChapter();
                courseChapter.setChapterId(model.getId());
                courseChapter.setCourseId(productId);
                courseChapter.setName(model.getName());
                courseChapter.setSort(model.getSort());
                // Chapters and items are upserted by their server ids, so a repeated id overwrites
                // the earlier row instead of adding another.
                courseChapter.saveOrUpdate("chapterId=?", model.getId().toString());
                if (CheckUtils.isNotEmpty(model.getItems())) {
                    List<CourseChapterItemModel> itemModels = model.getItems();
                    List<CourseChapterItem> items = new ArrayList<>();
                    for (CourseChapterItemModel itemModel : itemModels) {
                        CourseChapterItem chapterItem = new CourseChapterItem();
                        chapterItem.setItemId(itemModel.getId());
                        chapterItem.setChapterId(itemModel.getChapterId());
                        chapterItem.setCourseId(itemModel.getCourseId());
                        chapterItem.setOssId(itemModel.getOssId());
                        // The chapter model's name is stored here, so each item carries its
                        // chapter's name.
                        chapterItem.setCourseName(model.getName());
                        chapterItem.setName(itemModel.getName());
                        chapterItem.setSort(itemModel.getSort());
                        chapterItem.setCreateTime(timeNow);
                        // The study count starts at 0 and is raised by onCompletion. Rebuilding
                        // after a version change therefore resets every item's count.
                        chapterItem.setStudyTime(0);
                        //保存课程信息
                        chapterItem.saveOrUpdate("itemId=?", itemModel.getId().toString());
                        items.add(chapterItem);
                    }
                    courseChapter.setItems(items);
                }
                // Appended to the field in server order. The adapter is built from this field
                // below.
                this.courseChapters.add(courseChapter);

            }
            // A row is present because initData saved one before the version check was sent.
            MemberProduct product = LitePal.select().where("productId =?", String.valueOf(productId)).findFirst(MemberProduct.class);
            product.setVersion(checkVersionModel.getVersion());
            product.saveOrUpdate("productId =?", String.valueOf(productId));
        } else {
            // This path replaces the field itself with the stored chapters before the adapter is
            // built from it. Chapters are not explicitly ordered here.
            courseChapters = LitePal.select().where("courseId =?", productId.toString()).find(CourseChapter.class);
            if (CheckUtils.isNotEmpty(courseChapters)) {
                for (CourseChapter chapter : courseChapters) {
                    // Items of each chapter come back ordered by sort, ascending.
                    List<CourseChapterItem> items = LitePal.select().where("chapterId =?", String.valueOf(chapter.getChapterId())).order("sort asc").find(CourseChapterItem.class);
                    if (CheckUtils.isNotEmpty(items)) {
                        chapter.setItems(items);
                    } else {
                        // Chapters without stored items get an empty list, so later item lookups
                        // never meet a missing list.
                        chapter.setItems(new ArrayList<>());
                    }
                }
            } else {
                courseChapters = new ArrayList<>();
            }
        }
        //设置指示器为空的图片，这样就去掉了
        expandableListView.setGroupIndicator(null);
        //适配器
        adapter = new CourseStudyListAdapter(context, this.courseChapters);
        // The child click handler reads this.courseChapters by the positions the list reports, so
        // the field and the displayed groups must keep the same order.
        expandableListView.setAdapter(adapter);
        //二级列表点击事件加载播放地址数据
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The group is the chapter and the child the item within it.
                // Returning false leaves the default child-click handling in place.
                courseChapterItem = CourseStudyActivity.this.courseChapters.get(groupPosition).getItems().get(childPosition);
                // Only requests credentials. Playback starts in onPlayInfoSuccess once they
                // arrive, and a failed request only closes the loading indicator.
                mPresenter.getPlayAuthInfo(courseChapterItem.getItemId());

                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Only one group is open at a time. `expandedGroup` holds its index, or -1
                // when none is open. Clicking the open group closes it. Clicking another group
                // closes the old one, then opens and scrolls to the new one.
                if (expandedGroup == -1) {
                    // 展开被选的group
                    expandableListView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    expandableListView.setSelectedGroup(groupPosition);
                    expandedGroup = groupPosition;
                } else if (expandedGroup == groupPosition) {
                    expandableListView.collapseGroup(expandedGroup);
                    expandedGroup = -1;
                } else {
                    expandableListView.collapseGroup(expandedGroup);
                    // 展开被选的group
                    expandableListView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    expandableListView.setSelectedGroup(groupPosition);
                    expandedGroup = groupPosition;
                }
                // Returning true stops the list's own expand and collapse handling, which the
                // branches above replace.
                return true;
            }
        });
        // Closed here on success; onError closes it when a presenter request fails.
        CustomLoading.close();
        if (from == Constant.PRODUCT_PLAY_FROM_DOWN) {
            // A download launch needs a saved file path. The file is played as a URL source, with
            // no credentials request.
            if (CheckUtils.isEmpty(downRecord.getSavePath())) {
                AppUtils.show("下载数据不存在，可能已经被删除了");
            } else {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(downRecord.getSavePath());
                aliYunPlayerView.setLocalSource(urlSource);
            }
        }
    }

    /**
     * Builds a VidSts source from the returned video id, region and temporary credentials and
     * keeps it in vidSts for the download button. Autoplay is then switched on for the new source.
     */
    @Override
    public void onPlayInfoSuccess(VideoPlayStsModel videoPlayStsModel) {
        //设置视频源

        vidSts = new VidSts();
        vidSts.setVid(videoPlayStsModel.getVid());
        vidSts.setRegion(videoPlayStsModel.getRegion());// 点播服务接入地域
        vidSts.setAccessKeyId(videoPlayStsModel.getAccessKeyId());
        vidSts.setSecurityToken(videoPlayStsModel.getSecurityToken());
        vidSts.setAccessKeySecret(videoPlayStsModel.getAccessKeySecret());
        aliYunPlayerView.setVidSts(vidSts);
        aliYunPlayerView.setAutoPlay(true);
        // Only on a study-record launch, and only while the current item is the recorded one, does
        // playback seek. Any other item chosen later gets no seek.
        if (from == Constant.PRODUCT_PLAY_FROM_RECORD) {
            if (studyRecord != null && Objects.equals(studyRecord.getItemId(), courseChapterItem.getItemId())) {
                // The position was saved from getCurrentPosition in onStopped and is narrowed to
                // int here.
                aliYunPlayerView.seekTo((int) studyRecord.getPosition());
            }
        }

    }

    /**
     * Called when a presenter request fails. Only the loading indicator is closed, so the list and
     * player keep their current state.
     */
    @Override
    public void onError() {
        CustomLoading.close();
    }

    /**
     * 初始化播放view
     */
    private void initPlayView() {

        // Keeps the screen on during playback. Each listener below is a static nested class that
        // holds the activity weakly, so the player does not keep a finished activity reachable.
        aliYunPlayerView.setKeepScreenOn(true);
        //播放完成监听
        aliYunPlayerView.setOnCompletionListener(new PlayerCompletionListener(this));
        aliYunPlayerView.setOnStoppedListener(new PlayerStoppedListener(this));
        aliYunPlayerView.setOnErrorListener(new PlayerOnErrorListener(this));
        aliYunPlayerView.setOrientationChangeListener(new PlayerOrientationChangeListener(this));
        //跟随应用亮度
        aliYunPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        // 开启native日志
        aliYunPlayerView.enableNativeLog();
        //设置屏幕亮度
        aliYunPlayerView.setScreenBrightness(mCurrentBrightValue);
        // 开启断网续播
        aliYunPlayerView.startNetWatch();

        // Player and cache settings are applied after the listeners and before any source is set.
        initPlayerConfig();
    }


    /**
     * 监听器获取完成回调
     */
    private void onCompletion() {
        // Completion closes the more dialog, adds one to the item's study count and, unless the
        // global play type is DEFAULT, offers a replay.
        Toast.makeText(CourseStudyActivity.this, R.string.toast_play_compleion, Toast.LENGTH_SHORT).show();
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }


        //更新学习次数
        if (courseChapterItem != null) {
            // Example: an item at count 1 becomes 2 and is written back through its database id.
            courseChapterItem.setStudyTime(courseChapterItem.getStudyTime() + 1);
            courseChapterItem.update(courseChapterItem.getId());
        }

        // aliYunPlayerView is checked here because completion may arrive after onDestroy has
        // cleared it.
        if (!GlobalPlayerConfig.mCurrentPlayType.equals(GlobalPlayerConfig.PLAYTYPE.DEFAULT) && aliYunPlayerView != null) {
            aliYunPlayerView.showReplay();
        }

    }

    /**
     * 播放停止回调
     */
    private void onStopped() {
        //保存学习记录和播放位置
        if (courseChapterItem != null && aliYunPlayerView.getCurrentPosition() > 0) {
            // Reached only when an item is chosen and the position is above 0, so a video that
            // never played leaves no record. The upsert by item id keeps one record per item and
            // replaces its position and time each stop.
            MemberStudyRecord studyRecord = new MemberStudyRecord();
            studyRecord.setItemId(courseChapterItem.getItemId());
            studyRecord.setName(courseChapterItem.getName());
            studyRecord.setProductName(productName);
            studyRecord.setProductId(productId);
            studyRecord.setOssId(courseChapterItem.getOssId());
            studyRecord.setChapterId(courseChapterItem.getChapterId());
            studyRecord.setChapterName(courseChapterItem.getName());
            studyRecord.setCreateTime(new Date().getTime());
            // The same value is later cast to int and passed to seekTo when this record is
            // reopened.
            studyRecord.setPosition(aliYunPlayerView.getCurrentPosition());
            studyRecord.saveOrUpdate("itemId = ?", String.valueOf(studyRecord.getItemId()));
        }


    }


    /**
     * Codes are compared by numeric value. Only ERROR_SERVER_POP_UNKNOWN changes state here.
     */
    private void onError(ErrorInfo errorInfo) {
        if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
            mIsTimeExpired = true;
        }

    }

    /**
     * 隐藏更多窗口
     *
     * @param land
     * @param screenMode
     */
    private void hideShowMoreDialog(boolean land, AliyunScreenMode screenMode) {
        // Dismisses the dialog only when the target mode is Small, and records that mode.
        // currentScreenMode starts as Small and this is its only assignment, so the download
        // button's calls always dismiss the dialog.
        if (showMoreDialog != null && screenMode == AliyunScreenMode.Small) {
            showMoreDialog.dismiss();
            currentScreenMode = screenMode;
        }
    }

    /**
     * 显示更多窗口
     *
     * @param activity
     */
    private void showMore(CourseStudyActivity activity) {

        // A new dialog and ShowMoreView are built on each call, seeded with the player's current
        // speed and volume and laid out for its screen mode. Each listener below acts on the
        // player directly.
        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue aliyunShowMoreValue = new AliyunShowMoreValue();
        aliyunShowMoreValue.setSpeed(aliYunPlayerView.getCurrentSpeed());
        aliyunShowMoreValue.setVolume((int) aliYunPlayerView.getCurrentVolume());

        showMoreDialog.setLayoutBySreenMode(aliYunPlayerView.getScreenMode());
        ShowMoreView showMoreView = new ShowMoreView(activity, aliyunShowMoreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();

        //投屏按钮点击监听
        showMoreView.setOnScreenCastButtonClickListener(() -> {

        });

        //弹幕开关按钮点击监听
        showMoreView.setOnBarrageButtonClickListener(() -> {
            // The barrage button only closes the dialog.
            if (showMoreDialog != null && showMoreDialog.isShowing()) {
                showMoreDialog.dismiss();
            }
        });
        //播放速度的监听
        showMoreView.setOnSpeedCheckedChangedListener((group, checkedId) -> {
            // Each speed button maps to one SpeedValue. An unmatched id leaves the speed
            // unchanged.
            if (checkedId == R.id.rb_speed_normal) {
                aliYunPlayerView.changeSpeed(SpeedValue.One);
            } else if (checkedId == R.id.rb_speed_onequartern) {
                aliYunPlayerView.changeSpeed(SpeedValue.OneQuartern);
            } else if (checkedId == R.id.rb_speed_onehalf) {
                aliYunPlayerView.changeSpeed(SpeedValue.OneHalf);
            } else if (checkedId == R.id.rb_speed_twice) {
                aliYunPlayerView.changeSpeed(SpeedValue.Twice);
            }

        });
        //画面大小的点击监听
        showMoreView.setOnScaleModeCheckedChangedListener((group, checkedId) -> {
            // Starts as aspect fit, so an unmatched id still applies fit.
            IPlayer.ScaleMode mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
            if (checkedId == R.id.rb_scale_aspect_fit) {
                mode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
            } else if (checkedId == R.id.rb_scale_aspect_fill) {
                mode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
            } else if (checkedId == R.id.rb_scale_to_fill) {
                mode = IPlayer.ScaleMode.SCALE_TO_FILL;
            }
            aliYunPlayerView.setScaleMode(mode);
        });
        //是否为循环播放
        showMoreView.setOnLoopCheckedChangedListener((group, checkedId) -> {
            // Looping is on only when the "open" button is selected.
            boolean isLoop = checkedId == R.id.rb_loop_open;
            aliYunPlayerView.setLoop(isLoop);
        });


        //亮度进度条监听
        if (aliYunPlayerView != null) {
            // Seeds the brightness bar with the player's current brightness.
            showMoreView.setBrightness(aliYunPlayerView.getScreenBrightness());
        }
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is treated as a percent and applied to both the window and the player.
                // For example, 40 gives a window brightness of 0.4.
                setWindowBrightness(progress);
                if (aliYunPlayerView != null) {
                    aliYunPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        showMoreView.setOnDownloadButtonClickListener(() -> {
            //设置视频源
            if (vidSts == null) {
                // No streamed source has been loaded yet, which is also the case while only a
                // downloaded file is playing.
                hideShowMoreDialog(false, currentScreenMode);
                AppUtils.show("请选择视频播放");
                return;
            }
            // Stops when DownloadUtils reports low storage.
            if (DownloadUtils.isStorageAlarm(context)) {
                hideShowMoreDialog(false, currentScreenMode);
                AppUtils.show("空间不足");
                return;
            }
            // An existing download is detected by a download record for the same chapter item id.
            MemberDownRecord memberDownRecord = LitePal.where("itemId = ?", String.valueOf(courseChapterItem.getItemId())).findFirst(MemberDownRecord.class);
            if (memberDownRecord != null) {
                AppUtils.show("已下载过");
            } else {
                // Hands the current item and the last loaded source to the shared download
                // manager.
                AliYunDownloadManager.getInstance(context).addDownload(courseChapterItem, vidSts);
            }
            // The dialog closes after both the "already downloaded" branch and a new download.
            hideShowMoreDialog(false, currentScreenMode);
        });

        //音量的获取
        if (aliYunPlayerView != null) {
            // Seeds the volume bar with the player's current volume.
            showMoreView.setVoiceVolume(aliYunPlayerView.getCurrentVolume());
        }
        //监听音量的监听
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, so 50 sets a volume of 0.5.
                aliYunPlayerView.setCurrentVolume((float) progress / 100);
            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });


    }

    /**
     * 播放器设置配置
     */
    private void initPlayerConfig() {
        // Copies the decoder, mirror and rotation settings, then the buffer, delay, timeout,
        // probe, referrer, proxy, retry, SEI and clear-on-stop values from GlobalPlayerConfig into
        // the player. The cache setup follows.
        if (aliYunPlayerView != null) {
            // 设置硬解码配置
            aliYunPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
            // 设置图像镜像模式
            aliYunPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
            // 设置图像旋转模式
            aliYunPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);
            // 从本地配置文件中获取
            PlayerConfig playerConfig = aliYunPlayerView.getPlayerConfig();
            // The config is read from the player, edited and set back, so fields not copied here
            // keep the player's values.
            playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
            playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            aliYunPlayerView.setPlayerConfig(playerConfig);

            //缓存配置
            initCacheConfig();
            // Runs after initCacheConfig, so the logged cache directory is the one just built.
            Log.e("TAG", "cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir
                    + " startBufferDuration = " + GlobalPlayerConfig.PlayConfig.mStartBufferDuration
                    + " highBufferDuration = " + GlobalPlayerConfig.PlayConfig.mHighBufferDuration
                    + " maxBufferDuration = " + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration
                    + " maxDelayTime = " + GlobalPlayerConfig.PlayConfig.mMaxDelayTime
                    + " enableCache = " + GlobalPlayerConfig.PlayCacheConfig.mEnableCache
                    + " --- mMaxDurationS = " + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS
                    + " --- mMaxSizeMB = " + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
        }
    }

    /**
     * 缓存配置
     */
    private void initCacheConfig() {
        // The cache directory is rebuilt as the app directory plus CACHE_DIR_PATH. It is written
        // into the shared GlobalPlayerConfig first and then copied, with the enable flag and the
        // duration and size limits, into a new CacheConfig.
        CacheConfig cacheConfig = new CacheConfig();
        // 缓存目录路径
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this) + GlobalPlayerConfig.CACHE_DIR_PATH;

        // 是否开启缓存功能
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        // 设置缓存目录
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        // 设置缓存文件的最大时长
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        // 设置缓存的文件大小
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        aliYunPlayerView.setCacheConfig(cacheConfig);
    }

    /**
     * 设置当前窗口亮度
     *
     * @param progress
     */
    private void setWindowBrightness(int progress) {
        // Progress is read as a percent of full brightness: 100 gives 1.0 and 25 gives 0.25.
        // setAttributes must be called for the window to take the change.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = progress / 100.0f;
        window.setAttributes(lp);
    }


    /******************************************生命周期方法*********************************************/
    @Override
    protected void onResume() {
        // The layout is refreshed on every resume. The player is resumed with autoplay only when
        // background play is off, matching onStop, which stops it only in that case.
        super.onResume();
        // 设置view
        updatePlayerViewMode();
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (aliYunPlayerView != null) {
                aliYunPlayerView.setAutoPlay(true);
                aliYunPlayerView.onResume();
            }
        }
    }

    @Override
    protected void onStop() {
        // The study record is saved before the player is told to stop.
        super.onStop();
        onStopped();
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (aliYunPlayerView != null) {
                aliYunPlayerView.setAutoPlay(false);
                aliYunPlayerView.onStop();
            }
        }
    }

    //设置界面模式
    private void updatePlayerViewMode() {
        // Portrait shows the status bar and gives the player a 16:9 box across the screen width.
        // Landscape fills the screen and hides the system bars, except on devices matched by
        // isStrangePhone.
        if (aliYunPlayerView != null) {

            int orientation = this.getResources().getConfiguration().orientation;
            //竖屏
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                aliYunPlayerView.setSystemUiVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aliYunPlayerView.getLayoutParams();
                // Example: a width of 1080 px gives 1080 * 9 / 16 = 607.5, stored as 607.
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                //横屏
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    aliYunPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aliYunPlayerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    private boolean isStrangePhone() {
        // Compares Build.DEVICE case-insensitively against a fixed list, with two entries also
        // requiring a matching manufacturer. The result is logged on every call.
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("xyz0101 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as a rotation reapplies the portrait or landscape layout.
        updatePlayerViewMode();
    }

    @Override
    protected void onDestroy() {

        // Releases the player and clears the field before the base class tears down. Callbacks
        // that check the field for null then skip the player.
        if (aliYunPlayerView != null) {
            aliYunPlayerView.onDestroy();
            aliYunPlayerView = null;
        }
        super.onDestroy();
    }

    /*********************************** 回调 ***********************************/
    /**
     * 监听播放器播放完成的回调
     */
    private static class PlayerCompletionListener implements IPlayer.OnCompletionListener {
        /**
         * Held weakly so the player does not keep the activity alive. Once the activity is
         * collected, completion events are ignored.
         */
        private WeakReference<CourseStudyActivity> activityWeakReference;

        public PlayerCompletionListener(CourseStudyActivity activity) {
            activityWeakReference = new WeakReference<CourseStudyActivity>(activity);
        }

        @Override
        public void onCompletion() {
            // A null referent means the activity is gone, so nothing runs.
            CourseStudyActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * 监听播放停止回调
     */
    private static class PlayerStoppedListener implements OnStoppedListener {
        /**
         * Held weakly for the same reason, and a stop event then saves the study record through
         * onStopped.
         */
        private WeakReference<CourseStudyActivity> activityWeakReference;

        public PlayerStoppedListener(CourseStudyActivity activity) {
            activityWeakReference = new WeakReference<CourseStudyActivity>(activity);
        }

        @Override
        public void onStop() {
            CourseStudyActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * 监听播放器出错回调
     */
    private static class PlayerOnErrorListener implements IPlayer.OnErrorListener {

        /**
         * Held weakly. Errors are passed on only while the activity is still reachable.
         */
        private WeakReference<CourseStudyActivity> weakReference;


        public PlayerOnErrorListener(CourseStudyActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(ErrorInfo e) {
            CourseStudyActivity activity = weakReference.get();
            if (activity != null) {
                activity.onError(e);
            }
        }
    }

    /**
     * 屏幕方向切换
     */
    private static class PlayerOrientationChangeListener implements AliYunPlayerView.OnOrientationChangeListener {
        /**
         * Held weakly. The from flag is passed on unchanged.
         */
        private final WeakReference<CourseStudyActivity> weakReference;

        public PlayerOrientationChangeListener(CourseStudyActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            CourseStudyActivity activity = weakReference.get();

            // Only the return to Small is forwarded, the one mode in which hideShowMoreDialog
            // closes the dialog.
            if (activity != null && currentMode == AliyunScreenMode.Small) {
                activity.hideShowMoreDialog(from, currentMode);
            }
        }
    }


}
