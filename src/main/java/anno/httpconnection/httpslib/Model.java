package anno.httpconnection.httpslib;

/**
 * 模块接口
 */
public interface Model {
}
