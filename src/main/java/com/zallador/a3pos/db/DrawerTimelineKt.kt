/*
 * Keeps the drawer_timeline table name as a file-private constant.
 */
@file:JvmName("DrawerTimelineKt")

package com.zallador.a3pos.db

private const val TABLE_NAME = "drawer_timeline"
