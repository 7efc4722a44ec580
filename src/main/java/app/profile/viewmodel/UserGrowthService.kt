/*
 * Declares a suspending fetch of user growth data by id, whose result may be null.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.bean.forum.BeanUserGrowth

interface UserGrowthService {
    suspend fun fetchUserGrowth(id: String): BeanUserGrowth?
}
