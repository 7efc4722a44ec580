// Stand-in for the boost SDK's Mtk chip backend: the plain platform backend (no perf-lock HAL here).
package app.boost.platform;

public class MtkBackend extends PlatformBackend {
}
