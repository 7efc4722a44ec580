/*
 * An empty interface for balance callbacks; it declares no members.
 */
package galtanor.balance.callback

interface BalanceCallback
