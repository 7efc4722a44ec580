package app.pay.pwd.action

/**
 * What a pay page's event logger is: each page's logger type implements it, and the MVP base
 * pages create their logger of this kind.
 */
interface PwdActionHandler
