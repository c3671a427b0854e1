package tsou.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tsou.lib.bean.AsyncResult;
import tsou.lib.util.Utils;

/**
 * The background runner that all loads share: a load runs off the main thread and its listener is
 * told on the main thread.
 */
public class Async {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public enum LoadedFrom {
        NET
    }

    public interface TaskStatusListener<T> {
        void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
    }

    public interface Task<T> {
        T load() throws Exception;
    }

    /** Runs the load, or tells NO_NET at once when the network is down. */
    public static <T> void run(Context context, final Task<T> task, final TaskStatusListener<T> listener) {
        if (!Utils.isConnect(context)) {
            listener.onResult(AsyncResult.ResultType.NO_NET, null, LoadedFrom.NET);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                AsyncResult.ResultType status = AsyncResult.ResultType.SUCCESS;
                try {
                    result = task.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    status = AsyncResult.ResultType.FAIL;
                }
                final T answer = result;
                final AsyncResult.ResultType answerStatus = status;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(answerStatus, answer, LoadedFrom.NET);
                    }
                });
            }
        });
    }
}
