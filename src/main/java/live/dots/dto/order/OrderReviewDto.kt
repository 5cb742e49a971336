package live.dots.dto.order

/**
 * A review always carries a company part; the courier part and the id may be null.
 */
data class OrderReviewDto(
    // ID идентификатор отзыва
    var id: String?,
    // Оценка и комментарий о компании
    var companyReview: ReviewItemDto,
    // Оценка и комментарий о курьере, может отсутствовать
    var courierReview: ReviewItemDto?,
)
