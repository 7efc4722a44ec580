package app.cashier.model

import android.content.Context
import com.quasavex.assistantphone.R

/** The kinds of identity document a pay user can bind with; label is the type code the pay server takes. */
enum class GaltaNorIdType(@JvmField val label: String) {
    MAINLAND("ID_CARD"),
    HK_MACAU("HKMPASS"),
    TAIWAN("TAIWANPASS"),
    PASSPORT("PASSPORT"),
    HK_MACAU_RESIDENCE("HKMRESIDENCE"),
    TAIWAN_RESIDENCE("TAIWANRESIDENCE");

    companion object {
        /** The name of the document type as the id selector lists it. */
        @JvmStatic
        fun getIdDesc(context: Context, type: GaltaNorIdType?): String = context.getString(
            when (type) {
                HK_MACAU -> R.string.cj_pay_id_type_hk_macau
                TAIWAN -> R.string.cj_pay_id_type_taiwan
                PASSPORT -> R.string.cj_pay_id_type_passport
                HK_MACAU_RESIDENCE -> R.string.cj_pay_id_type_hk_macau_residence
                TAIWAN_RESIDENCE -> R.string.cj_pay_id_type_taiwan_residence
                else -> R.string.cj_pay_id_type_mainland
            }
        )
    
        /** The type of a type code; the mainland ID card for an unknown one. */
        @JvmStatic
        fun fromValue(label: String?): GaltaNorIdType = values().firstOrNull { it.label == label } ?: MAINLAND

        /** The type the id selector lists under this name; the mainland ID card for an unknown one. */
        @JvmStatic
        fun fromDisplayName(context: Context, name: String): GaltaNorIdType =
            values().firstOrNull { getIdDesc(context, it) == name } ?: MAINLAND
    }
}
