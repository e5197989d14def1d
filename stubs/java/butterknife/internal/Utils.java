// Stand-in for ButterKnife 8's butterknife.internal.Utils beside ButterKnife 7.0.1: the lookup its binders use.
package butterknife.internal;

import android.view.View;

public final class Utils {
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            String name = source.getResources().getResourceEntryName(id);
            // This message ends at "was not found.", where ButterKnife 8 adds a hint about the
            // @Nullable or @Optional annotations.
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who + " was not found.");
        }
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + source.getResources().getResourceEntryName(id) + "' with ID " + id
                    + " for " + who + " was of the wrong type.", e);
        }
    }
}
