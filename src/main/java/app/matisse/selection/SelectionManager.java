/*
 * Tracks the media items a user has picked and exposes them as content URIs or as file paths
 * resolved through MediaFileUtils. A collection type integer travels with the selection: saveState
 * packs both into a Bundle, and remove resets or recomputes the type as items leave.
 * getIncapableCause builds an IncapableCause message from string resources.
 */
package app.matisse.selection;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import app.data.model.IncapableCause;
import app.media.util2.MediaFileUtils;

import com.quasavex.assistantphone.R;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectionManager {

    public final Context context;
    /**
     * Insertion order is kept, so paths and URIs come out in pick order, and a repeated item is
     * stored once.
     */
    public Set<Item> selectedItems = new LinkedHashSet<>();
    /**
     * 0 marks an empty selection. remove sets it back to 0 when the last item goes, and may narrow
     * 3 to 1 or 2 based on what remains.
     */
    public int collectionType = 0;

    public SelectionManager(Context context) {
        this.context = context;
    }

    public List<String> getSelectedPaths() {
        List<String> result = new ArrayList<>();
        for (Item item : selectedItems) {
            // Each item's c URI is resolved separately. An unresolvable one adds null rather than
            // being skipped, which keeps positions aligned with getSelectedUris.
            result.add(MediaFileUtils.getFilePath(context.getContentResolver(), item.c));
        }
        return result;
    }

    public List<Uri> getSelectedUris() {
        List<Uri> result = new ArrayList<>();
        for (Item item : selectedItems) {
            result.add(item.c);
        }
        return result;
    }

    public int getCount() {

        return selectedItems.size();
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // The set is copied into an ArrayList because a Bundle holds parcelable lists, not sets.
        bundle.putParcelableArrayList("state_selection", new ArrayList<>(selectedItems));
        bundle.putInt("state_collection_type", collectionType);

        return bundle;
    }

    public IncapableCause getIncapableCause(Item item) {
        String info = "";
        if (isEmpty()) {
            try {
                // The library's plural string is tried first. If that resource or its class is
                // absent, the app's own string is formatted instead.
                info = context.getResources().getQuantityString(
                        com.zhihu.matisse.R.plurals.error_over_count,
                        0,
                        0
                );
            } catch (Resources.NotFoundException e) {
                info = context.getString(
                        R.string.error_over_count,
                        0
                );
            } catch (NoClassDefFoundError e) {
                info = context.getString(
                        R.string.error_over_count,
                        0
                );
            }

            return new IncapableCause(info);
        }

        int TYPE_ERROR_INFO = MediaFileUtils.FLAG_NONE;
        if (context != null) {
            context.getContentResolver();
            throw null;
        }

        info = context.getString(R.string.error_file_type);
        return new IncapableCause(info);
    }

    public boolean isEmpty() {

        return selectedItems.size() == 0;
    }

    public boolean remove(Item item) {
        boolean removed = selectedItems.remove(item);
        if (removed) {
            if (selectedItems.size() == 0) {
                collectionType = 0;
            } else if (collectionType == 3) {
                int countable_image_flag = 0;
                int countable_video_flag = 0;
                for (Item i : selectedItems) {
                    // A flag becomes 1 at the first matching item and stays set. Both flags give
                    // 3, only the b() flag gives 1, only the c() flag gives 2, and neither leaves
                    // 3 unchanged.
                    if (i.b() && 0 == countable_image_flag) {
                        countable_image_flag = 1;
                    }

                    if (i.c() && 0 == countable_video_flag) {
                        countable_video_flag = 1;
                    }
                }

                if (0 != countable_image_flag && 0 != countable_video_flag) {
                    collectionType = 3;
                } else if (0 != countable_image_flag) {
                    collectionType = 1;
                } else if (0 != countable_video_flag) {
                    collectionType = 2;
                }
            }
        }
        return removed;
    }
}
