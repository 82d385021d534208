/*
 * A private data class that holds an optional map from Int keys to string lists.
 */
package com.galtatia.categoryAndMenu.search

private data class SearchResult(
    val searchMap: Map<Int, List<String>>?
)
