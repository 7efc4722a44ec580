/*
 * Submits a code: stops loading, forwards it through onCodeChanged, then reports the code itself
 * as the result.
 */
package app.cast.code

class CodeSubmitHandler(
    val owner: CodeCastDelegate
) : Function1<String, Unit> {

    override fun invoke(code: String) {
        owner.host.setLoading(false)
        owner.onCodeChanged(code)
        CodeCastDelegate.reportCodeResult(owner, code)
    }
}
