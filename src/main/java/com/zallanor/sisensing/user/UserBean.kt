/*
 * Holds a user's basic profile as immutable values and turns the sex code and two boolean flags
 * into Chinese display strings.
 */
package com.zallanor.sisensing.user

/**
 * 用户基本信息
 */
data class UserBean(
    /**
     * 平台或系统中用户的唯一标识符
     */
    val siapsAccountId: String,

    /**
     * 用户昵称
     */
    val nickname: String,

    /**
     * 用户的真实姓名
     */
    val realName: String,

    /**
     * 用户头像图片的路径或URL
     */
    val imgPath: String,

    /**
     * 用户的电话号码
     */
    val telephone: String,

    /**
     * 用户的体重
     */
    val weight: String,

    /**
     * 用户的性别，使用整数表示（1：男，其他：女)
     */
    val sex: Int,

    /**
     * 用户的出生日期
     */
    val birthday: String,

    /**
     * 用户的身高
     */
    val height: String,

    /**
     * 用户的状态
     */
    val state: Int,

    /**
     * 用户的疾病病程
     */
    val diseaseCourse: String,

    /**
     * 用户是否正在使用注射治疗
     */
    val isInject: Boolean,

    /**
     * 用户是否正在使用闭环管理
     */
    val isClosedLoop:Boolean
) {
    /**
     * Only a sex of exactly 1 gives 男; every other value, including 0 or any unexpected code,
     * gives 女.
     */
    fun getSexStr(): String {
        return if(sex == 1) "男" else "女"
    }

    /**
     * Maps true to 是 and false to 否.
     */
    fun getIsInjectStr(): String {
        return if(isInject) "是" else "否"
    }

    /**
     * Uses the same 是/否 mapping as getIsInjectStr, applied to isClosedLoop.
     */
    fun getIsClosedLoopStr(): String {
        return if(isClosedLoop) "是" else "否"
    }
}
