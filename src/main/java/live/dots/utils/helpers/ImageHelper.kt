/*
 * Loads remote images into views with Glide and sets corner styling and the visibility of related
 * views from each load's outcome. Each view loader first styles the target with a placeholder
 * colour and a theme-dependent loader drawable, then starts a Glide request with a
 * RequestListener. The listener swaps the corner colour, toggles companion views or runs caller
 * callbacks. Returning true from onLoadFailed stops Glide's own failure handling, so the listener
 * owns the failed state. Returning false from onResourceReady lets Glide still draw the image. The
 * one shared state is the AppThemeHelper, read for colours and theme on each call.
 */
package live.dots.utils.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import live.dots.R
import live.dots.model.settings.AppThemeMode
import live.dots.ui.common.custom.DotsDividerView
import live.dots.ui.common.custom.DotsTextView
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners

/**
 * Holds no per-request state, so one instance can serve any number of views; every colour and the
 * light/dark choice are read from appThemeHelper at call time.
 */
class ImageHelper(private val appThemeHelper: AppThemeHelper) {
    fun loadCompanyImage(
        target: ImageView,
        textPlug: TextView,
        imageUrl: String?
    ) {
        // The placeholder colour goes on before the request starts, so the view has a styled frame
        // while the loader drawable shows.
        target.setRoundedTopCorners(appThemeHelper.placeHolderColor)
        val imagePlaceholder = getImagePlaceholder(target.context)

        Glide
            .with(target.context)
            .load(imageUrl)
            .placeholder(imagePlaceholder)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    glideTarget: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true below means Glide applies no error drawable, so this branch
                    // alone sets the failed look: the text plug is shown, the image is emptied and
                    // the corners switch to the primary colour.
                    textPlug.visibility = View.VISIBLE
                    target.setImageDrawable(null)
                    target.setRoundedTopCorners(appThemeHelper.primaryColor)

                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    glideTarget: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Hides the plug again in case this view showed it after an earlier failed
                    // load.
                    textPlug.visibility = View.GONE
                    target.setRoundedTopCorners(appThemeHelper.blockColor)

                    return false
                }
            })
            .into(target)
    }

    fun loadModifierImage(
        target: ImageView,
        imageUrl: String?,
    ) {
        // Uses radius 10 where loadCompanyImage keeps the extension's default radius, and keeps
        // that radius in both outcomes.
        target.setRoundedTopCorners(appThemeHelper.placeHolderColor, radius = 10)
        val imagePlaceholder = getImagePlaceholder(target.context)

        Glide
            .with(target.context)
            .load(imageUrl)
            .placeholder(imagePlaceholder)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    glideTarget: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the loader placeholder is put back by hand, because returning
                    // true stops Glide from setting any failure drawable.
                    target.setImageDrawable(imagePlaceholder)

                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    glideTarget: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Colour value 0 is passed once the image arrives, replacing the placeholder
                    // colour applied before loading.
                    target.setRoundedTopCorners(0, radius = 10)

                    return false
                }
            })
            .into(target)
    }

    fun loadImage(
        target: ImageView,
        imageUrl: String?,
        context: Context,
        imgBackgroundView: View? = null,
        dividingView: DotsDividerView? = null,
        errorBlock: (() -> Unit)? = null,
        completionBlock: ((Drawable) -> Unit)? = null
    ) {
        // A null or empty URL counts as missing. For example, "" gives hasUrl false, so the
        // target, divider and background all become GONE and no request is made.
        val hasUrl = !imageUrl.isNullOrEmpty()
        target.visibility = if (hasUrl) View.VISIBLE else View.GONE
        dividingView?.visibility = if (hasUrl) View.VISIBLE else View.GONE
        imgBackgroundView?.visibility = if (hasUrl) View.VISIBLE else View.GONE

        if (hasUrl) {
            target.setRoundedTopCorners(appThemeHelper.placeHolderColor)
            val imagePlaceholder = getImagePlaceholder(target.context)

            Glide
                .with(target.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .placeholder(imagePlaceholder)
                .centerCrop()
                .addListener(object : RequestListener<Drawable> {
                    // Returns false, so Glide's normal failure handling still runs on the target
                    // after these views are hidden and errorBlock has run.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        glideTarget: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        target.visibility = View.GONE
                        dividingView?.visibility = View.GONE
                        imgBackgroundView?.visibility = View.GONE
                        errorBlock?.invoke()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        glideTarget: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The colour is resolved from the context argument, while Glide and the
                        // placeholder use target.context; the two can differ if a caller passes
                        // another context.
                        target.setRoundedTopCorners(ContextCompat.getColor(context, R.color.transparent))
                        // Visibility is set again here so that views hidden by an earlier failed
                        // load on the same target are shown again.
                        target.visibility = View.VISIBLE
                        dividingView?.visibility = View.VISIBLE
                        imgBackgroundView?.visibility = View.VISIBLE
                        completionBlock?.invoke(resource)
                        return false
                    }
                })
                .into(target)
        } else {
            // Clearing cancels any request still pending on this view, so an image from an earlier
            // URL cannot land after the view was hidden.
            Glide.with(target.context).clear(target)
        }
    }

    /**
     * Loads into a CustomTarget instead of the view, so Glide does not size the request to the
     * ImageView and does not style it before the image arrives. With no URL, nothing runs and no
     * callback fires.
     */
    fun loadMediaNotificationImage(
        target: ImageView,
        imageUrl: String?,
        context: Context,
        loadingStartBlock: (() -> Unit)? = null,
        errorBlock: (() -> Unit)? = null,
        completionBlock: ((Drawable) -> Unit)? = null
    ) {
        if (!imageUrl.isNullOrEmpty()) {
            Glide
                .with(target.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(object: CustomTarget<Drawable>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        loadingStartBlock?.invoke()
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        errorBlock?.invoke()
                    }
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Only a successful load makes the view visible and sets crop scaling;
                        // start and failure just forward to the caller's callbacks and leave the
                        // view as it is.
                        target.visibility = View.VISIBLE
                        target.scaleType = ImageView.ScaleType.CENTER_CROP
                        target.setImageDrawable(resource)
                        completionBlock?.invoke(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

    /**
     * The roundedBottomCorners flag picks both the corner shape and the failure behaviour, so
     * callers choosing top-only corners must handle failure through onLoadFailed.
     */
    fun loadPromotionImage(
        target: ImageView,
        imageUrl: String?,
        promoText: DotsTextView? = null,
        roundedBottomCorners: Boolean = true,
        onLoadFailed: (() -> Unit)? = null
    ) {
        if (roundedBottomCorners)
            target.setRoundedCorners(appThemeHelper.placeHolderColor)
        else target.setRoundedTopCorners(appThemeHelper.placeHolderColor)

        val imagePlaceholder = getImagePlaceholder(target.context)

        Glide
            .with(target.context)
            .load(imageUrl)
            .placeholder(imagePlaceholder)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    glideTarget: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // With the flag true, failure shows a fixed percent icon on the accent colour
                    // and the promo text; with it false, only the callback runs and the promo text
                    // is hidden.
                    if (roundedBottomCorners) {
                        target.setRoundedCorners(appThemeHelper.accentColor)
                        target.setImageResource(R.drawable.ic_percent)

                    } else {
                        onLoadFailed?.invoke()
                    }
                    promoText?.let { it.visibility = if (roundedBottomCorners) View.VISIBLE else View.GONE }

                    // Returning true keeps Glide from replacing the percent icon set above with
                    // its own failure drawable.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    glideTarget: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The success colour keeps the same corner shape chosen before loading.
                    if (roundedBottomCorners) target.setRoundedCorners(appThemeHelper.blockColor)
                    else target.setRoundedTopCorners(appThemeHelper.blockColor)
                    promoText?.let { it.visibility = View.GONE }

                    return false
                }
            })
            .into(target)
    }

    /**
     * Sets no placeholder and no corner styling, so the view shows whatever it held until the
     * image arrives. Inside the listener the name target refers to Glide's Target, not this
     * ImageView.
     */
    fun loadLogoImage(
        target: ImageView,
        imageUrl: String?,
        onLoadSucceed: ((Drawable) -> Unit)? = null,
        onLoadFailed: (() -> Unit)? = null
    ) {
        Glide
            .with(target.context)
            .load(imageUrl)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The failure is consumed here by returning true, so any failed-state visuals
                    // are left entirely to the caller's callback.
                    onLoadFailed?.invoke()

                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The callback gets the drawable before Glide puts it into the view, because
                    // returning false lets Glide set it afterwards.
                    onLoadSucceed?.invoke(resource)

                    return false
                }
            })
            .into(target)
    }

    /**
     * Matches the ImageView overload above; Kotlin picks it when the argument's static type is
     * ImageButton.
     */
    fun loadLogoImage(
        target: ImageButton,
        imageUrl: String?,
        onLoadSucceed: ((Drawable) -> Unit)? = null,
        onLoadFailed: (() -> Unit)? = null
    ) {
        Glide
            .with(target.context)
            .load(imageUrl)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onLoadFailed?.invoke()

                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onLoadSucceed?.invoke(resource)

                    return false
                }
            })
            .into(target)
    }

    /**
     * Starts a background load with no view through submit(); the returned future is not kept, so
     * the image arrives only through onLoadSucceed and is also kept in Glide's disk cache under
     * DiskCacheStrategy.ALL.
     */
    fun downloadImage(
        context: Context,
        imageUrl: String?,
        onLoadSucceed: ((Drawable) -> Unit)? = null
    ) {
        Glide
            .with(context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.IMMEDIATE)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Failure is swallowed: no callback exists for it, so a caller waiting on
                    // onLoadSucceed gets no signal when the load fails.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onLoadSucceed?.invoke(resource)

                    return false
                }
            }).submit()
    }

    /**
     * Any theme other than LightMode, including modes added later, gets the dark loader drawable;
     * the result is nullable because ContextCompat.getDrawable can return null.
     */
    private fun getImagePlaceholder(context: Context): Drawable? {
        return if (appThemeHelper.appTheme == AppThemeMode.LightMode)
            ContextCompat.getDrawable(context, R.drawable.ic_loader_light)
        else ContextCompat.getDrawable(context, R.drawable.ic_loader_dark)
    }
}
