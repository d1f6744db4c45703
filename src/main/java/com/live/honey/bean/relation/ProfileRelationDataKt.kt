@file:JvmName("ProfileRelationDataKt")

package com.live.honey.bean.relation

/**
 * CP关系
 */
const val RELATION_TYPE_CP = 1
/**
 * 闺蜜
 */
const val RELATION_TYPE_BESTIE = 2

/**
 * 兄弟
 */
const val RELATION_TYPE_BROTHER = 3

/**
 * 姐妹
 */
const val RELATION_TYPE_SISTER = 4
