/*
 * Holds one order's food and experience ratings as strings, written feedback, channel and image
 * URLs.
 */
package com.galtatia.models

data class FeedbackData(
        val food_rating: String,
        val food_feedback: String, val experience_rating: String, val channel: String,
        val experience_feedback: String, val order_id: String,val image_urls: List<String>
)
