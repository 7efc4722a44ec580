/*
 * Empty model class that the guide presenters take as their model type.
 */
package app.cashier.guide.model;

import d.a.a.b.r.presenter.BaseModel;

public class CompleteViewImpl extends BaseModel {
}
