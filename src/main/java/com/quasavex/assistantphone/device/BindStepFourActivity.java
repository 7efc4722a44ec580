/*
 * Runs the last binding step: it lists nearby Wi-Fi networks and sends the chosen SSID to the
 * device through the bound BluetoothLeService, then waits for the device to report the connection
 * result. onCreate binds the service and loads the list at once if Wi-Fi is on; otherwise
 * WifiStateReceiver schedules a reload once Wi-Fi is enabled. A tap sends the SSID, starts a
 * ten-second timeout and marks that row as connecting. gattReceiver passes ACTION_DATA_NOTIFY text
 * to handleCommand, which cancels the timeout, shows the outcome and clears the row. The shared
 * handler carries both the delayed reload and the timeout, and both receivers are registered only
 * between onResume and onPause.
 */
package com.quasavex.assistantphone.device;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.TitleBaseActivity;
import com.quasavex.assistantphone.wifi.WifiHelper;
import com.quasavex.assistantphone.wifi.WifiListAdapter;
import com.quasavex.assistantphone.ui.MainActivity;
import com.quasavex.assistantphone.utils.Logs;
import com.quasavex.assistantphone.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定流程第4步：选择并加入WIFI
 *
 */
public class BindStepFourActivity extends TitleBaseActivity {

	RecyclerView wifiRecyclerView;
	LinearLayout searchWifiLayout;
	private WifiHelper wifiHelper;
	/**
	 * Raw scan output, which can include empty SSIDs; adapter positions index the filtered copy
	 * built in loadWifiList, not this list.
	 */
	private List<ScanResult> scanResults;
	private WifiListAdapter wifiAdapter;

    private WifiStateReceiver wifiStateReceiver;

	private ImageView loadingImage;//显示正在搜索wifi的图标
	private RotateAnimation rotateAnimation;//用于动画

	private ImageView scanAnimView;//显示扫描动画的View
	private AnimationDrawable scanAnimation;//动画

	private BluetoothLeService bluetoothService;
	private boolean connected;//连接状态

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so both cases can touch views. What 0 reloads the list and is posted by
	 * WifiStateReceiver; what 1 is the connect timeout and is posted from a list tap.
	 */
	private Handler handler = new Handler(){
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				loadWifiList();
			}else if(msg.what == 1){
				//连接超时
				ToastUtil.showShort(BindStepFourActivity.this, "连接超时");
				if(wifiAdapter != null){
					// -1 is the same reset that handleCommand applies after a real result arrives.
					wifiAdapter.setConnectingPosition(-1);
				}
			}
		}
	};

	/**
	 * The layout must be inflated before initViews looks up views. initData must run after
	 * initViews because it reads scanAnimView's drawable and may call loadWifiList, which uses the
	 * recycler view and searchWifiLayout.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_step_four);
		initViews();
		initData();
		initAnimation();
        setTitle("");
        showBackwardView(false);
        // Created once here but registered only in onResume, so it misses Wi-Fi broadcasts while
        // the page is paused.
        wifiStateReceiver = new WifiStateReceiver();
		// bluetoothService stays null until onServiceConnected runs, so a list item tapped before
		// then is ignored.
		bindService(new Intent(this, BluetoothLeService.class), serviceConnection, BIND_AUTO_CREATE);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Clears pending reloads, timeouts and delayed goToMainActivity runnables so none of them
		// fire against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		unbindService(serviceConnection);
	}

	private void initViews(){
		wifiRecyclerView = (RecyclerView) findViewById(R.id.rv_wifi_list);
		searchWifiLayout = (LinearLayout) findViewById(R.id.ll_search_wifi);
		loadingImage = (ImageView) findViewById(R.id.wifi_search_loading);
		scanAnimView = (ImageView) findViewById(R.id.iv_scan_anim);
		wifiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	private void initData(){
		// The cast requires the layout to give iv_scan_anim an AnimationDrawable; any other
		// drawable throws ClassCastException here.
		scanAnimation = (AnimationDrawable) this.scanAnimView.getDrawable();
		wifiHelper = new WifiHelper(this);
		wifiHelper.init();
		Logs.i("do initData");
		// When Wi-Fi is off, the list stays empty until a WIFI_STATE_ENABLED broadcast arrives and
		// message 0 triggers loadWifiList.
		if(wifiHelper.getWifiManager().isWifiEnabled()){
			//如果wifi打开了，加载wifi列表
			Logs.i("do initWifiList");
			loadWifiList();
		}
	}

	private void initAnimation(){
		// Spins the image about its own centre (0.5, 0.5 relative to itself) through 0 to 359
		// degrees. It makes one turn every 1000 ms, repeats without end and keeps a constant speed
		// because of the linear interpolator.
		rotateAnimation = new RotateAnimation(0,359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(rotateAnimation);
	}

	/**
	 * gattReceiver acts only on ACTION_DATA_NOTIFY; the other four actions are only logged or
	 * ignored.
	 */
	private static IntentFilter createGattIntentFilter(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_NOTIFY");
		return intentFilter;
	}

	@Override protected void onResume() {
		super.onResume();
		// Each registration here is paired with an unregisterReceiver in onPause.
		registerWifiReceiver();
		registerReceiver(gattReceiver, createGattIntentFilter());
	}

	/**
	 * 加载Wi-Fi列表
	 */
	private void loadWifiList() {
		// Replaces the helper made in initData, and the new one is what the adapter receives.
		wifiHelper = new WifiHelper(this);
		wifiHelper.startScan();
		scanResults = wifiHelper.getScanResults();
		// Only networks with a non-empty SSID are kept. For example, if the scan returns three
		// results and the second has an empty SSID, this list holds two, and tapping position 1
		// selects the third raw result.
		final List<ScanResult> noEmptyWifiList = new ArrayList<ScanResult>();
		for (int i = 0; i < scanResults.size(); i++) {  //取出wifi列表中SSID非空的wifi列表
			if (!TextUtils.isEmpty(scanResults.get(i).SSID)) {
				noEmptyWifiList.add(scanResults.get(i));
			}
		}
		Logs.i("wifilist.size = " + scanResults.size() + "**noEmptyWifiList.size = "+noEmptyWifiList.size());
		// On an empty result the searching layout stays visible, the scan animation keeps running
		// and any earlier adapter is left in place.
		if (noEmptyWifiList.size() > 0) {  //有wifi数据
			searchWifiLayout.setVisibility(View.INVISIBLE);     //显示wifi列表
			wifiAdapter = new WifiListAdapter(this, noEmptyWifiList, wifiHelper);
			wifiAdapter.setOnItemClickListener(new WifiListAdapter.OnWifiItemClickListener() {
					@Override public void onItemClick(View view, int position) {
						String wifiSSID = noEmptyWifiList.get(position).SSID;
						// The command is the SSID followed by "&&&0", so a network named HomeNet
						// is sent as "HomeNet&&&0", with type byte 1.
						String cmd = wifiSSID + "&&&0";
						if(bluetoothService == null){
							return;
						}
						bluetoothService.sendCommand(cmd, Byte.valueOf((byte) 1));
						// The timeout is 10 * 1000 = 10000 ms. Each tap queues another message 1,
						// and handleCommand's removeMessages(1) cancels all of them at once.
						handler.sendEmptyMessageDelayed(1, 10 * 1000);
						wifiAdapter.setConnectingPosition(position);
					}
				}
			);
			wifiRecyclerView.setAdapter(wifiAdapter);
			scanAnimation.stop();
		}
	}

	/**
	 * 注册接收器
	 */

	private void registerWifiReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(wifiStateReceiver, intentFilter);//注册系统广播监听网络状态
	}

	/**
	 * A non-static inner class, so it can reach the activity's handler and scanAnimation.
	 */
	class WifiStateReceiver extends BroadcastReceiver {
		private static final String logTag = "NetworkConnect";

		@Override public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
				Log.e("H3c", "wifiState" + wifiState);
				switch (wifiState) {

					case WifiManager.WIFI_STATE_DISABLING:
						break;
					case WifiManager.WIFI_STATE_ENABLING:
						break;
					case WifiManager.WIFI_STATE_ENABLED:
						Logs.i("接到wifi打开的广播，5秒后initWifiList");
						// Waits 5 * 1000 = 5000 ms before reloading the list, with the scan
						// animation running in the meantime.
						handler.sendEmptyMessageDelayed(0, 5 * 1000);
						scanAnimation.start();
						break;
					case WifiManager.WIFI_STATE_DISABLED:
						break;
				}
			}
			// The network connection state is only logged; nothing else depends on it.
			if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
				Parcelable networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null) {
					boolean isConnected =
					    ((NetworkInfo) networkInfo).getState() == NetworkInfo.State.CONNECTED;
					Log.e("H3c", "isConnected" + isConnected);
				}
			}
		}
	}

	/**
	 * Splits on the literal "***" (the regex escapes each asterisk). For example, "7***1" gives
	 * ["7", "1"] and is treated as a successful connection. Text with no separator or more than
	 * one yields a length other than 2 and is dropped. Any command number other than 7 is ignored.
	 */
	private void handleCommand(String cmd){
		String cmdContents[] = cmd.split("\\*\\*\\*");//正常被分开就是长度为2的数组,第一个是命令编号，第2个是命令内容
		if(cmdContents.length != 2){
			Logs.i("命令格式错误，cmd = "+cmd);
			return;
		}
		String cmdByte = cmdContents[0];
		String cmdContent = cmdContents[1];
		Logs.i("cmdByte = "+cmdByte+"***cmdContent = "+cmdContent);
		if(cmdByte.equals("7")){
			//是连接结果通知
			connected = true;
			Logs.i("收到了连接结果，cmdContent = "+cmdContent);
			// Cancels the pending ten-second timeout so no timeout toast follows a real result.
			handler.removeMessages(1);
			if (cmdContent.equals("1")){
				//连接成功,延迟3秒后进行下一步
				ToastUtil.showShort(this,"连接成功,跳过");
				// Both success ("1") and failure ("0") leave for MainActivity after 3000 ms. Codes
				// "2" and "3" only show a toast and keep the page open so another network can be
				// chosen.
				handler.postDelayed(new Runnable() {
					@Override public void run() {
						goToMainActivity();
					}
				}, 3000);
			}else if(cmdContent.equals("0")){
				//连接失败
				ToastUtil.showShort(this,"连接失败，跳过");
				handler.postDelayed(new Runnable() {
					@Override public void run() {
						goToMainActivity();
					}
				}, 3000);
			}else if(cmdContent.equals("2")){
				//未发现此WiFi
				ToastUtil.showShort(this, getString(R.string.hmd_can_not_find_this_wifi));
			}else if(cmdContent.equals("3")){
				//密码错误
				ToastUtil.showShort(this,getString(R.string.wifi_psw_error));
			}
			// This reset runs for every code-7 result, including unrecognised contents, so no row
			// stays marked as connecting.
			runOnUiThread(new Runnable() {
				@Override public void run() {
					if(wifiAdapter != null){
						wifiAdapter.setConnectingPosition(-1);//清空所有显示连接中的状态
					}
				}
			});
		}
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this page first, and then MainActivity is brought forward.
		goToMainActivity();
	}

	@Override protected void onBackButtonClick(View view) {
		super.onBackButtonClick(view);
		goToMainActivity();
	}

	private void goToMainActivity(){
		Intent intent = new Intent(BindStepFourActivity.this, MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity in the task. Together
		// with SINGLE_TOP, that instance receives the intent instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override protected void onPause() {
		super.onPause();
		// Must match the registrations made in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(wifiStateReceiver);
		unregisterReceiver(gattReceiver);
	}

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// The cast requires the bound service to return BluetoothLeService.LocalBinder. The
			// reference is kept even if initialize fails, so taps still send commands.
			bluetoothService =
			    ((BluetoothLeService.LocalBinder) iBinder).getService();
			if(!bluetoothService.initialize()){
				Log.e("Assistant", "Unable to initialize Bluetooth");
			}else{
				Log.e("Assistant", "mBluetoothLeService  initialize Bluetooth success");
			}
		}

		@Override public void onServiceDisconnected(ComponentName componentName) {
			// Clearing the reference makes list taps return early again.
			bluetoothService = null;
			Log.e("Assistant", "mBluetoothLeService onServiceDisconnected");
		}
	};

	private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
				Logs.i("收到连接失败的广播");
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				Logs.i("收到发现服务的广播");
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				Logs.i("收到read的广播");
			}else if("com.example.bluetooth.le.ACTION_DATA_NOTIFY".equals(action)){
				Logs.i("BindStepThreeActivity收到notify的广播");
				// The notification text is read from this extra and handed to handleCommand
				// unchanged.
				String content = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
				Logs.i("content = "+content);
				handleCommand(content);
			}
		}
	};
}
