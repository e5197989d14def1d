// Stand-in for the rich-text editor richeditor.RichEditor3 (not served): the web view the editor page is loaded in.
package richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RichEditor3 extends WebView {
    public RichEditor3(Context context) {
        super(context);
    }

    public RichEditor3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
