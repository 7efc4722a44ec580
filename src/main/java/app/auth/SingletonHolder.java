/*
 * Keeps one eagerly created SingletonHolder in the static INSTANCE field of the nested
 * InstanceHolder.
 */
package app.auth;

public class SingletonHolder {

    public static class InstanceHolder {
        public static SingletonHolder INSTANCE = new SingletonHolder();
    }

}
