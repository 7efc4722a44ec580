package app.cashier.model

/** The kinds of identity document a pay user can bind with; label is the type code the pay server takes. */
enum class GaltaNorIdType(val label: String) {
    MAINLAND("ID_CARD"),
    HK_MACAU("HKMPASS"),
    TAIWAN("TAIWANPASS"),
    PASSPORT("PASSPORT");
}
