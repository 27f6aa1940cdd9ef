/*
 * Robolectric tests for the app's dialogs and for the helper functions imported statically from
 * AppUtilsKt. Dialog tests build MainActivity through main(), which keeps the controller in a
 * field so tearDown can destroy it after each test. shown() flattens a SimpleDialog's visible
 * state into one string, so a single assert covers the title, the content and both buttons.
 * Coroutine tests reach suspend functions through run(), which blocks the test thread with
 * runBlocking. The remaining tests call the helpers directly with worked inputs and compare exact
 * strings, arrays or objects.
 */
package app.util;

import static app.util.AppUtilsKt.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.res.Resources;
import android.net.*;
import android.view.View;
import android.support.v4.media.MediaMetadataCompat;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;
import app.data.local.entity.NowPlayingEntity;
import app.data.media.player.source.extras.MediaItemExtras;
import app.data.media.player.source.model.Song;
import app.ui.dialog.*;
import com.dorberix.player.R;
import com.dorberix.player.uidisplay.uimain.MainActivity;
import com.google.common.primitives.Ints;
import com.google.firebase.components.*;
import com.google.firebase.platforminfo.*;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Dialogs and helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * The Robolectric application context, used for system services, the package manager and
     * resources; tests that need an activity build their own.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Blocks the calling thread until the block finishes and returns its value. A Java lambda
     * taking the scope and the continuation stands in for a Kotlin suspend lambda, so any suspend
     * call made inside it must be passed that continuation c.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Set only by main(), and left null in tests that never build MainActivity, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // Destroying the controller keeps a MainActivity built by one test from outliving that
        // test.
        if (main != null) main.destroy();
    }

    private MainActivity main() {
        // setup() runs create, start and resume, so views such as lnFeedBack exist and can be
        // clicked at once.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Showing state, title, content, cancel, ok; "-" if hidden. */
    private static String shown(SimpleDialog dialog) {
        // Each of the four views adds "|" and then its text, or "-" when it is not VISIBLE; for
        // example, a shown dialog with hidden content and cancel views gives "shown|T|-|-|OK", and
        // a visible but empty title gives an empty field, as in "shown||C|No|Yes".
        StringBuilder out = new StringBuilder(dialog.isShowing() ? "shown" : "closed");
        for (TextView view : new TextView[]{dialog.viewBinding.tvTitle, dialog.viewBinding.tvContent, dialog.viewBinding.tvCancel, dialog.viewBinding.tvOk}) {
            out.append('|').append(view.getVisibility() == View.VISIBLE ? view.getText() : "-");
        }
        return out.toString();
    }

    @Test
    public void feedbackOpensRateDialogWhoseOkOpensTheStore() {
        MainActivity activity = main();
        // The feedback click is expected to open a SimpleDialog, which is fetched as the latest
        // dialog Robolectric recorded.
        activity.findViewById(R.id.lnFeedBack).performClick();
        SimpleDialog rate = (SimpleDialog) ShadowDialog.getLatestDialog();
        assertEquals("shown|Enjoying the music player?|If you like the app, please take a moment to rate it in the store.|Not now|Rate now", shown(rate));
        rate.viewBinding.tvOk.performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.dorberix.player", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void setupMasksCancelTextAndDismissOrder() {
        MainActivity activity = main();
        List<String> seen = new ArrayList<>();
        SimpleDialog dismissing = new SimpleDialog(activity, false, 2, null);
        // The arguments are the dialog, the ok and cancel callbacks, then the title, content,
        // cancel text, ok text and a flag mask. With the mask 2|8|16|32 the content and cancel
        // views are hidden, the ok text "Yes" becomes "OK", and onCancel is left null.
        SimpleDialog.setupWithDefaults(dismissing, () -> {
            // Records whether the dialog was still showing when ok ran; the later "ok false" shows
            // that the dialog is dismissed before this callback runs.
            seen.add("ok " + dismissing.isShowing());
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, "T", "C", "No", "Yes", 2 | 8 | 16 | 32);
        assertEquals("shown|T|-|-|OK", shown(dismissing));
        assertNull(dismissing.onCancel);
        dismissing.viewBinding.tvOk.performClick();

        // With mask 4 every view stays visible and the title is empty, and the cancel callback
        // sees the dialog still showing ("cancel true"), so cancel does not dismiss it first.
        SimpleDialog staying = new SimpleDialog(activity, false);
        SimpleDialog.setupWithDefaults(staying, null, () -> {
            seen.add("cancel " + staying.isShowing());
            return Unit.INSTANCE;
        }, "T", "C", "No", "Yes", 4);
        assertEquals("shown||C|No|Yes", shown(staying));
        staying.viewBinding.tvCancel.performClick();
        // The order in seen also confirms that the ok click on the first dialog ran before the
        // cancel click on the second.
        assertEquals("[ok false, cancel true]", seen.toString());

        ProgressDialog progress = new ProgressDialog(activity);
        progress.show();
        // A back press leaves the progress dialog open, and its body shows the default wait text.
        progress.onBackPressed();
        assertTrue(progress.isShowing());
        assertEquals("Please wait…", progress.viewBinding.tvBody.getText().toString());
    }

    @Test
    public void formatsTimesSizesDatesAndFileNames() {
        // 4,530,000 ms is 1 h 15 min 30 s, printed with no leading zero on the hours; under an
        // hour, 65,000 ms gives zero-padded minutes and seconds, "01:05".
        assertEquals("1:15:30", formatDuration(4_530_000));
        assertEquals("01:05", formatDuration(65_000));
        // 512,000 / 1024 = 500.0, so sizes are divided by 1024 and keep one decimal.
        assertEquals("500.0KB", formatFileSize(512_000));
        // Done and total are joined by "/"; with a zero total, as on the next line, only the done
        // part shows: 1,572,864 / 1024² = 1.5MB.
        assertEquals("1.0MB/1.0GB", formatProgress(1_000_000, 1L << 30));
        assertEquals("1.5MB", formatProgress(1_572_864, 0));
        Calendar day = Calendar.getInstance();
        // Calendar months count from 0, so 0 is January.
        day.set(2024, 0, 2, 3, 4, 5);
        assertEquals("2024-01-02 03:04:05", formatDate(day, "yyyy-MM-dd HH:mm:ss"));
        // An invalid pattern letter such as q gives an empty string instead of an exception
        // reaching the caller.
        assertEquals("", formatDate(day, "q"));
        // Slashes, colons and the dot all become underscores, so the extension does not survive as
        // an extension.
        assertEquals("a_b_c_mp3", makeValidFileName("a/b:c.mp3"));
    }

    @Test
    public void convertsSongsEntitiesMetadataAndItems() {
        // The tenth argument, 3, does not survive a round trip through MediaMetadataCompat: toSong
        // puts -1 there, which is why the expected result is played and not song.
        Song song = new Song("m", "t", "s", "a", "https://x/y.mp3", "th", true, 5, 60_000, 3, 9);
        Song played = new Song("m", "t", "s", "a", "https://x/y.mp3", "th", true, 5, 60_000, -1, 9);
        MediaMetadataCompat data = toMediaMetadataCompat(song);
        assertEquals(played, toSong(data));
        // The tag is built from the song's last field (9), its text fields "t" and "s", and its
        // uri.
        assertEquals(new MediaItemExtras(9, "t", "s", "https://x/y.mp3"), toExoMediaItem(data).localConfiguration.tag);
        assertEquals("https://x/y.mp3", toExoMediaItem(data).localConfiguration.uri.toString());
        Song local = new Song("l", "t", "s", "a", "/a.mp3", "", false, -1, 1, -1, 2);
        data = toMediaMetadataCompat(local);
        assertEquals(local, toSong(data));
        assertEquals("file:///a.mp3", toExoMediaItem(data).localConfiguration.uri.toString());

        // A round trip through NowPlayingEntity also resets the tenth field to -1 while keeping
        // the rest.
        assertEquals(played, toSongFromNowPlaying(toNowPlaying(song, true)));
        // With false, the entity id is above 9, so it is not the song's own value.
        assertTrue(toNowPlaying(song, false).id > 9);
        assertEquals("https://", toSongFromNowPlaying(new NowPlayingEntity(1, "m", "t", "s", "a", "", "", false, 0, 0, 0)).mediaUri);
        // Through a playlist row, the fourth field takes the subtitle "s", the eighth becomes -1,
        // and the playlist arguments 2 and 77 land in the last two fields.
        assertEquals(new Song("m", "t", "s", "s", "https://x/y.mp3", "th", true, -1, 60_000, 2, 77),
                toSongFromPlaylist(toSongPlaylist(song, 1, 2, 77)));
    }

    @Test
    public void onlineCheckImagePickerKeyboardAndNavigationBar() {
        // A network with only a Bluetooth transport counts as offline; adding Wi-Fi makes isOnline
        // true, so only some transports count.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities network = ShadowNetworkCapabilities.newInstance();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), network);
        shadowOf(network).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        assertFalse(isOnline(app));
        shadowOf(network).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(isOnline(app));

        Activity activity = Robolectric.setupActivity(Activity.class);
        // These registrations let the package manager resolve the camera, document and gallery
        // intents that startPickImage queries.
        resolves("cam/.Cam", new IntentFilter("android.media.action.IMAGE_CAPTURE"));
        resolves("com.android.documentsui/.DocumentsActivity", IntentFilter.create(Intent.ACTION_GET_CONTENT, "image/*"));
        resolves("gal/.Gal", IntentFilter.create(Intent.ACTION_PICK, "image/*"));
        // The chooser's main intent is the gallery pick, and its initial intents hold exactly one
        // entry, the camera, whose "output" extra is getCameraImageUri for the same activity; the
        // documents activity appears in neither.
        startPickImage(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("gal/.Gal", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent().flattenToShortString());
        Object[] first = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("cam/.Cam 1", ((Intent) first[0]).getComponent().flattenToShortString() + " " + first.length);
        assertEquals(getCameraImageUri(activity), ((Intent) first[0]).getParcelableExtra("output"));

        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        edit.requestFocus();
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so that hideKeyboard has something to hide; the shadow then
        // reports it hidden.
        keyboard.showSoftInput(edit, 0);
        hideKeyboard(activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // bar wraps the same assets and metrics but answers true to every getBoolean, so any
        // boolean resource that getNavigationBarHeight reads comes back true.
        Resources res = app.getResources(), bar = new Resources(res.getAssets(), res.getDisplayMetrics(), null) {
            public boolean getBoolean(int id) {
                return true;
            }
        };
        // With the real resources the height is 0; with bar it equals the platform
        // navigation_bar_height dimension.
        assertEquals(0, getNavigationBarHeight(app));
        assertEquals(res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android")),
                getNavigationBarHeight(new ContextWrapper(app) {
                    public Resources getResources() {
                        return bar;
                    }
                }));
    }

    /**
     * Adds the activity named in package/.Class form if it is absent, then attaches the filter so
     * that matching intents resolve to it.
     */
    private void resolves(String name, IntentFilter filter) {
        ComponentName component = ComponentName.unflattenFromString(name);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void coroutinesLaunchDelaySwitchCancelAndReportErrors() throws Exception {
        String[] seen = {null};
        // launchIo runs its block on a default-dispatcher thread; joining through run waits for it
        // before the thread name is checked.
        Job io = launchIo((s, c) -> seen[0] = Thread.currentThread().getName());
        run((s, c) -> io.join(c));
        assertTrue(seen[0].startsWith("DefaultDispatcher"));

        // Cancelling the job in the scope's context also cancels a lazily started child that never
        // ran.
        CoroutineScope scope = coroutineScopeOf(Dispatchers.getIO());
        Job lazy = launchStandalone(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, (s, c) -> Unit.INSTANCE);
        cancelJob(scope.getCoroutineContext());
        assertTrue(lazy.isCancelled());

        // delayMillis suspends for at least the requested 50 ms, measured here in nanoseconds.
        long start = System.nanoTime();
        run((s, c) -> delayMillis(50, c));
        assertTrue(System.nanoTime() - start >= 50_000_000);
        // runInContext runs the block in the given context and returns its value; a CoroutineName
        // element is merged into the block's scope.
        String thread = run((s, c) -> runInContext(Dispatchers.getIO(), (s2, c2) -> Thread.currentThread().getName(), c));
        assertTrue(thread.startsWith("DefaultDispatcher"));
        assertEquals("n", run((s, c) -> runInContext(new CoroutineName("n"), (s2, c2) -> s2.getCoroutineContext().get(CoroutineName.Key).getName(), c)));
        // A cancelled job fails ensureActive, and using it as the context makes runInContext throw
        // CancellationException instead of returning 1.
        Job cancelled = createJob();
        cancelJob(cancelled);
        assertThrows(CancellationException.class, () -> ensureActive(cancelled));
        assertThrows(CancellationException.class, () -> run((s, c) -> runInContext(cancelled, (s2, c2) -> 1, c)));

        Exception boom = new Exception();
        Throwable[] got = new Throwable[1];
        // When the handler completes, handleCoroutineException passes it the original exception
        // unchanged.
        handleCoroutineException(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((x, e) -> {
            got[0] = e;
            return null;
        }), boom);
        assertSame(boom, got[0]);
        // When the handler itself throws, the thread's uncaught-exception handler gets an error
        // whose cause is the handler's exception and which carries the original as suppressed; the
        // old handler is restored before the asserts.
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> got[0] = e);
        handleCoroutineException(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((x, e) -> {
            throw new IllegalArgumentException();
        }), boom);
        Thread.currentThread().setUncaughtExceptionHandler(old);
        assertTrue(got[0].getCause() instanceof IllegalArgumentException);
        assertSame(boom, got[0].getSuppressed()[0]);
    }

    /**
     * Marker type used only as a component interface in the cycle checks below.
     */
    interface A {
    }

    @Test
    public void firebaseComponentsRegisterAndFindCycles() {
        // A ComponentRuntime with an inline executor and no registrars resolves UserAgentPublisher
        // from the listed components. The user agent holds each library as name/version, one
        // version fixed and one computed from the Context component.
        String agent = new ComponentRuntime(Runnable::run, new ArrayList<>(), Component.of(app, Context.class), libraryVersionComponent("lib", "1.2"),
                libraryVersionComponent("ctx", Context::getPackageName), DefaultUserAgentPublisher.component()).get(UserAgentPublisher.class).getUserAgent();
        assertTrue(agent.contains("lib/1.2") && agent.contains("ctx/com.dorberix.player"));

        // a needs String and b needs A, so a and b together form a cycle of two, while a with
        // plain has its String dependency met and passes.
        Component<A> a = Component.builder(A.class).add(Dependency.required(String.class)).factory(c -> null).build();
        Component<String> b = Component.builder(String.class).add(Dependency.required(A.class)).factory(c -> "").build();
        Component<String> plain = Component.of("", String.class);
        detectCycles(Arrays.asList(a, plain));
        assertEquals(2, assertThrows(DependencyCycleException.class, () -> detectCycles(Arrays.asList(a, b))).getComponentsInCycle().size());
        // b with plain has no provider for A, which detectCycles reports as
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> detectCycles(Arrays.asList(b, plain)));
    }

    @Test
    public void collectionAndNumberHelpersAndIterators() throws Exception {
        // A subList view of Ints.asList gives only the values in that window.
        assertArrayEquals(new int[]{2, 3}, toIntArray(Ints.asList(1, 2, 3, 4).subList(1, 3)));
        // Narrowing matches Number.intValue: 3.9 truncates to 3 and 4,294,967,296 (2^32) wraps to
        // 0.
        assertArrayEquals(new int[]{3, 0}, toIntArray(Arrays.asList(3.9, 4_294_967_296L)));
        Set<String> set = new TreeSet<>(Collections.singleton("a"));
        // addAll returns true when at least one element was new; feeding the set its own iterator
        // adds nothing and returns false.
        assertTrue(AppUtilsKt.addAll(set, Arrays.asList("b", "a", "c").iterator()));
        assertFalse(AppUtilsKt.addAll(set, set.iterator()));
        assertEquals("[a, b, c]", set.toString());
        ArrayList<Integer> hours = new ArrayList<>(Arrays.asList(1, null, 3));
        // 3 is already present, so nothing is added; 4 matches nothing and is appended after the
        // null entry.
        addIfNoneMatch(hours, 3, h -> h == 3);
        addIfNoneMatch(hours, 4, h -> h == 4);
        assertEquals("[1, null, 3, 4]", hours.toString());
        // 2^31 is one past Integer.MAX_VALUE, so checkedCast rejects it with a message naming the
        // value.
        assertEquals("Out of range: 2147483648", assertThrows(IllegalArgumentException.class, () -> checkedCast(1L << 31)).getMessage());
        // -7 mod 3 gives 2 here, where Java's % gives -1.
        assertEquals(2, positiveMod(-7, 3));
        // The seeded Random makes the result repeatable.
        assertEquals(1, nextIntWithDiff(kotlin.random.RandomKt.Random(7), 2, 0));
        Exception cause = new Exception();
        // closeFinally attaches a failure from close to the given cause as a suppressed exception
        // instead of throwing it.
        closeFinally(() -> {
            throw new IOException();
        }, cause);
        assertTrue(cause.getSuppressed()[0] instanceof IOException);

        // Over a, b, c, d with the arguments 1, 2, 0, the window yields "b" then "c" and stops;
        // previous then returns "c" again.
        ArrayWindow<String> window = new ArrayWindow<>(new String[]{"a", "b", "c", "d"}, 1, 2, 0);
        assertEquals("bc", window.next() + window.next());
        assertFalse(window.hasNext() || ArrayWindow.EMPTY.hasNext() || EmptyIterator.INSTANCE.hasNext());
        assertEquals("c", window.previous());
        // EmptyIterator.next throws NoSuchElementException and remove throws
        // IllegalStateException.
        assertThrows(NoSuchElementException.class, EmptyIterator.INSTANCE::next);
        assertThrows(IllegalStateException.class, EmptyIterator.INSTANCE::remove);
    }
}
