/*
 * Lets the user pick a phone area code from a list with pinned section headers and a letter side
 * bar, then returns it to the caller. Data comes from a JSON string in the current init
 * parameters, or from a bundled asset when that gives no entries; parsing places the common
 * entries (type 1) first, then all entries (type 2) sorted by pinyin, and hands the distinct
 * initials to the side bar. Scrolling moves the side bar highlight, tapping a letter jumps the
 * list, and tapping a row finishes with RESULT_OK and an area_code extra.
 */
package com.bytedance.account.sdk.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.AreaCodeEntity;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.ui.adapter.AreaCodeAdapter;
import com.bytedance.account.sdk.login.ui.base.XAccountBaseActivity;
import com.bytedance.account.sdk.login.ui.widget.LetterSideBar;
import com.bytedance.account.sdk.login.ui.widget.PinnedHeaderListView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.quasavex.assistantphone.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 区号选择页面.
 */
public class SelectAreaCodeActivity extends XAccountBaseActivity {

    private static final String TAG = "SelectAreaCodeActivity";
    private TextView mNavTitle;
    private View mContentView;

    private PinnedHeaderListView mPinnedHeaderListView;
    private LetterSideBar mLetterSideBar;
    private AreaCodeAdapter mAreaCodeAdapter;
    private List<AreaCodeEntity> mAreaCodeData;
    /**
     * True only while the user drags (state 1) or the list flings (state 2); onScroll reads it to
     * decide whether to move the side bar highlight.
     */
    private boolean mIsListScroll;

    /**
     * 客户配置UI
     */
    private UiConfigEntity mCustomUiConfig;

    @Override
    public void initUi() {
        mContentView = LayoutInflater.from(this).inflate(R.layout.account_x_activity_select_area_code, null);
        setContentView(mContentView);
        mCustomUiConfig = getCustomUiConfig();
        // Without a UI config the page closes at once and no view is looked up or wired; the
        // adapter and the coloring both read this config.
        if (mCustomUiConfig == null) {
            finish();
            return;
        }
        ImageView backIcon = findViewById(R.id.iv_back);
        backIcon.setImageDrawable(CommonUtils.getBackIconDrawable(this, null));
        backIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_top_right).setVisibility(View.GONE);
        mNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        mNavTitle.setText(getString(R.string.account_x_select_area_code));
        mNavTitle.setVisibility(View.VISIBLE);

        // Looked up before coloringUi and initView, since both use it; parseJsonData, reached from
        // initView, skips setting letters while this field is null.
        mLetterSideBar = (LetterSideBar) findViewById(R.id.letter_slide_bar);
        coloringUi();
        initView();
    }

    /**
     * Each level, config, common config and palette, may be missing; the first null one stops the
     * method and the layout's default colors stay.
     */
    private void coloringUi() {
        if (mCustomUiConfig == null) {
            return;
        }
        CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
        if (commonConfig == null) {
            return;
        }
        ColorPalette palette = commonConfig.getColorPalette();
        if (palette == null) {
            return;
        }

        mContentView.setBackgroundColor(palette.getPageBackgroundColor());
        mNavTitle.setTextColor(palette.getMainTextColor());
        mLetterSideBar.setTextColor(palette.getClickableTextColor());
        mLetterSideBar.setSelectedTextColor(palette.getPrimaryColor());
    }

    private void initView() {
        mPinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.list_view);
        mAreaCodeAdapter = new AreaCodeAdapter(this, mCustomUiConfig);
        mPinnedHeaderListView.setAdapter(mAreaCodeAdapter);
        mAreaCodeAdapter.setClickListener(new AreaCodeAdapter.IOnItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent();
                // The clicked position indexes mAreaCodeData directly and the code gets a plus
                // sign, so an entry with code 86 returns "+86" under the area_code key.
                intent.putExtra("area_code", "+" + mAreaCodeData.get(position).getCode());
                setResult(RESULT_OK, intent);
                SelectAreaCodeActivity.this.finish();
            }
        });
        // Loading also sets the side bar letters, since parseJsonData writes them as it goes; the
        // click listener above reads this field only once a row is clicked.
        mAreaCodeData = getAreaCodeData();
        mAreaCodeAdapter.setAreaCodeData(mAreaCodeData);

        mPinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 不滚动状态scrollState == 0，触摸后滚动scrollState == 1，惯性滚动scrollState == 2
                mIsListScroll = (scrollState == 1) || (scrollState == 2);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll callbacks that arrive while the list is idle are ignored, so only
                // user-driven scrolling moves the highlight.
                if (!mIsListScroll) {
                    return;
                }

                final int headerViewsCount = mPinnedHeaderListView.getHeaderViewsCount();
                // Header rows are subtracted to get an adapter data position: first visible 5 with
                // 1 header view gives position 4.
                int firstVisibleItemPosition = mPinnedHeaderListView.getFirstVisiblePosition() - headerViewsCount;
                final String currentSectionLetter = (String) mAreaCodeAdapter.getSectionStringForPosition(firstVisibleItemPosition);
                mLetterSideBar.setCurrentSelectIndex(currentSectionLetter);
            }

        });

        mLetterSideBar.setOnStrSelectCallBack(new LetterSideBar.IOnLetterSideBarSelectCallBack() {
            @Override
            public void onSelectLetter(int index, float y, String selectStr, boolean end) {
                // "#" is the first side bar letter, added in parseJsonData, and jumps to the top
                // of the list.
                if ("#".equals(selectStr)) {
                    mPinnedHeaderListView.setSelection(0);
                } else {
                    for (AreaCodeEntity entity : mAreaCodeData) {
                        // Only type 2 entries are searched, so the common entries at the top never
                        // match a letter.
                        if (entity.getType() == 2) {
                            if (!TextUtils.isEmpty(selectStr) && !TextUtils.isEmpty(entity.getPinYin())) {
                                // Type 2 entries are sorted by pinyin, so the first match in list
                                // order is the first entry under that letter and the loop returns
                                // on it.
                                if (selectStr.equals(entity.getPinYin().substring(0, 1))) {
                                    int position = mAreaCodeData.indexOf(entity);
                                    // The target adds the letter's side bar index to the entry's
                                    // list position: an entry at 12 with letter index 3 scrolls to
                                    // 15.
                                    mPinnedHeaderListView.setSelection(position + index);
                                    return;
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * 获取国家区号数据
     */
    private List<AreaCodeEntity> getAreaCodeData() {
        // Init parameters win; a null or empty result, including an empty list from a failed
        // parse, falls back to the bundled asset, whose result is returned even if it is empty
        // too.
        List<AreaCodeEntity> areaCodeEntities = getAreaCodeFromInitParams();
        if (areaCodeEntities == null || areaCodeEntities.isEmpty()) {
            areaCodeEntities = getAreaCodeFromAssets();
        }
        return areaCodeEntities;
    }

    /**
     * 从InitParams中获取国家区号.
     */
    private List<AreaCodeEntity> getAreaCodeFromInitParams() {
        String jsonStr = InitParams.getCurrentParams().getAreaCodeData();
        if (!TextUtils.isEmpty(jsonStr)) {
            return parseJsonData(jsonStr);
        }
        return null;
    }

    /**
     * 读取assets目录下的json文件中的国家区号数据，并转换为list集合
     */
    private List<AreaCodeEntity> getAreaCodeFromAssets() {
        // Starts as an empty list so a missing or unreadable asset gives an empty list, never
        // null.
        List<AreaCodeEntity> areaCodeEntities = new ArrayList<>();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(getAssets().open("account_x_area_code.json"));
            String jsonStr = "";
            try {
                StringBuilder builder = new StringBuilder();
                char[] buffer = new char[1024];
                int len;
                // Reads up to 1024 chars at a time until read returns -1, appending only the count
                // actually read, so a short last chunk adds no stale chars.
                while ((len = isr.read(buffer, 0, buffer.length)) != -1) {
                    builder.append(buffer, 0, len);
                }

                jsonStr = builder.toString();
                areaCodeEntities = parseJsonData(jsonStr);
            } catch (Exception e) {
                LogWrapper.warning(TAG, e.getMessage());
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, e.getMessage());
        } finally {
            // Closed in finally, so the reader is released whether reading succeeds or throws; isr
            // stays null if opening the asset itself failed.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return areaCodeEntities;
    }

    /**
     * 解析国家区号JSON数据.
     */
    private List<AreaCodeEntity> parseJsonData(String jsonStr) {
        // Entries and initials gather here; if parsing throws partway, the entries added before
        // the error are still returned.
        List<AreaCodeEntity> areaCodeData = new ArrayList<>();
        Set<String> letterSet = new HashSet<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // 先解析 Common 的数据
            JSONArray commonJsonArray = jsonObject.optJSONArray("Common");
            // Common entries keep their JSON order and are marked type 1, ahead of all sorted
            // entries.
            if (commonJsonArray != null && commonJsonArray.length() > 0) {
                for (int i = 0; i < commonJsonArray.length(); i++) {
                    JSONObject item = commonJsonArray.optJSONObject(i);
                    AreaCodeEntity areaCodeEntity = new AreaCodeEntity();
                    areaCodeEntity.setCNName(item.optString("CNName"));
                    areaCodeEntity.setCode(item.optString("Num"));
                    areaCodeEntity.setId(item.optString("ID"));
                    areaCodeEntity.setPinYin(item.optString("Pinyin"));
                    areaCodeEntity.setType(1);
                    areaCodeData.add(areaCodeEntity);
                }
            }

            // 再解析 All 的数据
            JSONArray allJsonArray = jsonObject.optJSONArray("All");
            if (allJsonArray != null && allJsonArray.length() > 0) {
                List<AreaCodeEntity> sortList = new ArrayList<>();
                for (int i = 0; i < allJsonArray.length(); i++) {
                    JSONObject item = allJsonArray.optJSONObject(i);
                    AreaCodeEntity areaCodeEntity = new AreaCodeEntity();
                    areaCodeEntity.setCNName(item.optString("CNName"));
                    areaCodeEntity.setCode(item.optString("Num"));
                    areaCodeEntity.setId(item.optString("ID"));
                    areaCodeEntity.setPinYin(item.optString("Pinyin"));
                    areaCodeEntity.setType(2);
                    sortList.add(areaCodeEntity);

                    // 汇总所有的字母索引
                    if (!TextUtils.isEmpty(areaCodeEntity.getPinYin())) {
                        // Only the first character of a non-empty pinyin counts, and the set drops
                        // repeats, so three entries starting with "A" add one "A".
                        letterSet.add(areaCodeEntity.getPinYin().substring(0, 1));
                    }
                }

                // 对列表进行排序
                Collections.sort(sortList, new Comparator<AreaCodeEntity>() {
                    @Override
                    public int compare(AreaCodeEntity t0, AreaCodeEntity t1) {
                        // Compares whole pinyin strings with String.compareTo, which orders by
                        // UTF-16 code unit and is case-sensitive.
                        return t0.getPinYin().compareTo(t1.getPinYin());
                    }
                });
                areaCodeData.addAll(sortList);
            }
        } catch (Exception e) {
            LogWrapper.error(TAG, e.getMessage());
        }

        // 设置索引字母
        if (mLetterSideBar != null) {
            List<String> letterList = new ArrayList<>(letterSet);
            Collections.sort(letterList);
            letterList.add(0, "#");
            mLetterSideBar.setLetters(letterList);
        }

        return areaCodeData;
    }

    /**
     * onCreate, onResume and onStart each wrap the super call between two onTrace calls, flagged
     * true before and false after.
     */
    @Override
    public void onCreate(Bundle bundle) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
