/*
 * Subclass of the AndroidX FileProvider that adds nothing and inherits all of its content-sharing
 * behaviour.
 */
package com.zallador.a3pos.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
