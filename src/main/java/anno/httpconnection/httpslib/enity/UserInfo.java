/*
 * A plain, mutable holder for one user's account state, with no logic of its own. It keeps session
 * values (userID, token, platform, login flag), external ids, profile location and school fields,
 * onboarding flags, channel and registration numbers, and enrollment batch fields. Each getter
 * returns exactly what the matching setter or direct field write last stored.
 * HttpManager.getHeaders reads isLogin, userID and token from the stored instance to build the
 * Authorization header.
 */
package anno.httpconnection.httpslib.enity;

public class UserInfo {
    private String jiguang_token;

    public String getJiguang_token() {
        return jiguang_token;
    }

    public void setJiguang_token(String jiguang_token) {
        this.jiguang_token = jiguang_token;
    }

    /**
     * Stays null until setPermDisplayInfo is called, so readers must handle null.
     */
    private PermDisplayInfo permDisplayInfo;

    /**
     * These two ids start as empty strings, so a read before any set gives "" rather than null.
     */
    protected String union_id="";
    protected String wx_open_id="";

    public PermDisplayInfo getPermDisplayInfo() {
        return permDisplayInfo;
    }

    public void setPermDisplayInfo(PermDisplayInfo permDisplayInfo) {
        this.permDisplayInfo = permDisplayInfo;
    }

    /**
     * Read through both getIs_register and isIs_register; the two accessors return the same field.
     */
    protected boolean is_register=false;


    public boolean getIs_register() {
        return is_register;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }

    /**
     * userID and token are joined with one space into the Authorization header when isLogin is
     * true; for example, userID "42" and token "abc" give "42 abc".
     */
    protected String userID = "";
    protected String token = "";
    protected String platform = "";

    /**
     * 是否登录
     */
    protected boolean isLogin = false;

    protected String phone = "";
    /**
     * 所属城市Id
     */
    private String ownCityId;
    /**
     * Unlike the session strings above, these profile strings have no initializer, so they read as
     * null until set.
     */
    private String ownProvinceId;
    /**
     * Written by two overloads, setOwnRole(long) and setOwnRole(int); an int argument is widened
     * and lands in the same long field.
     */
    private long ownRole;
    private long ecademicYear;
    private String ownRegionId;
    private String ownSchoolId;
    private String ownSchoolName;
    private String ownGradeName;
    private String ownEmail;
    /**
     * 是否需要完善信息
     */
    private boolean needCompleteDetail = false;

    /**
     * 是否需要设置密码
     */
    private boolean needSetPassword = false;

    /**
     * 是否需要录入分数
     */
    private boolean needCompleteScore = false;

    /**
     * 是否需要更新密码
     */
    private int need_update_passwd = 0;

    /**
     * 经度
     */
    private double longitude=0;

    /**
     * 纬度
     */
    private double latitude=0;

    /**
     * These int fields default to 0, so a stored 0 cannot be told apart from a value that was
     * never set.
     */
    private int sec_channel_id = 0;

    /**
     * reg_third_channel_id
     */
    private int reg_third_channel_id = 0;

    /**
     * 注册时间
     */
    private int reg_timestamp = 0;


    public int getSec_channel_id() {
        return sec_channel_id;
    }

    public void setSec_channel_id(int sec_channel_id) {
        this.sec_channel_id = sec_channel_id;
    }

    public int getReg_third_channel_id() {
        return reg_third_channel_id;
    }

    public void setReg_third_channel_id(int reg_third_channel_id) {
        this.reg_third_channel_id = reg_third_channel_id;
    }

    public int getReg_timestamp() {
        return reg_timestamp;
    }

    public void setReg_timestamp(int reg_timestamp) {
        this.reg_timestamp = reg_timestamp;
    }

    //批次配置id
    public int batch;
    //拓展字段(批次配置id)
    public int batch_ex;
    /**
     * The enrollment fields from batch through sw_token2 are public and also have accessors, so
     * code may write them directly without going through the setters.
     */
    public String batch_name;
    //招生方式
    public int enroll_mode;
    //招生阶段
    public int enroll_stage;

    /**
     * Defaults to 0 like the other int fields here.
     */
    public int diploma_id;

    public String channel_name;

    public String sw_token;

    public String getSw_token() {
        return sw_token;
    }

    public void setSw_token(String sw_token) {
        this.sw_token = sw_token;
    }

    public String getSw_token2() {
        return sw_token2;
    }

    public void setSw_token2(String sw_token2) {
        this.sw_token2 = sw_token2;
    }

    /**
     * This field is declared after its accessors but behaves like sw_token: public, and null until
     * assigned.
     */
    public String sw_token2;

    public void setOwnCityId(String ownCityId) {
        this.ownCityId = ownCityId;
    }

    public void setOwnRole(long ownRole) {
        this.ownRole = ownRole;
    }

    public void setEcademicYear(long ecademicYear) {
        this.ecademicYear = ecademicYear;
    }

    public String getOwnCityId() {
        return ownCityId;
    }

    public void setOwnRegionId(String ownRegionId) {
        this.ownRegionId = ownRegionId;
    }

    public long getOwnRole() {
        return ownRole;
    }

    public long getEcademicYear() {
        return ecademicYear;
    }

    public String getOwnSchoolId() {
        return ownSchoolId;
    }

    public void setOwnSchoolId(String ownSchoolId) {
        this.ownSchoolId = ownSchoolId;
    }

    public String getOwnSchoolName() {
        return ownSchoolName;
    }

    public void setOwnSchoolName(String ownSchoolName) {
        this.ownSchoolName = ownSchoolName;
    }

    public String getOwnGradeName() {
        return ownGradeName;
    }

    public void setOwnGradeName(String ownGradeName) {
        this.ownGradeName = ownGradeName;
    }

    public String getOwnRegionId() {
        return ownRegionId;
    }

    /**
     * Java picks this overload for int arguments and the long overload for long arguments; both
     * store into the same field.
     */
    public void setOwnRole(int ownRole) {
        this.ownRole = ownRole;
    }

    public String getOwnEmail() {
        return ownEmail;
    }

    public void setOwnEmail(String ownEmail) {
        this.ownEmail = ownEmail;
    }

    public String getOwnProvinceId() {
        return ownProvinceId;
    }

    public void setOwnProvinceId(String ownProvinceId) {
        this.ownProvinceId = ownProvinceId;
    }

    public boolean isNeedCompleteDetail() {
        return needCompleteDetail;
    }

    public void setNeedCompleteDetail(boolean needCompleteDetail) {
        this.needCompleteDetail = needCompleteDetail;
    }

    public boolean isNeedSetPassword() {
        return needSetPassword;
    }

    public void setNeedSetPassword(boolean needSetPassword) {
        this.needSetPassword = needSetPassword;
    }

    /**
     * This is an int, not a boolean like the other need flags; it starts at 0, and the class gives
     * no meaning to other values.
     */
    public int getNeed_update_passwd() {
        return need_update_passwd;
    }

    public void setNeed_update_passwd(int need_update_passwd) {
        this.need_update_passwd = need_update_passwd;
    }

    public boolean isNeedCompleteScore() {
        return needCompleteScore;
    }

    public void setNeedCompleteScore(boolean needCompleteScore) {
        this.needCompleteScore = needCompleteScore;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * HttpManager.getHeaders checks this flag and adds Authorization only when it is true; it
     * starts as false.
     */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the same field as getIs_register.
     */
    public boolean isIs_register() {
        return is_register;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }

    /**
     * Longitude and latitude both start at 0.0, which is also a valid coordinate, so 0 does not
     * signal that no position was set.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getBatch() {
        return batch;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public int getBatch_ex() {
        return batch_ex;
    }

    public void setBatch_ex(int batch_ex) {
        this.batch_ex = batch_ex;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public int getEnroll_mode() {
        return enroll_mode;
    }

    public void setEnroll_mode(int enroll_mode) {
        this.enroll_mode = enroll_mode;
    }

    public int getEnroll_stage() {
        return enroll_stage;
    }

    public void setEnroll_stage(int enroll_stage) {
        this.enroll_stage = enroll_stage;
    }

    public int getDiploma_id() {
        return diploma_id;
    }

    public void setDiploma_id(int diploma_id) {
        this.diploma_id = diploma_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
