package cashdesk.cardlist.repository;

import d.a.a.b.r.presenter.BaseModel;

/** The card list's model side: holds the page's pending requests so closing the page cancels them. */
public class CardListRepository extends BaseModel {
}
