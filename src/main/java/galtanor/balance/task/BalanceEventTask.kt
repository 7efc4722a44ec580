/*
 * Declares an empty subclass of BaseModel with no members of its own.
 */
package galtanor.balance.task

import d.a.a.b.r.presenter.BaseModel

class BalanceEventTask : BaseModel()
