// Stand-in for com.google.android.gms.tasks.Continuation (Play services tasks, shrunk to
// c.f.b.c.k.a).
package c.f.b.c.k;

public interface a<TResult, TContinuationResult> {
    TContinuationResult a(h_2<TResult> task) throws Exception;
}
