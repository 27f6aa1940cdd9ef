// Stand-in for the fetch step of com.google.firebase.remoteconfig.internal.ConfigFetchHandler
// (Firebase Remote Config, shrunk to c.f.d.u.i.g). In place of the network it reads the file
// whose path is the system property "player.remoteConfig.file": one JSON object of key to value,
// e.g. {"version_code": 4, "interval_inter_ad_sec": 120, "hour_show_notification": "8-20"}.
// No property, no file or no JSON object there makes the fetch fail, as a failed network fetch
// does. The file is read on every fetch; the minimum fetch interval is not modelled.
package c.f.d.u.i;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import c.f.b.c.k.a;
import c.f.b.c.k.h_2;

public final class g_2 implements a<f_2, h_2<f_2>> {
    public static final String FILE_PROPERTY = "player.remoteConfig.file";
    private final k_2 handler;

    public g_2(k_2 handler, long minimumFetchIntervalSeconds) {
        this.handler = handler;
    }

    @Override
    public h_2<f_2> a(h_2<f_2> cachedTask) throws Exception {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null) {
            throw new IOException("Remote config fetch failed: system property " + FILE_PROPERTY + " is not set");
        }
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        f_2 fetched = new f_2(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        handler.f.put(fetched);
        return h_2.forResult(fetched);
    }
}
