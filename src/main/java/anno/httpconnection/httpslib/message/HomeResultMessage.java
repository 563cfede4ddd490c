/*
 * Bean for the home reply. It holds a list of HomeItemMessage tiles, one HomeItemMessage for
 * search, three link strings and a list of province strings.
 */
package anno.httpconnection.httpslib.message;

import java.util.List;

/**
 * Home data: the function grid, the search box, the links of the three web tabs and the provinces where school recommendation is limited.
 */
public class HomeResultMessage {
    private List<HomeItemMessage> func_list;
    /**
     * The search entry reuses HomeItemMessage, so it also carries the tile fields base_key, image,
     * is_updating and should_login.
     */
    private HomeItemMessage search;
    /**
     * Each of the three link fields is a plain string stored with no validation.
     */
    private String guihua_link;
    private String zhiyuan_link;
    private String zhuanjia_link;
    /**
     * Provinces are held as strings. The list is null until set, so callers must check it before
     * iterating.
     */
    private List<String> rec_sch_limit_provinces;

    public List<HomeItemMessage> getFunc_list() {
        return func_list;
    }

    public void setFunc_list(List<HomeItemMessage> func_list) {
        this.func_list = func_list;
    }

    public HomeItemMessage getSearch() {
        return search;
    }

    public void setSearch(HomeItemMessage search) {
        this.search = search;
    }

    public String getGuihua_link() {
        return guihua_link;
    }

    public void setGuihua_link(String guihua_link) {
        this.guihua_link = guihua_link;
    }

    public String getZhiyuan_link() {
        return zhiyuan_link;
    }

    public void setZhiyuan_link(String zhiyuan_link) {
        this.zhiyuan_link = zhiyuan_link;
    }

    public String getZhuanjia_link() {
        return zhuanjia_link;
    }

    public void setZhuanjia_link(String zhuanjia_link) {
        this.zhuanjia_link = zhuanjia_link;
    }

    public List<String> getRec_sch_limit_provinces() {
        return rec_sch_limit_provinces;
    }

    public void setRec_sch_limit_provinces(List<String> rec_sch_limit_provinces) {
        this.rec_sch_limit_provinces = rec_sch_limit_provinces;
    }
}
