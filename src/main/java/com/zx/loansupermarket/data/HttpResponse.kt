package com.zx.loansupermarket.data

/**
 * The backend's answer: status "1" means success, info is its message and data the payload.
 */
class HttpResponse<T>(val status: String, val info: String, val data: T)
