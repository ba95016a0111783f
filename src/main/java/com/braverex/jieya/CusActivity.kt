/*
 * Hosts the Unity player and gives the game bridge methods that show or hide ads, report events,
 * read server config values and open the policy screens, mostly by posting runnables to the UI
 * thread. On create it stores itself in gActivity, starts a one-second timer that ticks the banner
 * while not paused, and starts HMS init. A successful init checks for updates, shows the floating
 * buoy and may start sign-in. Sign-in tries silent sign-in first and falls back to the sign-in
 * intent, whose result arrives in onActivityResult. Lifecycle flags link the pieces: onStop marks
 * a pending resume ad that checkResumeAd consumes, and onResume forwards a pending video reward to
 * Unity.
 */
package com.braverex.jieya

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.SignInCenter
import com.ads.HwResumeAdActivity
import com.ads.MyInterstitialAd
import com.ads.v2.AdMgr
import com.ads.v2.DoubleVideoAd
import com.ads.v2.MyBannerAd2
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.common.ApiException
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.jos.games.Games
import com.huawei.hms.jos.games.player.Player
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AccountAuthResult
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.utils.ResourceLoaderUtil
import com.protol.PrivacyPolicyActivity
import com.protol.TermsActivity
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity

import java.util.Timer
import java.util.TimerTask

import kotlin.system.exitProcess

import org.cocos2dx.javascript.HwEvent
import org.json.JSONException

class CusActivity : UnityPlayerActivity() {
    /**
     * Interstitial ad that InterstitialAdResultListener shows once the system interstitial reports
     * a true result.
     */
    var interAd = MyInterstitialAd()
    var systemBannerAd = MyBannerAd2()

    /**
     * Unity GameObject and method that receive the video reward message in onResume; while
     * csObjName is empty the reward is dropped.
     */
    var csObjName = ""
    var csMethodName = ""

    /**
     * hasResumeAd is set in onStop and cleared by checkResumeAd after it launches the resume ad;
     * hasVideoReward is read and cleared in onResume.
     */
    var hasResumeAd: Boolean=false
    var hasVideoReward: Boolean=false
    var vibrator: Vibrator? = null

    /**
     * gActivity holds the activity from onCreate onward; instance() throws a NullPointerException
     * if it is called before that.
     */
    companion object {
        @JvmStatic
        var gActivity: CusActivity? = null
        fun instance(): CusActivity {
            return gActivity!!
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity; the timer posts banner ticks
     * through it.
     */
    var handler = Handler(Looper.myLooper()!!)
    private val timer = Timer()
    /**
     * Set in onPause and cleared in onResume; checked on the timer thread and again inside
     * tickMethod, so a tick queued just before pausing does nothing.
     */
    private var paused = false
    private val tickMethod = Runnable {
        if (!paused) AdMgr.tickBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored before anything else so that bridge calls through instance() find the activity.
        gActivity = this
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        HwEvent.getInstance().initOCPX(this)
        MyLog.info("App.instance().bSmallPhone:${App.instance().bSmallPhone}")
        // Fires at once and then every 1000 ms on the Timer's own thread, which only posts
        // tickMethod, so AdMgr.tickBanner runs on the handler's thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (!paused) handler.post(tickMethod)
            }
        }, 0, 1000)
        // Created before hwInit because the init success path calls checkUpdate, which passes this
        // callback to the update client.
        callback = Callback(this)
        hwInit()
    }

    fun hwInit(){
        MyLog.info("my-hms init")
        val authParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME
        val jos = JosApps.getJosAppsClient(this)
        MyLog.info("my-hms init 1111")
        ResourceLoaderUtil.setmContext(this)
        val task = jos.init(AppParams(authParam, InitAntiAddictionCallback))
        // On success the update check runs, bHwHasInit is set so that onResume and onPause start
        // handling the buoy, and checkHwLogin may begin sign-in.
        task.addOnSuccessListener {
            MyLog.info("myhms init success")
            checkUpdate()
            Strategy.bHwHasInit = true
            Games.getBuoyClient(this@CusActivity).showFloatWindow()
            checkHwLogin()
        }.addOnFailureListener {
            MyLog.info("myhms init failed")
            // Only ApiException failures are handled; any other failure is just logged.
            if (it is ApiException) {
                val errorCode = it.statusCode
                MyLog.info("myhms-error-code:$errorCode")
                if (errorCode == 7401) { // has reject the protocol
                    MyLog.info("has reject the protocol")
                } else if (errorCode == 7002) { //network error
                    MyLog.info("network error")
                    hwShowNetWorkTipDialog()
                } else if (errorCode == 907135003) {
                    MyLog.info("init statusCode=$errorCode")
                    hwInit()
                } else {
                    // Any other status code ends the process.
                    exitProcess(0)
                }
            }
        }
        MyLog.info("my-hms init 2222")
    }


    /**
     * Non-cancelable dialog: the retry button runs hwInit again, and the exit button is handled by
     * NetWorkTipExitClickListener.
     */
    fun hwShowNetWorkTipDialog() {
        AlertDialog.Builder(this).setTitle("提示").setCancelable(false)
            .setMessage("网络连接异常,请打开网络进行游戏.")
            .setPositiveButton("重试") { dialogInterface, i -> hwInit() }
            .setNegativeButton("退出", NetWorkTipExitClickListener).create().show()
    }

    /**
     * Called by the game to name the target that onResume passes to UnityPlayer.UnitySendMessage.
     */
    fun setHostInfo(hostName: String, methodName: String) {
        csObjName = hostName
        csMethodName = methodName
    }

    override fun onResume() {

        // The buoy and the player lookup wait for HMS init; the player lookup repeats on each
        // resume until one succeeds.
        if (Strategy.bHwHasInit) {
            Games.getBuoyClient(this).showFloatWindow()
            if (!bGetCurPlayerSuccess) getCurrentPlayer()
        }
        // The message carries DoubleVideoAd's current reason, which is then reset to an empty
        // string; if no host is set, the flag is still cleared and nothing is sent.
        if (hasVideoReward) {
            hasVideoReward = false
            if (csObjName.isNotEmpty()) {
                UnityPlayer.UnitySendMessage(
                    csObjName,
                    csMethodName,
                    DoubleVideoAd.GetInstance().GetReason()
                )
                DoubleVideoAd.GetInstance().SetReason("")
            }
        }
        super.onResume()
        // Cleared after super.onResume so the timer starts posting banner ticks again.
        paused = false
    }

    override fun onPause() {
        if (Strategy.bHwHasInit) {
            Games.getBuoyClient(this).hideFloatWindow()
        }
        super.onPause()
        // Stops the timer from posting banner ticks while the activity is not in the foreground.
        paused = true
    }

    override fun onStop() {
        // The game goes to the background: coming back asks for the resume ad unless an ad took it there.
        if (!App.instance().adClicked) hasResumeAd = true
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the Timer thread; ticks already posted to handler may still run once.
        timer.cancel()
    }

    /**
     * Bridge methods may be called from a non-UI thread; runOnUiThread posts the runnable to the
     * UI thread, or runs it at once when the caller is already there.
     */
    fun report(key: String) {
        MyLog.info("[Android] report $key")
        runOnUiThread(ReportKeyRunnable(key))
    }

    fun report(key: String, value: String) {
        MyLog.info("[Android] report $key")
        runOnUiThread(ReportKeyValueRunnable(key, value))
    }

    fun initAds() {
        MyLog.info("[Android] initAds Called!")
        runOnUiThread(InitAdsRunnable)
    }

//--------------------Reward Ads Start-----------------------------------------

    fun showVideoAd(reason: String) {
        // If ShowVideoAd returns false, a short toast tells the user that the video is not ready
        // yet.
        runOnUiThread {
            if (!DoubleVideoAd.GetInstance().ShowVideoAd(reason)) {
                Toast.makeText(this, "视频还未准备好,请稍后重试!", Toast.LENGTH_SHORT).show()
            }
        }
    }

//--------------------Reward Ads End-----------------------------------------

//--------------------User Ads Start-----------------------------------------
    fun showBigNativeAd() {
        // Show methods return early in exam mode, while the matching hide methods still run, so an
        // ad shown earlier can be hidden.
        if (App.instance().bInExam) return
        MyLog.info("[Android] showBigNativeAd")
        runOnUiThread(ShowBigNativeAdRunnable)
    }

    fun hideBigNativeAd() {
        MyLog.info("[Android] hideBigNativeAd")
        runOnUiThread(HideBigNativeAdRunnable)
    }

    fun showSingleDialogAd() {
        if (App.instance().bInExam) return
        MyLog.info("[Android] showSingleDialogAd")
        runOnUiThread(ShowSingleDialogAdRunnable)
    }

    fun hideSingleDialogAd() {
        MyLog.info("[Android] hideSingleDialogAd")
        runOnUiThread(HideSingleDialogAdRunnable)
    }

    fun showDialogAd() {
        if (App.instance().bInExam) return
        MyLog.info("[Android] showDialogAd")
        runOnUiThread(ShowDialogAdRunnable)
    }

    fun hideDialogAd() {
        MyLog.info("[Android] hideDialogAd")
        runOnUiThread(HideDialogAdRunnable)
    }

    fun showBanner() {
        MyLog.info("[Android] showBanner")
        runOnUiThread(ShowBannerRunnable)
    }

    fun hideBanner() {
        MyLog.info("[Android] hideBanner")
        runOnUiThread(HideBannerRunnable)
    }

    fun moreGames() {
        runOnUiThread(MoreGamesRunnable)
    }

//--------------------User Ads end-----------------------------------------
    fun xxBackPressed() {
        MyLog.info("androidBackPressed called!")
        runOnUiThread(XxBackPressedRunnable)
    }

    fun gotoYinsiActivity() {
        startActivity(Intent(this, PrivacyPolicyActivity::class.java))
    }

    fun gotoFuwuxieyiActivity() {
        startActivity(Intent(this, TermsActivity::class.java))
    }

    /**
     * On the UI thread, a resume ad pending from onStop launches HwResumeAdActivity with the
     * ResumeAd extra, and the flag is cleared. adClicked is reset every time, so the next trip to
     * the background counts again.
     */
    fun checkResumeAd() {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (hasResumeAd) {
                    MyLog.info("====== 播放回到游戏的插屏....")
                    val intent = Intent(this@CusActivity, HwResumeAdActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("ResumeAd", true)
                    startActivity(intent)
                    hasResumeAd = false
                }
                App.instance().adClicked = false
            }
        })
    }

    private fun isMainThread(): Boolean {
        // True only when the calling thread's looper is the main looper.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Returns the same server config value as passLevelAds.
     */
    fun getPassLevelAdParams(): Int {
        return App.instance().serverCfg.passLevelAds
    }

    // 震动
    fun vibrator(ms: Long = 100) {
        // Vibrates for ms milliseconds, 100 by default; API 26 and up use a one-shot
        // VibrationEffect at default amplitude, and older versions use the deprecated
        // vibrate(long).
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(ms)
        }
    }

    fun nextLevelCPAdsStart(): Int { return App.instance().serverCfg.nextLevelCPAdsStart }

    fun nextLevelCPAds(): Int { return App.instance().serverCfg.nextLevelCPAds }

    fun gameRefreshCPAds(): Int { return App.instance().serverCfg.gameRefreshCPAds }

    fun showNextLevelAd() {
        // Starts HwPassLevelAdActivity with FLAG_ACTIVITY_NEW_TASK directly on the calling thread,
        // without runOnUiThread.
        val intent = Intent(this, HwPassLevelAdActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun mapCoins(): Int {
        // Exam mode always yields 0 coins; otherwise the server config value is returned.
        if (App.instance().bInExam) return 0
        return App.instance().serverCfg.mapCoins
    }

    fun mapCoinsStartLevel(): Int { return App.instance().serverCfg.mapCoinsStartLevel }

    fun isInExam(): Boolean { return App.instance().bInExam }

    fun passLevelAds(): Int { return App.instance().serverCfg.passLevelAds }

    fun unlockRunModeLevel(): Int { return App.instance().serverCfg.unlockRunModeLevel }

    fun logPassLevelCount() {
    }

    fun showInterVideoAd() {
    }

    fun showSystemIInterstitialAd() {
        // The runnable keeps this activity, and InterstitialAdResultListener reads interAd from
        // it.
        runOnUiThread(ShowSystemInterstitialAdRunnable(this))
    }

    fun showSystemBanner() {
        if (App.instance().bInExam) return
        runOnUiThread {
            // The callback receives the banner view and makes it visible.
            systemBannerAd.show({ bannerView->
                bannerView.visibility = View.VISIBLE
            })
        }
    }

    fun hideSystemBanner() {
        // Unlike the other hide methods, this one also returns early in exam mode.
        if (App.instance().bInExam) return
        runOnUiThread {
            systemBannerAd.hide()
        }
    }

//-----------------------华为登录------------------------------------
    private var view_login: View? = null
    /**
     * bHwLoginOk is set by either sign-in path on success; bGetCurPlayerSuccess is set by
     * getCurrentPlayer and read in onResume.
     */
    var bHwLoginOk = false
    var bGetCurPlayerSuccess = false

    /**
     * 开始华为登陆
     */
     private fun checkHwLogin() {
        // Called from the init success listener; if init or config is not ready, it only logs and
        // returns without trying again.
        if (!Strategy.bHwHasInit) {
            MyLog.info("华为初始化还未完成")
            return
        }
        if (!Strategy.bDepenOk) {
            MyLog.info("配置还没读取完成")
            return
        }
        // Sign-in starts only when Strategy.isNoPrivacy is false.
        if (!Strategy.isNoPrivacy) { // 华为登陆
            MyLog.info("===================开始华为登陆!")
            signIn()
        } else { // 不需要登陆了
            MyLog.info("===================hw不需要登陆!")
        }
    }

    private fun signIn() {
        // Silent sign-in comes first; an ApiException failure falls back to the interactive
        // sign-in intent.
        val authManager = AccountAuthManager.getService(this, getHuaweiIdParams())
        val task = authManager.silentSignIn()
        task.addOnSuccessListener(object : OnSuccessListener<AuthAccount?> {
            override fun onSuccess(account: AuthAccount?) {
                bHwLoginOk = true
                removeLoginLayer()
                MyLog.info("signIn success")
                // account!! throws if the task succeeds with a null account.
                MyLog.info("display:" + account!!.displayName)
                // Same success steps as handleSignInResult: mark the login, hide the login layer,
                // pass the account to SignInCenter, then fetch the player.
                SignInCenter.get().updateAuthAccount(account)
                getCurrentPlayer()
            }
        }).addOnFailureListener(OnFailureListener { e ->
            if (e is ApiException) {
                MyLog.info("signIn failed:" + e.statusCode)
                MyLog.info("start getSignInIntent")
                signInNewWay()
            }
        })
    }

    /**
     * Request code that onActivityResult matches to route the sign-in intent result to
     * handleSignInResult.
     */
    private val SIGN_IN_INTENT = 3000
    private fun getHuaweiIdParams(): AccountAuthParams {
        return AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams()
    }

    private fun signInNewWay() {
        val service = AccountAuthManager.getService(this, getHuaweiIdParams())
        startActivityForResult(service.signInIntent, SIGN_IN_INTENT)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data)
        } else {
            MyLog.info("unknown requestCode in onActivityResult")
        }
    }

    private fun handleSignInResult(data: Intent?) {
        if (data == null) {
            MyLog.info("signIn inetnt is null")
            return
        }
        // The result arrives as JSON in this extra; a missing or empty value ends handling without
        // a login layer.
        val jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT")
        if (TextUtils.isEmpty(jsonSignInResult)) {
            MyLog.info("SignIn result is empty")
            return
        }
        try {
            val signInResult = AccountAuthResult().fromJson(jsonSignInResult)
            val status = signInResult.status
            // Status code 0 counts as success; any other code adds the login layer instead.
            if (status.getStatusCode() == 0) {
                bHwLoginOk = true
                removeLoginLayer()
                MyLog.info("222 Sign in success.")
                MyLog.info("Sign in result: " + signInResult.toJson())
                SignInCenter.get().updateAuthAccount(signInResult.account)
                getCurrentPlayer()
            } else {
                MyLog.info("222 Sign in failed: " + status.getStatusCode())
                addLoginLayer()
            }
        } catch (e: JSONException) {
            // A JSON parse failure is only logged, which leaves the login state unchanged and adds
            // no layer.
            MyLog.info("Failed to convert json from signInResult.")
        }
    }

    private fun getCurrentPlayer() {
        val players = Games.getPlayersClient(this)
        // Success sets bGetCurPlayerSuccess, which stops onResume from asking again; failure goes
        // to CurrentPlayerFailureListener.
        val task = players.currentPlayer
        task.addOnSuccessListener(object : OnSuccessListener<Player?> {
            override fun onSuccess(player: Player?) {
                // 获取玩家信息成功
                bGetCurPlayerSuccess = true
                MyLog.info("display:" + player!!.getDisplayName())
            }
        }).addOnFailureListener(CurrentPlayerFailureListener)
    }

    private fun addLoginLayer() {
        // The layer is inflated and attached only once; later calls while view_login is set do
        // nothing.
        if (view_login == null) {
            view_login = LayoutInflater.from(this).inflate(R.layout.blank, null)
            // The layer covers the whole screen and takes every tap.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            addContentView(view_login, params)
            // Taps on the layer go to LoginLayerClickListener, which receives this activity.
            view_login!!.setOnClickListener(LoginLayerClickListener(this))
        }
    }

    private fun removeLoginLayer() {
        if (null != view_login) {
            // The layer is only hidden; it stays attached, and view_login keeps the reference.
            view_login!!.visibility = View.GONE
        }
    }

    /**
     * Assigned in onCreate and passed to the update check.
     */
    var callback: Callback? = null

    private fun checkUpdate() {
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, callback)
    }

    private fun tipUpdateSDK() {
        // Non-cancelable dialog: confirm runs hwInit again, and cancel finishes the activity.
        val dialog = AlertDialog.Builder(this)
            .setTitle("更新提示")
            .setMessage("你需要更新HMS CORE才能进入游戏，点击确认更新，点击取消退出游戏")
            .setPositiveButton("确认") { dialogInterface, i ->
                hwInit()
            }.setNegativeButton(
                "取消"
            ) { dialogInterface, i -> finish() }
            .setCancelable(false)
            .create()
        dialog.show()
    }

    var bLoginClicked = false
}
