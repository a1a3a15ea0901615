/*
 * Request body that pairs an id with a mobile number, both required strings.
 */
package com.zx.loansupermarket.loandetails.data

data class ApplyAddressRequestBody(val id: String, val mobile: String)
