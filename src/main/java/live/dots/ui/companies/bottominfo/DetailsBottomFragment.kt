package live.dots.ui.companies.bottominfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import live.dots.R
import live.dots.databinding.FragmentBottomBinding
import live.dots.ui.common.base.BaseBottomSheetDialogFragment

/**
 * Fragment-диалог with a title and a description text (delivery time, delivery price, cashback
 * info).
 */
class DetailsBottomFragment(
    private val title: String = "",
    private val description: String = "",
) : BaseBottomSheetDialogFragment(R.layout.fragment_bottom, false) {

    private var _binding: FragmentBottomBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has lost its texts and closes.
        if (savedInstanceState != null) return dismiss()
        binding.textTitle.text = title
        binding.textDescription.text = description
        // An empty description leaves only the title.
        binding.textDescription.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
