package live.dots.ui.orders.checkout

import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment() {

    /**
     * These stay unassigned until setupRecyclerViews runs. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deliveryTypesAdapter: RendererRecyclerViewAdapter
    private lateinit var deliveryTimeAdapter: RendererRecyclerViewAdapter
    private lateinit var paymentTypeAdapter: RendererRecyclerViewAdapter
    private lateinit var tipTypesAdapter: RendererRecyclerViewAdapter
    private lateinit var tipValuesAdapter: RendererRecyclerViewAdapter

    /**
     * This uses binding and requireContext(), so it must run only while the view exists and the
     * fragment is attached. Each call replaces all five adapters, and any items held by the old
     * ones are dropped.
     */
    private fun setupRecyclerViews() {
        deliveryTypesAdapter = RendererRecyclerViewAdapter()
        deliveryTimeAdapter = RendererRecyclerViewAdapter()
        paymentTypeAdapter = RendererRecyclerViewAdapter()
        tipTypesAdapter = RendererRecyclerViewAdapter()
        tipValuesAdapter = RendererRecyclerViewAdapter()

       binding.checkoutLayout.deliveryRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.deliveryRecyclerview.adapter = deliveryTypesAdapter
       binding.checkoutLayout.timeRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.timeRecyclerview.adapter = deliveryTimeAdapter
       binding.checkoutLayout.paymentRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.paymentRecyclerview.adapter = paymentTypeAdapter
       // The two tip lists sit in the nested tips layout, not directly under checkoutLayout.
       binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.adapter = tipTypesAdapter
       binding.checkoutLayout.layoutTipsView.tipValuesRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.layoutTipsView.tipValuesRecyclerview.adapter = tipValuesAdapter

        // Each adapter gets a single parent renderer, and the item renderer is registered inside
        // it. Every list is therefore drawn as one group holding its nested items, not as a flat
        // list.
        deliveryTypesAdapter.registerRenderer(createParentDeliveryTypesRenderer().registerRenderer(createDeliveryTypesRenderer()))
        deliveryTimeAdapter.registerRenderer(createParentDeliveryTimesRenderer().registerRenderer(createDeliveryTimeTypesRenderer()))
        paymentTypeAdapter.registerRenderer(createParentPaymentTypesRenderer().registerRenderer(createPaymentTypesRenderer()))
        tipTypesAdapter.registerRenderer(createParentTipTypesRenderer().registerRenderer(createTipTypesRenderer()))
        tipValuesAdapter.registerRenderer(createParentTipValuesRenderer().registerRenderer(createTipValuesRenderer()))

    }


}
