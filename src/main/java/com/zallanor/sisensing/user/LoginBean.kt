package com.zallanor.sisensing.user

/**
 * 登录账号信息
 */
data class LoginBean(
    /**
     * 访问令牌
     */
    val accessToken: String,

    /**
     * 刷新令牌
     */
    val refreshToken: String,

    /**
     * 过期时间
     */
    val expirationTime: String,

    /**
     * 刷新令牌过期时间
     */
    val refreshExpirationTime: String,
)
