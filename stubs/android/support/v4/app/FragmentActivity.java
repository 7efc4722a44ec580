// Stand-in for the Support Library's FragmentActivity (it clashes with AndroidX): only named by Glide 3's with() overloads, so that javac can rule that overload out; the app never creates one.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
