/*
 * Runnable that clears the sport fragment's requesting flag by calling setRequesting(false) when
 * it runs.
 */
package app.sport.login;

import com.quasavex.assistant.sport.SimpleSportFragment;

public final class ClearFlagTask implements Runnable {

  public final SimpleSportFragment fragment;

  public ClearFlagTask(SimpleSportFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void run() {
    SimpleSportFragment fragment = this.fragment;
    fragment.setRequesting(false);
  }
}
