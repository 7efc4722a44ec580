/*
 * Sorts profiles by obtainStatus ascending, then by display name. Blank names come first, then
 * names starting with a to z, then digits, then any other character; within a group, lowercased
 * names are compared by String.compareTo. Keys are cached by display name in the map supplied by
 * the caller, so during a sort each name is converted only once. Example: "Alice", "9lives" and
 * "_x" sort as Alice, 9lives, _x.
 */
package app.ui.util;

import com.bytedance.quasavex.apilayer.user.data.PicoProfile;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import app.common.text.StringHelper;
import kotlin.text.StringsKt;

public final class ProfileNameComparator implements Comparator<PicoProfile> {

  public final Map<String, String> cache;

  public ProfileNameComparator(Map<String, String> nameCache) {
    this.cache = nameCache;
  }

  @Override
  public final int compare(PicoProfile a, PicoProfile b) {
    if (a.obtainStatus() < b.obtainStatus()) {
      return -1;
    } else if (a.obtainStatus() > b.obtainStatus()) {
      return 1;
    }

    // Build keys.
    String keyA = obtainKey(a);
    String keyB = obtainKey(b);

    // Handle empty names.
    if (StringsKt.isBlank(keyA)) {
      // Two blank names tie, and a blank name sorts before any non-blank one.
      return StringsKt.isBlank(keyB) ? 0 : -1;
    }
    if (StringsKt.isBlank(keyB)) {
      return 1;
    }

    // Find score for category A.
    int categoryA = 0;
    char charA = keyA.charAt(0);
    if (charA >= 'a' && charA < '{') { // inclusive a, exclusive {
      categoryA = 0; // Letters first.
    } else if (charA >= '0' && charA < ':') { // inclusive 0, exclusive :
      categoryA = 10;
    } else {
      categoryA = 100;
    }

    // Find score for category B.
    int categoryB = 0;
    char charB = keyB.charAt(0);
    if (charB >= 'a' && charB < '{') { // inclusive a, exclusive {
      categoryB = 0; // Letters first.
    } else if (charB >= '0' && charB < ':') { // inclusive 0, exclusive :
      categoryB = 10;
    } else {
      categoryB = 100;
    }

    // Categories differ by at least 10, so the sign of the difference gives the order; within one
    // category the comparison is by UTF-16 code units, so "Bob" and "bob" tie once lowercased.
    return categoryA != categoryB ? categoryA - categoryB : keyA.compareTo(keyB);
  }

  private String obtainKey(PicoProfile profile) {
    return cache.computeIfAbsent(
        profile.obtainDisplayName(), k -> {
          // The orElse keeps the cached key non-null, so toLowerCase cannot fail; the cache stores
          // the key before it is lowercased.
          return Optional.ofNullable(StringHelper.fallback(k, "")).orElse("");
        }
    ).toLowerCase(Locale.ROOT);
  }
}
