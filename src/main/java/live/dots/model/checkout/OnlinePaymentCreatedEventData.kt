/*
 * Wraps one OnlinePaymentResponseDto in a read-only property and adds no other state.
 */
package live.dots.model.checkout

import live.dots.dto.checkout.OnlinePaymentResponseDto

class OnlinePaymentCreatedEventData(val dto: OnlinePaymentResponseDto)
