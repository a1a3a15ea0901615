package com.zx.loansupermarket.login.data

data class LoginRequestBody(val mobile: String, val pwd: String)

data class LoginResponse(val token: String)

data class CodeRequestBody(val mobile: String)

/**
 * Register answers no data of its own.
 */
class RegisterResponse

data class ResetPwdRequestBody(val mobile: String, val pwd: String, val code: String)
