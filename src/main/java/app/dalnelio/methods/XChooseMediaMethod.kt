/*
 * Exposes MediaChooseBase's behaviour as "x.chooseMedia" with PROTECT access.
 */
package app.dalnelio.methods

class XChooseMediaMethod : MediaChooseBase() {
    override val name = "x.chooseMedia"
    override val access = Access.PROTECT
}
