/*
 * Lists the login input modes that the loginInputType binding adapter styles.
 */
package com.zallador.a3pos.fragments.login

enum class LoginInputType {
    DEMO,
    USER_NUMBER,
    PASSWORD,
}
