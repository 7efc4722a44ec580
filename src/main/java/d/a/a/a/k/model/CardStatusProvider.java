/*
 * Reports, as one boolean query, whether a card is inactive.
 */
package d.a.a.a.k.model;

public interface CardStatusProvider {
    boolean isCardInactive();
}
