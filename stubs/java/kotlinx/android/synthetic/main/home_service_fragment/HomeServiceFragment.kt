// Stand-in for what the kotlin-android-extensions plugin generated from layout home_service_fragment
// (the plugin refuses to run under Kotlin 1.8 and later): each view by its id, of a platform type,
// null while the fragment has no view.
package kotlinx.android.synthetic.main.home_service_fragment

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.jinrongshibao.R
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.android.synthetic.Views

/**
 * Each read searches the fragment's view again, where the plugin cached found views until that
 * view was destroyed.
 */
val Fragment.avloadingprogressbar get() = Views.find<AVLoadingIndicatorView>(this, R.id.avloadingprogressbar)
val Fragment.layout_error get() = Views.find<LinearLayout>(this, R.id.layout_error)
val Fragment.view_error_iv get() = Views.find<ImageView>(this, R.id.view_error_iv)
val Fragment.ww_home_service get() = Views.find<RecyclerView>(this, R.id.ww_home_service)
