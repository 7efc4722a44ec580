/*
 * Lists the photos held on the selected device as a two-column staggered grid with pull-to-refresh
 * and load-more. onCreate inflates and checks the layout, wires the action bar and list listeners,
 * and calls requestData(0). requestData checks the secret key and the selected device, shows
 * loading and hands off to requestPage. requestPage signs the query and sends it either to a LAN
 * debug host or to the device's base URL. Results come back through PhotoDataCallback or
 * PhotoErrorCallback, each built with this activity and the page number, and the list, adapter and
 * state flags are public fields open to those listener objects. A RollbackEvent from the event bus
 * closes the screen with a same-Wi-Fi hint.
 */
package com.quasavex.assistantphone.connect.features.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.app.fundation.services.IUIComponentService;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.EmptyStateView2;
import com.quasavex.assistant.ui.widget.divider.GridDividerItemDecoration;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.adapter.PhotoAdapter;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.features.gallery.statistics.RecyclerViewItemVisibleDelegate;
import com.quasavex.assistantphone.connect.widget.WrappedStaggeredGridLayoutManager;

import app.media.util.EventBusUtils;
import app.phone.gallery.cache.DeviceCacheHelper;
import app.rtc.rollback.RollbackEvent;
import app.connect.device.DeviceManager;
import app.phone.gallery.cache.PhotoAlbumStats;
import connect.gallery.listeners.BackClickListener;
import connect.gallery.listeners.PhotoActionClickListener;
import connect.gallery.listeners.PhotoActivityAware;
import connect.gallery.listeners.PhotoActivityCallback;
import connect.gallery.listeners.PhotoDataCallback;
import connect.gallery.listeners.PhotoErrorCallback;
import connect.gallery.listeners.PhotoItemClickListener;
import connect.gallery.listeners.PhotoLoadMoreListener;
import connect.gallery.listeners.PhotoRefreshListener;
import connect.gallery.listeners.PhotoWindowInsetsListener;
import connect.gallery.listeners.SelectAllClickListener;
import app.download.task.FileListOkHttpCallback;
import shared.core.app.connect.lan.LanFileListCallback;
import app.download.task.DebugConfig;
import app.status.RuleRegistry;
import shared.core.app.connect.sign.SignUtils;
import app.hmd.HmdConstants;
import shared.core.ui.window.insets.compat.CryptoHolder;
import app.anim.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteUri("//assistant_local/connect/activity_photo") public class PhotoActivity
    extends AppCompatActivity {
  public RuleRegistry fileLoader;
  @Nullable public CommonActionbar actionbar;
  @Nullable public EmptyStateView2 emptyStateView;
  @Nullable public RecyclerView recyclerView;
  public static final String TAG = PhotoActivity.class.getSimpleName();
  /**
   * Created once in onCreate and passed to PhotoAdapter; onRequestFailed and resetUiState change
   * it in place rather than replacing it.
   */
  public ArrayList<SelectableFileBean> fileList;
  public PhotoAdapter photoAdapter;
  public RecyclerViewItemVisibleDelegate visibleDelegate;

  /**
   * onCreate also reads these extras from the intent explicitly, and enableHttps stays false when
   * its extra is absent.
   */
  @Autowired(name = "ip") public String deviceIp;
  @Autowired(name = "sn") public String deviceSn;
  @Autowired(name = "enableHttps") public boolean enableHttps = false;
  public View rootView;
  public SwipeRefreshLayout swipeRefreshLayout;
  public PhotoLoadListener loadListener;
  /**
   * Page number of the most recent request, set in requestPage before the request is sent.
   */
  public int currentPage = 0;
  /**
   * Set true when a request starts; onRequestFailed clears it.
   */
  public boolean loading = false;
  /**
   * While true, requestData shows the global loading indicator. It starts true.
   */
  public boolean showLoadingDialog = true;
  /**
   * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  public boolean loadingMore = false;
  public CryptoHolder statusBarHelper;

  /**
   * The activity argument is only null-checked; the toast itself is raised through
   * IUIComponentService's toaster, not through the activity.
   */
  public static void showToast(PhotoActivity activity, String message) {
    Objects.requireNonNull(activity);
    ServiceManager.getService(IUIComponentService.class).getToaster().toast(message);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity",
        "onCreate", true);
    super.onCreate(savedInstanceState);
    // Wraps the window to reach its insets controller, and asks for a light status bar appearance,
    // which gives dark status bar icons.
    statusBarHelper = new CryptoHolder(getWindow());
    statusBarHelper.insetsController.setAppearanceLightStatusBars(true);

    deviceIp = getIntent().getStringExtra("ip");
    deviceSn = getIntent().getStringExtra("sn");
    enableHttps = getIntent().getBooleanExtra("enableHttps", enableHttps);

    View contentView = getLayoutInflater().inflate(R.layout.connect_activity_photo, null, false);
    CommonActionbar actionbar = contentView.findViewById(R.id.common_actionbar);
    RecyclerView recyclerView = contentView.findViewById(R.id.rv_images);
    EmptyStateView2 emptyStateView2 = contentView.findViewById(R.id.state_container);
    SwipeRefreshLayout refreshLayout = contentView.findViewById(R.id.swipe_refresh_photo);
    // Every view of the layout is required; report the first one that is missing
    int missingId;
    if (actionbar == null) {
      missingId = R.id.common_actionbar;
    } else if (recyclerView == null) {
      missingId = R.id.rv_images;
    } else if (emptyStateView2 == null) {
      missingId = R.id.state_container;
    } else if (refreshLayout == null) {
      missingId = R.id.swipe_refresh_photo;
    } else {
      missingId = 0;
    }
    // getResourceName turns the id into its full resource name for the exception message.
    if (missingId != 0) {
      String resourceName = contentView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
    this.rootView = (RelativeLayout) contentView;
    setContentView(rootView);
    this.actionbar = actionbar;
    this.emptyStateView = emptyStateView2;
    this.recyclerView = recyclerView;
    statusBarHelper.setInsetsListener(new PhotoWindowInsetsListener(this));
    // Looked up again from rootView; this finds the same view already checked as refreshLayout.
    this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_photo);

    actionbar.setOnLeftIconClickListener(new BackClickListener(this));
    actionbar.setOnLeftTextClickListener(new PhotoActionClickListener(this));
    actionbar.setOnRightTextClickListener(new SelectAllClickListener(this, actionbar));

    fileList = new ArrayList<>();

    // 12 dp of padding on every side, converted to pixels for this display.
    recyclerView.setPadding(ToastUtils2.dp2px(this, 12), ToastUtils2.dp2px(this, 12),
        ToastUtils2.dp2px(this, 12), ToastUtils2.dp2px(this, 12));
    // Two vertical spans, so items of different heights stack in a staggered grid.
    recyclerView.setLayoutManager(new WrappedStaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
    recyclerView.addItemDecoration(new GridDividerItemDecoration(ToastUtils2.dp2px(this, 10)));
    photoAdapter = new PhotoAdapter(fileList);
    photoAdapter.bindToRecyclerView(recyclerView);
    // The adapter's own load-more is off; paging is driven by the load-more listener on
    // swipeRefreshLayout instead.
    photoAdapter.setEnableLoadMore(false);
    swipeRefreshLayout.setOnLoadMoreListener(new PhotoLoadMoreListener(this));
    photoAdapter.setOnItemChildClickListener(new PhotoItemClickListener(this));
    swipeRefreshLayout.setOnRefreshListener(new PhotoRefreshListener(this));
    loadListener = new PhotoActivityCallback(this);
    int statusBarHeight = ToastUtils2.getStatusBarHeight(this);

    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) emptyStateView2.getLayoutParams();
    // Shifts the empty state up by half the status bar height, using integer division: a 49 px bar
    // gives -(49)/2 = -24 px.
    layoutParams.topMargin = -(statusBarHeight) / 2;
    emptyStateView2.setLayoutParams(layoutParams);

    // Shows the grid and resets selection and action bar state before any data arrives.
    showContent(true);

    // The first load asks for page 0, the same page a pull-to-refresh requests.
    requestData(0);
    //定义一个Listener，监听列表条目的变化
    visibleDelegate = new RecyclerViewItemVisibleDelegate(recyclerView);
    visibleDelegate.setListener(new PhotoActivityAware(this));

    // Registered last and unregistered in onDestroy, so onEvent can only be delivered between the
    // two.
    EventBusUtils.register(this);
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity",
        "onCreate", false);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregister(this);
  }

  /**
   * Delivered on the main thread. The toast is skipped once the activity is finishing or
   * destroyed, but finish runs in every case.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(RollbackEvent event) {
    Logger.d(TAG, "onEvent: " + event);
    if (!isFinishing() && !isDestroyed()) {
      ServiceManager.getService(IUIComponentService.class).getToaster()
          .toast(getString(R.string.connect_media_hint_same_wifi));
    }
    finish();
  }

  /**
   * A failed state restore is logged and closes the screen instead of crashing it.
   */
  @Override public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    try {
      super.onRestoreInstanceState(savedInstanceState);
    } catch (Exception e) {
      e.printStackTrace();
      Logger.d("RESTORE_ERROR", e.getLocalizedMessage());
      finish();
    }
  }

  /**
   * Needs both a non-empty secret key and a selected device. Without either, the load listener is
   * told the load failed and no request is sent. In that case the loading flag and the loading
   * indicator are left as they were.
   */
  public final void requestData(int page) {
    final String SK = SignUtils.getSecretKey();
    final Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
    if (TextUtils.isEmpty(SK) || device == null) {
      Logger.e(TAG,
          "requestData(): failed, SK empty: " + TextUtils.isEmpty(SK) + ", device: " + device
              + "mHmdDeviceSN: " + deviceSn);
      if (loadListener != null) {
        ((PhotoActivityCallback) loadListener).onFinished(false);
      }
      return;
    }

    if (showLoadingDialog) {
      GlobalUIManager.showLoading(Loading.Style.Default);
    }
    loading = true;
    // Sets the host from the intent's ip; requestPage may later replace it with the cached
    // device's ip.
    HmdConstants.setHmdHost(deviceIp, enableHttps);
    // 获取需要签名的数据
    try {
      // Any Throwable thrown while building or sending the request goes through onRequestFailed
      // with the same page, not only failures reported by the callbacks.
      requestPage(page, SK);
    } catch (Throwable t) {
      Logger.e(TAG, "Got error at doRealRequest ", t);
      onRequestFailed(page, t);
    }
  }

  /**
   * 当页码为0时，获取的是第一页的数据，也表示下拉刷新的数据。如果不为0，则是上拉加载的数据
   *
   * @param page 传递0，获取第一页的数据
   * @param SK 签名的Key
   */
  public final void requestPage(int page, String SK) {
    // The millisecond timestamp goes into the signed parameters, so two requests for the same page
    // get different signatures.
    long t = System.currentTimeMillis();

    HashMap<String, String> map = new HashMap();
    // Recorded before sending, so currentPage names the request in flight even if it fails.
    currentPage = page;
    map.put("page", String.valueOf(page));
    map.put("page_size", "20");
    map.put("t", t + "");
    // Signs the GET method, the page, page_size and t parameters, an empty body and SK; token is
    // put into the map only afterwards, so it is not part of what is signed.
    String signature = SignUtils.sign("GET", map, "", SK);
    map.put("token", signature);
    PhotoDataCallback success = new PhotoDataCallback(this, page);
    PhotoErrorCallback failure = new PhotoErrorCallback(this, page);
    // LAN debug mode skips the device lookup and sends to the configured LAN host.
    if (DebugConfig.isLanEnabled()) {
      TTNetUtils.getForLAN(false, DebugConfig.getLanHost(), "/files", map, null)
          .enqueue(new LanFileListCallback(success, failure));
    } else {
      Device device = DeviceCacheHelper.INSTANCE.getSelectedDevice();
      // A missing or offline device fails at once through the error callback, without a network
      // call.
      if (device != null && device.onlineForDNS()) {
        HmdConstants.setHmdHost(device.getIp(), device.isEnableHttps());
        Integer port = HmdConstants.hmdPort;
        // When no port has been set, one is resolved from 0; a device that reports https enabled
        // gets the https base URL setHmdHost just built, others plain http on that port.
        Integer resolvedPort = port == null ? HmdConstants.getPort(Integer.valueOf(0)) : port;
        String baseUrl = device.isEnableHttps() ? HmdConstants.baseUrl
            : "http://" + HmdConstants.host + ':' + resolvedPort;
        // The callback also receives the base URL, the signed parameters and SK along with both
        // result handlers.
        TTNetUtils.get(false, baseUrl, "/files", map, null)
            .enqueue(new FileListOkHttpCallback(0, success, baseUrl, map, SK, failure));
      } else {
        failure.invoke(new Throwable("device is offline"));
      }
    }
  }

  /**
   * Formats page and count as page/count using the default locale, e.g. 3 and 10 give 3/10.
   */
  public final String formatPageProgress(int page, int count) {
    return String.format(Locale.getDefault(), "%d/%d", page, count);
  }

  /**
   * 请求错误处理
   *
   * @param requestPage 请求的页码
   */
  public final void onRequestFailed(int requestPage, Throwable t) {
    // The failure is logged and counted in album stats before the destroyed check, so it is
    // recorded even when the UI is not updated.
    Logger.e(TAG, "PhotoActivity.requestData.onFailurepicoIP: " + deviceIp, t);
    PhotoAlbumStats.INSTANCE.cloudAlbumFetch(deviceSn, "fail", 0);
    if (isDestroyed()) {
      Logger.e(TAG, "PhotoActivity.requestData(): activity destroyed");
      return;
    }

    loading = false;
    GlobalUIManager.hideLoading();
    if (loadListener != null) {
      ((PhotoActivityCallback) loadListener).onFinished(false);
    }

    // A failed first page empties the list and shows empty state type 1, the same-Wi-Fi hint. A
    // failed later page only ends the load-more state and keeps the items already loaded.
    if (requestPage == 0) {
      fileList.clear();
      showEmptyState(1);
      showContent(false);
    } else {
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.finishLoadMore(0, false, false);
      }
    }
  }

  /**
   * Leaves selection mode: every item is unselected and made selectable again, the adapter flags
   * are cleared, and the action bar goes back to its title.
   */
  public final void resetUiState() {
    loadingMore = false;
    photoAdapter.selectionMode = false;
    photoAdapter.dimmed = false;
    boolean dataNotEmpty = fileList != null && !fileList.isEmpty();
    if (dataNotEmpty) {
      for (SelectableFileBean bean : fileList) {
        bean.setSelected(false);
        bean.setCanSelected(true);
      }
      // Only the rows present are refreshed; with an empty list no change is sent to the adapter.
      photoAdapter.notifyItemRangeChanged(0, fileList.size());
    }

    if (actionbar != null) {
      actionbar.setLeftText("");
      actionbar.setTitle(R.string.connect_photo_activity_title);
      // The Select action appears only when there are items to select; otherwise the right text is
      // blank.
      actionbar.setRightText(dataNotEmpty ? getString(R.string.connect_photo_activity_select) : "");
      actionbar.setRightTextColor(R.color.color_pico_text_2);
      actionbar.getRightTextView().setEnabled(true);
    }

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setEnableRefresh(true);
    }
  }

  /**
   * Switches between the grid and the empty state. If either view is null, visibility stays as it
   * is, but the UI state is still reset.
   */
  public final void showContent(boolean isContent) {
    if (recyclerView != null && emptyStateView != null) {
      recyclerView.setVisibility(isContent ? View.VISIBLE : View.GONE);
      emptyStateView.setVisibility(isContent ? View.GONE : View.VISIBLE);
    }

    resetUiState();
  }

  /**
   * Type 1 picks the same-Wi-Fi hint title and any other type the empty-album title. The type is
   * also passed to the view along with style 1.
   */
  public final void showEmptyState(int type) {
    if (emptyStateView != null) {
      emptyStateView.setTitleRes(
          1 == type ? R.string.connect_media_hint_same_wifi : R.string.connect_media_hint_empty);
      emptyStateView.setStyleAndType(1, type);
    }
  }

  /**
   * Begin and end trace markers for the monitoring agent wrap the superclass call.
   */
  @Override public void onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity",
        "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity",
        "onResume", false);
  }

  @Override public void onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity",
        "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity",
        "onStart", false);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.gallery.PhotoActivity",
        "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * A type with no methods. loadListener holds a PhotoActivityCallback through it, and callers
   * cast it back to call onFinished.
   */
  public interface PhotoLoadListener {
  }
}
