package app.auth.model

/**
 * Result wrapper; it inherits code and msg from BaseResult, both empty by default.
 */
class AuthInfo(
    var authorizationAgreementInfo: AgreementInfo = AgreementInfo(),
    var mode: Int = 0,
    var source: Int = 0
) : BaseResult()
