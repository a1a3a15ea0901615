package com.zx.loansupermarket.utils

class ValidateUtils {
    companion object {
        /**
         * Eleven digits starting with 1 and a second digit from 3 to 9.
         */
        fun isMobile(mobile: String) = Regex("1[3-9]\\d{9}").matches(mobile)

        /**
         * Six to sixteen letters or digits.
         */
        fun isPassword(pwd: String) = Regex("[A-Za-z0-9]{6,16}").matches(pwd)
    }
}
