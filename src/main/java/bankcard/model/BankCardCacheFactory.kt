/*
 * Gives BankCardCache's companion a new BankCardCache whenever it is invoked.
 */
package bankcard.model

/**
 * 银行卡缓存工厂
 */
internal object BankCardCacheFactory : Function0<BankCardCache> {
    override fun invoke(): BankCardCache {
        return BankCardCache()
    }

}
