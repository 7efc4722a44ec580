/*
 * A shared runnable that resets TelnoToHelper.lastRegisterTime to zero and then runs
 * TelnoToHelper.registerRunnable.
 */
package mirror.casting.helper;

public final class MediaProjectionSetup implements Runnable {
  public static final MediaProjectionSetup instance = new MediaProjectionSetup();

  @Override public final void run() {
    TelnoToHelper.lastRegisterTime = 0L;
    TelnoToHelper.registerRunnable.run();
  }
}
