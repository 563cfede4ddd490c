/*
 * Holds one user's exam settings and scores and persists them as a single Java-serialized object
 * under the PathManager root. save writes the whole instance through FileUtil.saveObject, and load
 * reads it back and copies the stored fields into this existing instance, so callers keep one
 * object whose fields change in place. Both calls initialize PathManager before building the path
 * and are synchronized on the instance, so a save and a load on the same object do not interleave.
 * The Context field is transient and is not written to the file.
 */
package anno.httpconnection.httpslib.data;

import android.content.Context;

import anno.httpconnection.httpslib.log.LogUtil;
import anno.httpconnection.httpslib.path.PathManager;
import anno.httpconnection.httpslib.utils.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserConfigData implements Serializable {

    /**
     * Fixed at 1 so earlier files still deserialize while the field layout stays compatible;
     * changing it makes reading those files throw, which load reports as false.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户所在省
     */
    public String mExamProvince;

    /**
     * 文理科
     */
    public int mWenLi;

    /**
     * 报考概率
     */
    public float mBkRatio = -1f;

    /**
     * vip报考概率 //成功率
     */
    public float mVipBkRatio = -1f;

    /**
     * 报考分数
     */
    public int mScore;

    /**
     * 用户id
     */
    public String mUid;

    /**
     * 学历ID
     */
    public int mDiplomaId;

    /**
     * 必考科目
     */
    public String mNecessarySubject;

    /**
     * 必考科目成绩
     */
    public String mNecessaryLevel;

    /**
     * 选考科目
     */
    public String mUnnessarySubject;
    /**
     * 选考科目成绩
     */
    public String mUnncessaryLevel;

    /**
     * 基础分
     */
    public int mBaseScore;

    /**
     * 通用技术分
     */
    public int mGeneralScore;

    /**
     * 选考分
     */
    public int mOptionalScore;

    /**
     * 信息分
     */
    public int mTechScore;

    /**
     * 排名
     */
    public int mRank;

    /**
     * 选课修改次数
     */
    public int mModifyCount = 1000;

    /**
     * 批次编号
     */
    public int mBatch;

    /**
     * 拓展批次
     */
    public String mBatchEx;

    /**
     * 生源地ID
     */
    public String mProvinceId;

    /**
     * 分数类型
     */
    public String mScoreType;

    /**
     * 已选科目
     */
    public List<Integer> mSelectCourse = new ArrayList<Integer>();

    // 文件名
    private static final String mFileName = "userConfig.dat";

    // 上下文
    private transient Context mContext;

    /**
     * Only stores the Context; call load afterwards to fill the fields from the saved file.
     */
    public UserConfigData(Context context) {

        this.mContext = context;
    }

    /**
     * 保存到文件
     */
    public synchronized void save() {
        PathManager.initialize();
        // The file name is appended directly to the root path with no separator added.
        String path = PathManager.getRootPath() + mFileName;
        FileUtil.saveObject(this, path);
    }

    /**
     * 清除save
     */
    public synchronized void clear() {
    }

    /**
     * 读取用户设置
     *
     * @return 读取成功
     */
    public synchronized boolean load() {
        PathManager.initialize();

        boolean result = true;
        String path = PathManager.getRootPath() + mFileName;

        try {
            // The read runs inside the try, so any exception from loading or deserializing sets
            // the result to false instead of propagating.
            Object object = FileUtil.loadObject(path);

            LogUtil.log("userconfig", "UserConfig load paty = " + path + " object null? " + (object == null));

            // A null or non-UserConfigData object leaves every field unchanged, and load still
            // returns true.
            if (object instanceof UserConfigData) {
                UserConfigData config = (UserConfigData) object;
                this.copy(config);

                LogUtil.log("userconfig", "UserConfig load userconfig =" + config.toString());
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Copies each persisted field one by one; a field added to the class must also be added here,
     * or load keeps its default.
     */
    private void copy(UserConfigData data) {
        this.mExamProvince = data.mExamProvince;
        this.mWenLi = data.mWenLi;
        this.mBkRatio = data.mBkRatio;
        this.mVipBkRatio = data.mVipBkRatio;
        this.mScore = data.mScore;
        this.mUid = data.mUid;
        this.mDiplomaId = data.mDiplomaId;
        this.mNecessarySubject = data.mNecessarySubject;
        this.mNecessaryLevel = data.mNecessaryLevel;
        this.mUnnessarySubject = data.mUnnessarySubject;
        this.mUnncessaryLevel = data.mUnncessaryLevel;
        this.mBaseScore = data.mBaseScore;
        this.mGeneralScore = data.mGeneralScore;
        this.mOptionalScore = data.mOptionalScore;
        this.mTechScore = data.mTechScore;
        this.mRank = data.mRank;
        this.mModifyCount = data.mModifyCount;
        this.mBatch = data.mBatch;
        this.mBatchEx = data.mBatchEx;
        this.mProvinceId = data.mProvinceId;
        this.mScoreType = data.mScoreType;

        // The loaded list object itself is taken, not its elements; a null list keeps this
        // instance's current list.
        if (null != data.mSelectCourse)
            this.mSelectCourse = data.mSelectCourse;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields, used by the load log.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName())
                .append("Province:").append(this.mExamProvince)
                .append(",wenli:").append(this.mWenLi)
                .append(",bkRatio:").append(this.mBkRatio)
                .append(",vipBkRatio:").append(this.mVipBkRatio)
                .append(",batch:").append(this.mBatch)
                .append(",batchEx:").append(this.mBatchEx)
                .append(",diploma:").append(this.mDiplomaId)
                .append(",provinceId:").append(this.mProvinceId);
        return sb.toString();
    }
}
