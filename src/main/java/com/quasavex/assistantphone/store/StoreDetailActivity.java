/*
 * Shows one store app's detail page: readIntentExtras takes the app id from the launching intent
 * and asks StoreTabPresenter to load it, and onDetailLoaded fills the poster gallery, icon, texts,
 * an info table and the buy button. Tapping buy hands an AppDetailData built from the loaded
 * detail to PurchaseHelper, whose PayCallback methods update the button. An AccountManager
 * listener reloads the detail after a login change, and the loginStateChanged flag makes that
 * reload refresh only the price area. A LoadingFrame over the content view shows loading, empty
 * and network-error states, and its retry reloads with the stored requestId.
 */
package com.quasavex.assistantphone.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.AccountManager;
import com.quasavex.assistantphone.bean.AppDetailData;
import com.quasavex.assistantphone.bean.StoreAppDetail;
import com.quasavex.assistantphone.bean.StoreRecommendData;
import com.quasavex.assistantphone.net.callback.PayCallback;
import com.quasavex.assistantphone.store.presenter.StoreTabPresenter;
import com.quasavex.assistantphone.store.view.StoreTabView;
import com.quasavex.assistantphone.ui.BaseActivity;
import com.quasavex.assistantphone.utils.PriceFormatter;
import com.quasavex.assistantphone.store.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quasavex.assistantphone.base.ImageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.quasavex.assistantphone.widget.CustomViewPager;
import com.quasavex.assistantphone.widget.SignUpButton;
import com.quasavex.assistantphone.store.widget.FolderTextView;
import com.quasavex.assistantphone.widget.LoadingFrame;

import java.util.List;

public class StoreDetailActivity extends BaseActivity
    implements AccountManager.AccountListener, PayCallback,
    StoreTabView {

  public static final String EXTRA_TYPE = "request_type";
  public static final String EXTRA_PARAMS = "request_params";
  /**
   * Implicit action used by newIntent, so the activity is resolved through an intent filter rather
   * than by class.
   */
  private static final String ACTION_DETAIL = "assistant" + ".store.list.detail";
  /**
   * Compared as a string with the discount-after value to pick the free label in the discounted
   * branch.
   */
  private static final String FREE_PRICE = "0";
  @BindView(R.id.poster_gallery)
  CustomViewPager posterGallery;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.collapsing_toolbar_layout)
  CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.poster)
  ImageView poster;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.describe)
  TextView describe;
  @BindView(R.id.buy)
  SignUpButton buy;
  @BindView(R.id.limit)
  TextView limit;
  @BindView(R.id.about_app)
  TextView aboutApp;

  @BindView(R.id.app_introduce_msg)
  FolderTextView appIntroduceMsg;

  @BindView(R.id.content)
  LinearLayout content;
  @BindView(R.id.botContainer)
  LinearLayout botContainer;
  @BindView(R.id.button_container)
  LinearLayout buttonContainer;
  @BindView(R.id.NestedScrollView)
  NestedScrollView NestedScrollView;
  private int posterHeight;
  /**
   * Amount passed to the purchase, as returned by PriceFormatter.toPayAmount in updatePriceView;
   * zero makes onViewClicked show the button's loading state right away.
   */
  private int price;
  private int screenWidth;
  private StoreAppDetail appDetail;
  private LayoutInflater inflater;
  /**
   * Button label captured at click time so the payment-failure callback can restore it.
   */
  private String originalButtonText;
  /**
   * Set by onLoginStateChanged and cleared by the next onDetailLoaded, which then refreshes only
   * the price area.
   */
  private boolean loginStateChanged;
  private AccountManager accountManager;
  private Typeface typeface;
  private StoreTabPresenter presenter;
  private LoadingFrame loadingLayout;
  /**
   * App id from the intent extras; reused by the retry listener and by the reload after a login
   * change.
   */
  private int requestId;

  @Override
  protected int attachLayoutRes() {
    // Runs before the layout is set, so posterHeight is ready for initViews; the gallery keeps a
    // 16:9 ratio, e.g. a 1080 px wide screen gives 1080 * 9 / 16 = 607 px after integer division.
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    posterHeight = screenWidth * 9 / 16;

    return R.layout.store_detail;
  }

  /**
   * On API 21 and up, lets the content draw under the status bar and makes the bar transparent;
   * earlier versions are left unchanged.
   */
  protected void applyStatusBar(int color) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  protected void onAfterLayout() {

  }

  @Override
  protected void initViews() {
    // Binding must come first, since every @BindView field used below stays null until then.
    ButterKnife.bind(this);


    loadingLayout = new LoadingFrame(this, null);
    // The loading frame is attached over the window's content view rather than placed inside this
    // layout.
    loadingLayout.parent = (ViewGroup) findViewById(android.R.id.content);
    loadingLayout.setRetryListener(new LoadingFrame.RetryListener() {
      @Override
      public void onRetry() {
        presenter.loadDetail(requestId, true);
      }
    });
    loadingLayout.showToolbar = true;
    loadingLayout.title = getString(R.string.appInfo);
    loadingLayout.backClickListener = (
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            StoreDetailActivity.this.finish();
          }
        });
    accountManager = new AccountManager();
    accountManager.register(getApplicationContext(), this);
    inflater = LayoutInflater.from(this);
    // The presenter is attached before readIntentExtras, at the end of this method, triggers the
    // first load, because the presenter's callbacks land on this activity.
    presenter = new StoreTabPresenter();
    presenter.attachView(this);

    // Applies the height computed in attachLayoutRes; the gallery's page dots go into
    // botContainer.
    posterGallery.getLayoutParams().height = posterHeight;
    posterGallery.setDotContainer(botContainer);

    toolbar.setNavigationOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Loaded once from assets and applied to the original-price text in updatePriceView.
    typeface = Typeface.createFromAsset(getApplicationContext()
        .getAssets(), "fonts/" + "DIN-Bold.otf");
    applyStatusBar(Color.TRANSPARENT);
    readIntentExtras(null);
  }


  @OnClick(R.id.buy)
  public void onViewClicked() {
    // Reads appDetail, which is only set once onDetailLoaded has run; the label is saved before
    // the button state changes so onError(String) can put it back.
    originalButtonText = buy.getText().toString();
    // Only a zero amount shows the loading state here, before PurchaseHelper is called.
    if (price == 0) {
      buy.startLoading();
    }
    AppDetailData data = new AppDetailData();
    data.icon_url = appDetail.getIcon_url();
    data.name = appDetail.getApp_name();
    data.price = String.valueOf(price);
    data.id = String.valueOf(appDetail.getId());
    PurchaseHelper.purchase(this, data, this);
  }

  protected void readIntentExtras(Bundle savedInstanceState) {
    if (getIntent() != null) {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        // A launch with no intent or no extras skips this and finishes the activity instead of
        // loading.
        requestId = bundle.getInt(EXTRA_PARAMS);

        presenter.loadDetail(requestId, true);
        return;
      }
    }
    finish();
  }

  /**
   * Packs type and id into a Bundle under EXTRA_TYPE and EXTRA_PARAMS; readIntentExtras reads the
   * id back from EXTRA_PARAMS.
   */
  public static Intent newIntent(
      int type, int id
  ) {
    Intent intent = new Intent(ACTION_DETAIL);
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_TYPE, type);
    bundle.putInt(EXTRA_PARAMS, id);
    intent.putExtras(bundle);
    return intent;
  }


  @Override
  public void onRecommendLoaded(List<StoreRecommendData> appList){

  }

  @Override
  public void onLoadFailed() {
    ToastUtils.showShort(R.string.net_work_error);
    loadingLayout.showNetError();
  }



  @Override
  public void onDetailLoaded(StoreAppDetail detail) {

    appDetail = detail;

    // A reload caused by a login change keeps the gallery, texts and info rows already shown and
    // updates only the price and purchase state.
    if (loginStateChanged) {

      updatePriceView(detail);
      loginStateChanged = false;

    } else {
      posterGallery.setPosterUrls(detail.getImage());
      ImageLoader.loadRoundedCornerImage(this, poster, detail.getIcon_url(),
          2);
      name.setText(detail.getName());
      describe.setText(detail.getApp_info());
      appIntroduceMsg.setText(detail.getIntroduce());
      List<String> category = detail.getCategory();

      // Cleared first so a second full load replaces the rows instead of appending to them.
      content.removeAllViews();
      // Uses the first category, or an empty string when the list is null or empty.
      addInfoRow(getString(R.string
              .category), category != null && category.size() > 0 ?
              category
                  .get(0) : "",
          true
      );

      addInfoRow(getString(R.string.age), detail.getCategory_v3(), true);
      // The update time is scaled by 1000 with a long literal, so the product is computed in long
      // arithmetic before formatting.
      addInfoRow(
          getString(R.string.update_time), TimeUtils
              .formatDataToYMDHMM(
              detail.getUpdate_time() * 1000L
          ),
          true
      );
      addInfoRow(getString(R.string.size), detail.getSize(), true);
      addInfoRow(getString(R.string.version_code), detail.getVersion_name(), true);
      // The last row passes false so its divider is hidden; INVISIBLE keeps the row's height
      // unchanged.
      addInfoRow(getString(R.string.developer), detail.getCompany_name(), false);

      LogUtils.dTag(
          "Assistant",
          "load# 购买状态：" + detail.getPay()
      );

      updatePriceView(detail);
    }
  }

  /**
   * Picks one of three button states: getPay() of 1 sets status 5 and hides the original price;
   * without a discount-after value the list price sets the amount and is shown as the free label
   * when zero or below; otherwise the discount-after value sets the amount and limit shows the
   * original price through PriceFormatter.formatOriginalPrice.
   */
  private void updatePriceView(StoreAppDetail detail) {
    if (detail.getPay() == 1) {
      buy.setStatus(5);
      limit.setVisibility(View.INVISIBLE);

    } else {
      limit.setTypeface(typeface);
      String currency = detail.getCurrency();
      // A null or empty discount-after takes this branch even when discount-before is set.
      if (TextUtils.isEmpty(detail.getDiscount_after())) {
        price = PriceFormatter.toPayAmount(detail.getPrice(), currency);
        buy.setText(
            detail.getPrice() <= 0 ?
                getResources()
                    .getString(R.string.event_detail_app_free)
                : PriceFormatter.formatPrice(String.valueOf(detail.getPrice()), currency)
        );
        limit.setVisibility(View.INVISIBLE);
        buy.setStatus(4);
      } else {
        limit.setVisibility(View.VISIBLE);
        price = PriceFormatter
            .toPayAmount(Float.valueOf(detail.getDiscount_after()), currency);
        buy.setStatus(2);
        // Matches only the exact string "0"; a value such as "0.00" falls to the else branch and
        // is shown as a formatted price.
        if (FREE_PRICE.equals(detail.getDiscount_after())) {
          buy.setText(getResources().getString(R.string.event_detail_app_free));
          limit.setText(PriceFormatter.formatOriginalPrice(PriceFormatter
              .formatPrice(detail.getDiscount_before(), currency)));
        } else {
          buy.setText(PriceFormatter.formatPrice(detail.getDiscount_after(), currency));
          limit.setText(PriceFormatter.formatOriginalPrice(PriceFormatter
              .formatPrice(detail.getDiscount_before(), currency)));
        }
      }
    }
  }

  /**
   * Inflates with attachToRoot false so the row gets content's layout params without being added
   * yet, then adds it explicitly; any exception is printed and only that row is skipped.
   */
  private void addInfoRow(String attr, String value, boolean showLine) {
    try {
      View itemView = inflater
          .inflate(R.layout.store_detail_app_info, content, false);
      TextView tvAttr = (TextView) itemView.findViewById(R.id.attr);
      TextView tvValue = (TextView) itemView.findViewById(R.id.value);
      View bottomLine = itemView.findViewById(R.id.bottom_line);
      bottomLine.setVisibility(showLine ?
          View.VISIBLE : View.INVISIBLE);

      tvAttr.setText(attr);
      tvValue.setText(value);
      content.addView(itemView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void showLoading() {
    loadingLayout.showLoading();
  }

  @Override
  public void hideLoading() {
    loadingLayout.hide();
  }

  @Override
  public void onError(int code,String msg) {
    // Code 40002 replaces the frame title and shows its empty view; every other code shows the
    // network-error view.
    if(code == 40002){

      loadingLayout.title = getString(R.string.empty_app);
      loadingLayout.backClickListener = (
              new OnClickListener() {
                @Override
                public void onClick(View view) {

                  StoreDetailActivity.this.finish();

                }
              });


      loadingLayout.showEmpty();
    }else {
      loadingLayout.showNetError();
    }
  }
  @Override
  public void onDataEmpty(){

  }
  @Override
  public Context getContext(){
    return null;
  }

  /**
   * Sets the same button status updatePriceView uses for an already-paid app, then broadcasts the
   * purchased app's id through PurchaseBroadcast.
   */
  @Override
  public void onSuccess(String orderId) {
    // 支付成功
    buy.setStatus(5);
    PurchaseBroadcast
        .sendBroadcast(getApplicationContext(), String.valueOf(appDetail.getId()));
    LogUtils.dTag(
        "Assistant",
        "onSuccess# 支付成功"
    );
  }

  @Override
  public void onError(String error) {
    // 支付失败
    buy.setStatus(buy.getCurrentStatus());
    buy.setText(originalButtonText);

  }

  @Override
  protected void onDestroy() {
    // Unregisters the listener registered in initViews so login changes no longer reach this
    // activity once it is destroyed.
    accountManager.unregister(getApplicationContext());
    super.onDestroy();
  }

  @Override
  public void onLoginStateChanged() {
    // 登录状态改变
    LogUtils.dTag("Assistant", "callBack# 登陆状态改变！");
    // Set before the reload so that onDetailLoaded takes the price-only path.
    loginStateChanged = true;
    presenter.loadDetail(requestId,false);
  }
}
