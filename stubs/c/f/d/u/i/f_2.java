// Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer (Firebase Remote Config,
// shrunk to c.f.d.u.i.f): one set of values, key to value.
package c.f.d.u.i;

import org.json.JSONObject;

public final class f_2 {
    public final JSONObject b;

    public f_2(JSONObject configs) {
        this.b = configs;
    }
}
