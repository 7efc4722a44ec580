/*
 * Runs a payment verification flow made of interchangeable step handlers. The constructor builds a
 * trade-confirm task, a trade-query controller, a fragment stack and a navigator, then registers a
 * fixed list of steps that all share that navigator. Callbacks from the task, the query and
 * individual steps are relayed to listeners and providers that callers assign to the public
 * fields. A successful query pops every fragment and reports the selected step through
 * verifyCallback. JSON parameter events from the event bus go to the current step, or in
 * skip-confirm mode can go straight to a trade confirm. reset tears the flow down and unregisters
 * from the bus, so it should be the last call.
 */
package app.verify.flow;

import android.content.Context;

import androidx.annotation.IdRes;

import com.android.ttcjpaysdk.base.service.ICJPayPerformanceService;
import com.android.ttcjpaysdk.base.service.ICJPayVerifyFastPayResultCallBack;
import com.android.ttcjpaysdk.base.service.ICJPayVerifyStackStateCallback;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyFastPayProvider;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider;
import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

import app.pay.sdk.feature.bean.ResponseData;
import d.a.a.a.k.model.CashierState;
import d.a.a.a.k.model.PopupConfig;
import app.cashier.tradeconfirm.TradeConfirmTask;
import app.cashier.tradeconfirm.TradeQueryController;
import app.cardsign.SmsVerifyProcessor;
import app.cardsign.UploadIdCardProcessor;
import app.cardsign.CardSignProcess;
import app.cardsign.FaceVerifyVM;
import app.cardsign.RealNameVerifyHandler;
import app.cardsign.BindPhoneVerifyHandler;
import app.cardsign.PwdVerifyController;
import app.cardsign.OneStepPayViewModel;
import app.cardsign.PasswordVerifyPresenter;
import app.cardsign.RealNameConflictHandler;
import app.cardsign.SmsFullScreenHandler;
import app.eventbus.Event2;
import app.eventbus.EventBus;
import app.eventbus.EventListener2;
import app.pay.event.JsonParamsEvent;
import app.tracking.AppServiceHost;
import lib.common.util.helper.ResponseUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyManager {

  /**
   * Filled once in the constructor and emptied by reset. Order matters because handleBackPressed
   * and the event lookups scan it from the start.
   */
  public List<VerifyHandler> steps = new ArrayList<>();

  /**
   * Receives JSON events. It is set by stateListener when a step that is not a password page
   * fails, and cleared by reset.
   */
  public VerifyHandler currentStep;
  public VerifyHandler pendingStep;
  /**
   * Read by resultListener to label the success and by isCurrentStepLocked. When it is null, a
   * query result pops the fragments but reports nothing.
   */
  public VerifyHandler selectedStep;
  public VerifyStateHolder stepChain;
  public VerifyStackManager fragmentStack;
  public TradeConfirmTask actionHelper;
  public TradeQueryController requestHelper;

  public VerifyNavigator stepEngine;
  public VerifyCallback verifyCallback;
  public FingerprintListener fingerprintListener;
  public CardSignListener cardSignListener;
  public StepListener stepListener;
  public CashierState config;
  /**
   * Read by getVerifyTypesText. Being a HashSet, it drops duplicates and has no defined iteration
   * order.
   */
  public HashSet<String> verifyTypes = new HashSet<>();
  public String selectedTypeLabel;
  public boolean isFinishing = false;
  // Set when the user stayed from a keep dialog.
  public boolean fromKeepDialog = false;
  public FastPayProvider fastPayProvider;
  public NothingProvider nothingProvider;
  public OneStepProvider oneStepProvider;

  /**
   * Only onFailure is overridden. It remembers the failing step as current unless it is a password
   * page, so later JSON events reach that step, and it then releases the step either way.
   */
  public Listener stateListener = new Listener() {
    @Override
    public void onFailure(String hint, VerifyHandler step) {
      if (step.isNotPasswordPage()) {
        currentStep = step;
      }
      step.release();
    }
  };

  public ResultListener resultListener = new ResultListener() {
    @Override
    public void onResult(JSONObject jsonObject) {
      // The fragments are popped before the null checks, so the screen closes even when no
      // callback or selected step is set.
      fragmentStack.popAll(false, -1);
      if (verifyCallback != null && selectedStep != null) {
        try {
          if (jsonObject != null) {
            // Tags the result with the selected step's label from getStepName. A JSONException
            // here is only printed, and onSuccess still runs with the JSON object unchanged.
            jsonObject.put("user_check_way", getStepName(selectedStep));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        verifyCallback.onSuccess(selectedStep.navigator.extras, jsonObject);
      }
    }
  };

  public CardSignProcess.CardSignCallback cardSignCallback = new CardSignCallbackImpl();

  /** The card-sign step's callback: it reaches the manager through manager and hands failures to the listener. */
  public class CardSignCallbackImpl implements CardSignProcess.CardSignCallback {
    public VerifyManager manager = VerifyManager.this;

    @Override
    public void showMessage(String msg) {
      if (cardSignListener != null) {
        cardSignListener.onCardSignFailed(msg);
      }
    }

    @Override
    public void showTipMessage(String msg) {
      if (cardSignListener != null) {
        cardSignListener.onTradeConfirmFailed(msg);
      }
    }
  }

  public OneStepPayViewModel.PayCallback tradeConfirmCallback = new OneStepPayListener();

  public class OneStepPayListener implements OneStepPayViewModel.PayCallback {

    public VerifyManager getVerifyManager() {
      return VerifyManager.this;
    }

    @Override
    public void onTradeConfirmStart(int dialogType) {
      if (oneStepProvider != null && ((CJPayVerifyProvider.g) oneStepProvider).val$a != null) {
        ((CJPayVerifyProvider.g) oneStepProvider).val$a.onTradeConfirmStart(dialogType);
      }
    }

    @Override
    public void onHideLoading(String msg) {
      if (oneStepProvider != null && ((CJPayVerifyProvider.g) oneStepProvider).val$a != null) {
        ((CJPayVerifyProvider.g) oneStepProvider).val$a.onHideLoading(msg);
      }
    }

    @Override
    public void onTradeConfirmFailed(String msg) {
      // Failures are forwarded only when the provider is set and holds a listener; the cast
      // assumes oneStepProvider is always a CJPayVerifyProvider.g.
      if (oneStepProvider != null && ((CJPayVerifyProvider.g) oneStepProvider).val$a != null) {
        ((CJPayVerifyProvider.g) oneStepProvider).val$a.onTradeConfirmFailed(msg);
      }
    }
  }

  /**
   * Each event goes first to fingerprintListener and then, only in skip-confirm mode, to the
   * fast-pay provider, because getFastPayCallback returns null otherwise.
   */
  public VerifyFingerprintVM.VerifyFingerprintCallback fingerprintCallback = new VerifyFingerprintVM.VerifyFingerprintCallback() {
    @Override
    public void onFingerprintStart() {
      if (fingerprintListener != null) {
        fingerprintListener.onFingerprintStart();
      }
      if (getFastPayCallback() != null) {
        ((CJPayVerifyFastPayProvider.a) getFastPayCallback()).c();
      }
    }

    @Override
    public void onFingerprintError(String msg, String code) {
      if (fingerprintListener != null) {
        fingerprintListener.onTradeConfirmFailed(msg, code);
      }
      if (getFastPayCallback() != null) {
        // Packs code and msg into a ResponseData and converts it with ResponseUtils.toResult. The
        // provider's result callback then receives it with closeAll set to false.
        ResponseData returnData = new ResponseData();
        returnData.code = code;
        returnData.msg = msg;
        ICJPayVerifyFastPayResultCallBack resultCallBack = ((CJPayVerifyFastPayProvider.a) getFastPayCallback()).val$a;
        if (resultCallBack != null) {
          resultCallBack.onFailed(ResponseUtils.toResult(returnData), false);
        }
      }
    }

    @Override
    public VerifyManager getVerifyManager() {
      return VerifyManager.this;
    }

    @Override
    public void onFingerprintRequestSent() {
      if (fingerprintListener != null) {
        fingerprintListener.onTradeConfirmStart();
      }
      if (getFastPayCallback() != null) {
        ((CJPayVerifyFastPayProvider.a) getFastPayCallback()).c();
      }
    }
  };

  public PwdVerifyController.MessageListener nothingCallback = new PwdVerifyController.MessageListener() {
    @Override
    public void onTradeConfirmStart() {
      if (nothingProvider != null && ((CJPayVerifyProvider.i) nothingProvider).val$a != null) {
        ((CJPayVerifyProvider.i) nothingProvider).val$a.onTradeConfirmStart();
      }
    }

    @Override
    public void onTradeConfirmFailed(String message) {
      // The cast assumes nothingProvider is always a CJPayVerifyProvider.i.
      if (nothingProvider != null && ((CJPayVerifyProvider.i) nothingProvider).val$a != null) {
        ((CJPayVerifyProvider.i) nothingProvider).val$a.onTradeConfirmFailed(message);
      }
    }
  };

  /**
   * Order is needed here. actionHelper must exist before the builder takes it as config. stepChain
   * gets its back-reference to stepEngine only after the navigator is built. Three of the steps
   * have a relay callback attached before being added. config must not be null because its fields
   * are read at once.
   */
  public VerifyManager(Context context, @IdRes int container, CashierState config, ICJPayVerifyStackStateCallback statckCb) {
    ICJPayPerformanceService service = AppServiceHost.getInstance().performanceService;
    if (service != null) {
      // Runs only when the host exposes a performance service; otherwise the module is not
      // initialised.
      service.initModule("com.android.ttcjpaysdk.thirdparty.verify");
    }
    this.config = config;
    actionHelper = new TradeConfirmTask(config, stateListener);
    requestHelper = new TradeQueryController(config.queryInfo, resultListener, config.tradeNoProvider, config.commonParamsProvider);
    fragmentStack = new VerifyStackManager(context, container, statckCb);
    stepChain = new VerifyStateHolder();
    VerifyNavigator.Builder builder = new VerifyNavigator.Builder();
    builder.context = context;
    builder.stack = fragmentStack;
    builder.host = this;
    builder.config = actionHelper;
    builder.callback = stepChain;
    stepEngine = new VerifyNavigator(builder);
    stepChain.dataHolder = stepEngine;
    PasswordVerifyPresenter opwv = new PasswordVerifyPresenter(stepEngine);
    steps.add(opwv);
    SmsVerifyProcessor osvp = new SmsVerifyProcessor(stepEngine);
    steps.add(osvp);
    RealNameVerifyHandler orn = new RealNameVerifyHandler(stepEngine);
    steps.add(orn);
    SmsFullScreenHandler osfs = new SmsFullScreenHandler(stepEngine);
    steps.add(osfs);
    CardSignProcess csp = new CardSignProcess(stepEngine);
    csp.callback = cardSignCallback;
    steps.add(csp);
    VerifyFingerprintVM ofvm1 = new VerifyFingerprintVM(stepEngine);
    ofvm1.callback = fingerprintCallback;
    steps.add(ofvm1);
    FaceVerifyVM ofvm2 = new FaceVerifyVM(stepEngine);
    steps.add(ofvm2);
    BindPhoneVerifyHandler obvh = new BindPhoneVerifyHandler(stepEngine);
    steps.add(obvh);
    RealNameConflictHandler orch = new RealNameConflictHandler(stepEngine);
    steps.add(orch);
    OneStepPayViewModel ofvm3 = new OneStepPayViewModel(stepEngine);
    ofvm3.callback = tradeConfirmCallback;
    steps.add(ofvm3);
    UploadIdCardProcessor oicv = new UploadIdCardProcessor(stepEngine);
    steps.add(oicv);
    PwdVerifyController npvc = new PwdVerifyController(stepEngine);
    npvc.listener = nothingCallback;
    steps.add(npvc);
    // eventListener is already set here, because Java runs all field initialisers before the
    // constructor body whatever their position in the class.
    EventBus.INSTANCE.register(eventListener);
  }

  /**
   * Listens only for JsonParamsEvent, and only until reset unregisters it.
   */
  public EventListener2 eventListener = new EventListener2() {
    @Override
    public Class<? extends Event2>[] listEvents() {
      return new Class[]{JsonParamsEvent.class};
    }

    @Override
    public void onEvent(Event2 event) {
      if (event instanceof JsonParamsEvent) {
        JSONObject params = ((JsonParamsEvent) event).getParams();
        String tag = ((JsonParamsEvent) event).getTag();
        // When skip-confirm is off, an event that arrives with no current step is dropped.
        if (!config.skipConfirm) {
          if (currentStep != null) {
            currentStep.onJsonReceived(params);
          }
        } else {
          if (currentStep != null) {
            currentStep.onJsonReceived(params);
          } else {
            // 没有当前步骤时，按 tag 找到对应步骤直接确认
            if ("120".equals(tag)) {
              if (stepEngine != null) {
                UploadIdCardProcessor process = null;
                try {
                  for (VerifyHandler step : stepEngine.host.steps) {
                    if (step instanceof UploadIdCardProcessor) {
                      process = ((UploadIdCardProcessor) step);
                      break;
                    }
                  }
                } catch (Exception e) {
                }
                if (process.navigator.host.getFastPayCallback() != null) {
                  ((CJPayVerifyFastPayProvider.a) process.navigator.host.getFastPayCallback()).c();
                }
                process.navigator.config.submitTradeConfirm(params, process);
              }

            }
            // Same route as tag "120", except it looks for the first BindPhoneVerifyHandler. Both
            // tag checks run independently, and any other tag is ignored.
            if ("121".equals(tag)) {
              if (stepEngine != null) {
                BindPhoneVerifyHandler process = null;
                try {
                  for (VerifyHandler step : stepEngine.host.steps) {
                    if (step instanceof BindPhoneVerifyHandler) {
                      process = ((BindPhoneVerifyHandler) step);
                      break;
                    }
                  }
                } catch (Exception e) {
                }
                if (process.navigator.host.getFastPayCallback() != null) {
                  ((CJPayVerifyFastPayProvider.a) process.navigator.host.getFastPayCallback()).c();
                }
                process.navigator.config.submitTradeConfirm(params, process);
              }
            }
          }
        }

      }

    }
  };
  
  /**
   * Steps run in order. The selection is cleared, any in-flight trade-confirm request is cancelled
   * and querying is stopped, so no late callback lands on a half-cleared manager. Then the
   * fragments are popped and the stack emptied, each step gets onShow2, and the steps, the
   * navigator and the bus registration are dropped. Afterwards steps is empty and stepEngine is
   * null.
   */
  public void reset(boolean changeOrientation) {
    currentStep = null;
    pendingStep = null;
    selectedStep = null;
    if (actionHelper.request != null) {
      actionHelper.request.cancel();
    }
    requestHelper.stopQuery();
    fragmentStack.popAll(changeOrientation, -1);
    fragmentStack.fragmentStack.clear();
    for (VerifyHandler window : steps) {
      window.onShow2();
    }
    steps.clear();
    stepEngine = null;
    EventBus.INSTANCE.unregister(eventListener);
  }

  /**
   * Returns the provider only when config.skipConfirm is true and null otherwise. Every fast-pay
   * relay in this class therefore runs only in skip-confirm mode.
   */
  public FastPayProvider getFastPayCallback() {
    if (!config.skipConfirm) {
      return null;
    }
    return fastPayProvider;
  }

  /**
   * True only when the selected step is a OneStepPayViewModel in plain-pay or new-dialog mode. A
   * null selection or any other step type gives false.
   */
  public boolean isCurrentStepLocked() {
    return selectedStep instanceof OneStepPayViewModel && (((OneStepPayViewModel) selectedStep).isPlainPayMode() || ((OneStepPayViewModel) selectedStep).isNewDialogMode());
  }

  /**
   * 处理Back事件
   * return true 代表Back事件被消费
   */
  public boolean handleBackPressed() {
    // The loop stops at the first step whose needsRefresh is true. In that case back is reported
    // as consumed without touching the fragments.
    boolean needsRefresh = false;
    for (VerifyHandler w : steps) {
      needsRefresh = w.needsRefresh;
      if (needsRefresh) {
        break;
      }
    }
    if (needsRefresh) {
      return true;
    }
    if(fragmentStack.fragmentStack.size() == 0){
      return false;
    }

    // With a non-empty stack, back is always reported as consumed. The top fragment is popped only
    // when its own onBackPressed returns true. For a two-fragment stack in that case, the top is
    // removed, the second is shown, and the height animation starts from the removed fragment's
    // default height, or -1 if it was null.
    VerifyBaseFragment fragment = fragmentStack.peekFragment();
    if (fragment != null && fragment.onBackPressed()) {
      if (!fragmentStack.fragmentStack.isEmpty()) {
        VerifyBaseFragment topFragment = fragmentStack.peekFragment();
        int height = topFragment != null ? topFragment.getDefaultHeight() : -1;
        fragmentStack.removeFragment(topFragment, true, false);
        fragmentStack.removeTopFragment();
        VerifyBaseFragment nextFragment = fragmentStack.peekFragment();
        if (nextFragment != null) {
          fragmentStack.showFragment(nextFragment, true);
        }
        fragmentStack.animateHeight(height, true, true, false);
      }
    }
    return true;
  }

  /**
   * SmsFullScreenHandler is not included here, although getStepName gives it the same label as
   * SmsVerifyProcessor.
   */
  public boolean isPasswordOrSms(VerifyHandler galtaNorVerifyMethod){
    return galtaNorVerifyMethod instanceof PasswordVerifyPresenter
            || galtaNorVerifyMethod instanceof SmsVerifyProcessor;
  }

  /**
   * Checks the step classes in the order written and the first match sets the label. A null step
   * or an unmatched class keeps the default "无".
   */
  public static String getStepName(VerifyHandler step) {
    String stepName = "无";
    if (step instanceof PasswordVerifyPresenter) {
      stepName = "密码";
    } else if (step instanceof SmsFullScreenHandler || step instanceof SmsVerifyProcessor) {
      stepName = "短验";
    } else if (step instanceof RealNameVerifyHandler) {
      stepName = "证件后六位";
    } else if (step instanceof VerifyFingerprintVM) {
      stepName = "指纹";
    } else if (step instanceof CardSignProcess) {
      stepName = "补签约";
    } else if (step instanceof FaceVerifyVM) {
      stepName = "人脸";
    } else if (step instanceof RealNameConflictHandler) {
      stepName = "实名冲突";
    } else if (step instanceof BindPhoneVerifyHandler) {
      stepName = "补手机号";
    } else if (step instanceof OneStepPayViewModel) {
      stepName = "免密";
    } else if (step instanceof UploadIdCardProcessor) {
      stepName = "上传身份证";
    }
    return stepName;
  }


  /**
   * Joins the types with commas and no spaces, so a set holding "a" and "b" gives "a,b" or "b,a"
   * depending on HashSet order. A null or empty set gives "无".
   */
  public String getVerifyTypesText(){
    StringBuilder verifyTypeText = new StringBuilder();
    if (verifyTypes != null && verifyTypes.size() > 0) {
      int i = 0;
      for(String types : verifyTypes) {
        if (i == 0) {
          verifyTypeText.append(types);
        } else {
          verifyTypeText.append(",").append(types);
        }
        i++;
      }
    } else {
      verifyTypeText.append("无");
    }
    return verifyTypeText.toString();
  }

  /**
   * Pops all fragments without an orientation change, the same call that resultListener makes on
   * success.
   */
  public void hideLoading() {
    fragmentStack.popAll(false, -1);
  }

  /**
   * Passes the four arguments unchanged to onHeightChanged on every registered step, in list
   * order. After reset there are no steps, so nothing is called.
   */
  public void dispatchActivityResult(int requestCode, int resultCode, int contentCode, boolean isAnimation) {
    for (VerifyHandler w : steps) {
        w.onHeightChanged(requestCode, resultCode, contentCode,isAnimation);
    }
  }

  /**
   * The trade-confirm task's callback: it reaches the manager through owner and reports a failed
   * request with onFailure.
   */
  public abstract class Listener implements TradeConfirmTask.Callback2 {
    public VerifyManager owner = VerifyManager.this;

    public abstract void onFailure(String hint, VerifyHandler step);
  }

  public interface ResultListener {
    void onResult(JSONObject jsonObject);
  }

  /**
   * Of these methods, this class calls only onSuccess, from resultListener.
   */
  public interface VerifyCallback {
    void onVerifyResult(ResponseData data, PopupConfig popupConfig);
    void onVerifyFailed(ResponseData data, VerifyHandler step);
    void onLoginFailed();
    void onSuccess(Map<String, String> extras, JSONObject jsonObject);
    void toConfirm();
  }

  public interface FingerprintListener {
    void onFingerprintStart();

    void onFingerprintCancel(String reason);

    void onTradeConfirmStart();

    void onTradeConfirmFailed(String msg, String code);

  }
  public interface CardSignListener {
    void onCardSignStart();

    void onCardSignSuccess();

    void onCardSignFailed(String msg);

    void onTradeConfirmStart();

    void onTradeConfirmFailed(String msg);
  }

  public interface StepListener {
    void onStepChanged(int step);
  }
  public interface NothingProvider {
  }
  public interface OneStepProvider {
  }
  /**
   * getFastPayCallback hands this out only in skip-confirm mode. The fingerprint and event code
   * cast it to CJPayVerifyFastPayProvider.a, so any instance assigned here must be of that type.
   */
  public interface FastPayProvider {
    void onHideLoading(String msg);

    void onSuccess(JSONObject tradeQueryInfo, boolean closeAll);

    void onFailed(JSONObject result, boolean closeAll);
  }


}
