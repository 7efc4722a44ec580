/*
 * Shows the user's coin balance and opens the recharge, exchange and recharge-history screens. At
 * start it may open the recharge screen at once when launched with redirectId 0, and it fetches
 * the user info to fill in the balance. When recharge or exchange returns RESULT_OK with a
 * "result" extra of 0, the balance is fetched again. Failures of the user-info request are
 * reported through Bugly's CrashReport, and several of them show the balance as 0.
 */
package com.quasavex.assistantphone.ui;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.NetCallBack;
import com.fpt.okhttp.exception.OkHttpException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.UserInfoEntity;
import com.quasavex.assistantphone.usercenter.UserManager;
import com.quasavex.assistantphone.utils.RequestConstructor;
import com.quasavex.assistantphone.utils.ToastUtil;
import com.prilevik.bugreport.BugUtils;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Request;

public class WalletActivity	extends BaseActivity {

	@BindView(R.id.tv_balance)
	TextView tv_balance;

	/**
	 * Read from the launch intent; -1 when the extra is absent.
	 */
	private int redirectId = -1;
	/**
	 * These request codes let onActivityResult tell which screen returned; the recharge-history
	 * screen is opened without one.
	 */
	private static final int rechargeRequestCode = 99;
	private static final int exchangeRequestCode=98;

	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_wallet;
	}

	@Override
	protected void initViews() {
		goToRechargeActivity();
		requestPcoinCount();
	}

	@Override
	protected void initFindViewById() {
	}

	@Override
	protected boolean statusBarTextColorIsBlack() {
		return false;
	}

	private void goToRechargeActivity()
	{
		redirectId = getIntent().getIntExtra("redirectId",-1);
		// Only 0 opens the recharge screen straight away; any other value, or a missing extra,
		// just shows the wallet.
		if (redirectId == 0) {
			Intent recharge = new Intent(WalletActivity.this, RechargeActivity.class);
			startActivityForResult(recharge,rechargeRequestCode);
		}
	}

	private void requestPcoinCount() {
		String token = UserManager.getInstance().getToken();
		Request request = RequestConstructor.getUserInfo(token);
		FokHttpClient.sendRequest(request, new NetCallBack() {
			@Override
			public void onSucceed(String result) {
				try {
					Gson gson = new Gson();
					BaseEntity<UserInfoEntity> userInfoEntity = gson.fromJson(result, new
						TypeToken<BaseEntity<UserInfoEntity>>() {}.getType());
					if (userInfoEntity.getCode().equals("success"))
					{
						int p_coin = userInfoEntity.getData().getUser().getPicoCoin();
						// The fetched user is also stored in UserManager, so screens reading it
						// later see the fresh data.
						UserManager.getInstance().setUserInfoData(userInfoEntity.getData().getUser());
						tv_balance.setText(String.valueOf(p_coin));
					} else if(userInfoEntity.getCode().equals("user_not_exists")) {
						// Unknown user: reported, a long toast is shown and the balance reads 0.
						CrashReport.postCatchedException(new Exception("wa-用户不存在"));
						ToastUtil.showLong(WalletActivity.this,getString(R.string.pcoin_get_exception_hint));
						tv_balance.setText("0");
					} else {
						CrashReport.postCatchedException(new Exception("wa-其他错误码" + userInfoEntity.getCode()));

						tv_balance.setText("0");
					}
				} catch (Exception e){
					CrashReport.postCatchedException(e);
					// Only parse errors reset the balance to 0; other errors, such as a null data
					// or user, are reported and leave the previous text.
					if (e instanceof JsonSyntaxException) {
						tv_balance.setText("0");
					}
				}
			}

			@Override
			public void onFailed(OkHttpException Excep) {
				// Network failure is logged and reported only; the balance text is left as it was.
				LogUtils.e(Excep.getMessage());
				CrashReport.postCatchedException(Excep);
			}

			@Override
			public void isShowDialog(boolean isShow) {

			}
		});
	}

	@OnClick({R.id.iv_back, R.id.rl_exchange_center,R.id.rl_recharge,R.id.rl_recharge_record})
	public void onViewClicked(View view) {
		switch (view.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_recharge:
				Intent recharge = new Intent(WalletActivity.this, RechargeActivity.class);
				startActivityForResult(recharge,rechargeRequestCode);
				break;
			case R.id.rl_exchange_center:
				Intent exchange_center=new Intent(WalletActivity.this,ExchangeActivity.class);
				startActivityForResult(exchange_center,exchangeRequestCode);
				break;
			case R.id.rl_recharge_record:
				// Opened with startActivity, so its result is never read; the case falls into
				// default, which only breaks.
				Intent recharge_record=new Intent(WalletActivity.this,RechargeRecordActivity.class);
				startActivity(recharge_record);
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, or from another request code, leaves the balance alone.
		if (resultCode==RESULT_OK&&(requestCode==rechargeRequestCode||requestCode==exchangeRequestCode)){
            // A missing "result" extra defaults to 1, so only an explicit 0 triggers a fresh
            // balance request.
            int code = data.getIntExtra("result",1);
            if(code==0){
                //这里刷新数据
                requestPcoinCount();
            }
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		BugUtils.onResume();
	}
}
