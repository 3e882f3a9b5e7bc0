package com.zallador.a3pos.closures;

import android.content.Context;

/**
 * Something that turns the closure data into one export form (print commands, portal XML ...).
 */
public interface iExportClosureProvider {

    Object exportClosure(Context context);
}
