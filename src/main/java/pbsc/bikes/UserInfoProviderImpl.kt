/*
 * Supplies user details to the payment library from a wrapped User. ID, names and phone come
 * straight from it. Currency, dialing prefix, the isTiger flag and the base fare are fixed values
 * that do not depend on the user.
 */
package pbsc.bikes

import com.calvator.pay.dependencies.UserCurrency
import com.calvator.pay.dependencies.UserInfoProvider
import java.math.BigDecimal
import pbsc.bikes.calvator.models.User

class UserInfoProviderImpl(private val user: User) : UserInfoProvider {
    override fun getUserCurrency(): UserCurrency {
        return UserCurrency(1, "AED")
    }

    override fun getUserId(): String {
        return user.id
    }

    override fun getFirstName(): String {
        return user.firstName
    }

    override fun getLastName(): String {
        return user.lastName
    }

    override fun getFullName(): String {
        return user.name
    }

    override fun getPhoneNumber(): String {
        return user.phoneNumber
    }

    override fun getCountryCode(): String {
        return user.currency
    }

    override fun getDialingPrefix(): String {
        return ""
    }

    override fun isTiger(): Boolean = false

    /**
     * Suspend only to match the interface; it returns at once without suspending.
     */
    override suspend fun getUserBaseFarePrice(): BigDecimal {
        return BigDecimal(50)
    }
}
