/*
 * Memberless interface used as the type of CashierState.extraInfo.
 */
package d.a.a.a.k.model;

public interface PayExtraInfo {
}
