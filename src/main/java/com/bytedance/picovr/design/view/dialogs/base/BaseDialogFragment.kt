/*
 * Full-screen dialog fragment base that inflates the constructor's layout, gives subclasses a view
 * binding and forwards window insets to them. onViewCreated builds the binding with
 * createViewBinding, hands it to onViewBindingCreated, installs the insets listener and only then
 * stores it for onViewBinding, until onDestroyView clears it. onStart lets the dialog draw behind
 * the system bars and asks for dark navigation bar icons.
 */
package com.bytedance.picovr.design.view.dialogs.base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.quasavex.assistantphone.R

/**
 * The base class for DialogFragment that uses viewbinding
 */
abstract class BaseDialogFragment<out T : ViewBinding>(@LayoutRes layoutRes: Int) :
    AppCompatDialogFragment(layoutRes) {

    private var _viewBinding: T? = null

    /**
     * Invoked from onDestroy, so it fires when the fragment is destroyed; defaults to a no-op.
     */
    var onDismiss: () -> Unit = {}

    private var _windowInsetsController: WindowInsetsControllerCompat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.PICO_Dialog_FullScreen)
    }

    override fun onDestroy() {
        super.onDestroy()
        onDismiss.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightNavigationBars = true
            _windowInsetsController = windowInsetsController
        }
    }

    fun onViewBinding(block: (T) -> Unit) {
        // Runs block only while a binding is held; between onDestroyView and the next
        // onViewCreated it does nothing.
        _viewBinding?.let(block)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = createViewBinding(view)
        onViewBindingCreated(binding)
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            insets?.run { onInsetsUpdate(this) }
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
        // Stored after onViewBindingCreated, so onViewBinding does nothing while that callback
        // runs.
        _viewBinding = binding
    }

    abstract fun createViewBinding(rootView: View): T

    abstract fun onViewBindingCreated(binding: @UnsafeVariance T)

    open fun onInsetsUpdate(insets: WindowInsetsCompat) {
        // do nothing
    }
}
