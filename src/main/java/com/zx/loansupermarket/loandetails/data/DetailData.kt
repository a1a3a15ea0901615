/*
 * Holds one product as display text and converts a home-list entry into it, turning numeric bounds
 * into ranges and lists into joined text.
 */
package com.zx.loansupermarket.loandetails.data

import com.zx.loansupermarket.home.domain.HomeLoanInfo
import java.io.Serializable

/**
 * What the details screen shows of one product, ready to display.
 */
data class DetailData(val id: String, val icon: String?, val name: String?, val des: String?, val range: String,
                      val deadline: String, val rate: String, val time: String?, val repayType: String,
                      val condition: String, val introduce: String?, val phone: String?, val website: String?) : Serializable

/**
 * Numbers become text: min_position 1000 and max_position 5000 give "1000～5000", and rate 12 gives
 * "12%". A null repay_type or apply_condition list becomes an empty string instead of failing.
 */
fun convertToDetailData(item: HomeLoanInfo.ListEntity) = DetailData(item.id, item.logo, item.name, item.desc,
        "${item.min_position}～${item.max_position}", "${item.min_deadline}～${item.max_deadline}天", "${item.rate}%",
        item.loan_time, item.repay_type.orEmpty().joinToString("、"), item.apply_condition.orEmpty().joinToString("\n"),
        item.introduce, item.contacts_phone, item.website)
