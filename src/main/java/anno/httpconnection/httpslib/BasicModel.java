/*
 * Abstract base for models, combining the Model interface with Java serialization.
 */
package anno.httpconnection.httpslib;

import java.io.Serializable;

/**
 * 模块基类
 */

public abstract class BasicModel implements Model, Serializable{
    private static final long serialVersionUID = -4411260605075220170L;
}
