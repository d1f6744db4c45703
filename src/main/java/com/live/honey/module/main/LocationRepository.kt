/*
 * Keeps the device's country and coordinates in volatile fields and fills them from Google Play
 * location services. initLocation starts a job that tries the cached last location first and falls
 * back to a fresh single fix. It then stores the coordinates, reverse-geocodes a country name and
 * invokes the saved callback. Finally it sends UploadLocationRequest, and it does so even when no
 * location was found. stop clears the callback and cancels the job, and the callback is read only
 * when it is invoked.
 */
package com.live.honey.module.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Looper
import app.home.api.UploadLocationRequest
import app.log.LoganLogger
import account.AccountManager2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.base.request.executeDefault
import com.live.honey.util.lang.LocalManageUtil
import appcontext.AppContextHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import task2.await
import permission.PermissionHelper

/**
 * 用户位置信息仓库
 * - 维护国家信息与经纬度
 * - 推送经纬度到服务端
 *
 */
object LocationRepository {

    /**
     * Exposes the object as a static field so Java callers can write LocationRepository.instance.
     */
    @JvmField
    val instance = this

    /**
     * Holds a geocoded country name. getCountry falls back to the current user's homeCountry while
     * this is null.
     */
    @Volatile
    private var country: String? = null

    @Volatile
    private var longitude: String? = null

    @Volatile
    private var latitude: String? = null

    /**
     * initLocation and stop both write these two fields. Each initLocation call replaces the
     * previous job and callback.
     */
    private var locationJob: Job? = null
    private var onLocationReady: (() -> Unit)? = null

    fun getCountry(): String? {
        return country?: AccountManager2.getCurrentUser()?.homeCountry
    }

    /**
     * Returns an empty string, not null, until a fix has been stored.
     */
    fun getLongitude(): String = longitude.orEmpty()

    fun getLatitude(): String = latitude.orEmpty()

    fun setCoordinates(longitude: String?, latitude: String?) {
        this.longitude = longitude
        this.latitude = latitude
    }

    /**
     * Both fine and coarse permission are required. If either is missing, getCurrentLocation
     * returns null without calling the location client.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    //主动定位
    fun initLocation(onLocationReady: (() -> Unit)? = null) {
        this.onLocationReady = onLocationReady
        // The job is kept so stop can cancel it while the location or geocode calls are still
        // suspended.
        locationJob = CoroutineManager.runDefault {
            val location = getCurrentLocation(AppContextHolder.get())
            if (location != null) {
                setCoordinates(location.longitude.toString(), location.latitude.toString())
                val code = fetchCountryFromLocation(
                    AppContextHolder.get(),
                    location.latitude,
                    location.longitude
                )
                // Geocoding failure writes null here, so getCountry then returns the account's
                // home country instead.
                country = code
                // 读取当前保存的回调，stop() 之后为 null
                this@LocationRepository.onLocationReady?.invoke()
            }
            // This runs outside the null check, so the upload is sent even when no location is
            // available.
            UploadLocationRequest().executeDefault()
        }
    }


    /**
     * 停止初始化：取消协程并释放回调引用
     */
    fun stop() {
        // Clearing the callback first means a job that has already finished geocoding sees null
        // and skips the notification.
        onLocationReady = null
        locationJob?.let { CoroutineManager.cancelJob(it) }
        locationJob = null
    }



    /**
     * 获取当前设备的经纬度坐标
     *
     * 获取策略：
     * 1. 优先使用lastLocation获取缓存位置
     * 2. 如果缓存位置为空，调用fetchCurrentLocation获取最新位置
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(context: Context): Location? {
        if (!hasLocationPermission(context)) {
            LoganLogger.fatal("LocationRepository", "缺少定位权限")
            return null
        }

        val client = LocationServices.getFusedLocationProviderClient(context)
        
        // 首先尝试获取缓存的最后位置
        val last = try {
            // Any exception from the cached lookup is logged and treated the same as having no
            // cached location.
            client.lastLocation.await()
        } catch (e: Exception) {
            LoganLogger.fatal("LocationRepository", "lastLocation 失败: ${e.message}")
            null
        }
        
        // 如果缓存位置存在，直接返回
        if (last != null) return last
        
        // 缓存位置为空，调用fetchCurrentLocation获取最新位置
        return fetchCurrentLocation(client)
    }

    @Suppress("DEPRECATION")
    suspend fun fetchCountryFromLocation(
        context: Context,
        latitude: Double,
        longitude: Double
    ): String? {
        // The Geocoder uses the app's chosen language locale, so countryName comes back in that
        // language.
        val locale = LocalManageUtil.getSetLanguageLocale()
        val geocoder = Geocoder(context, locale)

        return try {
            // On API 33 and above, the listener overload runs asynchronously, and the coroutine
            // stays suspended until GeocodeCallback resumes it. Older versions use the blocking
            // deprecated overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                suspendCancellableCoroutine { continuation ->
                    val listener = GeocodeCallback(continuation)
                    // A maxResults of 1 is enough because only the first address's country is
                    // read.
                    geocoder.getFromLocation(
                        latitude,
                        longitude,
                        1,
                        GeocodeListenerUtil.asGeocodeListener(listener)
                    )
                }
            } else {
                geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()?.countryName
            }
        } catch (error: Exception) {
            LoganLogger.info("LocationRepository", "fetchCountryFromLocation failed: ${error.message}")
            null
        }
    }

 

   
    /**
     * 获取最新位置
     * 针对不同系统版本分别处理
     */
    @SuppressLint("MissingPermission")
    suspend fun fetchCurrentLocation(client: FusedLocationProviderClient): Location? {
        return try {
            // API 31 and above use getCurrentLocation for one high-accuracy fix. Older versions
            // emulate it with a one-shot update request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val tokenSource = CancellationTokenSource()
                client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, tokenSource.token).await()
            } else {
                requestSingleUpdate(client)
            }
        } catch (e: Exception) {
            LoganLogger.info("LocationRepository", "获取最新位置失败: ${e.message}")
            null
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    suspend fun requestSingleUpdate(client: FusedLocationProviderClient): Location? {
        return suspendCancellableCoroutine { continuation ->
            val request = LocationRequest.create().apply {
                priority = Priority.PRIORITY_HIGH_ACCURACY
                interval = 10_000
                fastestInterval = 5_000
                numUpdates = 1
            }

            // Shared by both callback paths so the continuation is resumed at most once. Resuming
            // it a second time would throw IllegalStateException.
            val responded = AtomicBoolean(false)
            val callback =
                LocationUpdateCallback(
                    responded = responded,
                    client = client,
                    continuation = continuation
                )

            try {
                client.requestLocationUpdates(request, callback, Looper.getMainLooper())
                // Removes the callback if the coroutine is cancelled before any update arrives.
                continuation.invokeOnCancellation { client.removeLocationUpdates(callback) }
            } catch (securityException: SecurityException) {
                // The SecurityException surfaces from the suspend call and is turned into null by
                // fetchCurrentLocation's catch.
                continuation.resumeWithException(securityException)
            }
        }
    }

    private class LocationUpdateCallback(
        private val responded: AtomicBoolean,
        private val client: FusedLocationProviderClient,
        private val continuation: CancellableContinuation<Location?>
    ) : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            if (!responded.compareAndSet(false, true)) return
            // Takes the first delivered location and falls back to lastLocation. The result can
            // still be null.
            val future = result.locations.firstOrNull() ?: result.lastLocation
            client.removeLocationUpdates(this)
            continuation.resume(future)
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            // If location becomes unavailable before any result, the wait ends with null. Any
            // result that arrives later is ignored through the flag.
            if (!availability.isLocationAvailable && responded.compareAndSet(false, true)) {
                client.removeLocationUpdates(this)
                continuation.resume(null)
            }
        }
    }

    private class GeocodeCallback(
        private val continuation: CancellableContinuation<String?>
    ) : Geocoder.GeocodeListener {
        override fun onGeocode(results: MutableList<Address>) {
            // An empty result list yields null, and so does an address with no country name.
            continuation.resume(results.firstOrNull()?.countryName)
        }

        override fun onError(errorMessage: String?) {
            LoganLogger.info("LocationRepository", "geocode error: $errorMessage")
            continuation.resume(null)
        }
    }
}
