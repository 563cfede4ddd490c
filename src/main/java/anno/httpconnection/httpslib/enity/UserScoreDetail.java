/*
 * Bean for the user's score record. It pairs coded values with their display text, for example
 * stu_province_id with stu_province_id_desc and wenli with wenli_desc, and has no logic beyond
 * getters and setters.
 */
package anno.httpconnection.httpslib.enity;

/**
 * The user's exam score: province, arts or science, courses, diploma, score and rank.
 */
public class UserScoreDetail {
    /**
     * Province as an id string; its display text lives separately in stu_province_id_desc.
     */
    private String stu_province_id;
    private String stu_province_id_desc;
    /**
     * The int code beside wenli_desc's text. Setting one does not update the other, so callers
     * must keep both in step.
     */
    private int wenli;
    private String wenli_desc;
    private String course_desc;
    /**
     * Elective course ids held as a single string. This class does not split or check it.
     */
    private String opt_course_ids;
    private String diploma_id_desc;
    /**
     * score and score_rank are ints that read 0 when never set, so a real 0 cannot be told apart
     * here from a missing value.
     */
    private int score;
    private int score_rank;

    public String getStu_province_id() {
        return stu_province_id;
    }

    public void setStu_province_id(String stu_province_id) {
        this.stu_province_id = stu_province_id;
    }

    public String getStu_province_id_desc() {
        return stu_province_id_desc;
    }

    public void setStu_province_id_desc(String stu_province_id_desc) {
        this.stu_province_id_desc = stu_province_id_desc;
    }

    public int getWenli() {
        return wenli;
    }

    public void setWenli(int wenli) {
        this.wenli = wenli;
    }

    public String getWenli_desc() {
        return wenli_desc;
    }

    public void setWenli_desc(String wenli_desc) {
        this.wenli_desc = wenli_desc;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    public String getOpt_course_ids() {
        return opt_course_ids;
    }

    public void setOpt_course_ids(String opt_course_ids) {
        this.opt_course_ids = opt_course_ids;
    }

    public String getDiploma_id_desc() {
        return diploma_id_desc;
    }

    public void setDiploma_id_desc(String diploma_id_desc) {
        this.diploma_id_desc = diploma_id_desc;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore_rank() {
        return score_rank;
    }

    public void setScore_rank(int score_rank) {
        this.score_rank = score_rank;
    }
}
