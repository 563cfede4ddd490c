package anno.httpconnection.httpslib.enity;

/**
 * One tier of the recommended schools: its cwbn_type (1 bao, 2 wen, 3 chong) and its schools as
 * JSON text. Tiers sort by cwbn_type.
 */
public class UserSchoolList implements Comparable<UserSchoolList> {
    public int cwbn_type;
    private String eu_list;

    public int getCwbn_type() {
        return cwbn_type;
    }

    public void setCwbn_type(int cwbn_type) {
        this.cwbn_type = cwbn_type;
    }

    public String getEu_list() {
        return eu_list;
    }

    public void setEu_list(String eu_list) {
        this.eu_list = eu_list;
    }

    @Override
    public int compareTo(UserSchoolList other) {
        return Integer.compare(cwbn_type, other.cwbn_type);
    }
}
