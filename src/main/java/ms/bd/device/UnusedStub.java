/*
 * An empty class with only a public no-argument constructor and no state.
 */
package ms.bd.device;

public class UnusedStub {
    public UnusedStub() {
    }
}
