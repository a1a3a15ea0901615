/*
 * Drives the login, register, password-reset and personal-tab screens through their real views
 * under Robolectric, against the backend that BackendTest starts fresh for each test. Tests type
 * into fields and click with tap, which idles the main looper so work a click posts has run. They
 * use await where the work goes through a request on another thread. Results are read from the
 * latest toast, from the preferences file where the app keeps its token and user name, and from
 * what the backend recorded. Robolectric only records the activities a screen starts, so a test
 * builds the next screen itself.
 */
package com.zx.loansupermarket

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.zx.loansupermarket.home.HomeActivity
import com.zx.loansupermarket.login.ForgetPwdActivity
import com.zx.loansupermarket.login.LoginActivity
import com.zx.loansupermarket.login.RegisterActivity
import com.zx.loansupermarket.utils.PropertyDelegateBuilder
import com.zx.loansupermarket.vivo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTest() {
    private val mobile = "13912345678"

    /**
     * Opens the same preferences file as the app, by its shared name, so tests can read the stored
     * "token" and "mUsername" or plant them to appear logged in.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences(PropertyDelegateBuilder.PREFS_NAME, Context.MODE_PRIVATE)

    private fun type(activity: android.app.Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * Work a click posts to the main looper runs only when the looper is idled; without this,
     * toasts raised by input checks would not yet be set when the test reads them.
     */
    private fun tap(activity: android.app.Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns as soon as login is tapped, so callers await the outcome themselves. The remember
     * box is ticked before that tap, so its state is in place when the submit handler runs.
     */
    private fun login(pwd: String, remember: Boolean = false): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.login_username, mobile)
        type(login, R.id.login_password, pwd)
        if (remember) tap(login, R.id.login_remember_pwd)
        tap(login, R.id.login)
        return login
    }

    /** Asks for a code on a register or reset screen and returns the one the SMS brings. */
    private fun requestCode(activity: android.app.Activity, phone: Int, codeButton: Int): String {
        type(activity, phone, mobile)
        tap(activity, codeButton)
        // Both conditions are awaited because the code request runs off the main thread. A stored
        // code shows the request arrived, and the disabled button shows the screen handled the
        // reply and started its countdown.
        await { backend.sentCode(mobile) != null && !activity.findViewById<Button>(codeButton).isEnabled }
        return backend.sentCode(mobile)
    }

    @Test
    fun loginKeepsTheTokenAndFinishes() {
        backend.addUser(mobile, "abc123")
        val login = login("abc123")
        await { login.isFinishing }
        assertTrue(prefs().getString("token", "")!!.isNotEmpty())
        assertEquals(mobile, prefs().getString("mUsername", ""))
    }

    @Test
    fun registerWithTheSentCode() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val code = requestCode(register, R.id.register_username, R.id.register_provide_code)
        type(register, R.id.register_password, "abc123")
        type(register, R.id.register_code, code)
        tap(register, R.id.register)
        await { register.isFinishing }
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        // Logging in with the password just chosen shows that the backend account was created, not
        // only that the screen finished.
        val login = login("abc123")
        await { login.isFinishing }
    }

    @Test
    fun resetThenLoginWithTheNewPassword() {
        backend.addUser(mobile, "old123")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login, R.id.login_forget_pwd)
        assertEquals(ForgetPwdActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val reset = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        val code = requestCode(reset, R.id.forget_pwd_phone, R.id.forget_pwd_code_provide)
        type(reset, R.id.forget_pwd_code, code)
        type(reset, R.id.forget_pwd_new, "new456")
        tap(reset, R.id.forget_pwd_confirm)
        await { reset.isFinishing }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        val again = login("new456")
        await { again.isFinishing }
    }

    @Test
    fun mineTabShowsWhoIsLoggedInAndLeadsToLogin() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        tap(home, R.id.home_pager_personal)
        // The safe call is needed because the personal page's views may not exist until the pager
        // creates that page. With no token stored, the name field shows the login prompt.
        await { home.findViewById<TextView>(R.id.personal_name)?.text == "点击登录" }
        tap(home, R.id.personal_login)
        await { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // commit writes synchronously, so the home screen built next reads the planted token and
        // shows the mobile instead of the prompt.
        prefs().edit().putString("token", "t-1").putString("mUsername", mobile).commit()
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        tap(again, R.id.home_pager_personal)
        await { again.findViewById<TextView>(R.id.personal_name)?.text == mobile }
    }

    @Test
    fun badMobileOrPasswordIsRefusedBeforeAnyRequest() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.login_username, "12345")
        type(login, R.id.login_password, "abc123")
        // No await is needed: these toasts come from checks on the main thread before any request,
        // as the zero request count at the end confirms. "12345" fails as a mobile, and "ab" fails
        // as a password once the mobile is valid.
        tap(login, R.id.login)
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast())
        type(login, R.id.login_username, mobile)
        type(login, R.id.login_password, "ab")
        tap(login, R.id.login)
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast())
        assertEquals(0, backend.requestCount())
    }

    @Test
    fun refusedLoginShowsTheServersInfo() {
        backend.addUser(mobile, "abc123")
        val login = login("wrong99")
        // The toast is awaited because its text comes from the server's reply. Afterwards the
        // screen stays open and no token is stored.
        await { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        assertFalse(login.isFinishing)
        assertEquals("", prefs().getString("token", ""))
    }

    @Test
    fun rememberedPasswordRefillsTheForm() {
        backend.addUser(mobile, "abc123")
        val login = login("abc123", remember = true)
        await { login.isFinishing }
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(mobile, again.findViewById<EditText>(R.id.login_username).text.toString())
        assertEquals("abc123", again.findViewById<EditText>(R.id.login_password).text.toString())
        assertTrue(again.findViewById<CheckBox>(R.id.login_remember_pwd).isChecked)
    }

    @Test
    fun wrongCodeShowsTheServersInfo() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val code = requestCode(register, R.id.register_username, R.id.register_provide_code)
        type(register, R.id.register_password, "abc123")
        // Whichever of the two codes differs from the sent one is used, so the submitted code is
        // wrong whatever the backend sent.
        type(register, R.id.register_code, if (code == "000000") "111111" else "000000")
        tap(register, R.id.register)
        await { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(register.isFinishing)
    }

    @Test
    fun codeButtonCountsDownAndComesBack() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        requestCode(register, R.id.register_username, R.id.register_provide_code)
        val button = register.findViewById<Button>(R.id.register_provide_code)
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        // Either value passes because the first tick may or may not have run by the time
        // requestCode returns. After 30 more seconds the same slack gives 30 or 29. After 31
        // seconds beyond that, 61 in all, the countdown is over and the button is back.
        assertTrue(button.text.matches(Regex("(60|59)秒后重发")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(button.text.matches(Regex("(30|29)秒后重发")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(button.isEnabled)
        assertEquals("获取验证码", button.text)
    }
}
