// Stand-in for what the kotlin-android-extensions plugin generated from layout activity_location
// (the plugin refuses to run under Kotlin 1.8 and later): each view by its id, of a platform type.
package kotlinx.android.synthetic.main.activity_location

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.jinrongshibao.R
import kotlinx.android.synthetic.Views

/**
 * Each read calls findViewById again, where the plugin served repeat reads inside the activity's
 * class from a cache.
 */
val Activity.location_top_rly get() = Views.find<RelativeLayout>(this, R.id.location_top_rly)
val Activity.location_top_img get() = Views.find<ImageView>(this, R.id.location_top_img)
val Activity.location_top_pb get() = Views.find<ProgressBar>(this, R.id.location_top_pb)
val Activity.location_top_tv1 get() = Views.find<TextView>(this, R.id.location_top_tv1)
val Activity.location_top_tv2 get() = Views.find<TextView>(this, R.id.location_top_tv2)
val Activity.location_top_tv3 get() = Views.find<TextView>(this, R.id.location_top_tv3)
val Activity.location_bottom_rv get() = Views.find<RecyclerView>(this, R.id.location_bottom_rv)
