/*
 * Gathers app-wide helpers: view and keyboard tweaks, connectivity and permission checks,
 * image-pick and share intents, daily alarm scheduling, size and duration formatting, and mappers
 * that move song data between database entities, media-session metadata and player items. A second
 * group works directly with coroutine internals to launch, delay, switch context and resume
 * continuations. A third group covers argument checks, array conversion and a cycle check over
 * Firebase components. Where the functions call each other, the formatting ones chain
 * (formatProgress to formatFileSize to roundTo). The song mappers share metadata keys, so metadata
 * built by toMediaMetadataCompat can be read back by toSong and toExoMediaItem.
 */
@file:JvmName("AppUtilsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(InternalCoroutinesApi::class)

package app.util

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.support.v4.media.MediaMetadataCompat
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.CheckResult
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.FileProvider
import androidx.core.widget.doOnTextChanged
import app.ads.AdRemoteConfig
import app.data.local.DownloadRepository
import app.data.local.entity.DownloadEntity
import app.data.local.entity.DownloadRecord
import app.data.local.entity.NowPlayingEntity
import app.data.local.entity.SettingEntity
import app.data.local.entity.SongEntity
import app.data.local.entity.SongPlaylistEntity
import app.data.local.model.DownloadUi
import app.data.media.download.DownloadItem
import app.data.media.download.DownloadTransport
import app.data.media.download.status.DownloadStatus
import app.data.media.player.source.extras.MediaItemExtras
import app.data.media.player.source.model.Song
import app.data.prefs.model.SettingItem
import app.data.remote.model.RemoteSong
import app.dialog.DialogHelper
import app.music.player.common.prefs.AppPreference
import app.storage.PrefStore
import app.toast.ToastLength
import app.toast.Toasts
import com.google.android.exoplayer2.MediaItem
import com.google.common.primitives.Ints
import com.google.errorprone.annotations.CanIgnoreReturnValue
import com.google.firebase.components.Component
import com.google.firebase.components.DependencyCycleException
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.dorberix.player.R
import com.dorberix.player.modules.alarm.AlarmReceiver
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.MODE_CANCELLABLE_REUSABLE
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.checkCompletion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

/**
 * Request code that startPickImage passes to startActivityForResult, so the activity's result
 * handler can recognise the chooser's reply.
 */
const val PICK_IMAGE_REQUEST = 200

@JvmField
var state: Int = 0

/**
 * Returns true only when the active network uses Wi-Fi, cellular or ethernet. A missing
 * ConnectivityManager, no active network or any other transport gives false. It checks the
 * transport only, not whether the network actually reaches the internet.
 */
fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (manager != null) {
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )
                    return true
            }
        }
    } else {
        // Before M there are no NetworkCapabilities, so the legacy NetworkInfo type is read, and
        // only Wi-Fi and mobile count there.
        if (manager != null) {
            val nwInfo = manager.activeNetworkInfo
            if (nwInfo != null) {
                if (nwInfo.type == ConnectivityManager.TYPE_WIFI || nwInfo.type == ConnectivityManager.TYPE_MOBILE)
                    return true
            }
        }
    }
    return false

}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * When hidden, the caller chooses GONE (the default) or INVISIBLE through visibility, and the
 * value passed is applied as given.
 */
fun View.setVisible(isVisible: Boolean, visibility: Int = View.GONE) {
    this.visibility = if (isVisible) View.VISIBLE else visibility
}

@CheckResult
@ExperimentalCoroutinesApi
fun EditText.textChanges(): Flow<CharSequence> = callbackFlow<CharSequence> {
    // offer does not suspend; if the channel buffer is full the value is dropped. A null sequence
    // is sent as an empty string.
    val listener = doOnTextChanged { s, _, _, _ -> offer(s ?: "") }
    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text) }

/**
 * Turning focusability off makes a focused view give up focus, and turning it back on keeps it
 * tappable later. Both the off step and the on step are needed: without the first, focus stays;
 * without the second, the view stays unfocusable.
 */
fun View.unfocus() {
    isFocusableInTouchMode = false
    isFocusable = false
    isFocusableInTouchMode = true
    isFocusable = true
}

fun TextView.clearText() {
    setText("")
}

fun CoroutineScope.launchStandalone(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(context, start, block)
}

/**
 * The IO dispatcher carries no Job, so each call builds a scope with its own parentless Job.
 * Cancelling the caller therefore does not stop the work; only the returned Job can.
 */
fun <T> launchIo(doWork: suspend CoroutineScope.() -> T): Job {
    return coroutineScopeOf(Dispatchers.IO).launchStandalone { doWork() }
}

/**
 * Same as launchIo but on the main thread; doWork is not a suspend block, so it runs straight
 * through, and its return value is dropped.
 */
fun <T> launchMain(doWork: CoroutineScope.() -> T): Job {
    return coroutineScopeOf(Dispatchers.Main).launchStandalone { doWork() }
}

/**
 * A context that already has a Job is used as is, so launches become its children. Otherwise a
 * fresh root Job is added, so the whole scope can be cancelled as a unit.
 */
fun coroutineScopeOf(context: CoroutineContext): CoroutineScope =
    ContextScope(if (context[Job] != null) context else context + createJob())

/**
 * Passing null as the parent makes a root Job that nothing outside cancels; it ends only when
 * completed or cancelled directly.
 */
fun createJob(): CompletableJob = JobImpl(null)

/**
 * Resolves the theme attribute and returns the raw data field. With resolveRefs true, a reference
 * is followed to its final value. If the attribute is missing, outValue is left as it was, so a
 * default TypedValue gives 0.
 */
fun Context.resolveAttrData(resId: Int, outValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(resId, outValue, resolveRefs)
    return outValue.data
}

/**
 * Clicks pass through DebouncedClickListener, and that listener decides which repeated taps reach
 * onClick.
 */
fun View.setOnClickNoDoubleClick(onClick: (View) -> Unit) {
    this.setOnClickListener(DebouncedClickListener(onClick))
}

/**
 * Opens the market: URI for this app's package. When no installed app handles that scheme, a short
 * toast is shown instead of letting ActivityNotFoundException escape.
 */
fun Context.openAppInStore() {
    val uri: Uri = Uri.parse("market://details?id=$packageName")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
        startActivity(goToMarket)
    } catch (ex: ActivityNotFoundException) {
        Toasts.show(this, getString(R.string.common_unable_find_market), ToastLength.SHORT)
    }
}

fun Context.getScreenWidth(): Int {
    return this.resources.displayMetrics.widthPixels
}

/**
 * getIdentifier returns 0 when this package has no drawable of that name, and that 0 is mapped to
 * null.
 */
fun Context.getDrawableId(nameRes: String): Int? {
    val identifier = resources.getIdentifier(nameRes, "drawable", packageName)
    return if (identifier == 0) null else identifier
}

fun Activity.hideKeyboard() {
    val imm: InputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    // Flags 0 hide the keyboard whether it was shown implicitly or explicitly.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Replaces each backslash, slash, colon, asterisk, question mark, double quote, angle bracket,
 * pipe and dot with an underscore, one for one, so the length never changes. For example,
 * "a/b.mp3" becomes "a_b_mp3". Since dots are replaced too, any extension must be appended after
 * the call.
 */
fun String.makeValidFileName(): String {
    val regex = "[\\\\/:*?\"<>|.]".toRegex()
    return this.replace(regex, "_")
}

/**
 * Scales by the display density, so at density 2.0, 16dp gives 32.0. The result is an unrounded
 * Float.
 */
fun Context.dpToPx(dp: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    resources.displayMetrics
)

/**
 * When forced, it shows the rate dialog at once and resets the stored download counter. Otherwise
 * it waits until AppPreference's download count exceeds the remote threshold and the auto-show
 * flag (default true) is on, then resets the counter and shows the rate-later dialog.
 */
fun Activity.performRate(isForce: Boolean = false) {
    if (isForce) {
        DialogHelper.show(this, RateAction(this))
        PrefStore.instance.getInstance().put("key_count_file_download", 0)
    } else {
        val downloadCount = AppPreference.instance.downloadCount()
        // The test is strictly greater: with a threshold of 5, a count of 5 does nothing and 6
        // triggers the dialog.
        if (downloadCount > AdRemoteConfig.instance.keyRateOfItem) {
            if (PrefStore.instance.getInstance().get("key_auto_show_rate", Boolean::class.java, true)) {
                PrefStore.instance.getInstance().put("key_count_file_download", 0)
                DialogHelper.show(this, RateLaterAction(this))
            }
        }
    }
}

/**
 * True only on M and later, when the manifest declares CAMERA and it is not granted at run time.
 * An app that does not declare CAMERA gets false, because the platform then lets it start the
 * capture intent without the permission.
 */
fun Context.isCameraPermissionDenied(): Boolean {
    var isCameraPermissionDenied = false
    // check camera
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // lets check if it is asking for camera
        val hasCameraPermissionInManifest = try {
            // requestedPermissions is null when the manifest requests nothing, and that counts as
            // not declared.
            packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.any { it.equals(Manifest.permission.CAMERA, ignoreCase = true) } == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        isCameraPermissionDenied =
            hasCameraPermissionInManifest && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    }
    return isCameraPermissionDenied

}

/**
 * Only on M and later without READ_EXTERNAL_STORAGE does it probe: it opens the URI and closes the
 * stream at once, and any exception counts as needing the permission. With the permission held, or
 * before M, it returns false without touching the URI.
 */
fun isUriRequiresPermissions(context: Context, uri: Uri): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    ) {
        // the uri can only be opened when the read permission is not needed for it
        return try {
            // If the provider returns null, no stream is opened and nothing is thrown, so the URI
            // counts as readable.
            context.contentResolver.openInputStream(uri)?.close()
            false
        } catch (e: Exception) {
            true
        }
    }
    return false
}

/**
 * Builds one explicit intent per activity that answers an image request, so a chooser can list
 * each app on its own. GET_CONTENT is sent without a data URI; any other action targets the
 * external images collection.
 */
fun getImagePickerIntents(pm: PackageManager, action: String, includeDocuments: Boolean): List<Intent> {
    val allIntents: MutableList<Intent> = ArrayList()

    // === compares references. Passing the Intent.ACTION_GET_CONTENT constant, as startPickImage
    // does, takes the first branch.
    val baseIntent = if (action === Intent.ACTION_GET_CONTENT) Intent(action) else Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    baseIntent.type = "image/*"
    for (res in pm.queryIntentActivities(baseIntent, 0)) {
        val intent = Intent(baseIntent)
        // Setting both the component and the package pins each copy to exactly one activity.
        intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
        intent.setPackage(res.activityInfo.packageName)
        allIntents.add(intent)

    }

    if (!includeDocuments) {
        // Only the first matching entry is removed. component is always set in the loop above, so
        // the !! holds.
        val intentToRemove = allIntents.firstOrNull {
            it.component!!.className == "com.android.documentsui.DocumentsActivity"
        }
        if (intentToRemove != null) {
            allIntents.remove(intentToRemove)
        }
    }

    return allIntents
}

/**
 * Collects camera capture intents (unless the camera permission is blocked) and gallery intents
 * into one chooser. GET_CONTENT handlers are used first; ACTION_PICK is the fallback only when
 * there are none.
 */
fun startPickImage(activity: Activity) {
    val title = activity.getString(R.string.pick_image_intent_chooser_title)
    val allIntents = ArrayList<Intent>()
    val packageManager = activity.packageManager
    if (!activity.isCameraPermissionDenied()) {
        val cameraIntents = ArrayList<Intent>()
        // Every call points at the same pickImageResult.jpeg in the external cache, so a new
        // capture overwrites the previous one. When this is null, camera apps return a small
        // thumbnail in the result data instead.
        val outputFileUri = getCameraImageUri(activity)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        for (res in packageManager.queryIntentActivities(captureIntent, 0)) {
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            if (outputFileUri != null) {
                // The capture output extra is set only when an external cache directory exists.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }
            cameraIntents.add(intent)
        }
        allIntents.addAll(cameraIntents)
    }
    val galleryIntents = getImagePickerIntents(packageManager, Intent.ACTION_GET_CONTENT, false)
    allIntents.addAll(
        if (galleryIntents.size == 0) getImagePickerIntents(packageManager, Intent.ACTION_PICK, false) else galleryIntents
    )
    val target: Intent
    if (allIntents.isEmpty()) {
        target = Intent()
    } else {
        // createChooser needs one main intent, so the last collected intent is taken out and the
        // rest go into EXTRA_INITIAL_INTENTS; that way no app is listed twice. With nothing
        // collected, an empty Intent is used.
        target = allIntents[allIntents.size - 1]
        allIntents.removeAt(allIntents.size - 1)
    }
    val chooserIntent = Intent.createChooser(target, title)
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray<Parcelable>())
    activity.startActivityForResult(chooserIntent, PICK_IMAGE_REQUEST)
}

/**
 * Looks up the platform's config_showNavigationBar and navigation_bar_height resources by name. If
 * either lookup returns 0, or the bar is configured off, it returns 0. The result is the
 * configured size in pixels, not a measurement of the current window.
 */
fun Context.getNavigationBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")

    if (resourceId > 0) {
        if (resources.getBoolean(resourceId)) {
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (id > 0) {
                result = resources.getDimensionPixelSize(id)
            }
        }
    }
    return result
}

/**
 * For each remote-configured hour, it schedules an alarm clock at that hour, 00:00.000 local time.
 * Each hour uses its own request code, so each hour gets its own PendingIntent, and calling again
 * with the same hour replaces that alarm. Nothing is scheduled while auto notification is off.
 */
fun Context.startAutoAlarm() {
    if (AppPreference.instance.getAutoNotification()) {
        val hours = AdRemoteConfig.instance.hourShowNotification.hours
        for (hour in hours) {
            val currentDate = Calendar.getInstance()
            val calPre = Calendar.getInstance()
            calPre.set(Calendar.HOUR_OF_DAY, hour)
            calPre.set(Calendar.MINUTE, 0)
            calPre.set(Calendar.SECOND, 0)
            calPre.set(Calendar.MILLISECOND, 0)
            // At 14:30, hour 9 has already passed today, so its alarm goes to 09:00 tomorrow,
            // while hour 20 stays today. A time equal to now, to the millisecond, also moves to
            // tomorrow.
            if (calPre.timeInMillis <= currentDate.timeInMillis) {
                calPre.add(Calendar.DAY_OF_YEAR, 1)
            }
            val alarm: AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(this, AlarmReceiver::class.java)
            intent.putExtra(AlarmReceiver.EXTRA_ALARM, AlarmReceiver.ALARM_DAILY)
            val pintent = PendingIntent.getBroadcast(this, hour, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            // The same PendingIntent serves as both the broadcast that fires and the show intent
            // for the alarm clock.
            AlarmManagerCompat.setAlarmClock(alarm, calPre.timeInMillis, pintent, pintent)
        }


    }
}

fun Context.cancelAlarm() {
    val alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val intent = Intent(this, AlarmReceiver::class.java)
    alarm.cancel(PendingIntent.getBroadcast(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT))
}

/**
 * Formats with the default locale. An invalid pattern makes SimpleDateFormat throw, and the result
 * is then an empty string.
 */
fun Calendar.formatDate(pattern: String): String {
    try {
        val format = SimpleDateFormat(pattern)
        return format.format(this.time)
    } catch (e: Exception) {
    }
    return ""
}

/**
 * Sends one audio file at path source through a system chooser. From N on, the path must lie
 * inside a directory declared by the FileProvider for that authority, or getUriForFile throws
 * IllegalArgumentException.
 */
fun shareAudio(activity: Activity, source: String) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.type = "audio/*"
    // Before N a file URI is shared directly. From N on, exposing file URIs to other apps throws,
    // so a FileProvider content URI with a read grant is used.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(source)))
    } else {
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(activity, "com.dorberix.player.fileProvider", File(source))
        )
    }
    activity.startActivity(Intent.createChooser(shareIntent, "Share"))
}

/**
 * Throws the Job's CancellationException once the Job is cancelling or finished. A context without
 * a Job never throws. Call it between steps of long work so cancellation can stop it.
 */
fun ensureActive(context: CoroutineContext) {
    val job = context[Job]
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
}

/**
 * externalCacheDir is null while shared storage is unavailable, so the result is null then.
 */
fun getCameraImageUri(context: Context): Uri? {
    return context.externalCacheDir?.let {
        Uri.fromFile(File(it.path, "pickImageResult.jpeg"))
    }
}

/**
 * Uses the identity hash, so overridden hashCode methods have no effect. For example, an identity
 * hash of 255 gives "ff".
 */
fun Any.getHexIdentityHash(): String = Integer.toHexString(System.identityHashCode(this))

fun Any.simpleClassName(): String = javaClass.simpleName

/**
 * A DispatchedContinuation is described by its own toString. Other continuations get toString plus
 * the identity hash, and if toString throws, the class name is used instead.
 */
fun describeContinuation(cont: Continuation<*>): String {
    return if (cont is DispatchedContinuation<*>) {
        cont.toString()
    } else {
        kotlin.runCatching {
            "${cont}@${cont.getHexIdentityHash()}"
        }.getOrNull() ?: "${cont.javaClass.name}@${cont.getHexIdentityHash()}"
    }
}

fun Executor.asDispatcher(): CoroutineDispatcher =
    asCoroutineDispatcher()

/**
 * duration is in milliseconds. Hours appear only when non-zero and are not padded, while minutes
 * and seconds always take two digits: 3_725_000 gives "1:02:05" and 65_000 gives "01:05".
 * Sub-second parts are truncated, and hours keep counting past 24.
 */
fun formatDuration(duration: Long): String {
    val seconds = (duration / 1000) % 60
    val minutes = ((duration / 1000) / 60) % 60
    val hours = ((duration / 1000) / 60) / 60
    val timeBuilder = StringBuilder()
    if (hours > 0) {
        timeBuilder.append("$hours:")
    }
    timeBuilder.append("${formatTwoDigits(minutes)}:${formatTwoDigits(seconds)}")
    return timeBuilder.toString()
}

/**
 * When the total is unknown (0 or less), only the downloaded amount is shown. Otherwise 512_000
 * and 1_572_864 give "500.0KB/1.5MB".
 */
fun formatProgress(downloaded: Long, total: Long): String {
    return if (total > 0) "${downloaded.formatFileSize()}/${total.formatFileSize()}" else downloaded.formatFileSize()
}

/**
 * Takes the task's state once and turns it into a Result, a failure when the state carries an
 * exception. Undispatched resumes the inner continuation directly on this thread, with the
 * context's thread-local elements swapped in and restored even if resuming throws. Otherwise
 * delegate.resumeWith goes through its normal dispatch.
 */
@Suppress("UNCHECKED_CAST")
fun <T> resumeTask(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
    val state = task.takeState()
    val exception = task.getExceptionalResult(state)
    val result: Result<T> =
        if (exception != null) Result.failure(exception) else Result.success(task.getSuccessfulResult<T>(state))
    if (undispatched) {
        // The undispatched path requires delegate to be a DispatchedContinuation; any other type
        // fails this cast with ClassCastException.
        val continuation = delegate as DispatchedContinuation<T>
        val context = continuation.context
        val oldValue = updateThreadContext(context, continuation.countOrElement)
        try {
            continuation.continuation.resumeWith(result)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } else {
        delegate.resumeWith(result)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

/**
 * Boxes an exception the way Result stores failures internally; throwOnFailure recognises this
 * box.
 */
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Rethrows the exception from a box made by createFailure. Any other value, null included, passes
 * without effect.
 */
fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) {
        throw value.exception
    }
}

/**
 * A success with an onCancellation handler becomes CompletedWithCancellation, which carries the
 * handler with the value. A plain success is stored as the bare value, and a failure becomes
 * CompletedExceptionally.
 */
fun <T> toState(result: Result<T>, onCancellation: ((cause: Throwable) -> Unit)? = null): Any? =
    result.fold(
        onSuccess = { if (onCancellation != null) CompletedWithCancellation(it, onCancellation) else it },
        onFailure = { CompletedExceptionally(it) }
    )

/**
 * Rounds through the Double's decimal string, so 2.675 to two places gives 2.68 rather than the
 * 2.67 its binary value would give. HALF_UP rounds ties away from zero, so 1.25 gives 1.3. NaN or
 * infinity throws NumberFormatException, because BigDecimal cannot parse those strings.
 */
fun Double.roundTo(precisionAfterPoint: Int): Double {
    return BigDecimal(this.toString()).setScale(precisionAfterPoint, RoundingMode.HALF_UP).toDouble()
}

/**
 * Uses 1024-based units. 1_572_864 gives "1.5MB" and 512_000 gives "500.0KB". GB shows once the
 * rounded value reaches 1, so exactly 1_073_741_824 shows "1.0GB".
 */
fun Long.formatFileSize(): String {
    val fileSizeInKB = this / 1024.0
    val fileSizeInMB = fileSizeInKB / 1024.0
    val fileSizeInMBRounded = fileSizeInMB.roundTo(1).roundTo(1)
    val fileSizeInKBRounded = fileSizeInKB.roundTo(1).roundTo(1)
    val fileSizeInGb = fileSizeInMB / 1024.0
    val fileSizeInGbRounded = fileSizeInGb.roundTo(1).roundTo(1)
    return when {
        // GB is tested first, and anything that rounds to 1.0 GB switches to GB: 1_030_000_000
        // bytes is about 0.96 GB, which rounds to 1.0, so it shows "1.0GB".
        fileSizeInGbRounded >= 1 -> {
            "${fileSizeInGbRounded}GB"
        }
        // KB is used only when the rounded MB value is below 1. So 1_000_000 bytes, about 0.954
        // MB, rounds to 1.0 and shows "1.0MB" rather than "976.6KB".
        fileSizeInMBRounded < 1 -> {
            "${fileSizeInKBRounded}KB"
        }
        else -> {
            "${fileSizeInMBRounded}MB"
        }
    }
}

/**
 * Pads only values below 10 with a leading zero, so 7 gives "07". Values of 10 and more are
 * returned as they are.
 */
fun formatTwoDigits(value: Long): String {
    return if (value >= 10) {
        value.toString()
    } else {
        "0$value"
    }
}

/**
 * Multiplies in Long; for example, 5 gives 300_000.
 */
fun Long.minutesToMillis() = this * 60 * 1000

/**
 * Creates a new main-looper Handler on each call. delay is in milliseconds, and action runs on the
 * main thread.
 */
fun postDelayedOnMain(delay: Long, action: Runnable) {
    Handler(Looper.getMainLooper()).postDelayed(action, delay)
}

/**
 * Single-thread executor with an unbounded FIFO queue, so tasks run one at a time in submission
 * order. Threads are named name1, name2 and so on, as replacements are created after a task kills
 * a thread. DiscardPolicy drops tasks silently only when they are rejected, which with an
 * unbounded queue happens after shutdown.
 */
fun createBackgroundExecutor(name: String): ExecutorService {
    val threadCount: AtomicLong = AtomicLong(1)
    val threadFactory = ThreadFactory { runnable ->
        val thread = Executors.defaultThreadFactory().newThread(runnable)
        thread.name = name + threadCount.getAndIncrement()
        thread
    }
    val rejectedExecutionHandler: RejectedExecutionHandler = ThreadPoolExecutor.DiscardPolicy()
    val coreThreadCount = 1
    val maxThreadCount = 1
    val threadKeepAliveSeconds = 0L
    val queue = LinkedBlockingQueue<Runnable>()
    // The unconfigurable wrapper keeps callers from casting back to ThreadPoolExecutor to change
    // the pool size.
    val executor: ExecutorService = Executors.unconfigurableExecutorService(
        ThreadPoolExecutor(coreThreadCount, maxThreadCount, threadKeepAliveSeconds, TimeUnit.MILLISECONDS, queue, threadFactory, rejectedExecutionHandler)
    )
    val finalizer = Runnable {
        try {
            executor.shutdown()
            if (!executor.awaitTermination(2L, TimeUnit.SECONDS)) {
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            executor.shutdownNow()
        }
    }
    // When the JVM shuts down, the hook stops new work, waits up to 2 seconds for queued tasks,
    // then interrupts whatever is still running.
    Runtime.getRuntime().addShutdownHook(Thread(finalizer, "Crashlytics Shutdown Hook for $name"))
    return executor
}

/**
 * Does nothing when the context has no Job.
 */
fun CoroutineContext.cancelJob() {
    this[Job]?.cancel()
}

/**
 * If the dispatcher implements Delay, timers run on it; otherwise DefaultDelay is used.
 */
fun getDelay(context: CoroutineContext): Delay = context[ContinuationInterceptor] as? Delay ?: DefaultDelay

/**
 * Always schedules through DefaultDelay, whatever the dispatcher in context. block runs after
 * timeMillis unless the returned handle is disposed first.
 */
fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
    DefaultDelay.invokeOnTimeout(timeMillis, block, context)

/**
 * With the defaults, handler runs on final completion, not at the start of cancelling, and runs at
 * once if the Job is already complete.
 */
fun Job.invokeOnCompletionDefault(
    onCancelling: Boolean = false,
    invokeImmediately: Boolean = true,
    handler: (cause: Throwable?) -> Unit
): DisposableHandle = invokeOnCompletion(onCancelling, invokeImmediately, handler)

/**
 * Reuses the cancellable continuation cached in a DispatchedContinuation when it can be claimed
 * and reset. Otherwise, or for any other delegate, it makes a new one in reusable mode.
 */
fun <T> getOrCreateCancellableContinuation(delegate: Continuation<T>): CancellableContinuationImpl<T> {
    if (delegate !is DispatchedContinuation<T>) {
        return CancellableContinuationImpl(delegate, MODE_CANCELLABLE_REUSABLE)
    }
    val reusable = delegate.claimReusableCancellableContinuation()
    if (reusable !== null && reusable.resetStateReusable()) {
        return reusable
    }
    return CancellableContinuationImpl(delegate, MODE_CANCELLABLE_REUSABLE)
}

/**
 * Zero or negative values return at once without suspending. Long.MAX_VALUE suspends until
 * cancelled, because no resume is scheduled. Otherwise the context's Delay resumes the coroutine
 * after timeMillis, and cancellation resumes it with CancellationException.
 */
suspend fun delayMillis(timeMillis: Long) {
    if (timeMillis <= 0) return
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val cancellable = CancellableContinuationImpl(uCont.intercepted(), MODE_CANCELLABLE)
        // Links the continuation to the parent Job, so that cancelling the Job ends the wait; this
        // must happen before getResult.
        cancellable.initCancellability()
        if (timeMillis < Long.MAX_VALUE) {
            getDelay(cancellable.context).scheduleResumeAfterDelay(timeMillis, cancellable)
        }
        cancellable.getResult()
    }
}

/**
 * Runs block undispatched in a child scope of the caller's Job and context, and returns once block
 * and all its children finish. A failing child cancels the rest, and its exception is rethrown
 * here.
 */
suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

/**
 * Merges context into the caller's context and runs block there, choosing one of three paths: no
 * change, same dispatcher, or a different dispatcher.
 */
suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext + context
        // Throws CancellationException at once if the merged context's Job is no longer active.
        newContext.checkCompletion()
        // When nothing changed, block runs undispatched in a plain scope on the current thread.
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, uCont)
            return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // same dispatcher: run in place with the new context installed
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            // Thread-local context elements of the new context are installed for the undispatched
            // start and restored afterwards, even if starting throws.
            val oldValue = updateThreadContext(newContext, null)
            try {
                return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        }
        // With a different dispatcher, block is dispatched onto it, and getResult suspends the
        // caller until the result comes back through the caller's own continuation.
        val coroutine = DispatchedCoroutine(newContext, uCont)
        coroutine.initParentJob()
        CoroutineStart.DEFAULT(block, coroutine, coroutine)
        coroutine.getResult()
    }

/**
 * A CoroutineExceptionHandler in the context takes the exception. Without one, or when the handler
 * itself throws, handleCoroutineExceptionImpl receives it. A handler that throws a different error
 * is reported as a RuntimeException with the original added as suppressed; if it rethrows the same
 * exception, that exception is passed on unchanged.
 */
@InternalCoroutinesApi
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        var handled = exception
        if (exception !== t) {
            val runtimeException = RuntimeException("Exception while trying to handle coroutine exception", t)
            runtimeException.addSuppressed(exception)
            handled = runtimeException
        }
        handleCoroutineExceptionImpl(context, handled)
        return
    }
    handleCoroutineExceptionImpl(context, exception)
}

fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
    val exception = CancellationException(message)
    // The cause is attached through initCause. That call throws IllegalStateException only if a
    // cause is already set, which a freshly built exception never has.
    exception.initCause(cause)
    return exception
}

/**
 * Collections whose class is nested in Guava's Ints go straight to Ints.toArray. Anything else is
 * copied, and each Number is narrowed with toInt, so 3.9 gives 3 and a Long beyond Int range
 * wraps.
 */
fun toIntArray(list: Collection<Number>): IntArray {
    if (list.javaClass.enclosingClass == Ints::class.java) {
        return Ints.toArray(list)
    }
    val values = list.toTypedArray()
    val result = IntArray(values.size)
    for (i in result.indices) {
        val element: Number = values[i]
        result[i] = element.toInt()
    }
    return result
}

@CanIgnoreReturnValue
fun <T> addAll(addTo: MutableCollection<T>, iterator: Iterator<T>): Boolean {
    var wasModified = false
    while (iterator.hasNext()) {
        wasModified = wasModified or addTo.add(iterator.next())
    }
    return wasModified
}

fun checkArgument(expression: Boolean) {
    if (!expression) {
        // The IllegalArgumentException carries no message, so the stack trace is the only clue to
        // which check failed.
        throw IllegalArgumentException()
    }
}

@CanIgnoreReturnValue
fun checkElementNotNull(element: Any?, index: Int): Any {
    if (element == null) {
        throw NullPointerException("at index $index")
    }
    return element
}

/**
 * Narrows to Int and converts back to Long. Any value that changes on the way, such as
 * 2_147_483_648, throws IllegalArgumentException "Out of range: 2147483648".
 */
fun checkedCast(value: Long): Int {
    val result = value.toInt()
    if (result.toLong() != value) {
        throw IllegalArgumentException(com.google.common.base.Strings.lenientFormat("Out of range: %s", value))
    }
    return result
}

/**
 * XORs the high and low 32 bits, so 0x1_0000_0001 gives 0.
 */
fun hashCodeOf(value: Long): Int = (value xor (value ushr 32)).toInt()

fun isCancellableMode(mode: Int): Boolean = mode == MODE_CANCELLABLE || mode == MODE_CANCELLABLE_REUSABLE

// remainder that is never negative for a positive divisor
fun positiveMod(value: Int, divisor: Int): Int {
    val remainder = value % divisor
    // Kotlin's % keeps the sign of value: -7 % 3 is -1, which this step shifts to 2.
    return if (remainder < 0) remainder + divisor else remainder
}

fun positiveMod(value: Long, divisor: Long): Long {
    val remainder = value % divisor
    return if (remainder < 0) remainder + divisor else remainder
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> =
    (this as ClassBasedDeclarationContainer).jClass as Class<T>

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> KClass<T>.toJavaObjectType(): Class<T> {
    val thisJClass = (this as ClassBasedDeclarationContainer).jClass
    if (!thisJClass.isPrimitive) {
        return thisJClass as Class<T>
    }
    return when (thisJClass.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> thisJClass
    } as Class<T>
}

@Throws(IOException::class)
fun Closeable.closeFinally(cause: Throwable?) {
    if (cause == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}

@Throws(JSONException::class)
fun JSONArray.foreach(next: (Any) -> Unit) {
    // length is read once, so elements appended during the loop are not visited.
    val length = length()
    for (index in 0 until length) {
        next(get(index))
    }
}

/**
 * Keeps drawing from 0 until `until` until the value differs from diff, so diff is never returned.
 * The initial -1 forces at least one draw, and nextInt throws if until is not positive.
 */
fun Random.nextIntWithDiff(until: Int, diff: Int): Int {
    var result = -1
    while (result < 0 || result == diff) {
        result = nextInt(until)
    }
    return result
}

fun libraryVersionComponent(sdkName: String, versionExtractor: LibraryVersionComponent.VersionExtractor<Context>): Component<*> {
    return LibraryVersionComponent.fromContext(sdkName, versionExtractor)
}

fun libraryVersionComponent(name: String, version: String): Component<*> {
    return LibraryVersionComponent.create(name, version)
}

/**
 * Links each provided interface to its providing components, then links each component to the
 * providers of its direct-injection dependencies. It then repeatedly removes components that
 * nothing depends on. If every component is removed, there is no cycle; otherwise the ones left
 * with both dependents and dependencies are reported in DependencyCycleException.
 */
fun detectCycles(components: List<Component<*>>) {
    val dependencyGraph = HashMap<CycleDetector.Dep, MutableSet<CycleDetector.ComponentNode>>(components.size)
    for (component in components) {
        val node = CycleDetector.ComponentNode(component)
        for (anInterface in component.providedInterfaces) {
            // Components that are not value components count as set contributions, so several of
            // them may provide the same interface.
            val dep = CycleDetector.Dep(anInterface, !component.isValue)
            if (!dependencyGraph.containsKey(dep)) {
                dependencyGraph[dep] = HashSet()
            }
            val nodes = dependencyGraph[dep]!!
            // A second provider of the same interface, when that interface is not a set, is
            // rejected here, before any edges are built.
            if (nodes.isNotEmpty() && !dep.isSet) {
                throw IllegalArgumentException(String.format("Multiple components provide %s.", anInterface))
            }
            nodes.add(node)
        }
    }
    for (nodes in dependencyGraph.values) {
        for (node in nodes) {
            for (dependency in node.component.dependencies) {
                // Only direct-injection dependencies become edges; any other kind is skipped and
                // cannot close a cycle here.
                if (!dependency.isDirectInjection) {
                    continue
                }
                // A dependency that no component provides adds no edge.
                val dependencyNodes = dependencyGraph[CycleDetector.Dep(dependency.`interface`, dependency.isSet)] ?: continue
                for (dependencyNode in dependencyNodes) {
                    node.addDependency(dependencyNode)
                    dependencyNode.addDependent(node)
                }
            }
        }
    }
    val allNodes = HashSet<CycleDetector.ComponentNode>()
    for (nodes in dependencyGraph.values) {
        allNodes.addAll(nodes)
    }
    val roots = HashSet<CycleDetector.ComponentNode>()
    for (node in allNodes) {
        if (node.isRoot) {
            roots.add(node)
        }
    }
    // peel off nodes without dependents; whatever is left belongs to a cycle
    var numVisited = 0
    while (roots.isNotEmpty()) {
        val node = roots.iterator().next()
        roots.remove(node)
        numVisited++
        for (dependency in node.dependencies) {
            dependency.removeDependent(node)
            if (dependency.isRoot) {
                roots.add(dependency)
            }
        }
    }
    // numVisited counts the nodes peeled off; equality with components.size means every component
    // was removed and none is in a cycle.
    if (numVisited == components.size) {
        return
    }
    val componentsInCycle = ArrayList<Component<*>>()
    for (node in allNodes) {
        if (!node.isRoot && !node.isLeaf) {
            componentsInCycle.add(node.component)
        }
    }
    throw DependencyCycleException(componentsInCycle)
}

@InternalCoroutinesApi
fun CancellableContinuation<*>.disposeOnCancellation(handle: DisposableHandle) =
    invokeOnCancellation { handle.dispose() }

/**
 * Adds item only when no non-null element satisfies sameIf. The whole list is scanned even after a
 * match, and null elements are never passed to sameIf.
 */
fun <T> addIfNoneMatch(list: ArrayList<T>, item: T, sameIf: (T) -> Boolean) {
    var itemFound = false
    val n = list.size
    for (i in 0 until n) {
        val element = list.getOrNull(i)
        if (element != null && sameIf.invoke(element)) {
            itemFound = true
        }
    }
    if (!itemFound) {
        list.add(item)
    }
}

/**
 * Elements of context replace the elements with the same key in this context, and an empty context
 * returns this unchanged.
 */
fun CoroutineContext.foldContexts(context: CoroutineContext): CoroutineContext =
    if (context !== EmptyCoroutineContext) context.fold(this) { acc, element ->
        acc.minusKey(element.key) + element
    } else this

fun Job.cancelJob() {
    cancel()
}

/**
 * Stores the URI under METADATA_KEY_MEDIA_URI, the key that toExoMediaItem and toSong read back.
 */
fun MediaMetadataCompat.Builder.setSource(source: String): MediaMetadataCompat.Builder {
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, source)
    return this
}

fun DownloadUi.toDbModel(): DownloadRecord {
    return DownloadRecord(
        id = id, title = title, subtitle = subtitle, artist = artist, timestamp = timestamp
    )
}

fun Song.toSongPlaylist(
    mediaDataId: Int,
    songId: Int,
    updateTime: Long
): SongPlaylistEntity {
    // subtitle is passed twice, so the argument after subtitle receives the same text. mediaDataId
    // and songId come from the caller.
    return SongPlaylistEntity(mediaDataId, mediaId, songId, title, subtitle, subtitle, mediaUri, thumbnail, isOnline, duration, -1L, updateTime)
}

fun SongPlaylistEntity.toSongFromPlaylist(): Song {
    // updateTime from the playlist row is carried into nowPlayingId.
    return Song(
        mediaId, title, subtitle, subtitle, mediaUri, thumbnail, isOnline, -1L, duration, songId,
        nowPlayingId = updateTime
    )
}

fun NowPlayingEntity.toSongFromNowPlaying(): Song {
    val uri = if (mediaUri.length == 0) "https://" else mediaUri
    return Song(
        mediaId, title, subtitle, artist, uri, thumbnail, isOnline, expiredTime, duration,
        nowPlayingId = id
    )
}

/**
 * A URI starting with "http" (https included) is parsed as a network URI; anything else is treated
 * as a file path. getLong gives 0 when the now-playing id key is absent. The tag carries id,
 * title, subtitle and URI with the item.
 */
fun MediaMetadataCompat.toExoMediaItem(): MediaItem {
    val mediaUri = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
    val builder = MediaItem.Builder()
    val nowPlayingId = getLong("android.media.metadata.METADATA_KEY_NOWPLAYING_ID")
    val nowPlayingTitle = getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
    val nowPlayingSubtitle = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE) ?: ""

    builder.setTag(MediaItemExtras(nowPlayingId, nowPlayingTitle, nowPlayingSubtitle, mediaUri))
    builder.setMediaId(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "")
    if (mediaUri.startsWith("http")) builder.setUri(Uri.parse(mediaUri))
    else builder.setUri(Uri.fromFile(File(mediaUri)))

    return builder.build()
}

/**
 * Missing strings become empty and missing longs become 0. isOnline is true for an http URI, or
 * when the stored flag equals 1 as written by toMediaMetadataCompat.
 */
fun MediaMetadataCompat.toSong(): Song {
    val mediaId = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
    val title = getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
    val subtitle = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE) ?: ""
    val duration = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
    val expiredTime = getLong("android.media.metadata.METADATA_KEY_EXPIRED_TIME")
    val artist = getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: ""
    val thumbnail = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI) ?: ""
    val mediaUri = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: ""
    val isOnline = (getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: "").startsWith("http") ||
            getLong("android.media.metadata.METADATA_KEY_IS_ONLINE") == 1L
    val nowPlayingId = getLong("android.media.metadata.METADATA_KEY_NOWPLAYING_ID")
    return Song(
        mediaId, title, subtitle, artist, mediaUri, thumbnail, isOnline, expiredTime, duration, -1,
        nowPlayingId = nowPlayingId
    )
}

/**
 * Title goes into both TITLE and DISPLAY_TITLE, and thumbnail into both the icon and album-art
 * keys. Custom keys hold the expiry, the online flag (1 or 0) and nowPlayingId, so toSong can
 * rebuild the Song.
 */
fun Song.toMediaMetadataCompat(): MediaMetadataCompat {
    val builder = MediaMetadataCompat.Builder()
    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, thumbnail)
    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, thumbnail)
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
    builder.putLong("android.media.metadata.METADATA_KEY_EXPIRED_TIME", expiredTime)
    builder.putLong("android.media.metadata.METADATA_KEY_IS_ONLINE", if (isOnline) 1L else 0L)
    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
    builder.setSource(mediaUri)
    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
    builder.putLong("android.media.metadata.METADATA_KEY_NOWPLAYING_ID", nowPlayingId)
    return builder.build()
}

fun Song.toNowPlaying(delete: Boolean = false): NowPlayingEntity {
    // With delete false, the row id is the current time in milliseconds. With delete true,
    // nowPlayingId is reused, so the id matches the row already stored.
    val itemId = if (delete) nowPlayingId else System.currentTimeMillis()
    return NowPlayingEntity(
        itemId, mediaId, title, subtitle, artist, mediaUri, thumbnail, isOnline, expiredTime, nowPlayingId, duration
    )
}

fun SongEntity.toSongFromEntity(): Song {
    return Song(
        mediaId, title, subtitle, artist, mediaUri, thumbnail, isOnline, expiredTime, duration, -1,
        nowPlayingId = -1L
    )
}

fun RemoteSong.toSongFromRemote(): Song {
    return Song(
        id, title, author, author, "https://", thumbnail, true, -1L, duration, -1,
        nowPlayingId = System.currentTimeMillis()
    )
}

fun Song.toMediaTransport() = DownloadTransport(
    mediaId = mediaId,
    title = title,
    subtitle = subtitle,
    thumbnail = thumbnail,
    mediaUri = mediaUri
)

fun DownloadItem.toDbItem(): DownloadEntity {
    return DownloadEntity(
        id, mediaId, mediaUri, subtitle, title, thumbnail, status,
        downloadedSize, totalSize, duration, expiredTime, createdAt
    )
}

/**
 * Two fixed false values fill the SettingItem arguments after value.
 */
fun SettingEntity.toUi(): SettingItem {
    return SettingItem(id, isEnabled, name, description, position, value, false, false, isDefault)
}

/**
 * With the defaults, this fetches downloads in DOWNLOADING or PENDING status.
 */
suspend fun DownloadRepository.getDownloadsDefault(
    firstStatus: DownloadStatus = DownloadStatus.DOWNLOADING,
    secondStatus: DownloadStatus = DownloadStatus.PENDING
) = getDownloads(firstStatus, secondStatus)

/**
 * Arguments are in the same order as in toDbItem: the row starts PENDING with downloaded and total
 * size 0, duration and expiry -1L, and songUiId in the last position.
 */
fun DownloadTransport.toDownloadItemDb(mediaDataId: Int, songUiId: Long): DownloadEntity {
    return DownloadEntity(
        mediaDataId, mediaId, mediaUri, subtitle, title, thumbnail, DownloadStatus.PENDING,
        0L, 0L, -1L, -1L, songUiId
    )
}

fun DownloadRecord.toDownloadUIModel(): DownloadUi {
    return DownloadUi(id, title, subtitle, artist, timestamp)
}
