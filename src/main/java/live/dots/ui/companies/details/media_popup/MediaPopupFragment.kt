/*
 * Shows media notifications full-screen as a story sequence, one image at a time, with a segmented
 * progress bar that advances every five seconds. setupView picks the first unseen notification,
 * loads its image and starts the progress bar only once that image has loaded. The
 * StoriesProgressView then calls onNext, onPrev and onComplete, which move itemIndex and reload
 * the image and button. Each item left through onNext or finished through onComplete goes into the
 * view model's seen list, which starts from the caller's list and is handed back through
 * onCompleted when the fragment is destroyed.
 */
package live.dots.ui.companies.details.media_popup

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.teresaholfeld.stories.StoriesProgressView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentMediaPopupBinding
import live.dots.model.settings.MediaNotification
import live.dots.utils.helpers.ImageHelper

/**
 * The constructor arguments exist only when the caller builds the fragment; when the system
 * re-creates it, the defaults apply, so the lists are empty and the callbacks do nothing.
 */
@AndroidEntryPoint
class MediaPopupFragment(
    private val mediaNotifications: List<MediaNotification> = emptyList(),
    private val seenMediaNotificationIds: List<String> = emptyList(),
    private val mediaNotificationImages: List<Drawable> = emptyList(),
    val onCancelClick: () -> Unit = {},
    val onButtonClick: (actionPayload: String) -> Unit = {},
    val onCompleted: (seenNotificationIds: List<String>) -> Unit = {}
) : Hilt_MediaPopupFragment(R.layout.fragment_media_popup), StoriesProgressView.StoriesListener {

    private var _binding: FragmentMediaPopupBinding? = null
    // Throws if read before onCreateView has set _binding.
    private val binding: FragmentMediaPopupBinding
        get() = _binding!!
    private val viewModel: MediaPopupViewModel by viewModels()

    @Inject
    lateinit var imageHelper: ImageHelper

    @Inject
    lateinit var analyticManager: AnalyticManager

    // Position of the notification on screen, shared by the image loader, the button click handler
    // and the story callbacks.
    private var itemIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMediaPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the popup has lost its stories and callbacks, and closes.
        if (savedInstanceState != null) return dismiss()

        // Starting from the caller's list lets later additions pile on top of it, so onCompleted
        // returns old and new ids together.
        viewModel.seenNotificationIds = seenMediaNotificationIds

        setupView()
        setObserving()
        setupListeners()
    }

    override fun onDestroy() {
        // Runs on every teardown, so the seen ids reach the caller however the popup was closed.
        onCompleted(viewModel.seenNotificationIds)
        binding.stories.destroy()
        super.onDestroy()
    }

    private fun setupView() {
        // Starts at the first unseen item: with ids a, b, c and only a seen, itemIndex is 1. When
        // every item is seen, -1 falls back to 0. An empty list also gives 0, and the read of
        // mediaNotifications[0] below needs at least one item.
        itemIndex = mediaNotifications.indexOfFirst { !seenMediaNotificationIds.contains(it.id) }
        if (itemIndex == -1) {
            itemIndex = 0
        }

        binding.stories.setStoriesListener(this)
        // One progress segment per notification, each lasting 5000 ms.
        binding.stories.setStoriesCount(mediaNotifications.size)
        binding.stories.setStoryDuration(5000L)

        binding.imageContainer.scaleType = ImageView.ScaleType.CENTER_CROP

        // The progress bar starts only in completionBlock, so the first item's time is not used up
        // while its image is still loading.
        imageHelper.loadMediaNotificationImage(
            target = binding.imageContainer,
            imageUrl = mediaNotifications[itemIndex].image,
            context = requireContext(),
            loadingStartBlock = {
                binding.progressBarContainer.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
            }, completionBlock = {
                binding.imageContainer.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.progressBarContainer.visibility = View.GONE
                binding.progressBar.visibility = View.GONE

                binding.stories.startStories(itemIndex)
            }
        )

        binding.button.setTransparentBackground()
        binding.button.setButtonBorder(
            solidColor = appThemeHelper.transparentColor,
            strokeColor = appThemeHelper.colorWith("#FFFFFF", false)
        )
        binding.button.hideDivider()

        // The button shows only when both the link and the name are non-empty. INVISIBLE rather
        // than GONE keeps its space, so the layout does not shift between items.
        val hasButton = !mediaNotifications[itemIndex].buttonLink.isNullOrEmpty()
                && !mediaNotifications[itemIndex].buttonName.isNullOrEmpty()
        if (hasButton) {
            mediaNotifications[itemIndex].buttonName?.let {
                binding.button.text = it
            }
        }
        binding.button.visibility = if (hasButton) View.VISIBLE else View.INVISIBLE
        // Reads itemIndex at click time, so the link belongs to the item showing now rather than
        // the one shown at setup.
        binding.button.setOnClick {
            mediaNotifications[itemIndex].buttonLink?.let {
                onButtonClick(it)
            }
            dismiss()
        }

        // The window needs this flag for the statusBarColor set on the next line to take effect.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = appThemeHelper.statusBarBackgroundColor
    }

    private fun setObserving() {

    }

    private fun setupListeners() {
        // Tap on the right quarter skips, on the left quarter goes back, elsewhere pauses until release
        binding.controlsView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    when {
                        // On a view 400 px wide, x above 300 skips, x below 100 reverses, and
                        // anything in between pauses.
                        event.getAxisValue(MotionEvent.AXIS_X) > view.width - view.width / 4 -> {
                            binding.stories.skip()
                            true
                        }

                        event.getAxisValue(MotionEvent.AXIS_X) < view.width / 4 -> {
                            binding.stories.reverse()
                            true
                        }

                        else -> {
                            binding.stories.pause()
                            true
                        }
                    }
                }

                // Resume runs on every release, including after a skip or reverse, where no pause
                // came first.
                MotionEvent.ACTION_UP -> {
                    binding.stories.resume()
                    true
                }

                else -> true
            }
        }

        binding.closeButton.setOnClickListener {
            binding.stories.destroy()
            onCompleted(viewModel.seenNotificationIds)
            dismiss()
        }
    }

    override fun onComplete() {
        // Marks the item on screen when the sequence ends; the items before it were marked by
        // onNext as the bar moved past them.
        viewModel.addNotificationIdToSeenList(mediaNotifications[itemIndex].id)
        dismiss()
    }

    override fun onNext() {
        // Marks the item being left, not the one arriving, so an item counts as seen only once its
        // segment has run out or been skipped.
        if (itemIndex < mediaNotifications.size) {
            viewModel.addNotificationIdToSeenList(mediaNotifications[itemIndex].id)
            itemIndex++
        }

        // Unlike setupView, this completion block does not start the progress bar, which keeps
        // running on its own.
        imageHelper.loadMediaNotificationImage(
            target = binding.imageContainer,
            imageUrl = mediaNotifications[itemIndex].image,
            context = requireContext(),
            loadingStartBlock = {
                binding.progressBarContainer.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
            }, completionBlock = {
                binding.imageContainer.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.progressBarContainer.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        )

        val hasButton = !mediaNotifications[itemIndex].buttonLink.isNullOrEmpty()
                && !mediaNotifications[itemIndex].buttonName.isNullOrEmpty()
        if (hasButton) {
            mediaNotifications[itemIndex].buttonName?.let {
                binding.button.text = it
            }
        }
        binding.button.visibility = if (hasButton) View.VISIBLE else View.INVISIBLE
    }

    override fun onPrev() {
        // Going back leaves the seen list as it is, so the earlier item stays marked. At index 0
        // the index does not move and the same image loads again.
        if (itemIndex > 0) {
            itemIndex--
        }

        imageHelper.loadMediaNotificationImage(
            target = binding.imageContainer,
            imageUrl = mediaNotifications[itemIndex].image,
            context = requireContext(),
            loadingStartBlock = {
                binding.progressBarContainer.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
            }, completionBlock = {
                binding.imageContainer.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.progressBarContainer.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        )

        val hasButton = !mediaNotifications[itemIndex].buttonLink.isNullOrEmpty()
                && !mediaNotifications[itemIndex].buttonName.isNullOrEmpty()
        if (hasButton) {
            mediaNotifications[itemIndex].buttonName?.let {
                binding.button.text = it
            }
        }
        binding.button.visibility = if (hasButton) View.VISIBLE else View.INVISIBLE
    }
}
