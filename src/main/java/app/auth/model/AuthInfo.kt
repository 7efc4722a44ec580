/*
 * Extends BaseResult's code and msg with agreement info and four int flags that default to 0.
 */
package app.auth.model

class AuthInfo(
    var agreementInfo: AgreementInfo = AgreementInfo(),
    var mode: Int = 0,
    var source: Int = 0,
    var isAuthorize: Int = 0,
    var isAuth: Int = 0
) : BaseResult()
