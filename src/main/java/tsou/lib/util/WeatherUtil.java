/*
 * Fetches the weather through Protocol inside Async's load step and hands the bean to the caller's
 * callback. The callback receives a result only when the status is SUCCESS.
 */
package tsou.lib.util;

import android.content.Context;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;

public class WeatherUtil {
    /**
     * Receives the loaded weather bean, only after a successful load.
     */
    public interface CallBack {
        void back(WeatherJsonBean result);
    }

    /** Loads the weather from the server and calls back on the main thread when it came. */
    public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
        Async.run(context, new Async.Task<WeatherJsonBean>() {
            @Override
            public WeatherJsonBean load() throws Exception {
                return new Protocol(context).getWeather();
            }
        }, new Async.TaskStatusListener<WeatherJsonBean>() {
            @Override
            public void onResult(AsyncResult.ResultType status, WeatherJsonBean result, Async.LoadedFrom loadedFrom) {
                // Any other status is dropped, so on failure the callback is never called and the
                // caller hears nothing.
                if (status == AsyncResult.ResultType.SUCCESS) {
                    callBack.back(result);
                }
            }
        });
    }
}
