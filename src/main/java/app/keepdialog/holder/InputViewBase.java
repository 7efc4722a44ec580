/*
 * Extends the input row with an icon, an OCR button, a voucher label and a sub-label, and adds
 * text fitting and OCR launching. A tap on the OCR button goes through the host to the card-bin
 * activity: it prepares the activity, builds card-length limits, tracking params and risk params,
 * starts the OCR service with a callback bound to that activity, and logs the click through the
 * OCR listener. showError clears the extra decorations so only the error label remains.
 */
package app.keepdialog.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayOCRService;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.android.ttcjpaysdk.bindcard.base.ui.BankCardListFragment;
import com.quasavex.assistantphone.R;

import app.anim.ToastUtils2;
import app.bindcard.listener.CardBinCallbackImpl;
import app.bindcard.listener.CardBinOcrHost;
import app.bindcard.listener.CardBinScanResultCallback;
import app.pay.bindcard.ui.BindCardLogUtils;
import app.tracking.HostInfo.GaltaNorHostInfoUtils;
import app.tracking.HostInfo;
import app.util.text.TextHelper;
import app.util.CJPayViewUtils;
import pay.ui.GaltaNorViewUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InputViewBase extends CardBinView {
  public TextView subLabelView;
  public boolean hasSubLabel = false;
  public LinearLayout labelBox;
  public TextView voucherView;
  public ImageView iconView;
  public ImageView ocrView;
  public boolean showIcon = true;
  public boolean enabled;
  /**
   * Used only by the OCR click handler, which casts it to CardBinCallbackImpl for logging.
   */
  public CardBinCallback1 ocrListener;
  /**
   * The OCR button does nothing while this is null.
   */
  public CardBinCallback2 host;
  public static class ViewListener extends CardInputState {
    /**
     * Only hint and label reach the parent state; extraInfo and extraDesc are not stored.
     */
    public ViewListener(String hint, String label, String extraInfo, String extraDesc) {
      super(hint, label);
    }
  }
  public interface CardBinCallback1 {
  }
  public interface CardBinCallback2 {
  }


  public InputViewBase(View view, GaltaNorViewUtils keyboardUtils) {
    super(view, keyboardUtils);
    this.iconView = view.findViewById(R.id.iv_icon);
    this.ocrView = view.findViewById(R.id.iv_ocr);
    this.voucherView = view.findViewById(R.id.voucher_label);
    // layout_label is the same id CardBinView resolves into labelLayout, so labelBox and
    // labelLayout point at one view.
    this.labelBox = view.findViewById(R.id.layout_label);
    this.ocrView.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        CardBinCallback2 host = InputViewBase.this.host;
        if(host != null){
          // host must be a CardBinOcrHost, or this cast throws ClassCastException.
          CardBinOcrHost callback = (CardBinOcrHost) host;
          BankCardListFragment fragment = callback.activity.O;
          if (fragment != null) {
            fragment.P();
          }
          if (callback.activity.n0.getVisibility() != View.VISIBLE) {
            callback.activity.J2();
          }
          JSONObject lengthParams = new JSONObject();
          JSONObject trackParams = new JSONObject();
          try {
            // The limits 13 and 23 are passed to the OCR service as JSON; if appendCommonParams
            // throws, trackParams may be partly filled but the launch still goes ahead.
            lengthParams.put("min_length", 13);
            lengthParams.put("max_length", 23);
            callback.activity.x2().appendCommonParams(trackParams);
          } catch (Exception e) {}
          GaltaNorCardBinActivity activity = callback.activity;
          String lengthJson = lengthParams.toString();
          String trackJson = trackParams.toString();
          ICJPayOCRService ocrService = (ICJPayOCRService) GaltaNorServiceManager.getInstance()
              .getIService(ICJPayOCRService.class);
          if (ocrService != null) {
            if (GaltaNorHostInfoUtils.hostInfo == null) {
              new HostInfo();
            }
            HostInfo hostInfo = GaltaNorHostInfoUtils.hostInfo;
            // Without stored host info, risk params come from a fresh HostInfo, and the merchant
            // and app ids below fall back to empty strings.
            Map<String, String> riskInfo = (hostInfo == null ? new HostInfo() : hostInfo).getRiskInfoParams();
            try {
              JSONObject riskParams = new JSONObject();
              riskParams.put("risk_str", new JSONObject(riskInfo));
              Context activityContext = activity.getContext();
              HostInfo currentHostInfo = GaltaNorHostInfoUtils.hostInfo;
              String merchantId;
              if (currentHostInfo == null || (merchantId = currentHostInfo.merchantId) == null) {
                merchantId = "";
              }
              String appId;
              if (currentHostInfo == null || (appId = currentHostInfo.appId) == null) {
                appId = "";
              }
              // If any JSON step throws, the OCR service is not started, yet the click event below
              // is still logged.
              ocrService.startOCR(activityContext, merchantId, appId, lengthJson, trackJson, riskParams.toString(),
                  HostInfo.Companion.toJson(GaltaNorHostInfoUtils.hostInfo), new CardBinScanResultCallback(activity));
            } catch (JSONException e) {}
          }
          CardBinCallback1 ocrListener = InputViewBase.this.ocrListener;
          if(ocrListener != null){
            GaltaNorCardBinActivity listenerActivity = ((CardBinCallbackImpl) ocrListener).activity;
            BindCardLogUtils.onEvent("wallet_addbcard_first_page_orc_click", listenerActivity.x2().getCommonParams());
          }
        }
      }
    });
  }

  @Override
  public void showError(String errorMsg) {
    // Expects subLabelView to be non-null, since it is hidden unconditionally after the base error
    // styling.
    super.showError(errorMsg);
    iconView.setVisibility(View.GONE);
    iconView.setImageBitmap(null);
    voucherView.setVisibility(View.GONE);
    subLabelView.setVisibility(View.GONE);
  }

  public void setEllipsizedText(TextView textView, String text, boolean withPunctuation, boolean withLabelBox) {
      // Returns without touching the view when there is no context or the text is empty, so the
      // old text stays.
      if(context == null){
        return;
      }

      if(TextUtils.isEmpty(text)){
          return;
      }

      if(withLabelBox){
        int w = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
        int voucherWidth = 0;
        int subLabelWidth = 0;
        int defaultMaxLabelWidth = ToastUtils2.getScreenWidth(context);
        // Room for the label is the screen width less 48dp, less the voucher and sub-label widths
        // when they are visible; both are measured unconstrained so their natural widths are used.
        int maxLabelWidth = defaultMaxLabelWidth - ToastUtils2.dp2px(context, 48.0F);
        if(voucherView != null){
          voucherView.measure(w, h);
          if(voucherView.getVisibility() == View.VISIBLE) {
            voucherWidth = voucherView.getMeasuredWidth();
          }
        }

        if(hasSubLabel && subLabelView != null){
          subLabelView.measure(w, h);
          if(subLabelView.getVisibility() == View.VISIBLE) {
            subLabelWidth = subLabelView.getMeasuredWidth();
          }
        }
        //实际文本宽度判断
        maxLabelWidth = maxLabelWidth - voucherWidth - subLabelWidth;


        float textWidth = textView.getPaint().measureText(text);
        if(textWidth > maxLabelWidth){
          int defaultLength = text.length();
          int currentLength = defaultLength;
          String tempStr = text;
          // Drops one character at a time until the kept prefix plus "..." fits, which fixes how
          // many characters survive.
          while(textView.getPaint().measureText(tempStr+"...")>maxLabelWidth){
            currentLength-=1;
            tempStr=tempStr.substring(0,currentLength);
          }
          // The surviving count is split between the start and end of the original text: with 11
          // kept, the first 5 and last 6 characters are joined around "...".
          int half = currentLength/2;
          String prefix = text.substring(0,half);
          String surfix = text.substring(text.length()- (currentLength - half));
          text = prefix+ "..." + surfix;
        }
        textView.setText(text);
      }else {
        float textWidth = textView.getPaint().measureText(text);
        // Without the label box, text wider than 166dp and longer than 11 characters keeps its
        // first 8 and last 3, e.g. "ABCDEFGHIJKLMNOP" becomes "ABCDEFGH...NOP".
        if(textWidth > ToastUtils2.dp2px(context, 166.0F) && text.length()>11){
          String prefix = text.substring(0,8);
          String surfix = text.substring(text.length()-3);
          text = prefix+ "..." + surfix;
        }
        // withPunctuation only takes effect in this branch, where a full-width comma is joined on
        // through TextHelper.
        if(withPunctuation){
          text = TextHelper.concatTwoStrings(text, "，");
        }
        textView.setText(text);
      }
    }

  public void updateOcrVisibility(){
    // Inverse of updateCloseIcon's condition: the OCR button is hidden only while the field is
    // focused and has text.
    if(inputEdit.hasFocus() && inputEdit.getText().length() != 0){
      ocrView.setVisibility(View.GONE);
    }else {
      ocrView.setVisibility(View.VISIBLE);
    }
  }
}
