// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

public class g {
    public void d(int p0, Object p1) {
    }
    public void a() {
    }
    public void b(int p0, boolean p1) {
    }
    public void c(int p0) {
    }
    public void g() {
    }
    public void h() {
    }
    public void f(float p0) {
    }
    public void i() {
    }
    public void e(int p0) {
    }
}
