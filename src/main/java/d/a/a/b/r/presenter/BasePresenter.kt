package d.a.a.b.r.presenter

import android.content.Context

open class BasePresenter<M : BaseModel, V : ContextView> {
    private var mView: V? = null
    private var mModel: M? = null

    constructor()

    constructor(model: M, view: V) {
        mView = view
        mModel = model
    }

    /**
     * Null arguments keep the current model or view instead of clearing them. The pages pass
     * their own model and view types, which must be this presenter's.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : BaseModel> attachView(model: T?, view: ContextView?) {
        if (model != null) {
            mModel = model as M
        }
        if (view != null) {
            mView = view as V
        }
    }

    open fun detachView() {
        // Pending requests tracked by the model are cancelled before it is dropped.
        mModel?.cancelAll()
        mModel = null
        mView = null
    }

    val context: Context?
        get() = mView?.context

    val model: M?
        get() = mModel

    val rootView: V?
        get() = mView
}
