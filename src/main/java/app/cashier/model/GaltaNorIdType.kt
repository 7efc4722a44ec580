package app.cashier.model

import android.content.Context
import com.quasavex.assistantphone.R

/** The kinds of identity document a pay user can bind with; label is the type code the pay server takes. */
enum class GaltaNorIdType(@JvmField val label: String) {
    MAINLAND("ID_CARD"),
    HK_MACAU("HKMPASS"),
    TAIWAN("TAIWANPASS"),
    PASSPORT("PASSPORT");

    companion object {
        /** The name of the document type as the id selector lists it. */
        @JvmStatic
        fun getIdDesc(context: Context, type: GaltaNorIdType?): String = context.getString(
            when (type) {
                HK_MACAU -> R.string.cj_pay_id_type_hk_macau
                TAIWAN -> R.string.cj_pay_id_type_taiwan
                PASSPORT -> R.string.cj_pay_id_type_passport
                else -> R.string.cj_pay_id_type_mainland
            }
        )
    }
}
