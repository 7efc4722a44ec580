/*
 * Collects the Bundle extras and enter/exit animation ids for one navigation, then hands itself to
 * the Router singleton. The Router resolves the target from the module and path stored by its last
 * parse. start and its aliases pass request code -1, and startForResult passes the caller's code.
 */
package app.router;

import android.content.Context;
import android.os.Bundle;

import app.anim.CashierUtils;

/**
 * 路由参数构造器
 */
public final class RouteBuilder {
    /**
     * Zero means no animation; dispatch overrides the transition only when either id is nonzero.
     */
    public int enterAnim = 0x00;
    public int exitAnim = 0x00;

    public Bundle extras = new Bundle();//跳转时放入intent的参数

    public Object start(Context context){
        Router router = Router.getInstance();
        Object object = router.dispatch(context,this,-1);
        return object;
    }

    /** Same as start. */
    public Object navigation(Context context) {
        return start(context);
    }

    /** Same as start. */
    public Object navigate(Context context) {
        return start(context);
    }

    /** The extras, under the name the bind-card pages use. */
    public Bundle getBundle() {
        return extras;
    }

    public RouteBuilder putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    /** Same as setTransition. */
    public RouteBuilder setAnimationType(int transitionType) {
        return setTransition(transitionType);
    }

    /**
     * Only a requestCode above zero makes dispatch start for result; zero or less falls back to a
     * plain start.
     */
    public Object startForResult(Context context, int requestCode){
        Router router = Router.getInstance();
        Object object = router.dispatch(context,this,requestCode);
        return object;
    }

    public RouteBuilder setTransition(int transitionType){
        // Type 1 picks the add animation pair and type 3 the fade pair, each read as [enter,
        // exit]; any other type leaves the current ids as they are.
        switch (transitionType){
            case 1:
                int[] ids = CashierUtils.getAddAnimIds();
                this.enterAnim = ids[0];
                this.exitAnim = ids[1];
                break;
            case 3:
                ids = CashierUtils.getFadeAnimIds();
                this.enterAnim = ids[0];
                this.exitAnim = ids[1];
                break;
        }
        return this;
    }
}
