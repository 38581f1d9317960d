package standin.im;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** Stand-in for the IM SDK's futures: the outcome reaches the callback on the main looper, once. */
final class Call<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean ready, told, aborted;
    private int code;
    private T result;

    /** Settles the call on the main looper; first (if any) runs there before, unless aborted. */
    Call<T> finish(final int code, final T result, final Runnable first) {
        ImCore.post(() -> {
            if (aborted) {
                return;
            }
            if (first != null) {
                first.run();
            }
            this.code = code;
            this.result = result;
            ready = true;
            tell();
        });
        return this;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        ImCore.post(this::tell);
    }

    @Override
    public boolean abort() {
        aborted = !ready;
        return aborted;
    }

    private void tell() {
        if (!ready || told || callback == null) {
            return;
        }
        told = true;
        if (code == ImCore.OK) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
