/*
 * Keeps ad timing, click, rating and notification-hour settings in one instance built during class
 * initialization. The constructor reads each setting from PrefStore with a default and writes it
 * straight back, then copies some of them into fields. fetchRemoteConfig requests remote values
 * and, once its task finishes, validates them, persists them, updates the fields and calls
 * onFetched. A failed task or a non-positive version_code instead goes to retryFetch, which
 * refetches until clickCount reaches maxClickPerDay. updateHours merges a dash-separated hour
 * string into hourShowNotification.
 */
package app.ads;

import app.storage.PrefStore;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class AdRemoteConfig {
    public static final Companion companion;
    public static AdRemoteConfig instance;
    public int appVersionCode;
    /**
     * Counts fetch attempts in the current retry cycle; retryFetch raises it, and it returns to 0
     * after a successful fetch or when the limit is reached.
     */
    public int clickCount;
    /**
     * Replaced by the stored list in the constructor and then extended in place by updateHours;
     * hours are added but never removed.
     */
    public HourList hourShowNotification;
    public int keyRateOfItem;
    /**
     * Set to 5 in the constructor and never reassigned; it is the retry limit in retryFetch, while
     * the max_click_per_day value is only written to PrefStore.
     */
    public final int maxClickPerDay;
    /**
     * Read by AdManager.loadRewardedAd, which multiplies it by 1000 to get milliseconds.
     */
    public long rewardIntervalMin;
    public long interstitialIntervalSec;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final class HourList {
        public ArrayList<Integer> hours;

        public HourList(ArrayList<Integer> hours) {
            Intrinsics.checkNotNullParameter(hours, "hours");
            this.hours = hours;
        }

        /**
         * Bit 1 of mask replaces the given list with a new empty ArrayList; the no-argument
         * constructor and the constructor below rely on this to start empty.
         */
        public HourList(ArrayList<Integer> arrayList, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? new ArrayList<Integer>() : arrayList);
        }

        public HourList() {
            this(null, 1, null);
        }
    }

    static {
        companion = new Companion(null);
        // The instance is built while the class initializes, and its constructor calls PrefStore,
        // so PrefStore has to be usable before AdRemoteConfig is first touched.
        instance = new AdRemoteConfig();
    }

    public AdRemoteConfig() {
        // Fields first get built-in values that are overwritten below. On a first run, for
        // example, rewardIntervalMin ends as 60, not 300, because the stored default for
        // interval_reward_ad_min is 60.
        Integer defaultVersionCode = 3;
        this.appVersionCode = 3;
        Long defaultIntervalSec = 300L;
        this.interstitialIntervalSec = 300L;
        this.rewardIntervalMin = 300L;
        HourList hourList = new HourList(null, 1, null);
        Integer defaultHour = Integer.valueOf(20);
        // Hour 20 is added to the new empty list unless it is already there; the whole list is
        // later replaced by the stored HourList.
        AppUtilsKt.addIfNoneMatch(hourList.hours, defaultHour, new HourEqualsPredicate(20));
        this.hourShowNotification = hourList;
        Integer defaultCount = 5;
        this.maxClickPerDay = 5;
        this.keyRateOfItem = 5;
        // Each setting follows the same pattern: it is read with a default and written straight
        // back, so after the first run every key exists in PrefStore with either its stored value
        // or the default.
        boolean adActiveVersion = PrefStore.instance.getInstance().get("ad_active_version", boolean.class, Boolean.FALSE).booleanValue();
        PrefStore.instance.getInstance().put("ad_active_version", Boolean.valueOf(adActiveVersion));
        boolean activeOnline = PrefStore.instance.getInstance().get("active_active_online", boolean.class, Boolean.TRUE).booleanValue();
        PrefStore.instance.getInstance().put("active_active_online", Boolean.valueOf(activeOnline));
        int versionCode = PrefStore.instance.getInstance().get("version_code", int.class, defaultVersionCode).intValue();
        PrefStore.instance.getInstance().put("version_code", Integer.valueOf(versionCode));
        this.appVersionCode = versionCode;
        long rewardInterval = PrefStore.instance.getInstance().get("interval_reward_ad_min", long.class, 60L).longValue();
        PrefStore.instance.getInstance().put("interval_reward_ad_min", Long.valueOf(rewardInterval));
        this.rewardIntervalMin = rewardInterval;
        // The open-ad interval, both fail intervals, force_update_app and the two active flags are
        // only persisted here; no field keeps them.
        long openInterval = PrefStore.instance.getInstance().get("interval_open_ad_sec", long.class, defaultIntervalSec).longValue();
        PrefStore.instance.getInstance().put("interval_open_ad_sec", Long.valueOf(openInterval));
        long interInterval = PrefStore.instance.getInstance().get("interval_inter_ad_sec", long.class, defaultIntervalSec).longValue();
        PrefStore.instance.getInstance().put("interval_inter_ad_sec", Long.valueOf(interInterval));
        this.interstitialIntervalSec = interInterval;
        Long defaultFailIntervalSec = 150L;
        long interFailInterval = PrefStore.instance.getInstance().get("interval_inter_ad_fail_sec", long.class, defaultFailIntervalSec).longValue();
        PrefStore.instance.getInstance().put("interval_inter_ad_fail_sec", Long.valueOf(interFailInterval));
        long openFailInterval = PrefStore.instance.getInstance().get("interval_open_ad_fail_sec", long.class, defaultFailIntervalSec).longValue();
        PrefStore.instance.getInstance().put("interval_open_ad_fail_sec", Long.valueOf(openFailInterval));
        int forceUpdate = PrefStore.instance.getInstance().get("force_update_app", int.class, defaultVersionCode).intValue();
        PrefStore.instance.getInstance().put("force_update_app", Integer.valueOf(forceUpdate));
        // The stored HourList defaults to a list holding 20, and the field then refers to whatever
        // PrefStore returns.
        HourList storedHours = PrefStore.instance.getInstance().get("hour_show_notification", HourList.class, new HourList(CollectionsKt.arrayListOf(defaultHour)));
        PrefStore.instance.getInstance().put("hour_show_notification", storedHours);
        this.hourShowNotification = storedHours;
        int maxClicks = PrefStore.instance.getInstance().get("max_click_per_day", int.class, defaultCount).intValue();
        PrefStore.instance.getInstance().put("max_click_per_day", Integer.valueOf(maxClicks));
        int rateOfItem = PrefStore.instance.getInstance().get("key_rate_of_item", int.class, defaultCount).intValue();
        PrefStore.instance.getInstance().put("key_rate_of_item", Integer.valueOf(rateOfItem));
        this.keyRateOfItem = rateOfItem;
        boolean activeTopChart = PrefStore.instance.getInstance().get("active_top_chart", boolean.class, Boolean.FALSE).booleanValue();
        PrefStore.instance.getInstance().put("active_top_chart", Boolean.valueOf(activeTopChart));
    }

    // Parses a "h-h-h" string and adds every hour that is not in the list yet.
    public static final void updateHours(AdRemoteConfig config, String value) {
        // For example, "8-12-x-20" splits into 8, 12, x and 20, and toIntOrNull drops x; a list
        // holding [20] then becomes [20, 8, 12]. An empty string gives one empty part and adds
        // nothing. Any exception is caught and dropped, and hours added before it stay in the
        // list. This method writes nothing to PrefStore.
        try {
            List<String> parts = StringsKt.split(value, new String[]{"-"}, false, 0);
            ArrayList<Integer> list = new ArrayList<>();
            for (String part : parts) {
                Integer hour = StringsKt.toIntOrNull(part);
                if (hour != null) {
                    list.add(hour);
                }
            }
            HourList hourList = config.hourShowNotification;
            Intrinsics.checkNotNullParameter(list, "hours");
            for (Integer number : list) {
                int hour = number.intValue();
                AppUtilsKt.addIfNoneMatch(hourList.hours, hour, new HourEqualityPredicate(hour));
            }
        } catch (Exception e1) {
            e1.getMessage();
            StackTraceElement element = new Throwable().getStackTrace()[1];
        }
    }

    // Retries the fetch until the retry limit is reached, then resets the counter and reports back.
    public static final void retryFetch(AdRemoteConfig config, Function0<Unit> onFetched) {
        // The counter is raised before the test. Starting from 0 with the limit of 5, failures at
        // counts 1 to 4 each trigger another fetch. The fifth failure resets the count and calls
        // onFetched, the same callback used after success.
        if (++config.clickCount < config.maxClickPerDay) {
            config.fetchRemoteConfig(onFetched);
        } else {
            config.clickCount = 0;
            if (onFetched != null) {
                onFetched.invoke();
            }
        }
    }

    /**
     * Once the task finishes, the listener reads and applies values. onFetched, which may be null,
     * is called after the values are stored or after retryFetch gives up.
     */
    public final void fetchRemoteConfig(final Function0<Unit> onFetched) {
        c.f.d.u.i.k_2 fetchHandler = c.f.d.u.d_2.a().f;
        fetchHandler.f.b().g(fetchHandler.c_4, new c.f.d.u.i.g_2(fetchHandler, 900L)).m(c.f.d.u.c_2.a).b(new c.f.b.c.k.d_2<Void>() {
            @Override
            public final void a(c.f.b.c.k.h_2<Void> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // When task.l() is false, the listener takes the last branch and retries through
                // retryFetch.
                if (task.l()) {
                    StackTraceElement element = new Throwable().getStackTrace()[1];
                    c.f.d.u.d_2 remoteConfig = c.f.d.u.d_2.a();
                    c.f.b.c.k.h_2<c.f.d.u.i.f_2> fetchedTask = remoteConfig.c_4.b();
                    c.f.b.c.k.h_2<c.f.d.u.i.f_2> activatedTask = remoteConfig.d.b();
                    c.f.b.c.c.s.g_2.F0(fetchedTask, activatedTask).g(remoteConfig.b, new c.f.d.u.b(remoteConfig, fetchedTask, activatedTask));
                    // Numeric values are read through b(key); the hour string needs the separate
                    // lookup below.
                    long versionCode = c.f.d.u.d_2.a().b("version_code");
                    long rewardInterval = c.f.d.u.d_2.a().b("interval_reward_ad_min");
                    long openInterval = c.f.d.u.d_2.a().b("interval_open_ad_sec");
                    long interInterval = c.f.d.u.d_2.a().b("interval_inter_ad_sec");
                    long interFailInterval = c.f.d.u.d_2.a().b("interval_inter_ad_fail_sec");
                    c.f.d.u.i.m getHandler = c.f.d.u.d_2.a().g;
                    c.f.d.u.i.f_2 activeConfig = c.f.d.u.i.m.b(getHandler.c_4);
                    String defaultValue = null;
                    String hoursValue;
                    // The hour string is looked up in the active values first and then in the
                    // defaults. If neither has the key it becomes "", which makes updateHours
                    // change nothing.
                    if (activeConfig != null) {
                        try {
                            hoursValue = activeConfig.b.getString("hour_show_notification");
                        } catch (JSONException e1) {
                            hoursValue = null;
                        }
                    } else {
                        hoursValue = null;
                    }
                    if (hoursValue != null) {
                        getHandler.a("hour_show_notification", c.f.d.u.i.m.b(getHandler.c_4));
                    } else {
                        c.f.d.u.i.f_2 defaultConfig = c.f.d.u.i.m.b(getHandler.d);
                        if (defaultConfig != null) {
                            try {
                                defaultValue = defaultConfig.b.getString("hour_show_notification");
                            } catch (JSONException e1) {}
                        }
                        if (defaultValue != null) {
                            hoursValue = defaultValue;
                        } else {
                            c.f.d.u.i.m.d("hour_show_notification", "String");
                            hoursValue = "";
                        }
                    }
                    Intrinsics.checkNotNullExpressionValue(hoursValue, "FirebaseRemoteConfig.get\u2026ICATION\n                )");
                    long forceUpdate = c.f.d.u.d_2.a().b("force_update_app");
                    long maxClicks = c.f.d.u.d_2.a().b("max_click_per_day");
                    long rateOfItem = c.f.d.u.d_2.a().b("key_rate_of_item");
                    // Both flags come from keys ending in _3 and are true only for the value 1;
                    // they are stored under keys without that suffix.
                    boolean activeOnline = c.f.d.u.d_2.a().b("active_active_online_3") == 1L;
                    long openFailInterval = c.f.d.u.d_2.a().b("interval_open_ad_fail_sec");
                    boolean activeTopChart = c.f.d.u.d_2.a().b("active_top_chart_3") == 1L;
                    // A version_code of 0 or less counts as a failed fetch: nothing is stored and
                    // retryFetch runs.
                    if (versionCode > 0L) {
                        // If any step in this block throws, the exception is dropped and the
                        // remaining steps, including onFetched, are skipped.
                        try {
                            AdRemoteConfig config = AdRemoteConfig.this;
                            int intVersionCode = (int) versionCode;
                            PrefStore.Companion prefs = PrefStore.instance;
                            prefs.getInstance().put("version_code", Integer.valueOf(intVersionCode));
                            config.appVersionCode = intVersionCode;
                            // Intervals are saved only when above 10. A remote 120 replaces the
                            // stored value and the field, while 5 or 10 keeps the old ones.
                            if (rewardInterval > 10L) {
                                prefs.getInstance().put("interval_reward_ad_min", Long.valueOf(rewardInterval));
                                config.rewardIntervalMin = rewardInterval;
                            }
                            if (openInterval > 10L) {
                                prefs.getInstance().put("interval_open_ad_sec", Long.valueOf(openInterval));
                            }
                            long minInterval = 10;
                            if (interInterval > minInterval) {
                                prefs.getInstance().put("interval_inter_ad_sec", Long.valueOf(interInterval));
                                config.interstitialIntervalSec = interInterval;
                            }
                            if (interFailInterval > minInterval) {
                                prefs.getInstance().put("interval_inter_ad_fail_sec", Long.valueOf(interFailInterval));
                            }
                            if (openFailInterval > minInterval) {
                                prefs.getInstance().put("interval_open_ad_fail_sec", Long.valueOf(openFailInterval));
                            }
                            // The value is narrowed to int and stored without a range check.
                            prefs.getInstance().put("force_update_app", Integer.valueOf((int) forceUpdate));
                            AdRemoteConfig.updateHours(config, hoursValue);
                            // Both counts are cast to int and then floored at 3, so a remote 0 or
                            // 1 is stored as 3 and a 7 stays 7.
                            int max = Math.max(3, (int) maxClicks);
                            prefs.getInstance().put("max_click_per_day", Integer.valueOf(max));
                            int max1 = Math.max(3, (int) rateOfItem);
                            prefs.getInstance().put("key_rate_of_item", Integer.valueOf(max1));
                            config.keyRateOfItem = max1;
                            prefs.getInstance().put("active_active_online", Boolean.valueOf(activeOnline));
                            prefs.getInstance().put("active_top_chart", Boolean.valueOf(activeTopChart));
                            // Resetting the counter gives the next retry cycle its full number of
                            // attempts.
                            config.clickCount = 0;
                            StackTraceElement element1 = new Throwable().getStackTrace()[1];
                            StackTraceElement element2 = new Throwable().getStackTrace()[1];
                            StackTraceElement element3 = new Throwable().getStackTrace()[1];
                            int currentVersionCode = config.appVersionCode;
                            StackTraceElement element4 = new Throwable().getStackTrace()[1];
                            long currentRewardInterval = config.rewardIntervalMin;
                            StackTraceElement element5 = new Throwable().getStackTrace()[1];
                            long currentInterInterval = config.interstitialIntervalSec;
                            StackTraceElement element6 = new Throwable().getStackTrace()[1];
                            if (onFetched != null) {
                                onFetched.invoke();
                            }
                        } catch (Exception e1) {}
                    } else {
                        AdRemoteConfig.retryFetch(AdRemoteConfig.this, onFetched);
                    }
                } else {
                    AdRemoteConfig.retryFetch(AdRemoteConfig.this, onFetched);
                    StackTraceElement element = new Throwable().getStackTrace()[1];
                }
            }
        });
    }
}
