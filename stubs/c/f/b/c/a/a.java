// Stand-in for com.google.android.gms.ads.AdError (the ads SDK, shrunk to c.f.b.c.a.a).
package c.f.b.c.a;

public class a {
    public final int a;
    public final String b;

    public a(int code, String message) {
        this.a = code;
        this.b = message;
    }

    // getMessage
    public String c() {
        return b;
    }

    @Override
    public String toString() {
        return "Code: " + a + ", Message: " + b;
    }
}
