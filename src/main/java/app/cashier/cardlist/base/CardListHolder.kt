/*
 * Declares an empty card list holder extending BaseModel with no members.
 */
package app.cashier.cardlist.base

import d.a.a.b.r.presenter.BaseModel

class CardListHolder: BaseModel()
