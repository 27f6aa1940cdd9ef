// Stand-in for com.google.android.gms.tasks.SuccessContinuation (Play services tasks, shrunk to
// c.f.b.c.k.g).
package c.f.b.c.k;

public interface g<TResult, TContinuationResult> {
    h_2<TContinuationResult> a(TResult result) throws Exception;
}
