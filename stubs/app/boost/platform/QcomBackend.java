// Stand-in for the boost SDK's Qcom chip backend: the plain platform backend (no perf-lock HAL here).
package app.boost.platform;

public class QcomBackend extends PlatformBackend {
}
