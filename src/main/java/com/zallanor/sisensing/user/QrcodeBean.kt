package com.zallanor.sisensing.user

/**
 * 授权二维码
 */
data class QrcodeBean(
    /**
     * 访问令牌
     */
    val accessToken: String,

    /**
     * 二维码内容
     */
    val content: String,

    /**
     * 创建时间
     */
    val createTime: String,

    val id: Long,

    val state: Int,

    val url: String,

    val uuid: String,

    val endTime: String
)
