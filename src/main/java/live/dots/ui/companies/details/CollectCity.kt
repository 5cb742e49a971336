/*
 * Saves the city's url on the model and, for a mono company, stores the city's first delivery type
 * as the selected one.
 */
package live.dots.ui.companies.details

import live.dots.model.city.City

suspend fun collectCity(model: CompanyDetailViewModel, city: City) {
         if (model.isMonoCompany) {
                val deliveryType = city.deliveryTypes.firstOrNull()
                // A city with no delivery types stores id 0.
                val deliveryTypeId = deliveryType?.id ?: 0
                model.localStorageService.setSelectedDeliveryType(deliveryTypeId)
            }
            model.cityUrl = city.url

    }
