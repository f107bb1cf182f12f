package com.bravarex.wallet.base

import android.app.Application
import android.content.Context
import com.bravarex.base.net.EnvLibConfig
import com.bravarex.wallet.net.api.BService
import com.bravarex.wallet.net.api.DepositService
import com.bravarex.wallet.vm.AppViewModel
import com.bravarex.wallet.vm.UserViewModel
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
        instance = this
        LitePal.initialize(this)
        MMKV.initialize(this)
        startKoin {
            androidContext(this@IApplication)
            modules(appModule)
        }
    }

    companion object {
        private lateinit var instance: IApplication

        @JvmStatic
        fun getInstance(): IApplication = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun appContext(): Context = instance

        private fun retrofit(client: OkHttpClient, baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val appModule = module {
            single {
                OkHttpClient.Builder()
                    .connectTimeout(Constants.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(Constants.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build()
            }
            single { retrofit(get(), EnvLibConfig.BASE_URL).create(BService::class.java) }
            single { retrofit(get(), EnvLibConfig.BASE_URL_DEPOSIT).create(DepositService::class.java) }
            viewModel { AppViewModel(get()) }
            viewModel { UserViewModel(get()) }
        }
    }
}
