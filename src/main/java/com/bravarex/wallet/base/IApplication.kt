/*
 * Sets up the app at startup. Its instance backs the static context getters, LitePal and MMKV are
 * initialized, and Koin is started with the module below. The module has one shared HTTP client
 * that adds the deposit login token, Retrofit service interfaces built on it, repositories as
 * singletons, and view models created per owner.
 */
package com.bravarex.wallet.base

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.bravarex.base.deposit.CacheManager
import com.bravarex.call.net.CallService
import com.bravarex.call.repo.CallRepository
import com.bravarex.call.vm.CallViewModel
import com.bravarex.wallet.api.ApiEnv
import com.bravarex.wallet.api.DataManager
import com.bravarex.wallet.interceptor.MyHttpLoggingInterceptor
import com.bravarex.wallet.net.api.BService
import com.bravarex.wallet.net.api.DepositService
import com.bravarex.wallet.repo.ColdRepository
import com.bravarex.wallet.repo.ContactsRepository
import com.bravarex.wallet.repo.DepositRepository
import com.bravarex.wallet.repo.ExploreRepository
import com.bravarex.wallet.repo.MarketNewsRepository
import com.bravarex.wallet.repo.MsgRepository
import com.bravarex.wallet.vm.AppViewModel
import com.bravarex.wallet.vm.ColdViewModel
import com.bravarex.wallet.vm.ContactsViewModel
import com.bravarex.wallet.vm.DepositViewModel
import com.bravarex.wallet.vm.GoViewModel
import com.bravarex.wallet.vm.InitWalletViewModel
import com.bravarex.wallet.vm.MarketNewsViewModel
import com.bravarex.wallet.vm.MsgViewModel
import com.bravarex.wallet.vm.UserViewModel
import com.bravarex.wallet.vm.VerifyViewModel
import com.bravarex.work.di.WorkComponent
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.litepal.LitePal
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class IApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is set before anything else, since the other setup and every later getContext()
        // call read it.
        instance = this
        LitePal.initialize(this)
        MMKV.initialize(this)
        startKoin {
            androidContext(this@IApplication)
            modules(appModule)
        }
    }

    companion object {
        /**
         * Reading this before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: IApplication

        @JvmStatic
        fun getInstance(): IApplication = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun appContext(): Context = instance

        /**
         * Each Retrofit uses the shared client and converts JSON with Gson.
         */
        private fun retrofit(client: OkHttpClient, baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val appModule = module {
            // Calls carry the deposit account's token once it has logged in.
            single {
                // The client is shared by every Retrofit here, so the timeouts and both
                // interceptors apply to all service calls.
                OkHttpClient.Builder()
                    .connectTimeout(Constants.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(Constants.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .addInterceptor { chain ->
                        val login = CacheManager.newInstance().getLogin(instance)
                        // The login is read from the settings on every request, so a new login or
                        // a logout applies to the next call without rebuilding the client.
                        val request = chain.request().newBuilder()
                        // Without a login or a token, the request goes out unchanged.
                        login?.token?.let { request.header("Authorization", it) }
                        chain.proceed(request.build())
                    }
                    .addInterceptor(MyHttpLoggingInterceptor())
                    .build()
            }
            single { retrofit(get(), ApiEnv.getApiUrl()).create(BService::class.java) }
            // This unnamed Retrofit is the one that get<Retrofit>() resolves to, so
            // DepositService, CallService and DataManager all use the deposit base URL.
            single { retrofit(get(), ApiEnv.getDepositUrl()) }
            single { get<Retrofit>().create(DepositService::class.java) }
            single { get<Retrofit>().create(CallService::class.java) }
            // the Java screens' callbacks touch their views: they answer on the main thread, as Retrofit does on Android
            single {
                // newBuilder() keeps the base URL, client and converter, and only replaces the
                // callback executor.
                get<Retrofit>().newBuilder().callbackExecutor(ContextCompat.getMainExecutor(androidContext())).build()
                    .create(DataManager::class.java)
            }
            // The component takes a dependency that Koin resolves by its parameter type, and its
            // repository is shared below.
            single { WorkComponent.create(get()) }
            single { get<WorkComponent>().workRepository() }
            single { ContactsRepository(get()) }
            single { DepositRepository(get()) }
            single { ExploreRepository(get()) }
            single { MarketNewsRepository(get()) }
            single { MsgRepository(get()) }
            single { ColdRepository(get()) }
            // Repositories are single instances, so all view models share one of each.
            single { CallRepository(get()) }
            viewModel { AppViewModel(get()) }
            viewModel { UserViewModel(get()) }
            viewModel { ContactsViewModel(get()) }
            viewModel { ColdViewModel(get()) }
            // View models are created per owner by the Koin viewModel factory, each with its
            // repository.
            viewModel { CallViewModel(get()) }
            viewModel { GoViewModel() }
            viewModel { InitWalletViewModel(get()) }
            // This one needs two dependencies, resolved by type.
            viewModel { DepositViewModel(get(), get()) }
            viewModel { MsgViewModel(get()) }
            viewModel { MarketNewsViewModel(get()) }
            viewModel { VerifyViewModel(get()) }
        }
    }
}
