package com.dalronex.usmartgo.repository

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import api.ApiEmptyResponse
import api.ApiErrorResponse
import api.ApiResponse
import api.ApiSuccessResponse
import com.dalronex.kiwiotbaselib.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Response
import vo.Resource

// ResultType: Type for the Resource data
// RequestType: Type for the API response (这里type改变,不一定是Resource的data，通常是Resource.data.item)
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor() {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Observers see loading before the database emits anything.
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                val networkResult: LiveData<Resource<ResultType>> = liveData(context = Dispatchers.Main) {
                    //fetchFromNetwork
                    val apiResponse = retryFetch()
                    when (apiResponse) {
                        is ApiSuccessResponse -> {
                            //saveCallResult
                            withContext(Dispatchers.IO) {
                                // The save runs on IO because this block runs on the main
                                // dispatcher.
                                saveCallResult(processResponse(apiResponse))
                            }
                            //loadFromDb
                            emitSource(loadFromDb().map {
                                // The result is read back from the database after the save, so
                                // observers see what was stored rather than the raw response.
                                Resource.success(it) })
                        }
                        is ApiEmptyResponse -> {
                            emitSource(
                                loadFromDb().map {
                                    Resource.success(it)
                                }
                            )
                        }
                        is ApiErrorResponse -> {
                            onFetchFailed()
                            LogUtil.log(
                                "NetWorkBoundResource",
                                "fetch failed " + apiResponse.errorMessage
                            )
                            // The error carries the cached value that was read before the fetch,
                            // so observers keep the old data.
                            emit(
                                Resource.error(
                                    apiResponse.errorMessage,
                                    data
                                )
                            )
                        }
                    }
                }
                result.addSource(networkResult) {
                    setResult(it)
                }
            } else {

                result.addSource(dbSource) { newData ->
                    setResult(Resource.success(newData))
                }
            }
        }
    }

    fun getResult(): LiveData<Resource<ResultType>> {
        return result
    }

    /**
     * Callback when the fetch fails while the cache has not been updated.
     */
    @WorkerThread
    protected open fun onFetchFailed() {}

    /**
     * Called to create the API call.
     */
    @MainThread
    protected abstract suspend fun fetchFromNetwork(): Response<RequestType>

    /**
     * When there are network errors, try the request up to 3 times
     */
    @WorkerThread
    private suspend fun retryFetch(): ApiResponse<RequestType> = withContext(Dispatchers.IO) {
        var retryCount = 1
        var response: ApiResponse<RequestType>
        while (true) {
            // The limit is checked before the attempt runs, so at most three attempts are made. A
            // returned response, even an error one, clears it and is not retried; only a thrown
            // exception counts.
            var shallRetry = retryCount < 3
            response = try {
                val apiResult = fetchFromNetwork()
                shallRetry = false
                ApiResponse.create(apiResult)
            } catch (e: Exception) {
                retryCount++
                ApiResponse.create(e)
            }
            // The pause follows every attempt: 2 s after a first-try success, then 3 s, 4 s and 5
            // s after the first, second and third failures.
            delay(retryCount * 1000 + 1000L)
            if (shallRetry) {
                continue
            }
            break
        }
        response
    }

    /**
     * Reads & processes API response data.
     * Use this to process api response data and return the processed data.
     *
     * @return the processed api response
     */
    @WorkerThread
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        return response.body
    }

    /**
     * Called to save the result of the API response into the database.
     */
    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    /**
     * Called to decide whether we should fetch data remotely.
     * This is called with the current cached data of the database and determines
     * whether it's time enough to refresh the data.
     *
     * @param data Current cached data of this [Resource]
     *
     * @return `true` if remote data fetch is necessary.
     */
    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Called to get the cached data from the database.
     *
     * @return the cached data
     */
    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    private fun setResult(newValue: Resource<ResultType>) { // main
        // Equal values are skipped, which relies on Resource equality, so repeated identical
        // emissions do not notify observers again.
        if (result.value != newValue) {
            result.value = newValue
        }
    }
}
