// Stand-in for the pay SDK's H5 page service: opens a pay web page (plain, by scheme, or as a modal).
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.service.bean.H5SchemeParamBuilder;

public interface ICJPayH5Service {
    void startH5(H5ParamBuilder builder);

    void startH5ByScheme(H5SchemeParamBuilder builder);

    void startH5ModalView(H5ParamBuilder builder);
}
