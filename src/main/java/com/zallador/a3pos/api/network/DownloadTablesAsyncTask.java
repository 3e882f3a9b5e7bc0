/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.zallador.a3pos.api.network;

public class DownloadTablesAsyncTask
{
}
