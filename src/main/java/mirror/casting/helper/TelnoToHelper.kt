package mirror.casting.helper

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.notify.AppContext
import app.download.task.DebugConfig
import app.phone.gallery.cache.DeviceCacheHelper
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.features.telnoto.utils.ProjectionService
import com.zaltatro.cast.common.source.ServiceInfo
import com.zaltatro.cast.source.ByteCastSource
import telnoto.permission.PermissionType

/**
 * The phone-to-headset screen mirror: the cast source, the session state the mirror page shows,
 * the registration of this phone with the selected headset, and the cast timer.
 */
object TelnoToHelper {
    private const val TAG = "TelnoToHelper"

    /** Seconds the phone waits for the headset's invitation; also the mirror's frame rate. */
    const val TIMEOUT_SECONDS = 30

    /** Registration is repeated this often while waiting for the headset. */
    private const val REGISTER_PERIOD_MS = 10_000L

    /** Registration failures in a row after which waiting stops. */
    private const val MAX_REGISTER_FAILURES = 3

    /** Serial number of the headset the mirror page was opened for. */
    var sn: String = ""

    /** Task id the headset gave this phone's registration; sent back on unregistering. */
    @JvmField var taskId: String = ""

    /** Mirror port the headset reported; -1 while none is known. */
    var port: Int = -1

    val byteCastSource = ByteCastSource()
    var isSuccess = false
    lateinit var chooseDevice: ServiceInfo
    var screenWidth = 0
    var screenHeight = 0

    @JvmField val handler = Handler(Looper.getMainLooper())
    val mainHandler: Handler get() = handler

    private val stateData = MutableLiveData(CastState.READY_TO_CAST)
    @Volatile private var currentState = CastState.READY_TO_CAST

    /** Session state; the page observes [stateLiveData]. Set from any thread. */
    var state: CastState
        @JvmName("getCastState") get() = currentState
        set(value) {
            currentState = value
            if (Looper.myLooper() == Looper.getMainLooper()) stateData.value = value else stateData.postValue(value)
        }
    val stateLiveData: LiveData<CastState> get() = stateData

    var isCasting = false
    var registerFailures = 0
    @JvmField var lastRegisterTime = 0L
    var savedVolume = 0
    var setupRunning = false
    @JvmField var notificationId: Int? = null
    @JvmField var notificationShown = false

    /** Seconds of the running cast, shown as the page's timer. */
    @JvmField val castSeconds = MutableLiveData(0)
    val connectSeconds: MutableLiveData<Int> get() = castSeconds

    @JvmField val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            castSeconds.value = (castSeconds.value ?: 0) + 1
            handler.postDelayed(this, 1000L)
        }
    }

    /** Starts the cast timer from zero once the headset is connected. */
    val connectTimerRunnable = Runnable {
        setupRunning = false
        castSeconds.value = 0
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, 1000L)
    }

    /** Ends a wait for the headset that lasted too long. */
    @JvmField val timeoutRunnable = Runnable {
        if (currentState == CastState.WAIT_FOR_CAST) {
            Logger.i(TAG, "wait for cast timed out")
            disconnect()
        }
    }

    /** Registers this phone with the headset again, at most once a period, while not casting. */
    @JvmField val registerRunnable: Runnable = object : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            if (currentState == CastState.CASTING) {
                return
            }
            val now = SystemClock.uptimeMillis()
            if (now - lastRegisterTime >= REGISTER_PERIOD_MS) {
                lastRegisterTime = now
                DebugConfig.startRegister(RegisterDeviceResultHandler, RegisterDeviceErrorHandler)
            }
            handler.postDelayed(this, REGISTER_PERIOD_MS)
        }
    }

    val initLazy: Lazy<NotificationManager> = lazy(NotificationManagerProvider)

    private fun context(): Context = AppContext.sContext

    val sharedPreferences: SharedPreferences
        get() = context().getSharedPreferences("telnoto_helper", Context.MODE_PRIVATE)

    /** This phone's name, as the headset lists the mirrored display. */
    @get:JvmName("phoneName")
    val deviceName2: String get() = Build.MODEL ?: ""

    fun getDeviceName2(): String = deviceName2

    fun getDeviceProductName(): String = DeviceCacheHelper.getSelectedDevice()?.productName ?: ""

    fun getDeviceSn(): String = sn

    fun getDeviceModel(): String = DeviceCacheHelper.getSelectedDevice()?.product ?: ""

    fun getCurrentState(): CastState = currentState

    /** The page's view of the session: before casting it tells whether every check is passed. */
    fun getState(): TelnoToState = when (currentState) {
        CastState.CASTING -> TelnoToState.CASTING
        CastState.WAIT_FOR_CAST -> TelnoToState.WAIT_FOR_CAST
        CastState.READY_TO_CAST ->
            if (isAllPermissionsGranted() && isAccessibilityServiceEnabled2()) TelnoToState.ALL_GRANTED else TelnoToState.START
    }

    fun isAllPermissionsGranted(): Boolean = PermissionType.values().all {
        ContextCompat.checkSelfPermission(context(), it.getRawPermission()) == PackageManager.PERMISSION_GRANTED
    }

    fun isAccessibilityServiceEnabled2(): Boolean {
        ensureSdk()
        return byteCastSource.mirrorController.isAccessibilityServiceEnabled
    }

    /** The devices page sets the cast source up; a mirror page opened another way does it here. */
    private fun ensureSdk() {
        if (!byteCastSource.isInitialized) {
            val metrics = context().resources.displayMetrics
            initSdk(context(), metrics.widthPixels, metrics.heightPixels)
        }
    }

    fun isAccessibilityEnabled(): Boolean = isAccessibilityServiceEnabled2()

    /** Sets up the cast source for a screen of the given size. */
    fun initSdk(context: Context, width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        byteCastSource.setServerListener(ServerListener())
        byteCastSource.setMirrorListener(MirrorListener())
        byteCastSource.setControlAllowListener(ControlAllowListener())
        byteCastSource.init(context, CastInitListener())
    }

    fun showErrorToast(code: Int) {
        handler.post {
            Toast.makeText(context(), context().getString(R.string.paio_mirror_cast_error_toast, code), Toast.LENGTH_SHORT).show()
        }
    }

    fun handleRegisterFailure() {
        registerFailures++
        if (registerFailures >= MAX_REGISTER_FAILURES && currentState == CastState.WAIT_FOR_CAST) {
            Logger.e(TAG, "registerDevice failed $registerFailures times, stop waiting")
            registerFailures = 0
            disconnect()
        }
    }

    /** Takes the screen capture the user allowed and starts waiting for the headset. */
    fun setupMediaProjection(context: Context, resultCode: Int, data: Intent) {
        try {
            ContextCompat.startForegroundService(context, Intent(context, ProjectionService::class.java))
        } catch (e: Exception) {
            Logger.e(TAG, "start ProjectionService failed", e)
        }
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        byteCastSource.mirrorController.setMediaProjection(manager.getMediaProjection(resultCode, data))
        state = CastState.WAIT_FOR_CAST
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, TIMEOUT_SECONDS * 1000L)
        handler.post(MediaProjectionSetup.instance)
    }

    fun onCastingStarted() {
        isCasting = true
        handler.removeCallbacks(timeoutRunnable)
    }

    fun resetNotification() {
        notificationId = null
        notificationShown = false
    }

    /** Stops the mirror and the screen capture without changing the session state. */
    fun stopCast() {
        isCasting = false
        byteCastSource.mirrorController.stopMirror()
        stopRecorder2()
    }

    fun stopRecorder2() {
        try {
            context().stopService(Intent(context(), ProjectionService::class.java))
        } catch (e: Exception) {
            Logger.e(TAG, "stop ProjectionService failed", e)
        }
    }

    /** Ends the session: no more registration, timers stopped, back to ready. */
    fun disconnect() {
        handler.removeCallbacks(registerRunnable)
        handler.removeCallbacks(timeoutRunnable)
        handler.removeCallbacks(tickRunnable)
        stopCast()
        taskId = ""
        port = -1
        state = CastState.READY_TO_CAST
    }
}
