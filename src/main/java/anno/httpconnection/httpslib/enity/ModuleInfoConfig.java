package anno.httpconnection.httpslib.enity;

import java.util.List;

/**
 * The channel's configuration of one module: which functions are online.
 */
public class ModuleInfoConfig {
    private List<FunctionConfig> func_list;

    public List<FunctionConfig> getFunc_list() {
        return func_list;
    }

    public void setFunc_list(List<FunctionConfig> func_list) {
        this.func_list = func_list;
    }
}
