package app.counter.bean;

import java.io.Serializable;
import app.cashier.model.AgreementCheckInfo;
import app.cashier.model.ResultGuideInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * What the finished cashier answers for its result page: the guide to offer and the no-password guide.
 */
public class CashierCompleteInfo implements ModelMarker, Serializable {
    public ResultGuideInfo result_guide_info = new ResultGuideInfo();
    public AgreementCheckInfo nopwd_guide_info = new AgreementCheckInfo();
}
