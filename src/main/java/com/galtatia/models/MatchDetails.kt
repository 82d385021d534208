/*
 * Game details with optional choices and a selected choice; every field except is_locked may be
 * null.
 */
package com.galtatia.models

data class MatchDetails (
    val game_code: String?,
    val header_html: String?,
    val choices: List<GameChoice>?,
    val selected_choice: String?,
    val is_locked: Boolean,
    val credit_reason: String?,
    val tnc_name: String?,
    val image_id: String?
)
