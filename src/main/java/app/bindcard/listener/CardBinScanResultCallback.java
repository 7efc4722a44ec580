/*
 * Applies a card scan result, delivered as a JSON string, to the card-BIN page's card number
 * field. A type "0" result that matches the typed number only marks the number as recognized. A
 * type "0" result with a new number and a cropped image replaces the field text, swaps the hint
 * for the label, refreshes the card BIN info and shows the decoded card image. A type "2" result
 * only refocuses the field. Any parse, decode or view error is swallowed.
 */
package app.bindcard.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.keepdialog.holder.CardBinView;

import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorCardBinActivity;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasteAwareEditText;

import org.json.JSONObject;

/**
 * 卡BIN页面扫描结果回调
 */
public class CardBinScanResultCallback implements ICJPayServiceRetCallBack {

  private final GaltaNorCardBinActivity activity;

  public CardBinScanResultCallback(GaltaNorCardBinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String callBackInfo, byte[] data) {
    try {
      GaltaNorPasteAwareEditText etCardNo = activity.y.inputEdit;
      JSONObject jsonObject = new JSONObject(callBackInfo);
      String scanType = jsonObject.optString("type");
      String resultNumber = jsonObject.optString("result");
      String resultCropImage = jsonObject.optString("cropped_img");
      activity.cardInputType = jsonObject.optInt("card_input_type");
      // The flag is reset to "0" before the branches run, so a result that matches neither
      // recognized branch leaves it cleared.
      activity.cardNoRecognizedFlag = "0";
      // Spaces are stripped on both sides, so a scanned "6222 0200" matches a field holding
      // "62220200" and the text is left untouched.
      if ("0".equals(scanType) && resultNumber.replaceAll(" ", "").equals(etCardNo.getText().toString().replaceAll(" ", ""))) {
        activity.isCardNoRecognized = true;
        activity.cardNoRecognizedFlag = "1";
      } else if ("0".equals(scanType) && !TextUtils.isEmpty(resultNumber) && !TextUtils.isEmpty(resultCropImage)) {
        etCardNo.setText("");
        etCardNo.setText(resultNumber);
        // Places the cursor after the last character of the newly set number.
        etCardNo.setSelection(etCardNo.getText().length());
        CardBinView cardBinView = activity.y;
        cardBinView.hintView.setVisibility(View.INVISIBLE);
        cardBinView.labelLayout.setVisibility(View.VISIBLE);

        activity.y.resetLabel();
        activity.updateCardBinInfo();

        // The image arrives Base64-encoded; CRLF pairs are removed before decoding with NO_WRAP.
        byte[] bitmap_byte = Base64.decode(resultCropImage.replace("\r\n", ""), Base64.NO_WRAP);
        Bitmap bitmapShowCardFont = BitmapFactory.decodeByteArray(bitmap_byte, 0, bitmap_byte.length);
        activity.cardImageView.setImageBitmap(bitmapShowCardFont);
        activity.cardImageView.setVisibility(View.VISIBLE);
        // The card info layout is hidden once the scanned image is shown.
        GaltaNorCardBinActivity.setLayoutVisible(activity, activity.cardInfoLayout, false);

        // 标记card_no为识别信息
        activity.isCardNoRecognized = true;
        activity.cardNoRecognizedFlag = "1";
      } else if ("2".equals(scanType)) {
        etCardNo.requestFocus();
        etCardNo.setSelection(etCardNo.getText().length());
      }
    } catch (Exception ignore) {
    }
  }
}
