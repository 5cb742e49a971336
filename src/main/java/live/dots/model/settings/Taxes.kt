package live.dots.model.settings

/**
 * Taxes setting of the account; status is stored as is by LocalStorageService.setTaxesStatus.
 */
data class Taxes(
    val status: String
)
