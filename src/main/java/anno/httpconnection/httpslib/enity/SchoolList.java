/*
 * Bean for one recommended school: ids, name, logo, city text and enrollment unit code as strings,
 * plus an int tier. Its accessors only store and return values.
 */
package anno.httpconnection.httpslib.enity;

/**
 * A recommended school; ratio_type is the tier (chong, wen, bao) it was recommended in.
 */
public class SchoolList {
    /**
     * The id is text, not a number, so ids compare with equals rather than ==.
     */
    private String sch_id;
    private String sch_name;
    private String sch_logo;
    private String city_id_desc;
    private String enroll_unit_code;
    /**
     * A plain int with no mapping to a tier name made here. It reads 0 when never set.
     */
    private int ratio_type;

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }

    public String getSch_name() {
        return sch_name;
    }

    public void setSch_name(String sch_name) {
        this.sch_name = sch_name;
    }

    public String getSch_logo() {
        return sch_logo;
    }

    public void setSch_logo(String sch_logo) {
        this.sch_logo = sch_logo;
    }

    public String getCity_id_desc() {
        return city_id_desc;
    }

    public void setCity_id_desc(String city_id_desc) {
        this.city_id_desc = city_id_desc;
    }

    public String getEnroll_unit_code() {
        return enroll_unit_code;
    }

    public void setEnroll_unit_code(String enroll_unit_code) {
        this.enroll_unit_code = enroll_unit_code;
    }

    public int getRatio_type() {
        return ratio_type;
    }

    public void setRatio_type(int ratio_type) {
        this.ratio_type = ratio_type;
    }
}
