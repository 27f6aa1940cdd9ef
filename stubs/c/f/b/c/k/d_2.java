// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Play services tasks, shrunk to
// c.f.b.c.k.d).
package c.f.b.c.k;

public interface d_2<TResult> {
    // onComplete
    void a(h_2<TResult> task);
}
