/*
 * Keeps the closures table name as a file-private constant.
 */
@file:JvmName("ClosureItemKt")

package com.zallador.a3pos.db

private const val TABLE_NAME = "closures"
