/*
 * Mutable pair of paging values: an item limit and a page number.
 */
package com.zx.loansupermarket.home.api

data class CommonRequest(
    var limit: Int,
    var page: Int
)
