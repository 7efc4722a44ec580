package app.cashier.guide.model

import d.a.a.b.r.presenter.BaseModel

/**
 * 引导模块请求模型
 */
class GuideRequestModel : BaseModel()
