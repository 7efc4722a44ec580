package pay.core.sdk.base.experiment.config;

import com.bytedance.dataplatform.config.ExperimentKey;

/**
 * The pay pages' experiments.
 */
public class ExperimentConfig {
    /** Which page shows the bind-card SMS check: "native" or the Lynx page; "" by default. */
    public static final ExperimentKey smsCheckPage = new ExperimentKey("cjpay_bind_card_sms_check_page", String.class, "");
}
