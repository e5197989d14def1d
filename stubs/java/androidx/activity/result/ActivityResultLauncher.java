// Stands in for androidx.activity 1.2's ActivityResultLauncher (the androidx.activity here is 1.0.0):
// PictureSelector v3 names it in overloads; the app never launches through it.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public void launch(I input) {
        launch(input, null);
    }

    public abstract void launch(I input, androidx.core.app.ActivityOptionsCompat options);

    public abstract void unregister();
}
