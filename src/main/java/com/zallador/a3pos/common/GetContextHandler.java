package com.zallador.a3pos.common;

import android.content.Context;

/**
 * Provides a context.
 */
public interface GetContextHandler {
    /**
     * Lets code without its own Context obtain one from the implementer.
     */
    Context getContext();
}
