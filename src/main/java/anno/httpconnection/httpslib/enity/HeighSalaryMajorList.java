/*
 * Bean for one ranking entry, nesting a MajorBasicInfo (the major's id, name and category name)
 * beside the salary factor. Its accessors only store and return values.
 */
package anno.httpconnection.httpslib.enity;

/**
 * A major of the salary ranking: the major and its salary factor (an integer as text).
 */
public class HeighSalaryMajorList {
    private MajorBasicInfo majorBasicInfo;
    /**
     * Kept as text, so a caller needing the integer must parse it; Integer.parseInt throws on null
     * or non-numeric text.
     */
    private String salary_factor;

    public MajorBasicInfo getMajorBasicInfo() {
        return majorBasicInfo;
    }

    public void setMajorBasicInfo(MajorBasicInfo majorBasicInfo) {
        this.majorBasicInfo = majorBasicInfo;
    }

    public String getSalary_factor() {
        return salary_factor;
    }

    public void setSalary_factor(String salary_factor) {
        this.salary_factor = salary_factor;
    }

    /**
     * Static nested, so it can be created without an outer HeighSalaryMajorList. All three of its
     * fields are strings, the id included, so ids compare with equals.
     */
    public static class MajorBasicInfo {
        private String major_id;
        private String major_name;
        private String major_category_name;

        public String getMajor_id() {
            return major_id;
        }

        public void setMajor_id(String major_id) {
            this.major_id = major_id;
        }

        public String getMajor_name() {
            return major_name;
        }

        public void setMajor_name(String major_name) {
            this.major_name = major_name;
        }

        public String getMajor_category_name() {
            return major_category_name;
        }

        public void setMajor_category_name(String major_category_name) {
            this.major_category_name = major_category_name;
        }
    }
}
