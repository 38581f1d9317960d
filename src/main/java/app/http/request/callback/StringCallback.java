package app.http.request.callback;

/**
 * Receives a text result or an error message.
 */
public abstract class StringCallback {
    public abstract void onSuccess(String result);

    public abstract void onError(String errMsg);
}
