/*
 * Holds the endpoint addresses as compile-time String constants, which ApiService's Retrofit
 * annotations reference through a static import. Interface fields are implicitly public static
 * final, which is what lets annotations use them. Every value except APP_VERSION and
 * SELECT_COMPOSE2 is an absolute URL, which Retrofit uses as given. Those two are relative paths,
 * resolved against the base URL of the Retrofit instance that builds the service. Segments in
 * braces, such as {id} or {paperSn}, are filled from the ApiService @Path parameters of the same
 * name, so renaming a placeholder here means renaming the matching parameter there. BASE_URL is
 * the prefix that every absolute value repeats.
 */
package com.dortetro.mobile.api;

/**
 * 接口地址管理
 */

public interface ApiConstants {
    /**
     * 域名配置相关
     */
    String BASE_URL = "https://api.example/v3/";

    /**
     * app 最新版本信息
     */
    String APP_VERSION = "app/0";

    /**
     * 首页地址
     */
    String HOME_DATA_URL = "https://api.example/v3/home/app";

    /**
     * app登录接口
     */
    String APP_LOGIN = "https://api.example/v3/account/login";

    /**
     * 验证码
     */
    String APP_SMS = "https://api.example/v3/sms/send";

    /**
     * 忘记密码
     */
    String APP_FORGET_LOGIN = "https://api.example/v3/member/forget";

    /**
     * app注册
     */
    String APP_REG = "https://api.example/v3/account/reg2";

    /**
     * 验证码快捷登录
     */
    String APP_SMS_LOGIN = "https://api.example/v3/account/login/sms";

    /**
     * 获取推荐码接口地址
     */
    String AGENT_CODE = "https://api.example/v3/member/referCode";
    /**
     * Second referral-code endpoint, backing getReferCode2. It has no placeholders, so the GET
     * takes no path arguments, and ApiService declares the code as a String result for both it and
     * AGENT_CODE. Being absolute, it ignores the Retrofit base URL.
     */
    String AGENT_CODE2 = "https://api.example/v3/member/referCode2";

    /**
     * 推荐人信息查询
     */
    String MEMBER_REFERRAL = "https://api.example/v3/order/referral/{code}";

    /**
     * 课程详情
     */
    String PRODUCT_DETAIL_URL = "https://api.example/v3/product/detail/{id}/{flag}";

    /**
     * 课程大纲
     */
    String PRODUCT_CHAPTERS_URL = "https://api.example/v3/product/chapters/{id}/{flag}";

    /**
     * 章节状态查询
     */
    String PRODUCT_CHECK_URL = "https://api.example/v3/member/product/check/{id}";

    /**
     * 讲师详情
     */
    String PRODUCT_TEACHER_URL = "https://api.example/v3/product/teacher/{id}/{flag}";

    /**
     * 课程评论
     */
    String PRODUCT_COMMENT_URL = "https://api.example/v3/product/comment";

    /**
     * 课程视频播放凭证
     */
    String PRODUCT_VIDEO_AUTH_URL = "https://api.example/v3/product/video/{id}";

    /**
     * 微信授权检查
     */
    String APP_WECHAT_CHECK = "https://api.example/v3/account/{code}/{type}";
    /**
     * 微信绑定
     */
    String APP_WECHAT_REG = "https://api.example/v3/account/bind";
    /**
     * 微信扫码
     */
    String APP_QR_CODE_AUTH = "https://api.example/v3/account/qr/login/{code}";
    /**
     * 微信扫码标识判断
     */
    String APP_QR_CODE_CHECK = "https://api.example/v3/account/qr/check/{code}";

    /**
     * 新闻列表
     */
    String NEWS_LIST = "https://api.example/v3/news/list";

    /**
     * 订单支付成功后控制参数接口
     */
    String ORDER_PAY_URL = "https://api.example/v3/order/generate/app";

    /**
     * 课程搜索
     */
    String SEARCH_PRODUCT = "https://api.example/v3/product/search/{key}";

    /**
     * 产品套餐信息
     */
    String PRODUCT_COMPOSE_INFO = "https://api.example/v3/compose/course/{id}";

    /**
     * 选课
     */
    String SELECT_COMPOSE = "https://api.example/v3/member/product/compose/select/{composeId}/{selectId}";
    /**
     * A relative path, unlike its sibling SELECT_COMPOSE: Retrofit appends it to the service's
     * configured base URL, which Retrofit requires to end in '/'. It must not start with '/',
     * because a leading slash resolves against the host root and would drop the v3 segment. It has
     * no placeholders; selectCompose2 sends its data in a JSON body instead of as composeId and
     * selectId path segments.
     */
    String SELECT_COMPOSE2 = "member/product/compose/select2";

    /**
     * 我的课程列表
     */
    String MEMBER_COURSE_LIST = "https://api.example/v3/member/product";

    /**
     * 我的试卷
     */
    String MEMBER_PAPER = "https://api.example/v3/member/question";

    /**
     * 我的课程 激活视频
     */
    String MEMBER_COURSE_ACTIVATION = "https://api.example/v3/member/product/activation/{id}";

    /**
     * 我的课程 激活微信公众号
     */
    String MEMBER_COURSE_ACTIVATION2 = "https://api.example/v3/member/product/activation2/{id}";

    /**
     * 领取课程接口
     */
    String MEMBER_COURSE_DRAW = "https://api.example/v3/member/product/draw";

    /**
     * 检测用户课程更新版本接口
     */
    String MEMBER_COURSE_CHECK = "https://api.example/v3/member/product/study2/{id}/{version}";

    /**
     * 会员套餐组合信息
     */
    String MEMBER_PRODUCT_COMPOSE = "https://api.example/v3/member/product/compose/{id}";

    /**
     * 判断会员拥有权限的科目
     */
    String MEMBER_PAPER_LIST = "https://api.example/v3/member/question/{id}";

    /**
     * 会员科目列表
     */
    String MEMBER_SUBJECT_LIST = "https://api.example/v3/member/question/subject";

    /**
     * 我的收藏接口
     */
    String MEMBER_FAVORITES_LIST = "https://api.example/v3/member/favorites/list";

    /**
     * 基于视频和直播的课程分类
     */
    String PRODUCT_CATEGORY_URL = "https://api.example/v3/product/category/{catId}";

    /**
     * 模拟试卷接口
     */
    String PRODUCT_PAPER_URL = "https://api.example/v3/product/paper";

    /**
     * 基于试卷套餐的内容
     */
    String PRODUCT_PAPER_DETAIL_URL = "https://api.example/v3/product/paper/{id}";

    /**
     * 科目试题
     */
    String PRODUCT_PAPER_SUBJECT = "https://api.example/v3/exam/subject/{sn}";

    /**
     * 我的收藏
     */
    String MEMBER_FAVORITES = "https://api.example/v3/member/favorites";
    /**
     * 试题提交
     */
    String PRODUCT_PAPER_SUBMIT = "https://api.example/v3/member/question/handExam/{paperSn}";

    /**
     * 广告展示
     */
    String AD_URL = "https://api.example/v3/home/ad";

    /**
     * 课程视频STS播放凭证接口
     */
    String COURSE_PLAY_STS_URL = "https://api.example/v3/video/sts/{id}";

    /**
     * 保存会员信息
     */
    String SAVE_INFO = "https://api.example/v3/member/saveInfo";

    /**
     * 订单列表
     */
    String MEMBER_ORDER = "https://api.example/v3/member/order/{status}";

    /**
     * 删除/取消订单
     */
    String DELETE_ORDER = "https://api.example/v3/member/order/{id}";

    /**
     * 用户优惠券列表
     */
    String MEMBER_COUPON = "https://api.example/v3/member/coupon";

    /**
     * 课程优惠券列表
     */
    String PRODUCT_MEMBER_COUPON ="https://api.example/v3/member/coupon/{id}";

    /**
     *更新昵称
     */
    String UPDATE_NICKNAME = "https://api.example/v3/member/updateName";

    /**
     *更新密码
     */
    String UPDATE_PASSWORD="https://api.example/v3/member/updatePwd";

    /**
     *更改头像
     */
    String MEMBER_AVATAR="https://api.example/v3/member/avatar";
}
