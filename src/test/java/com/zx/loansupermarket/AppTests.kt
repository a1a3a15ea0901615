package com.zx.loansupermarket

import android.os.Looper
import com.zx.loansupermarket.data.remote.RetrofitClient
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import stubs.LoanBackend

/**
 * Runs the main looper until the condition holds; requests run on other threads meanwhile.
 */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "not reached in 10 s" }
        Thread.sleep(20)
    }
}

/**
 * Each test talks to its own app backend stand-in.
 */
abstract class BackendTest {
    lateinit var backend: LoanBackend

    @Before
    fun startBackend() {
        backend = LoanBackend.start(0)
        RetrofitClient.baseUrl = backend.url()
    }

    /** Replaces the stand-in with one that serves the given products, or those of stubs/data when null. */
    fun restartBackend(productsJson: String? = null) {
        backend.stop()
        backend = if (productsJson == null) LoanBackend.start(0) else LoanBackend.start(0, productsJson)
        RetrofitClient.baseUrl = backend.url()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }
}
