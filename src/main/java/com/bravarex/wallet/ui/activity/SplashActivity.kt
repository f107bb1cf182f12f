/*
 * Runs the launch screen: onCreate picks a splash image by channel, prunes some stored coin or
 * wallet rows on certain builds, asks for storage, camera and phone-state permissions, starts the
 * recommended coin request and applies first-run coin setup. Whatever the permission outcome, the
 * PermissionX callback calls gogo, which sets the language and, after delayTime, opens the next
 * screen and finishes. One-time steps are guarded by boolean preferences that are written after
 * their first run.
 */
package com.bravarex.wallet.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bravarex.base.deposit.CacheManager
import com.bravarex.base.net.HttpResult
import com.bravarex.base.utils.MMkvUtil
import com.bravarex.base.utils.PreferencesUtils
import com.bravarex.wallet.R
import com.bravarex.wallet.WalletDifferent
import com.bravarex.wallet.base.IApplication
import com.bravarex.wallet.db.entity.Coin
import com.bravarex.wallet.db.entity.PWallet
import com.bravarex.wallet.deposit.activity.LoginActivity2
import com.bravarex.wallet.request.response.model.UrlBean
import com.bravarex.wallet.ui.activity.web.WebAppDetailsActivity
import com.bravarex.wallet.ui.base.KtBaseActivity
import com.bravarex.wallet.utils.CoinUtils
import com.bravarex.wallet.utils.DESUtils
import com.bravarex.wallet.utils.WalletHelper
import com.bravarex.wallet.utils.common.LocalManageUtil
import com.bravarex.wallet.vm.AppViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import kotlinx.android.synthetic.main.activity_splash.*
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.litepal.LitePal

class SplashActivity : KtBaseActivity() {

    /**
     * Permissions asked for at launch; PERMISSIONS points to this array and is spread into the
     * PermissionX call.
     */
    internal val NOMAL_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
    private var PERMISSIONS = NOMAL_PERMISSIONS

    /**
     * Delay in milliseconds before gogo leaves the splash; onCreate replaces the 2000 with
     * WalletHelper.getTimeoutMillis() before requestPermission can reach gogo.
     */
    private var delayTime: Long = 2000

    private val appViewModel: AppViewModel by inject()
    /**
     * Exposes the preference key names so other code can read the same flags.
     */
    companion object {
        private const val FIRST = "first"
        private const val FIRST_CONFIG = "first_config"
        val first: String
            get() = FIRST

        val firstConfig: String
            get() = FIRST_CONFIG
    }

    /**
     * The flag defaults to true, so the first launch on channel 54 or 51 adds the two coins. The
     * flag is then set false on every channel, so the first run uses it up even where nothing was
     * added.
     */
    private fun firstConfig() {
        if (PreferencesUtils.getBoolean(this, FIRST_CONFIG, true) && (WalletDifferent.channelId() == 54 || WalletDifferent.channelId() == 51)) {
            CoinUtils.addCoin(1316)
            CoinUtils.addCoin("$")
        }
        PreferencesUtils.putBoolean(this, FIRST_CONFIG, false)
    }

    /**
     * Being an object, this observer keeps no reference to the activity and writes through the
     * application context. A successful payload is DES-decrypted and parsed by Gson into a list of
     * UrlBean. For each entry of type bwallet, deposit or go, the first URL is saved under the
     * matching preference key. Other types are ignored, and a failed or null result changes
     * nothing.
     */
    private object GetHostObserver : Observer<HttpResult<String>> {
        override fun onChanged(result: HttpResult<String>) {
            if (result.isSucceed()) {
                result.data()?.let {
                    val objtemp = DESUtils.decrypt("YOUR_DES_KEY", it)
                    val urlList = Gson().fromJson<List<UrlBean>>(objtemp, object : TypeToken<List<UrlBean>>(){}.getType())
                    for (bean in urlList) {
                        when (bean.type) {
                            "bwallet" -> PreferencesUtils.putString(IApplication.appContext(), "bwallet_url", bean.urlList[0])
                            "deposit" -> PreferencesUtils.putString(IApplication.appContext(), "deposit_url", bean.urlList[0])
                            "go" -> PreferencesUtils.putString(IApplication.appContext(), "go_url", bean.urlList[0])
                        }
                    }
                }
            }
        }
    }

    /**
     * The observer is registered before the request is fired, so the posted result reaches it;
     * delivery follows this activity's lifecycle.
     */
    private fun getHost() {
        appViewModel.getHost.observe(this,GetHostObserver)
        appViewModel.getHost()
    }

    val trxKey = "key_trxx"
    /**
     * Deletes every coin row on the TRX chain while the trxKey flag reads false, then sets the
     * flag so later launches skip the delete.
     */
    private fun deleteTRX() {
        if (!PreferencesUtils.getBoolean(this, trxKey)) {
            LitePal.deleteAll(Coin::class.java, "chain = ?", "TRX")
            PreferencesUtils.putBoolean(this, trxKey, true)
        }
    }

    /**
     * A successful list is stored as Gson JSON in MMKV under defaultCoin. A failure or null data
     * leaves the earlier value in place.
     */
    private object RecCoinListObserver : Observer<HttpResult<List<Coin>>>{
        override fun onChanged(result: HttpResult<List<Coin>>) {
            if (result.isSucceed()) {
                result.data()?.let {
                    val string = Gson().toJson(it)
                    MMkvUtil.encode("defaultCoin", string)
                }
            }
        }
    }

    /**
     * 获取推荐币种列表
     */
    private fun getRecCoinList() {
        appViewModel.getRecCoinList.observe(this, RecCoinListObserver)
        appViewModel.getRecCoinList()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        setMCustomToobar(true)
        setStatusColor(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        hideBottomUIMenu()

        // When the activity is started into a task that already has other activities, such as a
        // launcher tap while the app is open, it closes at once instead of running the launch flow
        // again.
        if(!isTaskRoot()){
            finish()
            return
        }
        delayTime = WalletHelper.getTimeoutMillis()
        val options = RequestOptions()
        // RESOURCE keeps the decoded resource in the disk cache for the GIF loads below.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        // Channels 1, 75 and 43 show the bottom panel with the small animated splash. Every other
        // channel shows the full-size view: animated for group ten, a static image otherwise.
        if (WalletDifferent.channelId() == 1 || WalletDifferent.channelId() == 75 || WalletDifferent.channelId() == 43) {
            cl_splash_bottom.visibility = View.VISIBLE
            iv_splash_small.visibility = View.VISIBLE
            iv_splash.visibility = View.GONE
            Glide.with(this@SplashActivity).asGif().load(R.mipmap.splash).apply(options).into(iv_splash_small)
        } else {
            iv_splash_small.visibility = View.GONE
            iv_splash.visibility = View.VISIBLE
            if (WalletHelper.isGroupTen()) {
                Glide.with(this@SplashActivity).asGif().load(R.mipmap.splash).apply(options).into(iv_splash)
            } else {
                iv_splash.setImageResource(R.mipmap.bg_welcome_high)
            }
        }

        if (WalletHelper.isNot64()) {
            deleteTRX()
        }

        if (WalletHelper.isChannel58()) {
            // Unlike the TRX cleanup this has no flag, so on channel 58 PWallet rows of type 3 are
            // deleted on every launch.
            LitePal.deleteAll(PWallet::class.java, "type = ? ", 3.toString())
        }
        // requestPermission returns before the user answers, so the coin request and first-run
        // setup below run without waiting for navigation.
        requestPermission()

        getRecCoinList()
        firstConfig()
    }

    protected fun hideBottomUIMenu() {
        // API 12 to 18 hide only the navigation bar. From 19, immersive sticky mode also hides the
        // status bar, and a swipe brings the bars back only briefly.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            val v = this.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            val decorView = window.decorView
            val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * Channel 13 always gets language 1; other channels reapply the stored language unless it is
     * 0.
     */
    private fun gogo() {
        if (WalletDifferent.channelId() == 13) {
            LocalManageUtil.setLanguage(this, 1)
        } else {
            val language = LocalManageUtil.getLanguage(this)
            if (language != 0) {
                LocalManageUtil.setLanguage(this, language)
            }
        }


        // The chosen screen starts delayTime ms later through the root view, and the splash then
        // finishes so Back does not return to it.
        root.postDelayed({
            if (WalletDifferent.channelId() == 48) {
                startActivity<WebAppDetailsActivity>(
                        "h5_url" to "https://shop.example/addons/yun_shop/?menu#/newDiy?page_id=16&i=1"
                )
            } else if (WalletDifferent.channelId() == 70){
                // On channel 70, a missing cached login sends the user to LoginActivity2;
                // otherwise the web portal opens.
                if (CacheManager.newInstance().getLogin(this@SplashActivity) == null) {
                    startActivity<LoginActivity2>()
                } else {
                    startActivity<WebAppDetailsActivity>(
                            "h5_url" to "http://portal.example"
                    )
                }
            } else if (WalletDifferent.channelId() == 1 ){
                // FIRST defaults to true, so on channel 1 the first launch clears the flag and
                // shows GuideActivity; later launches open MainActivity.
                if (PreferencesUtils.getBoolean(this, FIRST, true)) {
                    PreferencesUtils.putBoolean(this@SplashActivity, FIRST, false)
                    startActivity<GuideActivity>()
                } else {
                    startActivity<MainActivity>()
                }
            } else {
                startActivity<MainActivity>()
            }
            finish()
        }, delayTime)

    }
    /**
     * PermissionX shows a rationale dialog for permissions that can be asked again and a settings
     * dialog for ones denied for good. The final callback calls gogo either way, first showing a
     * toast listing the denied permissions when not all were granted.
     */
    fun requestPermission() {
        PermissionX.init(this)
                .permissions(*PERMISSIONS)
                .onExplainRequestReason{ scope: ExplainScope, permissionList: List<String> ->
                    scope.showRequestReasonDialog(permissionList,getString(R.string.permission_tip), getString(R.string.permission_know))
                }
                .onForwardToSettings{ scope: ForwardScope, deniedList: List<String> ->
                    scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_manual), getString(R.string.permission_know) )
                }


                .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    if (allGranted) {
                        gogo()
                    } else {
                        val toast = Toast.makeText(this, "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT)
                        toast.show()
                        gogo()
                    }
                }
    }

}
