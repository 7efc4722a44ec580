/*
 * Forwards a click to the view model's mainPageData controller. The field is read on each click,
 * so a replaced controller receives later clicks.
 */
package connect.calibration;

import android.view.View;

import com.quasavex.mrc.business.ui.viewmodel.MainVM;

public final class MainVMClickForwarder implements View.OnClickListener {
    public final MainVM viewModel;

    public MainVMClickForwarder(MainVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        CalibrationController handler = viewModel.mainPageData;
        handler.onClick(view);
    }
}
