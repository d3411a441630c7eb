package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Stand-in for Google Play services' Wearable data layer (the watch link: a paired device plus Play
 * services, which these machines lack). A loopback inside one process: the process is its own single
 * connected peer. A loopback call is done when it returns, so its answer is there at once;
 * callbacks are delivered on the main looper, as the library delivers them on the main thread.
 */
final class Answer<R extends Result> extends PendingResult<R> {
    private final R result;

    Answer(R result) {
        this.result = result;
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public R await() {
        return result;
    }

    @Override
    public void setResultCallback(final ResultCallback<? super R> callback) {
        onMain(() -> callback.onResult(result));
    }
}
