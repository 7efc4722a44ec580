package com.quasavex.assistantphone.connect.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ble.sender.BleHelper
import app.ble.sender.PhoneNotificationTracker
import app.connect.BleConnectClickListener
import app.connect.BleConnectFinishRunnable
import app.connect.BleInsetsListener
import app.connect.BleNotifyOpenClickListener
import app.connect.CancelNotifyClickListener
import app.connect.OpenNotifyClickListener
import app.connect.device.ConnectRouter
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.databinding.ConnectActivityBleConnectBinding
import com.quasavex.assistantphone.connect.features.vrnotify.BleConnectViewModel
import kotlinx.coroutines.launch

/**
 * Connects the selected headset over BLE so the phone's notifications can be forwarded to it; once
 * it is paired, the notification settings page opens.
 */
@RouteUri("sslocal://assistant_local/connect/ble_connect_activity")
class BleConnectActivity : NotifyOpenActivity() {
    lateinit var binding: ConnectActivityBleConnectBinding
    lateinit var viewModel: BleConnectViewModel

    companion object {
        /** Read by the page's listeners. */
        const val DEFAULT_VALUE = 0
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ConnectActivityBleConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, BleInsetsListener(binding))

        viewModel = ViewModelProvider(this)[BleConnectViewModel::class.java]
        viewModel.deviceSn = intent.getStringExtra("sn") ?: ""
        binding.hintText.text = intent.getStringExtra("deviceName")
        binding.iconImage.setImageURI(intent.getStringExtra("productUrl"))
        binding.actionbar.setOnLeftIconClickListener(CancelNotifyClickListener(this))
        binding.actionbar.setOnRightTextClickListener(BleNotifyOpenClickListener(this))
        binding.actionButton.setOnClickListener(OpenNotifyClickListener(this))
        // A headset already linked over BLE only needs the action and no scan, so the page can
        // close right after it.
        if (BleHelper.getValue(this).isConnected()) {
            binding.bleButton.visibility = View.VISIBLE
            binding.bleButton.setOnClickListener(BleConnectClickListener(binding, this))
        }

        lifecycleScope.launch {
            viewModel.state.collect { state ->
                binding.animationView.visibility = if (state.isConnecting) View.VISIBLE else View.GONE
                binding.actionButton.isEnabled = !state.isConnecting
                binding.statusText.setText(
                    when {
                        state.isConnecting -> R.string.ble_connect_connecting
                        state.isError -> R.string.connect_ble_failed
                        else -> R.string.ble_connect_status
                    }
                )
            }
        }
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    BleConnectViewModel.Intent2.Dismiss -> finish()
                    BleConnectViewModel.Intent2.Disconnect -> requestNotificationAccess()
                    BleConnectViewModel.Intent2.Connected -> {
                        ConnectRouter.openPushNotifySettings(this@BleConnectActivity, viewModel.deviceSn,
                            intent.getStringExtra("ip"), intent.getStringExtra("deviceName"))
                        binding.root.post(BleConnectFinishRunnable(this@BleConnectActivity))
                    }
                }
            }
        }
        PhoneNotificationTracker.trackPageShown(true, false)
    }
}
