// Stand-in for the phone maker's camera kit (names as the code imports them): no vendor camera here, so its calls do nothing and it offers no features.
package d.q.c.a;

public class d_2 {
    public int a() {
        return 0;
    }
}
