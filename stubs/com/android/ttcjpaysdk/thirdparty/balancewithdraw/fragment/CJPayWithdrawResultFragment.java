// Stand-in for the pay SDK's withdraw result page: a page whose loading state the withdraw flow reads.
package com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment;

import androidx.fragment.app.Fragment;

public class CJPayWithdrawResultFragment extends Fragment {
    public boolean isLoading;
}
