package style

import android.content.res.Resources
import com.allen.library.shape.AttributeSetData
import com.ralterix.android.ad.repository.model.InsertBean
import ext.parseColorInt

/** Writes an ad's button style into a shape's data; 4: the local interstitial's CTA colour and radius (dp). */
class ButtonStyleFunction(private val bean: InsertBean, private val code: Int) : (AttributeSetData) -> Unit {
    override fun invoke(data: AttributeSetData) {
        when (code) {
            4 -> {
                bean.buttonColor.parseColorInt()?.let { data.solidColor = it }
                if (bean.buttonRadius > 0) data.cornersRadius = bean.buttonRadius * Resources.getSystem().displayMetrics.density
            }
        }
    }
}
