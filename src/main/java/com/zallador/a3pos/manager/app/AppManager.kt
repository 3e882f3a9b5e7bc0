/*
 * Declares an empty type that Hilt binds to AppManagerImpl.
 */
package com.zallador.a3pos.manager.app

interface AppManager
