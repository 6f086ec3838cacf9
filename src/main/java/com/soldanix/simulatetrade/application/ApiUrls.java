package com.soldanix.simulatetrade.application;

/**
 * Every member is static, so templates are read as ApiUrls.NAME. Most are not final and can be
 * reassigned at runtime, which changes that one field only, not any template already built from
 * it.
 */
public class ApiUrls {
    /**
     * A page size of 20 rows. MG_0203_URL has pagenum=20 written literally, so changing this
     * constant leaves that template at 20.
     */
    public static final int PAGE_SIZE = 20;
    public static final String MOBILE2_BASE_URL = "mobile2.stocksim.example/?r=";
    public static final String MOBILE_HOST = "mobile.stocksim.example";

    /**
     * Not final, yet MON_RULES_URL and MON_AWARDS_URL are concatenated from it while the class
     * initializes, so they copy its value at that moment. Reassigning it later leaves both
     * unchanged. It ends with "/" so page names append directly.
     */
    public static String HELP_BASE_URL = "http://s.stocksim.example/android/bz/";
    /**
     * Static initializers run in textual order, and naming HELP_BASE_URL before its declaration is
     * a compile-time illegal forward reference, so this line must stay below it.
     */
    public static String MON_RULES_URL = HELP_BASE_URL + "monrules.html";
    /**
     * Uses the same help-page base as MON_RULES_URL with a different page name, and like it is
     * fixed at class load.
     */
    public static String MON_AWARDS_URL = HELP_BASE_URL + "monawards.html";
    /**
     * A complete URL with no format markers, so it is used as is, without String.format.
     */
    public static String SHARE_URL = "http://u.eqxiu.com/s/6OCA00K0";

    /**
     * 每周公布
     */
    public static String PUB_0001_URL = "http://" + MOBILE2_BASE_URL + "pub/i_pub_0001_v1&uid=%d&type=%d";
    /**
     * 最新公布
     */
    public static String PUB_0002_URL = "http://" + MOBILE2_BASE_URL + "pub/i_pub_0002_v1";
    /**
     * 历史公布
     */
    public static String PUB_0003_URL = "http://" + MOBILE2_BASE_URL + "pub/i_pub_0003_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";
    /**
     * Uses the same route as PUB_0003_URL, with a word parameter added between type and pageno.
     * Arguments go in the order uid, type, word, pageno, pagenum. The word fills a %s marker, so
     * String.format puts its text into the URL as given; no percent-encoding happens here.
     * Example: (7, 3, "abc", 1, PAGE_SIZE) ends with &uid=7&type=3&word=abc&pageno=1&pagenum=20.
     */
    public static String LIVER_SEARCH_URL = "http://" + MOBILE2_BASE_URL + "pub/i_pub_0003_v1&uid=%d&type=%d&word=%s&pageno=%d&pagenum=%d";//搜索 type:3主播
    /**
     * 赛事列表
     */
    public static String SLT_0101_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0101_v1&uid=%d&aid=%d";
    /**
     * 名次排名
     */
    public static String SLT_0102_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0102_v1&uid=%d&aid=%d&sid=%d&pageno=%d&pagenum=%d";
    /**
     * 达人排名
     */
    public static String SLT_0103_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0103_v1&uid=%d&aid=%d&sid=%d&pageno=%d&pagenum=%d";
    /**
     * 股王排名
     */
    public static String SLT_0104_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0104_v1&uid=%d&aid=%d&sid=%d&pageno=%d&pagenum=%d";
    /**
     * 历届冠军
     */
    public static String SLT_0105_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0105_v1";
    /**
     * 赛事详情
     */
    public static String SLT_0106_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0106_v1&uid=%d&aid=%d";
    /**
     * 达人连赢排名
     */
    public static String SLT_0107_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0107_v1&uid=%d&aid=%d";
    /**
     * 晋级详情
     */
    public static String SLT_0108_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0108_v1&uid=%d&aid=%d";
    /**
     * 成绩统计
     */
    public static String SLT_0109_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0109_v1&aid=%d";
    /**
     * 最新大赛
     */
    public static String SLT_0110_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0110_v1";
    /**
     * 每日股王
     */
    public static String SLT_0111_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0111_v1&uid=%d&aid=%d&pageno=%d&pagenum=%d";
    /**
     * 晋级排名
     */
    public static String SLT_0112_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0112_v1&uid=%d&aid=%d&pageno=%d&pagenum=%d";
    /**
     * Takes four integers in the order uid, aid, did, type. %d accepts only integral values (int,
     * long, their wrappers, BigInteger), so passing a String id throws
     * IllegalFormatConversionException.
     */
    public static String SLT_0113_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0113_v1&uid=%d&aid=%d&did=%d&type=%d";
    /**
     * 平台或者注册用户数
     */
    public static String SLT_0114_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0114_v1&uid=%d";
    /**
     * 我的赛事
     */
    public static String SLT_0115_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0115_v1&uid=%d";
    /**
     * 月度排名
     */
    public static String SLT_0116_URL = "http://" + MOBILE2_BASE_URL + "slt/i_slt_0116_v1&type=%d&pageno=%d&pagenum=%d";

    /**
     * 获取赛事信息
     */
    public static String MG_0201_URL = "http://" + MOBILE2_BASE_URL + "mg/i_mg_0201_v1&uid=%d";
    /**
     * 获取赛事排行
     */
    public static String MG_0202_URL = "http://" + MOBILE2_BASE_URL + "mg/i_mg_0202_v1&uid=%d&pageno=%d&pagenum=%d";
    /**
     * 查询赛事广播
     */
    public static String MG_0203_URL = "http://" + MOBILE2_BASE_URL + "mg/i_mg_0203_v1&pageno=1&pagenum=20";
    /**
     * 查询赛事明星
     */
    public static String MG_0204_URL = "http://" + MOBILE2_BASE_URL + "mg/i_mg_0204_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";
    /**
     * 查询股王
     */
    public static String MG_0205_URL = "http://" + MOBILE2_BASE_URL + "mg/i_mg_0205_v1&uid=%d&nickname=%s";

    /**
     * 首页直播走势
     */
    public static String LIVE_0301_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0301_v1&type=%d&pageno=%d&pagenum=%d";
    /**
     * A paged list with only pageno and pagenum, both %d. For example, (2, PAGE_SIZE) requests
     * pageno=2&pagenum=20.
     */
    public static String LIVER_LIST_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0302_v1&pageno=%d&pagenum=%d";//主播列表
    /**
     * 获取指定单场比赛信息
     */
    public static String LIVE_0303_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0303_v1";

    /**
     * 获取直播间信息
     */
    public static String ROOM_ZB_INFO_URL = "http://"+ApiUrls.MOBILE_HOST+"/?r=lv/roomg/zbinfo&sim=0&isv7=1&lid=%d&uid=%d";

    /**
     * 全真： 获取股灌行情
     */
    public static String LIVE_0305_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0305_v1&lid=%d&s=%d";
    /**
     * 全真：滚动更新多条股灌行情
     */
    public static String LIVE_0306_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0306_v1&lid=%d&s=%d&n=%d";
    /**
     * 全仿真：滚动更新多条股灌行情
     */
    public static String LIVE_0307_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0307_v1&lid=%d&s=%d&n=%d";
    /**
     * 获取所有直播间信息,拉取列表页面
     */
    public static String LIVE_0308_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0308_v1";
    /**
     * 发送微信和股神币获取连接
     */
    public static String LIVE_0309_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0309_v1&uid=%d&lid=%d";
    /**
     * 主播历史走势记录
     */
    public static String LIVE_0310_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0310_v1&gsuid=%d&uid=%d&pageno=%d&pagenum=%d";
    /**
     * 授权粉丝列表
     */
    public static String LIVE_0311_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0311_v1&uid=%d&id=%d&r=%d&pageno=%d&pagenum=%d";
    /**
     * 获取直播间推荐的好友信息
     */
    public static String LIVE_0312_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0312_v1&lid=%d";
    /**
     * 精彩股灌记录
     */
    public static String LIVE_0313_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0313_v1&lid=%d&rid=%d&s=%d";
    /**
     * 获取公告信息
     */
    public static String LIVE_0314_URL = "http://" + MOBILE2_BASE_URL + "live/i_live_0314_v1&pageno=%d&pagenum=%d";


    /**
     * 波波:获取粉丝列表和关注列表
     */
    public static String BLOG_LIST_URL = "http://"+ApiUrls.MOBILE_HOST+"/?r=blog/g/listv7&uid=%d&buid=%d&type=%d&pageno=%d&pagenum=%d";
    /**
     * 波波列表
     */
    public static String BLOG_BLOGLIST_URL = "http://"+ApiUrls.MOBILE_HOST+"/?r=blog/g/bloglistv7&pageno=%d&pagenum=%d";
    /**
     * 波波详情
     */
    public static String BLOG_SHOW_URL = "http://"+ApiUrls.MOBILE_HOST+"/?r=blog/g/showv7&uid=%d&id=%d&pageno=%d&pagenum=%d";
    /**
     * 发表波波评论
     */
    public static String BLOG_COMMENT_URL = "http://"+ApiUrls.MOBILE_HOST+"/?r=blog/p/commentv7&uid=%d";

    /**
     * Takes no arguments. The fixed bbs=bbs pair is sent with the route here and in every bbs
     * template below except BBS_0613_URL.
     */
    public static String BBS_0603_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0603_v1&bbs=bbs";//话题
    /**
     * Eight %d markers in the order uid, id, order, updown, main, startid, showself, pagenum.
     * Paging goes by a start id, so there is no pageno argument.
     */
    public static String BBS_0605_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0605_v1&bbs=bbs&uid=%d&id=%d&order=%d&updown=%d&main=%d&startid=%d&showself=%d&pagenum=%d";//评论
    /**
     * uid is the single argument, the same as BBS_0607_URL.
     */
    public static String BBS_0606_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0606_v1&bbs=bbs&uid=%d";//主要新闻

    public static String BBS_0607_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0607_v1&bbs=bbs&uid=%d";//最新新闻
    /**
     * Three integers in the order uid, type, id.
     */
    public static String BBS_0608_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0608_v1&bbs=bbs&uid=%d&type=%d&id=%d";//赞
    /**
     * Paged: uid, pageno, pagenum, all %d. The same shape serves BBS_0610_URL and BBS_0611_URL.
     */
    public static String BBS_0609_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0609_v1&bbs=bbs&uid=%d&pageno=%d&pagenum=%d";//频道
    public static String BBS_0610_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0610_v1&bbs=bbs&uid=%d&pageno=%d&pagenum=%d";//某个频道内的话题  左侧条目
    public static String BBS_0611_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0611_v1&bbs=bbs&uid=%d&pageno=%d&pagenum=%d";//话题历史
    /**
     * Five integers in the order uid, type, order, pageno, pagenum.
     */
    public static String BBS_0612_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0612_v1&bbs=bbs&uid=%d&type=%d&order=%d&pageno=%d&pagenum=%d";
    /**
     * Unlike the other bbs templates, this one carries no bbs=bbs pair and no uid, only pageno and
     * pagenum.
     */
    public static String BBS_0613_URL = "http://" + MOBILE2_BASE_URL + "bbs/i_bbs_0613_v1&pageno=%d&pagenum=%d";

    /**
     * This template and the next two take no format arguments, so String.format is not needed for
     * them.
     */
    public static String USER_0703_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0703_v1";//个人中心顶部
    public static String USER_0702_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0702_v1";//个人中心底部
    public static String USER_0701_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0701_v1";
    /**
     * The only marker is uid; the template holds no field for the new name.
     */
    public static String CHANGE_NAME_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0704_v1&uid=%d";//修改昵称
    public static String USER_0705_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0705_v1&uid=%d";//获取登录用户信息
    public static String USER_0706_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0706_v1&uid=%d";//注销登录消息
    public static String USER_0707_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0707_v1&uid=%d";//获取用户配置信息
    public static String USER_0708_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0708_v1";
    public static String USER_0709_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0709_v1";//QQ注册
    public static String USER_0710_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0710_v1";//weibo注册
    public static String USER_0711_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0711_v1&uid=%d";//获取第三方登录用户信息
    /**
     * Two integers: uid, then type.
     */
    public static String USER_0712_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0712_v1&uid=%d&type=%d";//评论自己转播的信息
    /**
     * Paged by uid, pageno, pagenum in that order.
     */
    public static String USER_0713_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0713_v1&uid=%d&pageno=%d&pagenum=%d";//获取批量用户信息
    /**
     * uid comes before myuid, so callers must pass the two user ids in that order.
     */
    public static String USER_0714_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0714_v1&uid=%d&myuid=%d";//是否关注ta
    /**
     * Five integers in the order uid, type, usertype, pageno, pagenum.
     */
    public static String USER_0715_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0715_v1&uid=%d&type=%d&usertype=%d&pageno=%d&pagenum=%d";//我的关注or粉丝
    public static String USER_0716_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0716_v1&uid=%d";//完成任务
    public static String USER_0717_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0717_v1&uid=%d&pageno=%d&pagenum=%d";//TA的交易记录
    public static String USER_0718_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0718_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";//绑定or取消绑定第三方软件
    public static String USER_0719_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0719_v1&uid=%d";//获取当前用户分享有礼活动
    public static String USER_0720_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0720_v1&uid=%d";//获取当前用户分享有礼信息
    /**
     * Three integers in the order uid, type, businessid.
     */
    public static String USER_0721_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0721_v1&uid=%d&type=%d&businessid=%d";//登录后获取分享有礼信息
    public static String USER_0722_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0722_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";//股神币明细
    public static String USER_0723_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0723_v1&uid=%d";//日志统计
    public static String USER_0724_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0724_v1&uid=%d";//获取VIP体验信息
    public static String USER_0725_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0725_v1&uid=%d";//申请VIP体验
    public static String USER_0726_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0726_v1&uid=%d";//查询主播认证
    /**
     * Two user ids: uid first, then fuid.
     */
    public static String USER_0727_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0727_v1&uid=%d&fuid=%d";//绑定手机解除旧手机
    public static String USER_0728_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0728_v1&uid=%d";//获取提交验证手机号验证码
    public static String USER_0729_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0729_v1&uid=%d";//获取提交解除的验证码
    public static String USER_0730_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0730_v1&uid=%d";//短信验证商品换货修改收货信息
    public static String USER_0731_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0731_v1&uid=%d";//短信验证我的安全中心
    /**
     * Takes no arguments, like USER_0708_URL through USER_0710_URL.
     */
    public static String USER_0732_URL = "http://" + MOBILE2_BASE_URL + "user/i_user_0732_v1";//获取登入验证码

    public static String FIN_0801_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0801_v1&uid=%d";//支持网银支付
    /**
     * money is %s, so the amount goes in as whatever text the argument's toString gives, e.g.
     * "10.5" from a Double. FIN_0809_URL formats its amount with %f instead.
     */
    public static String FIN_0803_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0803_v1&uid=%d&money=%s&type=%d";
    /**
     * Four integers in the order uid, type, pageno, pagenum, the same order as FIN_0806_URL,
     * FIN_0811_URL and FIN_0813_URL.
     */
    public static String FIN_0804_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0804_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";//获取交易明细
    public static String FIN_0805_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0805_v1&uid=%d";//赠币活动信息
    public static String FIN_0806_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0806_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";//查询订单支付状态
    public static String FIN_0807_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0807_v1&uid=%d";//获取微信充值验证码
    public static String FIN_0808_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0808_v1&uid=%d";//网银分享送币信息
    /**
     * %f needs a float, double, their wrappers or BigDecimal; an int argument throws
     * IllegalFormatConversionException. It prints six decimals, so 10.5 becomes money=10.500000.
     * String.format without a Locale uses the default locale, which decides the decimal separator.
     */
    public static String FIN_0809_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0809_v1&uid=%d&money=%f";//请求充值
    //收礼领币
    public static String GSG_BONUS_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsg/bonus&uid=%d&p=%d&t=%d";
    public static String FIN_0811_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0811_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";
    public static String FIN_0813_URL = "http://" + MOBILE2_BASE_URL + "fin/i_fin_0813_v1&uid=%d&type=%d&pageno=%d&pagenum=%d";//获取充值产品列表


    /**
     * Has no type parameter. BANNER_URL reuses this route with one.
     */
    public static String OTH_0901_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0901_v1";//查询广告
    /**
     * Uses the same route as OTH_0901_URL with a single %d type appended, so one route serves both
     * forms.
     */
    public static String BANNER_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0901_v1&type=%d";//广告轮播 type:1首页 2论坛 3直播间
    public static String OTH_0902_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0902_v1&uid=%d&pageno=%d&pagenum=%d";//查询事件消息
    /**
     * Four integers in the order uid, revuid, pageno, pagenum.
     */
    public static String OTH_0903_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0903_v1&uid=%d&revuid=%d&pageno=%d&pagenum=%d";//查询公告消息
    public static String OTH_0904_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0904_v1&id=%d";//根据id查询公告消息正文
    public static String OTH_0905_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0905_v1";//查询所有用户公告的未读数
    /**
     * btype=2 is written into the template, so only uid, type, businesstype, pageno and pagenum
     * are supplied, in that order.
     */
    public static String OTH_0906_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0906_v1&btype=2&uid=%d&type=%d&businesstype=%d&pageno=%d&pagenum=%d";
    public static String OTH_0907_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0907_v1&pageno=%d&pagenum=%d";//意见反馈
    /**
     * c is a %s marker, so its text is inserted as given.
     */
    public static String OTH_0908_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0908_v1&c=%s";//统计头条点击率
    /**
     * Four integers in the order uid, aid, pageno, pagenum.
     */
    public static String OTH_0909_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0909_v1&uid=%d&aid=%d&pageno=%d&pagenum=%d";//查询赛事进级及排名变化消息
    public static String OTH_0910_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0910_v1&uid=%d";//查询最新版本号
    public static String OTH_0911_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0911_v1";//查询用户手机号码归属地
    public static String OTH_0912_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0912_v1";//获取版本
    /**
     * comname is %s and is inserted as given, for example a stock name or code string.
     */
    public static String OTH_0913_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0913_v1&comname=%s";//搜索股票的历史新闻
    public static String OTH_0914_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0914_v1";//弹幕列表
    /**
     * Takes no arguments.
     */
    public static String OTH_0915_URL = "http://" + MOBILE2_BASE_URL + "oth/i_oth_0915_v1";//查看后台底价商品信息

	/********************************   直播间   ********************************/
    /**
     * 获取直播间列表信息
     */
    public static String ROOM_GROUP_LIST_URL = "http://" + MOBILE_HOST + "/?r=lv/roomg/zblist&p=%d";
    /**
     * 获取数据
     */
    public static String ROOM_VIEW_URL = "http://" + MOBILE_HOST + "/?r=lv/roomp/view&uid=%d&lid=%d&flag=%d";
    /**
     * 查询股灌提示
     */
    public static String ROOM_GD_TIP_URL = "http://" + MOBILE_HOST + "/?r=lv/roomg/gdtip&lid=%d&s=%d";
    /**
     * 查询股灌
     */
    public static String ROOM_GD_V1_URL = "http://" + MOBILE_HOST + "/?r=lv/roomg/gdv1&lid=%d&s=%d&n=%d";
    /**
     * 点赞
     */
    public static String ROOM_SUPPORT_URL = "http://" + MOBILE_HOST + "/?r=lv/roomp/support&uid=%d&lid=%d";
    /**
     * 聊吧商品获取详情
     */
    public static String SHOP_CBG_SHOW_URL = "http://" + MOBILE_HOST + "/?r=shop/cbg/show&id=%d&uid=%d&f=%d&ri=%d&p=%d";
    /**
     * 聊吧消息
     */
    public static String ROOM_HD_URL = "http://" + MOBILE_HOST + "/?r=lv/roomg/hd&lid=%d&s=%d&n=%d&isv7=1";
    /**
     * 查询聊吧
     */
    public static String ROOM_HDV1_URL = "http://" + MOBILE_HOST + "/?r=lv/roomp/hdv1&uid=%d&pwd=%s&lid=%d&zz=%s&ycon=%s&con=%s&lastid=%d&isv7=1";
    /**
     * 查询历史战绩
     */
    public static String ROOM_HISLS_URL = "http://" + MOBILE_HOST + "/?r=lv/roomg/hisls&lid=%d";
    /**
     * 查询历史股灌
     */
    public static String ROOM_HISGD_URL = "http://" + MOBILE_HOST + "/?r=lv/roomg/hisgd&lid=%d&rid=%d&s=%d";


	/********************************   交易App   ********************************/
    /**
     * 股神模拟盘底部当前持仓
     */
    public static String DEAL_POSITIONS_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/positionsv2&uid=%d&aid=%d";
    /**
     * 股神模拟盘榜单
     */
    public static String GSG_MONCPTOP_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsg/Moncptop&p=%d&t=%d";
    /**
     * 股神模拟盘底部委托
     */
    public static String DEAL_DEALS_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/deals&uid=%d&aid=%d&sid=%d&p=%d";
    /**
     * 股神模拟盘底部成交
     */
    public static String DEAL_COMPLETE_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/completesv1&uid=%d&aid=%d&p=%d";
    /**
     * 查询待成交委托
     */
    public static String DEAL_COM_DETAILS_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/comdetails&uid=%d&aid=%d&sid=%s&p=%d";
    /**
     * 获取底部可用资金
     */
    public static String DEAL_AVAIL_MONEY_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/availmoney&aid=%s";
    /**
     * 首页今日强势更多
     */
    public static String DEAL_TOP_STOCK_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/topstock";

    /**
     * Takes uid then aid, both %d. The trade details are not part of the template.
     */
    public static String DEAL_BUY_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealp/buy&uid=%d&aid=%d";//买入
    public static String DEAL_SELL_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealp/sell&uid=%d&aid=%d";//卖出
    /**
     * did is %s, unlike the %d uid and aid, so the order id may be passed as a String. For
     * example, (1, 2, "A9") ends with did=A9.
     */
    public static String DEAL_CANCEL_BUY_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealp/cancelbuy&uid=%d&aid=%d&did=%s";//撤销买入
    /**
     * Takes the same arguments in the same order as DEAL_CANCEL_BUY_URL.
     */
    public static String DEAL_CANCEL_SELL_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealp/cancelsell&uid=%d&aid=%d&did=%s";//撤销卖出
    /**
     * 股神模拟盘成交
     */
    public static String DEAL_SELLS_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/sells&uid=%d&aid=%d";
    /**
     * 股神模拟盘查询挂单
     */
    public static String DEAL_CANCELS_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealg/cancels&uid=%d&aid=%d";
    /**
     * 申请比赛
     */
    public static String GSP_APPLY_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsp/gsapply&uid=%d&pwd=%s";
    /**
     * 申请比赛判断失败后确认
     */
    public static String GSP_APPLY_OK_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsp/gsapplyok&uid=%d&pwd=%s";
    /**
     * 股神模拟盘获取赛事信息  1.	获取模拟大赛参赛机会
     */
    public static String GSG_MATCH_NEXT_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsg/Monmatchnext&uid=%d&aid=%d";
    /**
     * 股神模拟盘获取赛事信息  2.	当前进行中大赛
     */
    public static String GSG_MATCH_CUR_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsg/Monmatchcur&uid=%d&aid=%d&p=%d";
    /**
     * 股神模拟盘获取赛事信息  3.	历史大赛
     */
    public static String GSG_MATCH_HIS_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsg/Monmatchhis";
    /**
     * 点完申请比赛后去交易
     */
    public static String GSP_APPLY_OK2_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsp/applyok&uid=%d&pwd=%s";
    /**
     * 获取各种榜单
     */
    public static String GSG_TOP_URL = "http://" + MOBILE_HOST + "/?r=sapk/gsg/top&t=%d&p=%d&uid=%d";
    /**
     * IndexDt获取首页直播滚动条
     */
    public static String ROOM_INDEX_DT_URL = "http://" + MOBILE_HOST + "/?r=lv/roomg/indexdt";
    /**
     * 获取初始化金额
     */
    public static String DEAL_INIT_MONEY_URL = "http://" + MOBILE_HOST + "/?r=sapk/dealp/initmoneyv1&uid=%d&aid=%d";

    // 获取资讯列表 m:栏目id code:股票代码
    public static String SOFTNEWS_LIST_URL = "http://203.0.113.9/softnews/list_api.php?m=%d&code=%s&pg=%d";
    // 获取公司资料
    public static String SOFTNEWS_GSZL_URL = "http://203.0.113.9/softnews/gszl/%s.html";
    // 获取资讯内容 m:栏目id id:列表的内容id
    public static String SOFTNEWS_SHOW_URL = "http://203.0.113.9/softnews/show_api.php?m=%d&id=%d";

    // 历史交易
    public static String MRK_0401_URL = "http://" + MOBILE2_BASE_URL + "mrk/i_mrk_0401_v1&t=%d&d=%d&p=%d&o=%s&rp=%d";
    /**
     * Uses the same route as MRK_0401_URL but carries only the t argument; the d, p, o and rp
     * parameters of the full form are left off.
     */
    public static String MRK_0401_T_URL = "http://" + MOBILE2_BASE_URL + "mrk/i_mrk_0401_v1&t=%d";

    //行情数据
    public static String QUOTE_DATA_URL = "http://203.0.113.9/midata/WebHqData/now/%s.dat";


    /**
     * Ends with "user_id=" and has no format marker, so the id is appended by concatenation, e.g.
     * SHARE_TG_URL + 42. Passing it through String.format would add nothing.
     */
    public static String SHARE_TG_URL = "http://s.stocksim.example/android/tg/index.html?user_id=";
}
