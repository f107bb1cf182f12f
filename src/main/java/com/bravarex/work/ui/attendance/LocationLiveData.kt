/*
 * Turns a single AMap location request into LiveData of Result<Location>. start sets Loading and
 * triggers one high-accuracy fix, and the listener then publishes either Success with longitude,
 * latitude and address, or Error. The client is built and configured once in init, and destroy
 * releases it.
 */
package com.bravarex.work.ui.attendance

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.fuzamei.common.net.Result
import com.fuzamei.common.net.rxjava.ApiException
import com.bravarex.work.data.bean.Location

class LocationLiveData(context: Context) :MutableLiveData<Result<Location>>(){

    private val locationClient: AMapLocationClient
    private val locationOption: AMapLocationClientOption
    private val locationListener: AMapLocationListener

    init {
        locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Ten seconds in milliseconds; mock positions and cached fixes are disabled so each start
        // asks for a fresh reading.
        locationOption.httpTimeOut = 10 * 1000L
        locationOption.setOnceLocation(true)
        locationOption.setMockEnable(false)
        locationOption.setSensorEnable(true)
        locationOption.setLocationCacheEnable(false)

        locationListener = object :AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                location?.let {
                    // errorCode 0 means success; any other code posts an Error carrying
                    // locationDetail, and a null callback posts an Error too. postValue is used
                    // because it may be called from any thread.
                    if (it.errorCode == 0){
                        val location = Location(it.longitude,it.latitude,it.address)
                        postValue(Result.Success(location))
                    }else{
                        postValue(Result.Error(ApiException(it.locationDetail)))
                    }
                }?:run {
                    postValue(Result.Error(ApiException(-1)))
                }
            }

        }


        locationClient = AMapLocationClient(context)
        locationClient.setLocationOption(locationOption)
        locationClient.setLocationListener(locationListener)
    }

    fun start(){
        // Assigning value is synchronous and needs the main thread, so observers see Loading
        // before the request starts.
        value = Result.Loading
        locationClient.startLocation()
    }

    fun destroy(){
        locationClient.onDestroy()
    }
}
