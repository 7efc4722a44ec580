/*
 * Empty class with no members or behaviour.
 */
package account.userinfo;

public class UserInfoPlaceholder {
}
