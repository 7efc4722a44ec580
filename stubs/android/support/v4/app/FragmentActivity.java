// Stand-in for the Support Library's FragmentActivity, which Glide 3's API names in its overloads; the app uses AndroidX, so nothing is ever one of these.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
