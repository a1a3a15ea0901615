package com.zx.loansupermarket.home.domain

/**
 * One period of the schedule: its number, the instalment and the interest in it.
 */
data class CalData(val qishu: String, val repayment: Double, val interest: Double)
