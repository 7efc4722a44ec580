package app.ui.util

import com.bytedance.quasavex.apilayer.user.data.PicoProfile

/** Profiles keyed by account id in list order: online status first, then by display name. */
fun List<PicoProfile>.sortProfilesMap(): LinkedHashMap<String, PicoProfile> =
    sortedWith(ProfileNameComparator(HashMap())).associateByTo(LinkedHashMap()) { it.accountId }
