package live.dots.ui.models.city

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * The fixed "I am in another city" row of the city list; it carries no data.
 */
class AnotherCityModel : ViewModel
