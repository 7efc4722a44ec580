/*
 * Service contract offering a nullable secret from a server and a non-null assistant secret.
 */
package com.bytedance.mpaas.keystore

import com.bytedance.news.common.service.manager.IService

interface IKeyStore : IService {

    fun getSecretFromServer(): String?

    fun getAssistantSecret(): String
}
