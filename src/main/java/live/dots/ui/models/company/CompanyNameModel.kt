/*
 * Holds a company's name, as companyName, and its optional logo for the header row.
 */
package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * The company header row: its name and logo.
 */
class CompanyNameModel(name: String, val logo: String?) : ViewModel {

    val companyName: String = name

}
