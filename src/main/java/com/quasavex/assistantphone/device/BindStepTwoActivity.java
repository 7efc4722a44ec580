/*
 * Runs the second binding step: the next button checks for coarse location permission, then for
 * Bluetooth, before opening BindStepThreeActivity. On API 23 and above a missing permission is
 * requested through MPermissions with code 2, and the result arrives at onLocationGranted or
 * onLocationDenied. A denial sends the user to this app's settings page. Once location is cleared,
 * checkBluetoothAndProceed either continues at once or asks the system to enable Bluetooth with
 * request code 1, and onActivityResult continues on RESULT_OK.
 */
package com.quasavex.assistantphone.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.TitleBaseActivity;
import com.quasavex.assistantphone.config.PageTransitionConfig;
import com.quasavex.assistantphone.connect.activity.BindStepThreeActivity;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

/**
 * 绑定流程第2步，点击下一步，检查地理位置权限，打开蓝牙，进入第3步
 *
 */
public class BindStepTwoActivity extends TitleBaseActivity {

	BluetoothManager bluetoothManager;
	BluetoothAdapter bluetoothAdapter;
	Button nextButton;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_step_two);
		nextButton = (Button) findViewById(R.id.btn_next_step);
		nextButton.setOnClickListener(this);
        setTitle("");
		bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		// getAdapter returns null on devices without Bluetooth, and checkBluetoothAndProceed
		// checks for that.
		bluetoothAdapter = bluetoothManager.getAdapter();
    }

	@Override public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(id == R.id.btn_next_step){
			checkLocationPermission();
		}
	}

	/**
	 * 检查蓝牙是否打开
	 */
	private void checkBluetoothAndProceed() {
		if (bluetoothAdapter == null) {
			ToastUtil.showShort(this, "设备不支持蓝牙，无法连接设备");
			return;
		}
		//检测是否打开蓝牙，如果没有打开，请求打开蓝牙
		if (bluetoothAdapter.isEnabled()) {
			Intent intent = new Intent(this, BindStepThreeActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(intent,1);
		}
	}

	private void checkLocationPermission(){
		// Below API 23 the permission is granted at install time, so no runtime check is needed.
		if (Build.VERSION.SDK_INT >= 23) {
			// Android M Permission check
			int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				ToastUtil.showShort(this, "需要申请定位权限");
				// The answer comes back through onRequestPermissionsResult, which forwards it to
				// MPermissions.
				MPermissions.requestPermissions(this, PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_COARSE_LOCATION);
			} else {
				Logs.i("Assistant", "doPermissionCheck# 已有定位权限");
				checkBluetoothAndProceed();
			}
		} else {
			checkBluetoothAndProceed();
		}
	}

	private static final int PERMISSION_REQUEST_CODE = 2;

	@Override public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// MPermissions looks up the annotated methods for this request code and calls the grant or
		// denied one.
		MPermissions.onRequestPermissionsResult(this,requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@PermissionGrant(2)
	public void onLocationGranted() {
		checkBluetoothAndProceed();
	}

	@PermissionDenied(2)
	public void onLocationDenied(){
		ToastUtil.showShort(this,"抱歉，不授予定位权限无法连接设备，请前往授权");
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A "package:" URI with this app's package name opens this app's own details screen in
		// system settings.
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);
	}

	@Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Logs.i("lanya  onActivityResult");
		// 1 is the code used for the Bluetooth enable request; other codes are ignored. A refusal
		// only shows a toast and leaves the user on this step.
		if(requestCode == 1){
			if(resultCode == RESULT_OK){
				//打开蓝牙，进入下一步
				Intent intent = new Intent(this, BindStepThreeActivity.class);
				startActivity(intent);
			}else if(resultCode == RESULT_CANCELED){
				ToastUtil.showShort(this,"请打开蓝牙，否则无法连接设备");
			}
		}
	}

	@Override public void finish() {
		super.finish();
		// In transition mode 2 the exit uses page_push_top_out, and 0 gives the screen underneath
		// no enter animation.
		if (PageTransitionConfig.transitionMode == 2) {
			overridePendingTransition(0, R.anim.page_push_top_out);
		}
	}
}
