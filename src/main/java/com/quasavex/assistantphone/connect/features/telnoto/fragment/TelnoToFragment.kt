package com.quasavex.assistantphone.connect.features.telnoto.fragment

import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentTelnotoBinding
import app.media.util.PermissionUtils
import telnoto.permission.PermissionType
import mirror.casting.listener.AccessibilityNavigateListener
import mirror.casting.listener.GuideLinkClickListener
import mirror.casting.listener.TelnoToStartClickListener as TelnoToClickListener
import mirror.casting.listener.MirrorStateObserver
import mirror.casting.listener.RetryClickListener
import mirror.casting.listener.TimerTextObserver
import mirror.casting.helper.CastState
import mirror.casting.helper.TelnoToHelper
import mirror.casting.tracking.CastTracking
import app.bridge.tracking.EventReporter
import app.phone.gallery.cache.DeviceCacheHelper

/**
 * Fragment responsible for the mirror casting feature of the application.
 * Handles the display and interaction logic for mirror casting, including
 * device connection, accessibility service checks, and permission handling.
 */
class TelnoToFragment : Fragment() {

    lateinit var mBinding: ConnectFragmentTelnotoBinding

    // Used for managing media projections, such as screen casting.
    lateinit var mediaProjectionManager: MediaProjectionManager
    
    private val handler: Handler = Handler(Looper.getMainLooper())
    // Representation of the current state of the mirror casting feature.
    var castState: CastState? = null
    // Flag to track if a help exit action is pending
    var exitHelpPending = false



    // Handles navigation after permissions and accessibility checks.
    fun navigateToNextStep() {

        // Order matters: the accessibility service is checked before permissions, so a user
        // missing both is sent to the accessibility screen first. Only when both pass does back
        // press close the activity.
        if (!TelnoToHelper.isAccessibilityServiceEnabled2()) {
            val accessibilityCheckFragment = AccessibilityCheckFragment()
            requireActivity().supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_content, accessibilityCheckFragment, "AccessibilityCheckFragment")
                // Added to the back stack so back from the check screen returns here instead of
                // closing the activity.
                addToBackStack(null)
                commit()
            }

        } else if (!TelnoToHelper.isAllPermissionsGranted()) {
            // If not, navigate to the permission check fragment.
            val permissionCheckFragment = PermissionCheckFragment()
            requireActivity().supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_content, permissionCheckFragment, "PermissionCheckFragment")
                addToBackStack(null)
                commit()
            }
        } else {
            // Everything is granted, so nothing is left to guide the user through and the host
            // activity is closed.
            requireActivity().finish()
        }

    }

    /**
     * Called when the fragment is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.i("TelnoToFragment", "onCreate" + arguments?.describeContents())
        // Initialize the MediaProjectionManager for handling media projection tasks
        val context = requireContext()
        // Obtained once per fragment instance in onCreate, before any view exists, so it is ready
        // when casting is started from the UI.
        mediaProjectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

    }

    /**
     * Inflates the fragment's layout.
     *
     * @return The inflated view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.i("TelnoToFragment", "onCreateView")
        val v = inflater.inflate(R.layout.connect_fragment_telnoto, container, false)
        val binding = ConnectFragmentTelnotoBinding.bind(v)
        this@TelnoToFragment.mBinding = binding
        return v
    }
    /**
     * Initializes the UI components.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i("TelnoToFragment", "onViewCreated")
        // Handle the arguments passed to the fragment
        arguments?.let { args ->
            val enterFrom =  args.getString("enterFrom", "else")
            // A missing "enterFrom" key and missing arguments both fall back to "else", so
            // tracking always gets a value.
            CastTracking.setEnterFrom(enterFrom)
        } ?: CastTracking.setEnterFrom("else")  // Default to "else" if arguments are null


        mBinding.castTitleCasting.text = getString(
            R.string.paio_mirror_cast_connected_title, TelnoToHelper.getDeviceProductName()
        )
        mBinding.actionbarDesc.text = getString(
            R.string.paio_mirror_cast_current_device,
            TelnoToHelper.getDeviceName2()
        )


        val text = getString(R.string.paio_mirror_cast_preconnect_tip_help) + "  "
        val spannableString = SpannableString(text)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.connect_icon_help);
        // Set the bounds of the Drawable
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
        // Create a span
        val span = drawable?.let { ImageSpan(it, ImageSpan.ALIGN_CENTER)}
        // Set the span on the last space character
        if (span != null) {
            // The two trailing spaces leave room for the icon; the span replaces only the final
            // space, so for text of length n it covers [n-1, n) and one space stays as a gap
            // before the icon.
            spannableString.setSpan(span, text.length - 1, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Set the SpannableString to the TextView
        mBinding.helpTip.text = spannableString


        // Retrieve the selected device from cache and load its image
        val deviceSN = DeviceCacheHelper.getSelectedDevice()

        // target is null only when no device is cached; Glide's error drawable covers a failed or
        // missing image URL.
        val target = deviceSN?.let {
            val requestManager = Glide.with(requireContext())
                .load(it.productUrl)
                .fitCenter()
                .error(R.drawable.connect_default_poster)
            requestManager.into(mBinding.castIconCasting)
        }
        if (target == null) {
            Logger.e("TelnoToFragment", "device is null!")
        }

        // Observe LiveData changes for UI updates
        TelnoToHelper.connectSeconds.observe(viewLifecycleOwner, TimerTextObserver(this))
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // even if the fragment itself is kept on the back stack.
        TelnoToHelper.stateLiveData.observe(viewLifecycleOwner, MirrorStateObserver(this))


        // Set click listeners for various UI elements
        mBinding.actionButton.setOnClickListener(TelnoToClickListener(this))
        mBinding.helpContainer.setOnClickListener(AccessibilityNavigateListener(this))
        mBinding.actionbarBackArrow.setOnClickListener(RetryClickListener(this))
        mBinding.actionbarHelp.setOnClickListener(GuideLinkClickListener(this))


        // Handle the back press event
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            // Back press runs the same checks as navigation, so leaving this page may open another
            // check screen instead of closing the activity.
            override fun handleOnBackPressed() {
                navigateToNextStep()
            }
        }

        // Add the OnBackPressedCallback to the back press dispatcher
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)





    }


    /**
     * Called when the fragment is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Permission states are read at destroy time, so the report shows the state on leaving the
        // page, not on entering it.
        val notificationPermission =
            if (PermissionUtils.helper.hasAllPermissions(PermissionType.NOTIFICATION.getRawPermission())) "on" else "off"
        val accessibilityPermission = if (TelnoToHelper.isAccessibilityServiceEnabled2()) "on" else "off"
        // Maps the cast state to its reported status name
        val status = when (TelnoToHelper.getCurrentState().ordinal) {
            0 -> "not_start"
            1 -> "wait"
            2 -> "in"
            else -> ""
        }
        EventReporter.report(
            "stay_mirror_screen_page",
            mapOf(
                "system_notification_permission" to notificationPermission,
                "ancillary_service_permission" to accessibilityPermission,
                "enter_from" to CastTracking.currentEnterFrom,
                "status" to status,
                "stay_time" to SystemClock.uptimeMillis() - CastTracking.pageEnterTime
            )
        )

        Logger.i("TelnoToFragment", "onDestroy")
    }

    /**
     * Called when the view previously created by onCreateView() has
     * been detached from the fragment.
     */
    override fun onDestroyView() {

        // Uses viewLifecycleOwner before super.onDestroyView(), while it is still valid; after
        // that call the owner is no longer available.
        TelnoToHelper.connectSeconds.removeObservers(viewLifecycleOwner)
        TelnoToHelper.stateLiveData.removeObservers(viewLifecycleOwner)
        Logger.i("TelnoToFragment", "onDestroyView")
        super.onDestroyView()
    }

    /**
     * Called when the fragment is visible to the user.
     */
    override fun onResume() {
        super.onResume()

        // Set elsewhere before the help page opens; resuming here means the user came back from
        // it, so the exit event fires once and the flag is cleared to avoid reporting again on
        // later resumes.
        if (exitHelpPending) {
            val notificationPermission =
                if (PermissionUtils.helper.hasAllPermissions(PermissionType.NOTIFICATION.getRawPermission())) "on" else "off"
            val accessibilityPermission = if (TelnoToHelper.isAccessibilityServiceEnabled2()) "on" else "off"
            val status = when (TelnoToHelper.getCurrentState().ordinal) {
                0 -> "not_start"
                1 -> "wait"
                2 -> "in"
                else -> ""
            }
            EventReporter.report(
                "exit_help_page",
                mapOf(
                    "system_notification_permission" to notificationPermission,
                    "ancillary_service_permission" to accessibilityPermission,
                    "status" to status,
                    "stay_time" to SystemClock.uptimeMillis() - CastTracking.helpPageEnterTime
                )
            )

            // Reset the flag after reporting
            exitHelpPending = false
        }



        Logger.i("TelnoToFragment", "onResume")
    }


}
