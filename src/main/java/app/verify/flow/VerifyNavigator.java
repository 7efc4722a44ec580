/*
 * Moves between pages within one verification flow. It opens and closes verify fragments on a
 * VerifyStackManager, finds specific step handlers in the host's step list, and records the
 * verification types chosen. Its collaborators come from a Builder, and handlers reach the host
 * and config through this object. openFragment and closeFragment change the stack manager's
 * fragment stack and the activity's fragments together, with height and slide animations run by
 * the stack manager. openFragment ends by applying the screenshot policy for the new top page.
 */
package app.verify.flow;

import android.content.Context;

import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyMaskFragment;
import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;
import com.quasavex.assistantphone.R;

import app.cardsign.PasswordVerifyPresenter;
import app.cashier.tradeconfirm.TradeConfirmTask;
import app.anim.AnimationUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class VerifyNavigator {
    public VerifyStackManager stack;
    public VerifyManager host;
    public TradeConfirmTask config;
    public VerifyStateHolder callback;
    public Context context;
    public Map<String, String> extras = new HashMap();
    public boolean animated = true;
    /** Hears when the flow ends from a page (a keep dialog's leave): success and the page's code. */
    public FlowListener flowListener;

    public interface FlowListener {
        void onResult(boolean success, int code);
    }

    /**
     * Copies the builder's collaborators; extras and animated keep their defaults, and
     * flowListener stays null until it is assigned.
     */
    public VerifyNavigator(VerifyNavigator.Builder builder) {
        this.stack = builder.stack;
        this.host = builder.host;
        this.config = builder.config;
        this.context = builder.context;
        this.callback = builder.callback;
    }

    /**
     * Acts only when frag is the top of the stack, since Stack.search counts from 1 at the top;
     * otherwise at most a top mask is removed. The top is popped before removal so
     * calculateHeightDiff compares it with the page beneath. The newly exposed page is then shown,
     * and the height animation is given the removed page's default height.
     */
    public void closeFragment(final VerifyBaseFragment frag, final boolean animated) {
        final VerifyStackManager stack = this.stack;
        int position = stack.fragmentStack.search(frag);
        if (position == 1) {
            VerifyBaseFragment top = stack.removeTopFragment();
            int height = top != null ? top.getDefaultHeight() : -1;
            stack.removeFragment(top, animated, false);

            VerifyBaseFragment fragmentNest = stack.peekFragment();
            if (fragmentNest != null) {
                stack.showFragment(fragmentNest, animated);
            }

            stack.animateHeight(height, true, animated, true);
        }
        // Runs whether or not frag was closed, and clears a mask fragment if one is left on top.
        stack.removeMaskFragment();
    }

    /**
     * Returns the first PasswordVerifyPresenter in host.steps in iteration order. It returns null
     * when none matches or when anything throws, such as a null host or step list.
     */
    public PasswordVerifyPresenter findSpecialHandler() {
        try {
            for (VerifyHandler handler : host.steps) {
                if (handler instanceof PasswordVerifyPresenter) {
                    return (PasswordVerifyPresenter) handler;
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Same search as findSpecialHandler, for VerifyFingerprintVM.
     */
    public VerifyFingerprintVM findFingerprintViewModel() {
        try {
            Iterator it = host.steps.iterator();
            while (it.hasNext()) {
                VerifyHandler handler = (VerifyHandler) it.next();
                if (handler instanceof VerifyFingerprintVM) {
                    return (VerifyFingerprintVM) handler;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends verifyType to host.verifyTypes when that list exists, and sends its numeric code
     * when a step listener exists. Names outside the switch keep -1 and send nothing; for example,
     * "指纹" gives 1, so onStepChanged(1) is called. A null host makes the call do nothing.
     */
    public void selectVerifyType(String verifyType) {
        if (host != null) {
            int verifyTypeIntValue = -1;
            if (host.verifyTypes != null) {
                host.verifyTypes.add(verifyType);
            }
            if (host.stepListener != null) {
                // Map the verify type name to its step code
                switch (verifyType) {
                    case "无":
                        verifyTypeIntValue = 5;
                        break;
                    case "免密":
                        verifyTypeIntValue = 3;
                        break;
                    case "密码":
                        verifyTypeIntValue = 0;
                        break;
                    case "指纹":
                        verifyTypeIntValue = 1;
                        break;
                    case "补签约":
                        verifyTypeIntValue = 100;
                        break;
                }
                if (verifyTypeIntValue >= 0) {
                    host.stepListener.onStepChanged(verifyTypeIntValue);
                }
            }
        }
    }

    /**
     * Pushes frag, or returns to it if it is already on the stack. Stack.search gives a 1-based
     * distance from the top, or -1 when the fragment is absent: -1 adds frag, 1 means it is
     * already on top and changes nothing, and any n above 1 pops the n - 1 pages above it.
     * enterHeight and exitHeight are stored on frag as its animation types first.
     */
    public void openFragment(final VerifyBaseFragment frag, boolean animated, int enterHeight, int exitHeight, boolean showMask) {
        VerifyStackManager stack = this.stack;
        Objects.requireNonNull(stack);
        frag.setEnterAnimationType(enterHeight);
        frag.setExitAnimationType(exitHeight);
        if (showMask) {
            final VerifyMaskFragment maskFragment = new VerifyMaskFragment();
            try {
                if (stack.activity != null) {
                    stack.transaction = stack.activity.getSupportFragmentManager().beginTransaction();
                    stack.transaction.setCustomAnimations(R.anim.cj_pay_activity_fade_in_animation, R.anim.cj_pay_activity_fade_out_animation);
                    stack.transaction.add(stack.containerId, maskFragment);
                    stack.transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pushing the mask first moves an existing frag one place down. A frag that was on top
            // then has index 2, so the loop below pops the mask again.
            stack.fragmentStack.push(maskFragment);
        }
        int index = stack.fragmentStack.search(frag);
        if (index == -1) {
            // 切换后的高度需要提前计算出来
            stack.animateHeight(frag.getDefaultHeight(), false, animated && enterHeight != 0, false);
            // add new
            try {
                if (stack.activity != null) {
                    stack.transaction = stack.activity.getSupportFragmentManager().beginTransaction();
                    // 处理入场动画
                    if (animated) {
                        AnimationUtils2.INSTANCE.setFragmentAnimations(frag.enterAnimationType, stack.transaction);
                    }

                    // Measured before frag is pushed, so the difference is taken against the
                    // current top, or the stack callback's height when the stack is empty. It is
                    // positive only when the page is animated and frag is taller, and it sets the
                    // size of the slide that animateTranslation posts after the commit.
                    int heightDiff2 = stack.calculateHeightDiff(frag, animated && frag.enterAnimationType != 0, false);
                    stack.transaction.add(stack.containerId, frag);

                    stack.transaction.commitAllowingStateLoss();
                    stack.animateTranslation(frag, heightDiff2, false);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // The push is outside the try, so frag is still tracked when the transaction throws or
            // there is no activity.
            stack.fragmentStack.push(frag);
        } else if (index != 1) {
            if (index > 1) {
                // For index n, iterations 1 to n - 1 pop one page each. Only the first pop
                // animates and starts a height animation; the rest are removed at once. Iteration
                // n shows the new top, which is frag; for example, n = 3 pops two pages and then
                // shows frag.
                for (int i = 1; i <= index; i++) {
                    if (i < 1 || i >= index) {
                        if (i == index) {
                            stack.showFragment(stack.peekFragment(), animated);
                        }
                    } else {
                        // remove up to index
                        VerifyBaseFragment removedTop = stack.removeTopFragment();
                        if (i == 1) {
                            int peekHeight = removedTop != null ? removedTop.getDefaultHeight() : -1;
                            stack.removeFragment(removedTop, animated, false);
                            // 立即处理动画
                            stack.animateHeight(peekHeight, true, animated, false);
                        } else {
                            stack.removeFragment(removedTop, false, false);
                        }
                    }
                }
            }
        }
        // The top page may have changed, so the screenshot rule is applied again for whatever is
        // now on top.
        stack.applyWindowMode();
    }

    /**
     * Plain field holder read once by the VerifyNavigator constructor; fields left unset stay
     * null.
     */
    public static class Builder {
        public VerifyStackManager stack;
        public VerifyManager host;
        public TradeConfirmTask config;
        public Context context;
        public VerifyStateHolder callback;
    }
}
