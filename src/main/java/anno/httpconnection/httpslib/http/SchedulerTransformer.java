/*
 * Provides one shared transformer that runs upstream work on the io scheduler and delivers results
 * on the Android main thread, applied through compose(ioMain()).
 */
package anno.httpconnection.httpslib.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformer {

    /**
     * A single raw instance is reused for every element type.
     */
    static final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    @SuppressWarnings("unchecked")
    static <T> ObservableTransformer<T, T> getTransformer() {
        // The unchecked cast holds because the transformer changes only the schedulers and never
        // the item type.
        return (ObservableTransformer<T, T>) transformer;
    }

    /**
     * 统一切换线程调度
     */
    public static <T> ObservableTransformer<T, T> ioMain() {
        return getTransformer();
    }
}
