package anno.httpconnection.httpslib.http;

import io.reactivex.i;
import io.reactivex.l;
import io.reactivex.m;

public class SchedulerTransformer {

    /**
     * One stateless instance is shared across all element types.
     */
    static final m transformer = new m() {
        @Override
        public l a(i upstream) {
            return upstream.b(io.reactivex.f.a_2.b()).a(io.reactivex.a.b.a_2.a());
        }
    };

    @SuppressWarnings("unchecked")
    static <T> m<T, T> getTransformer() {
        // This unchecked cast is tolerated because the transformer does not touch the items
        // themselves.
        return (m<T, T>) transformer;
    }

    /**
     * 统一切换线程调度
     */
    public static <T> m<T, T> ioMain() {
        return getTransformer();
    }
}
