package app.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the result of a rest call to its listener on the main looper, whatever thread the call
 * finished on.
 */
public class ApiCallback<T> {
    private final ResponseListener<T> listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiCallback(ResponseListener<T> listener) {
        this.listener = listener;
    }

    public void onSuccess(final T responseBody) {
        mainHandler.post(() -> listener.onSuccess(responseBody));
    }

    public void onFailure() {
        mainHandler.post(listener::onFailure);
    }

    public interface ResponseListener<T> {
        void onSuccess(T responseBody);

        void onFailure();
    }
}
