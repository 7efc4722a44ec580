// Stand-in for the vendor boost SDK's preset scenes. The app names none of them; a scene describes itself by its name.
package android.ss.com.vboost;

public enum CustomScene {
    ;

    public String getDesc() {
        return name();
    }
}
