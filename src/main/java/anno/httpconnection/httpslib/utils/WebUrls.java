/*
 * Web page addresses built from one host chosen by ApiConfig.IS_DEBUG, without reading the
 * api.baseUrl property that ApiConfig honours. The static block assigns baseUrl before the page
 * fields below it are initialized, because static initializers run in source order. It also holds
 * a fixed set of province codes for lookup.
 */
package anno.httpconnection.httpslib.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class WebUrls {
    public static final String baseUrl;

    static {
        String host = ApiConfig.IS_DEBUG
                ? "http://web.service.example"
                : "https://web.service.example";
        baseUrl = host;
    }

    // 问卷
    public static final String questionUrl = baseUrl + "/question";
    // 成绩
    public static final String scoreUrl = baseUrl + "/account/score";
    // 兑换码
    public static final String cdkeyUrl = baseUrl + "/account/cdkey";
    // VIP介绍
    public static final String vipIntroduceUrl = baseUrl + "/account/vip/introduce";
    // 订单
    public static final String orderUrl = baseUrl + "/pay/order";
    // 优惠券
    public static final String couponUrl = baseUrl + "/pay/coupon";
    public static final String enrollRatioGoodsUrl = baseUrl + "/zhiyuan/enroll-ratio/goods";
    /**
     * Unlike enrollRatioGoodsUrl, this path sits under the pay section.
     */
    public static final String goodsUrl = baseUrl + "/pay/goods";
    // 志愿单列表
    public static final String zybListUrl = baseUrl + "/zhiyuan/zyb/list";
    // 智能预测
    public static final String forecastUrl = baseUrl + "/zhiyuan/forcast";
    // 专业详情等页面的主机，路径由调用方拼接
    public static final String viewMajorUrl = baseUrl;
    // 院校详情
    public static final String schoolDetailUrl = baseUrl + "/school/detail";
    public static final String schPriorityUrl = baseUrl + "/zhiyuan/sch-priority";
    public static final String salaryRankUrl = baseUrl + "/major/salary-rank";
    // 研究团队
    public static final String researchTeamUrl = baseUrl + "/researchTeam";

    // 省份编码
    private static final List<String> provinceCodes = Arrays.asList("330000000000", "310000000000");

    /**
     * A HashSet copy of the list gives constant-time contains checks on these two codes.
     */
    public static final HashSet<String> provinceCodeSet = new HashSet<>(provinceCodes);
}
