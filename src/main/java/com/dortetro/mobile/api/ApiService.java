package com.dortetro.mobile.api;

import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.entity.MemberFavorites;
import com.dortetro.mobile.data.model.AdModel;
import com.dortetro.mobile.data.model.HomeModel;
import com.dortetro.mobile.data.model.NewsModel;
import com.dortetro.mobile.data.model.OrderModel;
import com.dortetro.mobile.data.model.member.FavoritesModel;
import com.dortetro.mobile.data.model.member.MemberComposeModel;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.mobile.data.model.member.MemberPaperModel;
import com.dortetro.mobile.data.model.member.MemberProductModel;
import com.dortetro.mobile.data.model.product.CheckVersionModel;
import com.dortetro.mobile.data.model.product.CourseChapterSimpleModel;
import com.dortetro.mobile.data.model.product.OrderPayModel;
import com.dortetro.mobile.data.model.product.ProductCommentModel;
import com.dortetro.mobile.data.model.product.ProductComposeModel;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.data.model.product.TeacherSimpleModel;
import com.dortetro.mobile.data.model.product.VideoPlayStsModel;
import com.dortetro.mobile.data.model.subject.ExamScoreModel;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

import static com.dortetro.mobile.api.ApiConstants.*;

/**
 * api
 */

public interface ApiService {

    /**
     * 获取推荐码
     *
     * @return
     */
    @GET(AGENT_CODE)
    Observable<BaseResult<String>> getReferCode();


    /**
     * 获取推荐码
     *
     * @return
     */
    @GET(AGENT_CODE2)
    Observable<BaseResult<String>> getReferCode2();

    /**
     * 获取推荐人信息
     *
     * @param code
     * @return
     */
    @GET(MEMBER_REFERRAL)
    Observable<BaseResult> checkReferral(@Path("code") String code);


    /**
     * 获取app最新版本信息
     *
     * @return
     */
    @GET(APP_VERSION)
    Observable<BaseResult<String>> getAppVersion();

    /**
     * 获取首页信息
     *
     * @return
     */
    @GET(HOME_DATA_URL)
    Observable<BaseResult<HomeModel>> getHomeData();

    /**
     * 登录接口
     *
     * @param requestBody
     * @return 用户信息
     */
    @POST(APP_LOGIN)
    Observable<BaseResult<Member>> doLogin(@Body RequestBody requestBody);

    /**
     * 获取手机验证码
     *
     * @return
     */
    @POST(APP_SMS)
    Observable<BaseResult> doSendSms(@Body RequestBody requestBody);

    /**
     * 忘记密码重置接口
     *
     * @param requestBody
     * @return
     */
    @POST(APP_FORGET_LOGIN)
    Observable<BaseResult> doForgetPwd(@Body RequestBody requestBody);

    /**
     * 注册接口
     *
     * @param requestBody
     * @return 用户信息
     */
    @POST(APP_REG)
    Observable<BaseResult<Member>> doRegister(@Body RequestBody requestBody);

    /**
     * 手机验证码登录接口 已有用户登录
     *
     * @param requestBody
     * @return
     */
    @POST(APP_SMS_LOGIN)
    Observable<BaseResult<Member>> doSmsLogin(@Body RequestBody requestBody);

    /**
     * 微信登录验证
     *
     * @param code
     * @param type
     * @return
     */
    @GET(APP_WECHAT_CHECK)
    Observable<BaseResult<Member>> doCheckCode(@Path("code") String code, @Path("type") int type);

    /**
     * 微信登录授权之后 首次绑定手机号
     *
     * @param requestBody
     * @return
     */
    @POST(APP_WECHAT_REG)
    Observable<BaseResult<Member>> doBind(@Body RequestBody requestBody);

    /**
     * 二维码扫码之后授权登录
     *
     * @param code
     */
    @GET(APP_QR_CODE_AUTH)
    Observable<BaseResult<Integer>> doQrCodeLogin(@Path("code") String code);

    /**
     * 二维码扫码之后通讯码验证
     *
     * @param code
     * @return
     */
    @GET(APP_QR_CODE_CHECK)
    Observable<BaseResult<Integer>> doQrCodeCheck(@Path("code") String code);

    /**
     * 更改昵称
     *
     * @param requestBody
     * @return
     */
    @POST(UPDATE_NICKNAME)
    Observable<BaseResult> updateNickName(@Body RequestBody requestBody);

    /**
     * 更改密码
     *
     * @param requestBody
     * @return
     */
    @POST(UPDATE_PASSWORD)
    Observable<BaseResult> updatePassword(@Body RequestBody requestBody);

    /**
     * 更新头像
     *
     * @param avatar
     * @return
     */
    @Multipart
    @POST(MEMBER_AVATAR)
    Observable<BaseResult<String>> updateAvatar(@Part MultipartBody.Part avatar);


    /**
     * 获取新闻列表
     *
     * @return
     */
    @POST(NEWS_LIST)
    Observable<BaseResult<List<NewsModel>>> getNewsList(@Body RequestBody requestBody);


    /**
     * 取消和删除 订单
     *
     * @param id
     * @return
     */
    @DELETE(DELETE_ORDER)
    Observable<BaseResult> delOrder(@Path("id") Long id);

    /**
     * 订单列表
     *
     * @param status 0 待支付 1 已取消 2 已过期  3 已完成
     * @return
     */
    @GET(MEMBER_ORDER)
    Observable<BaseResult<List<OrderModel>>> memberOrder(@Path("status") int status);

    /**
     * 用户优惠券列表
     *
     * @return
     */
    @GET(MEMBER_COUPON)
    Observable<BaseResult<List<MemberCouponModel>>> getMemberCouponList();

    /**
     * 查看用户在该课程下的可使用的优惠券
     *
     * @param id 课程ID
     * @return
     */
    @GET(PRODUCT_MEMBER_COUPON)
    Observable<BaseResult<List<MemberCouponModel>>> getMemberUserCoupon(@Path("id") Long id);

    /**
     * 解决支付成功后的控制逻辑
     *
     * @param requestBody
     * @return
     */
    @POST(ORDER_PAY_URL)
    Observable<BaseResult<OrderPayModel>> orderPay(@Body RequestBody requestBody);


    /**
     * 广告展示
     *
     * @return
     */
    @GET(AD_URL)
    Observable<BaseResult<AdModel>> getAd();

    /**
     * 基于分类返回课程
     *
     * @param catId -1 根据不同的分类
     * @return
     */
    @GET(PRODUCT_CATEGORY_URL)
    Observable<BaseResult<List<ProductSimpleModel>>> getProductByCatId(@Path("catId") Long catId);

    /**
     * 课程搜索
     *
     * @return
     */
    @GET(SEARCH_PRODUCT)
    Observable<BaseResult<List<ProductSimpleModel>>> searchProduct(@Path("key") String key);

    /**
     * 模拟试卷套餐
     *
     * @return
     */
    @POST(PRODUCT_PAPER_URL)
    Observable<BaseResult<List<ProductSimpleModel>>> getSubjectProduct(@Body RequestBody requestBody);

    /**
     * 模拟试卷套餐-科目列表
     *
     * @param productId
     * @return
     */
    @GET(PRODUCT_PAPER_DETAIL_URL)
    Observable<BaseResult<List<MemberPaperModel>>> getSubjectProductDetail(@Path("id") Long productId);

    /**
     * 试卷评论
     *
     * @param requestBody
     * @return
     */
    @POST(PRODUCT_COMMENT_URL)
    Observable<BaseResult<List<ProductCommentModel>>> getProductComment(@Body RequestBody requestBody);


    /**
     * 课程详情接口 包括课程基本信息 评论 不包括大纲、讲师、视频等
     *
     * @param productId
     * @param type      1 表示是试卷 2 表示视频课程及直播
     * @return
     */
    @GET(PRODUCT_DETAIL_URL)
    Observable<BaseResult<ProductDetailModel>> getProductDetail(@Path("id") Long productId, @Path("flag") Integer type);

    /**
     * 课程大纲接口
     *
     * @param productId
     * @param type      1 表示是试卷 2 表示视频课程及直播
     * @return
     */
    @GET(PRODUCT_CHAPTERS_URL)
    Observable<BaseResult<List<CourseChapterSimpleModel>>> getProductChapter(@Path("id") Long productId, @Path("flag") Integer type);

    /**
     * 章节状态查询
     *
     * @param productId
     * @return
     */
    @GET(PRODUCT_CHECK_URL)
    Observable<BaseResult<Integer>> checkMemberProduct(@Path("id") Long productId);


    /**
     * 讲师接口
     *
     * @param productId
     * @param type      1 表示是试卷 2 表示视频课程及直播
     * @return
     */
    @GET(PRODUCT_TEACHER_URL)
    Observable<BaseResult<List<TeacherSimpleModel>>> getProductTeacher(@Path("id") Long productId, @Path("flag") Integer type);

    /**
     * 根据课程id 获取播放视频凭证
     *
     * @return
     */
    @GET(PRODUCT_VIDEO_AUTH_URL)
    Observable<BaseResult<VideoPlayStsModel>> getPlayAuthByCourseId(@Path("id") Long id);


    /**
     * 根据课时ID获取STS播放视频凭证
     * @return
     */
    @GET(COURSE_PLAY_STS_URL)
    Observable<BaseResult<VideoPlayStsModel>> getPlayAuthInfo(@Path("id") Long itemId);


    /**
     * 选课
     *
     * @param composeId 套餐ID
     * @param selectId  科目ID
     * @return
     */
    @GET(SELECT_COMPOSE)
    Observable<BaseResult> selectCompose(@Path("composeId") Long composeId, @Path("selectId") Long selectId);

    /**
     * 首次登录选课
     *
     * @param requestBody
     * @return
     */
    @POST(SELECT_COMPOSE2)
    Observable<BaseResult> selectCompose2(@Body RequestBody requestBody);


    /**
     * 激活课程
     *
     * @param codeSn
     * @return
     */
    @GET(MEMBER_COURSE_ACTIVATION2)
    Observable<BaseResult<String>> doActivateCourse(@Path("id") Long codeSn);

    /**
     * 领取课程
     *
     * @return
     */
    @POST(MEMBER_COURSE_DRAW)
    Observable<BaseResult<String>> doDrawCourse(@Body RequestBody requestBody);


    /**
     * 检测用户课程更新版本接口
     *
     * @param productId
     * @param version
     * @return
     */
    @GET(MEMBER_COURSE_CHECK)
    Observable<BaseResult<CheckVersionModel>> checkProductChapter(@Path("id") Long productId, @Path("version") Integer version);


    /**
     * 我的课程列表=选课套餐
     *
     * @return
     */
    @POST(MEMBER_COURSE_LIST)
    Observable<BaseResult<List<MemberProductModel>>> getMemberProductList(@Body RequestBody requestBody);

    /**
     * 会员套餐组合信息
     *
     * @param productId
     * @return
     */
    @GET(MEMBER_PRODUCT_COMPOSE)
    Observable<BaseResult<MemberComposeModel>> getMemberCompose(@Path("id") Long productId);

    /**
     * 保存会员信息
     *
     * @param requestBody
     * @return
     */
    @POST(SAVE_INFO)
    Observable<BaseResult> saveInfo(@Body RequestBody requestBody);


    /**
     * 我的试卷
     *
     * @return
     */
    @POST(MEMBER_PAPER)
    Observable<BaseResult<List<MemberPaperModel>>> getMemberSubject(@Body RequestBody requestBody);

    /**
     * 我的试卷科目问题列表
     *
     * @param productId
     * @return
     */
    @POST(MEMBER_PAPER_LIST)
    Observable<BaseResult<List<MemberPaperModel>>> memberPaperModel(@Path("id") Long productId);

    /**
     * 我的试卷-科目列表
     *
     * @param requestBody
     * @return
     */
    @POST(MEMBER_SUBJECT_LIST)
    Observable<BaseResult<List<ProductSimpleModel>>> getMemberSubjectList(@Body RequestBody requestBody);

    /**
     * 我的收藏接口
     * @param requestBody
     * @return
     */
    @POST(MEMBER_FAVORITES_LIST)
    Observable<BaseResult<List<FavoritesModel>>> memberFavorites(@Body RequestBody requestBody);

    /**
     * 我的收藏
     * @param requestBody
     * @return
     */
    @POST(MEMBER_FAVORITES)
    Observable<BaseResult<MemberFavorites>> doFavorites(@Body RequestBody requestBody);

    /**
     * 模拟考试答案提交
     * @return
     */
    @POST(PRODUCT_PAPER_SUBMIT)
    Observable<BaseResult<ExamScoreModel>> doPaperSubmit(@Path("paperSn")String paperSn, @Body RequestBody requestBody);

    /**
     * 科目试题接口
     * @param sn
     * @return
     */
    @GET(PRODUCT_PAPER_SUBJECT)
    Observable<BaseResult<List<ProductPaperSubjectModel>>> getPaperSubject(@Path("sn")String sn);

    /**
     * 套餐商品信息
     *
     * @param productId
     * @return
     */
    @GET(PRODUCT_COMPOSE_INFO)
    Observable<BaseResult<List<ProductComposeModel>>> productComposeInfo(@Path("id") Long productId);

}
