/*
 * Plain mutable holder for two ints, start and end, plus url and label strings.
 */
package d.a.a.b.h5;

public class WebPageInfo {
    public int start;
    public int end;
    public String url;
    public String label;
}
