package com.quasavex.assistantphone.store.activity;

import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.fragment.RankingFragment;
import com.quasavex.assistantphone.ui.BaseActivity;

/**
 * The store's boutique ranking: the ranking list ordered by downloads.
 */
public class RankingActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_ranking, RankingFragment.newInstance(0)).commit();
    }
}
