// Stand-in for com.google.android.gms.tasks.Task (Play services tasks, shrunk to c.f.b.c.k.h).
// Every task of the stand-in is done when made, so continuations and listeners run at once on
// the calling thread; the executors handed in are not used.
package c.f.b.c.k;

import java.util.concurrent.Executor;

public final class h_2<TResult> {
    public final TResult result;
    public final Exception exception;

    private h_2(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> h_2<T> forResult(T result) {
        return new h_2<>(result, null);
    }

    public static <T> h_2<T> forException(Exception exception) {
        return new h_2<>(null, exception);
    }

    // isSuccessful
    public boolean l() {
        return exception == null;
    }

    // continueWithTask
    public <R> h_2<R> g(Executor executor, a<TResult, h_2<R>> continuation) {
        try {
            return continuation.a(this);
        } catch (Exception e) {
            return forException(e);
        }
    }

    // onSuccessTask
    public <R> h_2<R> m(g<TResult, R> continuation) {
        if (exception != null) {
            return forException(exception);
        }
        try {
            return continuation.a(result);
        } catch (Exception e) {
            return forException(e);
        }
    }

    // addOnCompleteListener
    public h_2<TResult> b(d_2<TResult> listener) {
        listener.a(this);
        return this;
    }
}
