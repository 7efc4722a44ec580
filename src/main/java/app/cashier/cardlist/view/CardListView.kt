/*
 * View contract for a card list screen, extending ContextView with card display and bind-card
 * callbacks.
 */
package app.cashier.cardlist.view

import cashdesk.cardlist.bean.CardItem
import d.a.a.b.r.presenter.ContextView

interface CardListView: ContextView {
    fun showCards(cards: ArrayList<CardItem>)

    fun showEmptyState()

    fun bindNewCard()
}
