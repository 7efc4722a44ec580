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
     * Null arguments keep the current model or view instead of clearing them.
     */
    open fun attachView(model: M?, view: V?) {
        if (model != null) {
            mModel = model
        }
        if (view != null) {
            mView = view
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
