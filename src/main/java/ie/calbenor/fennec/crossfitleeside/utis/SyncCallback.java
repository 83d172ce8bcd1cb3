package ie.calbenor.fennec.crossfitleeside.utis;

import retrofit.RetrofitError;

/**
 * The outcome of a call to the server, delivered on the main thread.
 */
public interface SyncCallback<T> {
    void onFinishSync(T data);

    void onError(RetrofitError error);
}
