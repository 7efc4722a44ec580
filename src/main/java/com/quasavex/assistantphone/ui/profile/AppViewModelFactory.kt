/*
 * Creates view models with their dependencies. A request for PersonProfilePageViewModel is built
 * here with the user service from ServiceManager and a PersonalPageUseCase. That use case combines
 * the bbs service with a friend API invoker made from the registered FriendApiService definition.
 * Any other class falls through to the AndroidViewModelFactory default.
 */
package com.quasavex.assistantphone.ui.profile

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media.util.ServiceFactory
import app.network2.ApiInvoker as ApiCallWrapper
import app.network2.ServiceFactory as ApiFactory
import app.network2.ApiRegistry
import app.profile.viewmodel.PersonalPageUseCase
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.user.IPicoUserService
import com.quasavex.assistant.friend.network.FriendApiService

@Suppress("UNCHECKED_CAST")
class AppViewModelFactory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Matches when the requested class is PersonProfilePageViewModel or a subtype of it,
            // and the built instance is then cast to T.
            PersonProfilePageViewModel::class.java.isAssignableFrom(modelClass) -> {
                PersonProfilePageViewModel(
                    picoUserService = ServiceManager.getService(IPicoUserService::class.java),
                    personalPageUseCase = PersonalPageUseCase(
                        bbsService = ServiceFactory.getBbsService(),
                        friendApiInvoker = ApiCallWrapper(
                            ApiFactory.create<FriendApiService>(
                                ApiRegistry.findApiDefine(FriendApiService::class.java)
                                    ?: throw IllegalArgumentException("no api defined for ${FriendApiService::class.java}")
                            )
                        )
                    )
                ) as T
            }
            else -> super.create(modelClass)
        }
    }
}
