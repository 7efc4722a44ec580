/*
 * Immutable holder of two values with value equality: two pairs are equal when they are of the
 * same class and each element is equal or both are null. The hash is 31 times the first element's
 * hash plus the second's, with null counting as 0.
 */
package app.core;

public final class Pair2<A, B> {
  public final A first;
  public final B second;
  public Pair2(A first, B second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Pair2<?, ?> pair = (Pair2<?, ?>) o;

    if (first != null ? !first.equals(pair.first) : pair.first != null) return false;
    if (second != null ? !second.equals(pair.second) : pair.second != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return 31 * (first != null ? first.hashCode() : 0) + (second != null ? second.hashCode() : 0);
  }
}
