package anno.httpconnection.httpslib.enity;

import java.util.List;

/**
 * The ads of an ad-list reply.
 */
public class AdInfoList {
    private List<AdInfo> ad_list;

    public List<AdInfo> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdInfo> ad_list) {
        this.ad_list = ad_list;
    }
}
