/*
 * Groups agreement contents under one display description; both start empty.
 */
package app.auth.model

class AgreementGroup(
    var oneDisplayDesc: String = "",
    var secondDisplayContents: MutableList<AgreementContent> = ArrayList()
)
