package anno.httpconnection.httpslib.enity;

/**
 * Which kind of exam the user's province runs; 1 means the tiered (chong, wen, bao) recommendation.
 */
public class NceeTypeConfig {
    private int ncee_type;

    public int getNcee_type() {
        return ncee_type;
    }

    public void setNcee_type(int ncee_type) {
        this.ncee_type = ncee_type;
    }
}
