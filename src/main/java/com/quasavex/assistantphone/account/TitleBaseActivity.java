package com.quasavex.assistantphone.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quasavex.assistantphone.R;

/**
 * An account page under a title bar (back arrow and title): setContentView puts the page's layout
 * below the bar, setTitle writes the bar's title and the back arrow closes the page.
 */
public abstract class TitleBaseActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTitleView;
    private View mBackwardView;
    private ViewGroup mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_title_base);
        mTitleView = findViewById(R.id.tv_title_base_title);
        mBackwardView = findViewById(R.id.iv_title_base_back);
        mContent = findViewById(R.id.fl_title_base_content);
        mBackwardView.setOnClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        mContent.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContent, true);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void showBackwardView(boolean show) {
        mBackwardView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The title bar's forward action; pages that have one override it. */
    protected void onForward(View forwardView) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_base_back) {
            onBackButtonClick(v);
        }
    }

    /** The back arrow: closes the page; pages that go elsewhere override it. */
    protected void onBackButtonClick(View view) {
        finish();
    }
}
