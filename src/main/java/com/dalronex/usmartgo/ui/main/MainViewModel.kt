/*
 * Keeps the main screen's announcement list and saves web data posted on the "SAVE_WEB_DATA" bus
 * key through UserDataUtil. loadAnnouncements writes the CMS result into a StateFlow, and a failed
 * call leaves the earlier list in place. The bus observer is added with observeForever in init, so
 * onCleared has to remove that same instance or the ViewModel outlives its screen.
 */
package com.dalronex.usmartgo.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalronex.kiwiotbaselib.openapi.DalronexCMSApi
import com.dalronex.kiwiotbaselib.openapi.result.Announcement
import com.dalronex.kiwiotbaselib.util.Utils
import com.dalronex.usmartgo.util.UserDataUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(context: Application) : AndroidViewModel(context) {
    @Inject
    lateinit var userDataUtil: UserDataUtil

    @Inject
    lateinit var cmsApi: DalronexCMSApi

    private val simpleName = MainViewModel::class.java.simpleName

    /**
     * Starts empty, so collectors see an empty list until the first successful load replaces it.
     */
    private val _announcements = MutableStateFlow<List<Announcement>>(emptyList())

    val announcementFlow = _announcements.asStateFlow()

    val enabledLiveData = MutableLiveData<Boolean>(true)
    fun loadAnnouncements() {
        viewModelScope.launch {
            try {
                val result = cmsApi.getInAppNotifactions("multiple")
                _announcements.value = result
            } catch (e: Exception) {
                // keep the current announcements on failure
            }
        }
    }

    /**
     * Bursts of bus posts are handed to Utils.debounce, which decides which strings reach
     * saveData. A failing save is printed and swallowed, so it does not propagate out of the
     * debounced call.
     */
    private val saveData = Utils.debounce<String>(
        viewModelScope
    ) {
        try {
            userDataUtil.saveData(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kept in a field because removeObserver needs the exact instance that observeForever
     * registered.
     */
    private val saveDataObserver = Observer<String> {
        saveData.invoke(it)
    }

    init {
        LiveEventBus.get("SAVE_WEB_DATA", String::class.java).observeForever(saveDataObserver)
    }

    override fun onCleared() {
        super.onCleared()
        LiveEventBus.get("SAVE_WEB_DATA", String::class.java).removeObserver(saveDataObserver)
    }
}
