/*
 * Holds one page of home loan items along with paging totals for display.
 */
package com.zx.loansupermarket.home.domain

data class ShowHomeLoanInfo(val pageTotal: Int, val count: Int, val currentPage: Int, val datas:List<HomeLoanInfo.ListEntity>)
