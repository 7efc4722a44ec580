/*
 * Activation states of the sport feature, each holding a string that toString returns instead of
 * the constant name, e.g. NO_ACTIVE gives no_activation.
 */
package app.sport.status;

import androidx.annotation.NonNull;

public enum ActivationStatus {
  NULL("null"),
  NO_LOGIN("no_login"),
  NO_ACTIVE("no_activation"),
  ACTIVE("activation");

  private final String value;

  ActivationStatus(String value) {
    this.value = value;
  }

  @NonNull
  @Override
  public String toString() {
    return value;
  }
}
