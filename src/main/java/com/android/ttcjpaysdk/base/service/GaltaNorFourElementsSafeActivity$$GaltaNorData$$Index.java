/*
 * Moves the state of GaltaNorFourElementsSafeActivity between its launch intent, a saved Bundle
 * and the activity's fields. autoWiredData reads six extras (bank card data, protocol group names,
 * an independent-bind-card flag, copywriting info, lynxScheme and a title string) and then looks
 * up the H5 and OCR services from GaltaNorServiceManager. saveData writes the same six values to a
 * Bundle, and restoreData reads them back under identical keys, so a bundle written by one is
 * readable by the other. The two services are neither saved nor restored, so only autoWiredData
 * sets them.
 */
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorFourElementsSafeActivity;

import bindcard.model.BankCardData;
import app.cashier.model2.CardCopywritingInfo;

public class GaltaNorFourElementsSafeActivity$$GaltaNorData$$Index {

    /**
     * Each extra is read twice, once for the null check and once for the value. A null result, as
     * for a missing key, keeps the field's existing value, so defaults set by the activity survive
     * a launch without that extra.
     */
    public static void autoWiredData(Object paramObject1, Object paramObject2) {
        Bundle localBundle = (Bundle) paramObject1;
        GaltaNorFourElementsSafeActivity localGaltaNorFourElementsSafeActivity = (GaltaNorFourElementsSafeActivity) paramObject2;
        // The serializable extra is cast to BankCardData, so an object of another type under this
        // key throws ClassCastException rather than being skipped.
        localGaltaNorFourElementsSafeActivity.bankCardData = (localGaltaNorFourElementsSafeActivity.getIntent().getSerializableExtra("param_bank_card_info") == null
                ? localGaltaNorFourElementsSafeActivity.bankCardData : ((BankCardData) localGaltaNorFourElementsSafeActivity.getIntent().getSerializableExtra("param_bank_card_info")));

        localGaltaNorFourElementsSafeActivity.protocolGroupNames = (localGaltaNorFourElementsSafeActivity.getIntent().getStringExtra("params_protocol_group_names") == null
                ? localGaltaNorFourElementsSafeActivity.protocolGroupNames : localGaltaNorFourElementsSafeActivity.getIntent().getStringExtra(
                "params_protocol_group_names"));

        // The flag travels as a Serializable and is cast to Boolean. A missing key therefore keeps
        // the current value instead of defaulting to false: an intent without this extra leaves
        // isIndependentBindCard as the activity set it.
        localGaltaNorFourElementsSafeActivity.isIndependentBindCard = (localGaltaNorFourElementsSafeActivity.getIntent().getSerializableExtra("param_is_independent_bind_card") == null
                ? localGaltaNorFourElementsSafeActivity.isIndependentBindCard : (Boolean) localGaltaNorFourElementsSafeActivity.getIntent().getSerializableExtra("param_is_independent_bind_card"));
        localGaltaNorFourElementsSafeActivity.copywritingInfo = (localGaltaNorFourElementsSafeActivity.getIntent().getSerializableExtra("params_one_key_copy_writing_info") == null ?
                localGaltaNorFourElementsSafeActivity.copywritingInfo : ((CardCopywritingInfo) localGaltaNorFourElementsSafeActivity.getIntent().getSerializableExtra("params_one_key_copy_writing_info")));
        localGaltaNorFourElementsSafeActivity.lynxScheme = (localGaltaNorFourElementsSafeActivity.getIntent().getStringExtra("bind_card_result_lynx_scheme") == null
                ? localGaltaNorFourElementsSafeActivity.lynxScheme : localGaltaNorFourElementsSafeActivity.getIntent().getStringExtra("bind_card_result_lynx_scheme"));
        localGaltaNorFourElementsSafeActivity.fourElementTitleInfo = (localGaltaNorFourElementsSafeActivity.getIntent().getStringExtra("four_element_title_info") == null
                ? localGaltaNorFourElementsSafeActivity.fourElementTitleInfo : localGaltaNorFourElementsSafeActivity.getIntent().getStringExtra("four_element_title_info"));

        // The services are resolved from GaltaNorServiceManager rather than the intent. Whatever
        // getIService returns, including null when nothing is registered, is assigned directly.
        localGaltaNorFourElementsSafeActivity.h5Service = ((ICJPayH5Service) GaltaNorServiceManager.getInstance().getIService(ICJPayH5Service.class));

        localGaltaNorFourElementsSafeActivity.ocrService = ((ICJPayOCRService) GaltaNorServiceManager.getInstance().getIService(ICJPayOCRService.class));
    }

    /**
     * Applies the same rules as autoWiredData to the saved Bundle: each key that is absent or null
     * keeps the field as it is, and the same casts apply. h5Service and ocrService are not touched
     * here.
     */
    public static void restoreData(Object paramObject1, Object paramObject2) {
        Bundle localBundle = (Bundle) paramObject1;
        GaltaNorFourElementsSafeActivity localGaltaNorFourElementsSafeActivity = (GaltaNorFourElementsSafeActivity) paramObject2;
        localGaltaNorFourElementsSafeActivity.bankCardData = (localBundle.getSerializable("param_bank_card_info") == null ? localGaltaNorFourElementsSafeActivity.bankCardData : ((BankCardData) localBundle.getSerializable("param_bank_card_info")));

        localGaltaNorFourElementsSafeActivity.protocolGroupNames = (localBundle.getString("params_protocol_group_names") == null ? localGaltaNorFourElementsSafeActivity.protocolGroupNames : localBundle.getString("params_protocol_group_names"));

        localGaltaNorFourElementsSafeActivity.isIndependentBindCard = (localBundle.getSerializable("param_is_independent_bind_card") == null
                ? localGaltaNorFourElementsSafeActivity.isIndependentBindCard : (Boolean) localBundle.getSerializable("param_is_independent_bind_card"));

        localGaltaNorFourElementsSafeActivity.copywritingInfo = (localBundle.getSerializable("params_one_key_copy_writing_info") == null ? localGaltaNorFourElementsSafeActivity.copywritingInfo : ((CardCopywritingInfo) localBundle.getSerializable("params_one_key_copy_writing_info")));

        localGaltaNorFourElementsSafeActivity.lynxScheme = (localBundle.getString("bind_card_result_lynx_scheme") == null ? localGaltaNorFourElementsSafeActivity.lynxScheme : localBundle.getString("bind_card_result_lynx_scheme"));

        localGaltaNorFourElementsSafeActivity.fourElementTitleInfo = (localBundle.getString("four_element_title_info") == null ? localGaltaNorFourElementsSafeActivity.fourElementTitleInfo : localBundle.getString("four_element_title_info"));
    }

    public static void saveData(Object paramObject1, Object paramObject2) {
        Bundle localBundle = (Bundle) paramObject1;
        GaltaNorFourElementsSafeActivity localGaltaNorFourElementsSafeActivity = (GaltaNorFourElementsSafeActivity) paramObject2;

        // Fields are stored as they are, null included. Because restoreData treats a null value as
        // absent, saving a null field and then restoring it leaves whatever the field holds at
        // restore time.
        localBundle.putSerializable("param_bank_card_info", localGaltaNorFourElementsSafeActivity.bankCardData);

        localBundle.putString("params_protocol_group_names", localGaltaNorFourElementsSafeActivity.protocolGroupNames);
        // The flag is written with putSerializable to match the getSerializable call and Boolean
        // cast used when reading it back.
        localBundle.putSerializable("param_is_independent_bind_card", localGaltaNorFourElementsSafeActivity.isIndependentBindCard);
        localBundle.putSerializable("params_one_key_copy_writing_info", localGaltaNorFourElementsSafeActivity.copywritingInfo);

        localBundle.putString("bind_card_result_lynx_scheme", localGaltaNorFourElementsSafeActivity.lynxScheme);
        localBundle.putString("four_element_title_info", localGaltaNorFourElementsSafeActivity.fourElementTitleInfo);
    }
}
