// Stand-in for the boost SDK's Chry chip backend: the plain platform backend (no perf-lock HAL here).
package app.boost.platform;

public class ChryBackend extends PlatformBackend {
}
