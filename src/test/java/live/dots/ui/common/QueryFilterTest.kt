/*
 * Checks QueryFilter.isMainFilterEnabled. The tests expect it to be on when a real category id is
 * set or at least one CompanyFilterModel is checked. It should be off for the default filter, for
 * the no-category ids and for a list whose filters are all unchecked.
 */
package live.dots.ui.common

import live.dots.ui.models.filters.CompanyFilterModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QueryFilterTest {

    @Test
    fun mainFilterIsOffWithoutACategoryOrACheckedCompanyFilter() {
        assertFalse(QueryFilter().isMainFilterEnabled())
        // "-1" and "0" stand for no category, as in the company query.
        assertFalse(QueryFilter(categoryId = "-1").isMainFilterEnabled())
        assertFalse(QueryFilter(categoryId = "0").isMainFilterEnabled())
        // A non-empty company filter list does not turn it on by itself; at least one entry must
        // be checked.
        assertFalse(
            QueryFilter(companyFilters = listOf(CompanyFilterModel("1", false), CompanyFilterModel("3", false)))
                .isMainFilterEnabled()
        )
    }

    @Test
    fun mainFilterIsOnForACategoryOrAnyCheckedCompanyFilter() {
        assertTrue(QueryFilter(categoryId = "12").isMainFilterEnabled())
        assertTrue(
            QueryFilter(companyFilters = listOf(CompanyFilterModel("1", false), CompanyFilterModel("2", true)))
                .isMainFilterEnabled()
        )
    }
}
